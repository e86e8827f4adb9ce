package com.ibm.team.build.extensions.common;

import java.util.List;

/**
 * A build definition template that the toolkit knows, loaded as a service.
 * 
 */
public interface IBuildDefinitionElementItem extends IBuildDefinitionDetails {

	/**
	 * @return the other names a build file may give the template.
	 */
	public List<String> getAliasList();
}
