package com.ibm.team.build.extensions.toolkit.ant;

import com.ibm.team.build.extensions.client.IBuildCacheElementItem;
import com.ibm.team.build.extensions.common.IBuildCacheType;
import com.ibm.team.build.extensions.toolkit.internal.utilities.nls.Messages;
import com.ibm.team.repository.common.util.NLS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.AntTypeDefinition;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.ComponentHelper;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.Task;

/**
 * Helpers of the Ant tasks.
 * 
 */
public final class AntTools {

	/**
	 * @return the namespace URI of the name that the build file gives the task, or "" when the name
	 *         has none.
	 */
	public static String getTaskTypePrefix(final Task task) {
		// "uri:name" gives "uri"; a plain name gives "".
		return ProjectHelper.extractUriFromComponentName(task.getTaskType());
	}

	/**
	 * Define the cache type of each build cache element item, by the element item's xml element
	 * name in the namespace of the prefix, so that the task's nested elements can name them.
	 * 
	 * @return an empty list of cache types for each element id.
	 */
	public static Map<String, List<IBuildCacheType>> getBuildCacheTypeMap(final Task task, final String prefix,
			final Map<String, IBuildCacheElementItem> elementItemMap) {
		final Map<String, List<IBuildCacheType>> typeMap = new HashMap<String, List<IBuildCacheType>>();
		for (final IBuildCacheElementItem elementItem : elementItemMap.values()) {
			final Class<?> dataTypeClass;
			try {
				// Loading the item's class can fail with a LinkageError such as
				// NoClassDefFoundError, which is reported as a build failure naming the element.
				dataTypeClass = elementItem.getDataTypeClass();
			} catch (final LinkageError e) {
				throw new BuildException(NLS.bind(Messages.LBE_LOADER_FAILED_ITEM_TYPE, elementItem.getElementId(), e), e);
			}
			// Checked before the type is defined, because the tasks keep these types as
			// IBuildCacheType.
			if (!IBuildCacheType.class.isAssignableFrom(dataTypeClass)) {
				throw new BuildException(NLS.bind(Messages.BC_INVALID_DATATYPE, dataTypeClass.getName(), elementItem.getElementId()));
			}
			final AntTypeDefinition definition = new AntTypeDefinition();
			// Gives "prefix:element", or just the element name when the prefix is "".
			definition.setName(ProjectHelper.genComponentName(prefix, elementItem.getXmlElement()));
			definition.setClass(dataTypeClass);
			// The class's own loader, so Ant creates the type from where it was found.
			definition.setClassLoader(dataTypeClass.getClassLoader());
			try {
				// Fails here, naming the task, rather than when the build file first uses the
				// element.
				definition.checkClass(task.getProject());
			} catch (final BuildException e) {
				throw new BuildException(NLS.bind(Messages.LBE_LOADER_FAILED_ITEM_TASK, definition.getName(), task.getTaskName(), e.getMessage()), e);
			}
			ComponentHelper.getComponentHelper(task.getProject()).addDataTypeDefinition(definition);
			// Each element id starts with an empty list, which the nested elements fill.
			typeMap.put(elementItem.getElementId(), new ArrayList<IBuildCacheType>());
		}
		return typeMap;
	}

	private AntTools() {
	}
}
