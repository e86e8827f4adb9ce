package com.ibm.team.build.extensions.common;

import java.util.List;

/**
 * The nested elements of one configuration element, in the order of the build file.
 * 
 */
public interface IBuildConfigurationDataCollector<T> {

	/**
	 * Instances are kept in the order added, which is the build file order.
	 */
	public void addDataTypeInstance(IBuildDefinitionConfigType dataType);

	public List<T> getDataTypeInstances();
}
