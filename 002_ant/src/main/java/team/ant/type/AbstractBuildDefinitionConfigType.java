package team.ant.type;

import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationProperty;

/**
 * Base of the nested elements that set a property of a configuration element: the fixed
 * descriptive settings, the kind tests and the asis flag of a configuration property. Subclasses
 * supply the name, the value, the kind and the element id.
 */
public abstract class AbstractBuildDefinitionConfigType extends BuildConfigurationProperty implements IBuildDefinitionConfigType {
}
