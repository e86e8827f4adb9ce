package com.ibm.team.build.extensions.toolkit.internal.buildengine.util;

import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.common.BuildEngineDetails;
import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement;
import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;
import com.ibm.team.build.extensions.common.IBuildEngineDetails;
import com.ibm.team.build.extensions.common.IBuildEngineDetailsEnumeration.EngineTemplate;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.debug.IDebugger;

/**
 * Creates the template and element details of build engines, and the property objects that stand
 * for predefined and stored engine properties.
 */
@SuppressWarnings("rawtypes")
public class BuildEngineFactory {

	/**
	 * All members are static, so no instances are needed.
	 */
	private BuildEngineFactory() {
	}

	/**
	 * An id of no template gives the details of the DEFAULT template, so that the template
	 * registry, not this lookup, decides whether an engine can be created from it.
	 */
	public static IBuildEngineDetails createEngineDetails(String templateId) {
		// A null or unknown id matches no template and gets DEFAULT. Each call makes a new details
		// object.
		for (EngineTemplate template : EngineTemplate.values()) {
			if (template.getId().equals(templateId)) {
				return new BuildEngineDetails(template);
			}
		}
		return new BuildEngineDetails(EngineTemplate.DEFAULT);
	}

	/**
	 * Returns null for an id of no engine configuration element.
	 */
	public static IBuildEngineConfigurationDetails createElementDetails(String elementId) {
		// Returns the enum constant itself, which all callers share.
		for (EngineConfigurationElement element : EngineConfigurationElement.values()) {
			if (element.getId().equals(elementId)) {
				return element;
			}
		}
		return null;
	}

	public static IBuildEngineConfigurationDetails createHdsnElementDetails() {
		return EngineConfigurationElement.HUDSON;
	}

	public static IBuildEngineConfigurationDetails createRbaElementDetails() {
		return EngineConfigurationElement.RBA;
	}

	public static IBuildEngineConfigurationDetails createRbfElementDetails() {
		return EngineConfigurationElement.RBF;
	}

	/**
	 * The property holds the default value of its table entry.
	 */
	public static IBuildEngineProperty createConfigPropertyHdsn(String name, IDebugger dbg) {
		return withDefault(new BuildEngineConfigurationPropertyHdsn(name, dbg));
	}

	public static IBuildEngineProperty createConfigPropertyRba(String name, IDebugger dbg) {
		return withDefault(new BuildEngineConfigurationPropertyRba(name, dbg));
	}

	public static IBuildEngineProperty createConfigPropertyRbf(String name, IDebugger dbg) {
		return withDefault(new BuildEngineConfigurationPropertyRbf(name, dbg));
	}

	/**
	 * validateName runs first so the kind is set. validateValue then fills in the table default,
	 * replacing any earlier value.
	 */
	private static IBuildEngineProperty withDefault(IBuildEngineProperty property) {
		property.validateName(null);
		property.validateValue(null);
		return property;
	}

	/**
	 * The property of an engine's configuration element, with its stored value. Returns null when
	 * the element's table does not list the name.
	 */
	public static IBuildEngineProperty createConfigProperty(IBuildEngineConfigurationDetails configDetails, IConfigurationProperty configProperty,
			IDebugger dbg) {
		// Names that the element's table does not list are dropped rather than turned into
		// properties.
		if (!configDetails.getPropertyNameList().contains(configProperty.getName())) {
			return null;
		}
		IBuildEngineProperty property;
		// Every element other than HUDSON and RBA becomes an Rbf property. A null element throws
		// NullPointerException from the switch.
		switch (configDetails.getElement()) {
		case HUDSON:
			property = new BuildEngineConfigurationPropertyHdsn(configProperty.getName(), dbg);
			break;
		case RBA:
			property = new BuildEngineConfigurationPropertyRba(configProperty.getName(), dbg);
			break;
		default:
			property = new BuildEngineConfigurationPropertyRbf(configProperty.getName(), dbg);
		}
		property.validateName(null);
		// validateValue is not called here, since for Rbf it replaces the stored value with the
		// default.
		property.setValue(configProperty.getValue());
		return property;
	}

	/**
	 * The team property of the collector's task template, holding the default value.
	 */
	public static IBuildEngineProperty createBuildEnginePropertyTeam(String name, IBuildEngineDataCollector dataCollector, IDebugger dbg) {
		IBuildEngineProperty property = new BuildEnginePropertyTeam(name, dbg);
		property.validateName(dataCollector);
		property.validateValue(dataCollector);
		return property;
	}

	/**
	 * The team property of the collector's task template, holding the stored value.
	 */
	public static IBuildEngineProperty createBuildEnginePropertyTeam(IBuildProperty buildProperty, IBuildEngineDataCollector dataCollector, IDebugger dbg) {
		IBuildEngineProperty property = new BuildEnginePropertyTeam(buildProperty.getName(), dbg);
		property.validateName(dataCollector);
		// Same order as above: the stored value is set after validateName, and no validateValue
		// follows.
		property.setValue(buildProperty.getValue());
		return property;
	}

	/**
	 * A user property as stored on an engine.
	 */
	public static IBuildEngineProperty createBuildEnginePropertyUser(IBuildProperty buildProperty, IBuildEngineDataCollector dataCollector, IDebugger dbg) {
		IBuildEngineProperty property = new BuildEnginePropertyUser(dbg);
		property.setName(buildProperty.getName());
		property.setValue(buildProperty.getValue());
		property.setDescription(buildProperty.getDescription());
		property.setKind(buildProperty.getKind());
		// validateName runs last, once the name, value, description and kind are all set.
		// validateValue is not called.
		property.validateName(dataCollector);
		return property;
	}
}
