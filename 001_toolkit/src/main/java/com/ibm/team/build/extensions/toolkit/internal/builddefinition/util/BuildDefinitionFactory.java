/*
 * Keeps a static map from configuration element ids to details objects, filled once at class load
 * for the eight elements named in the constants, the Jazz SCM element included. Template details
 * come from the shared element-item map, with a fallback to the default template. Configuration
 * properties are created per element id: the six ids listed in createConfigProperty get their own
 * property class, and any other id gets a deliver property holding the deliver table's default.
 * The element-item types Hudson, JDT, MSBuild, MSTest, Maven and NUnit have separate methods. Each
 * of those builds a fresh element item and, for properties, asks it for one.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.common.model.BuildPhase;
import com.ibm.team.build.extensions.common.BuildDefinitionDetailsTeam;
import com.ibm.team.build.extensions.common.BuildDefinitionElementItem;
import com.ibm.team.build.extensions.common.IBuildConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildDefinitionDetails;
import com.ibm.team.build.extensions.common.IBuildDefinitionElementItem;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.nls.Descriptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import team.ant.type.BuildConfigurationElementItemHdsn;
import team.ant.type.BuildConfigurationElementItemJdt;
import team.ant.type.BuildConfigurationElementItemMsb;
import team.ant.type.BuildConfigurationElementItemMst;
import team.ant.type.BuildConfigurationElementItemMvn;
import team.ant.type.BuildConfigurationElementItemNut;
import team.ant.type.CreateBuildDefinitionPropertyDlvrType;

/**
 * Creates the template and configuration element details of build definitions, and the property
 * objects that hold the defaults of configuration properties. The elements that have an element
 * item are described by it; the others (Ant, command line, JUnit publishing, live log, UrbanCode
 * Deploy, Build Forge, Jazz SCM and post-build deliver) are described here.
 */
public final class BuildDefinitionFactory {

	/**
	 * These ids are both the keys of the elements map and the values that createConfigProperty
	 * compares against. Renaming one without the other separates lookup from property creation.
	 */
	public static final String ELEMENT_ANT = "com.ibm.team.build.ant";
	public static final String ELEMENT_CMD = "com.ibm.team.build.cmdline";
	public static final String ELEMENT_JNT = "com.ibm.team.build.junit.publishing";
	public static final String ELEMENT_LIVE = "com.ibm.team.build.logging.ILiveLogBuildConfigurationElement";
	public static final String ELEMENT_UCDP = "com.ibm.team.build.udeploy";
	public static final String ELEMENT_RBF = "com.ibm.rational.connector.buildforge";
	public static final String ELEMENT_DLVR = "com.ibm.team.build.autoDeliver";

	/**
	 * Must stay declared above the static block. Static initializers run in text order, so if the
	 * block came first, add would find this field still null.
	 */
	private static final Map<String, IBuildConfigurationDetails> elements = new HashMap<String, IBuildConfigurationDetails>();

	static {
		// Each line stores the name list returned by a details class, which is that table's own
		// list. Loading this class therefore also initializes each listed details class.
		add(ELEMENT_ANT, Descriptions.AntConfigElementName, Descriptions.AntConfigElementDescription, BuildPhase.BUILD, BuildConfigurationDetailsAnt.getName());
		add(ELEMENT_CMD, Descriptions.CmdConfigElementName, Descriptions.CmdConfigElementDescription, BuildPhase.BUILD, BuildConfigurationDetailsCmd.getName());
		add(ELEMENT_JNT, Descriptions.JUnitPublishingConfigElementName, Descriptions.JUnitPublishingConfigElementDescription, BuildPhase.POST_BUILD,
				BuildConfigurationDetailsJnt.getName());
		add(ELEMENT_LIVE, Descriptions.LiveLogConfigElementName, Descriptions.LiveLogConfigElementDescription, BuildPhase.UNSPECIFIED,
				BuildConfigurationDetailsLive.getName());
		add(ELEMENT_UCDP, Descriptions.UDeployConfigElementName, Descriptions.UDeployConfigElementDescription, BuildPhase.POST_BUILD,
				BuildConfigurationDetailsUcdp.getName());
		add(ELEMENT_RBF, Descriptions.BuildForgeConfigElementName, Descriptions.BuildForgeConfigElementDescription, BuildPhase.BUILD,
				BuildConfigurationDetailsRbf.getName());
		// The Jazz SCM element is registered with an empty list, so its details report no property
		// names.
		add(BuildDefinitionDetailsTeam.ELEMENT_JAZZSCM, Descriptions.JazzScmConfigElementName, Descriptions.JazzScmConfigElementDescription,
				BuildPhase.PRE_BUILD, Collections.<String> emptyList());
		add(ELEMENT_DLVR, Descriptions.AutoDeliverConfigElementName, Descriptions.AutoDeliverConfigElementDescription, BuildPhase.POST_BUILD,
				BuildDefinitionDetailsDeliver.getName());
	}

	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private BuildDefinitionFactory() {
	}

	/**
	 * The anonymous details object captures its arguments, and every getter returns them
	 * unchanged. The id serves as both getId and getElementId, and substitution is always false.
	 */
	private static void add(final String id, final String name, final String description, final BuildPhase phase, final List<String> names) {
		// A second add with the same id replaces the earlier entry, as HashMap.put does.
		elements.put(id, new IBuildConfigurationDetails() {
			public String getId() {
				return id;
			}

			public String getElementId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getDescription() {
				return description;
			}

			public BuildPhase getBuildPhase() {
				return phase;
			}

			public boolean getSubstitution() {
				return false;
			}

			// Returns the captured list itself, so callers see later changes to the details
			// class's table.
			public List<String> getPropertyNameList() {
				return names;
			}
		});
	}

	/**
	 * An id of no template gives the details of the "none" template, so that the task, not this
	 * lookup, decides whether a definition can be created from it.
	 */
	public static IBuildDefinitionDetails createDefinitionDetails(final String templateId) {
		// The element map comes from the shared element-item instance, requested with a null
		// argument. Template ids are looked up in that map.
		final Map<String, IBuildDefinitionElementItem> templates = BuildDefinitionElementItem.getInstance(null).getElementMap();
		// An unknown id, such as "x", is not a key, so the call returns the entry for
		// BuildDefinitionElementItemDflt.ELEMENT_ID.
		return templates.containsKey(templateId) ? templates.get(templateId) : templates.get(BuildDefinitionElementItemDflt.ELEMENT_ID);
	}

	/**
	 * @return the details of a configuration element that has no element item, or null.
	 */
	public static IBuildConfigurationDetails createElementDetails(final String elementId) {
		// Only ids registered in the static block give a details object. The element-item ids,
		// such as Maven, give null here and use their own create methods.
		return elements.get(elementId);
	}

	/**
	 * @return the property of a configuration element that has no element item, with its default
	 *         value.
	 */
	public static IBuildDefinitionProperty createConfigProperty(final String elementId, final String propertyName, final IDebugger dbg) {
		final IBuildDefinitionProperty property;
		// Comparing in the order constant.equals(elementId) means a null elementId matches no
		// branch and falls to the deliver case, without throwing.
		if (ELEMENT_ANT.equals(elementId)) {
			property = new BuildConfigurationPropertyAnt(propertyName, dbg);
		} else if (ELEMENT_CMD.equals(elementId)) {
			property = new BuildConfigurationPropertyCmd(propertyName, dbg);
		} else if (ELEMENT_JNT.equals(elementId)) {
			property = new BuildConfigurationPropertyJnt(propertyName, dbg);
		} else if (ELEMENT_LIVE.equals(elementId)) {
			property = new BuildConfigurationPropertyLive(propertyName, dbg);
		} else if (ELEMENT_UCDP.equals(elementId)) {
			property = new BuildConfigurationPropertyUcdp(propertyName, dbg);
		} else if (ELEMENT_RBF.equals(elementId)) {
			property = new BuildConfigurationPropertyRbf(propertyName, dbg);
		} else {
			// Any id not matched above reaches this branch, not only the deliver element's. The
			// constructor gets null, so the debugger, name and value are set afterwards, in that
			// order.
			property = new CreateBuildDefinitionPropertyDlvrType(null);
			property.setDebugger(dbg);
			property.setName(propertyName);
			// The value is the deliver table's default for the name. For example,
			// "team.deliver.enabled" gets "true".
			property.setValue(BuildDefinitionDetailsDeliver.getTable().defaults.get(propertyName));
		}
		// Both validations run with no data collector on every branch, so the returned property is
		// validated before use.
		property.validateName(null);
		property.validateValue(null);
		return property;
	}

	/**
	 * Each call returns a new element item rather than a shared one, and the same is true of the
	 * other create methods below.
	 */
	public static IBuildConfigurationDetails createHdsnElementDetails() {
		return new BuildConfigurationElementItemHdsn();
	}

	public static IBuildConfigurationDetails createJdtElementDetails() {
		return new BuildConfigurationElementItemJdt();
	}

	public static IBuildConfigurationDetails createMsbElementDetails() {
		return new BuildConfigurationElementItemMsb();
	}

	public static IBuildConfigurationDetails createMstElementDetails() {
		return new BuildConfigurationElementItemMst();
	}

	public static IBuildConfigurationDetails createMvnElementDetails() {
		return new BuildConfigurationElementItemMvn();
	}

	public static IBuildConfigurationDetails createNutElementDetails() {
		return new BuildConfigurationElementItemNut();
	}

	/**
	 * A throwaway element item is built only to produce the property, so each call pays for a new
	 * item.
	 */
	public static IBuildDefinitionProperty createConfigPropertyHdsn(final String propertyName, final IDebugger dbg) {
		return new BuildConfigurationElementItemHdsn().newConfigProperty(propertyName, dbg);
	}

	public static IBuildDefinitionProperty createConfigPropertyJdt(final String propertyName, final IDebugger dbg) {
		return new BuildConfigurationElementItemJdt().newConfigProperty(propertyName, dbg);
	}

	public static IBuildDefinitionProperty createConfigPropertyMsb(final String propertyName, final IDebugger dbg) {
		return new BuildConfigurationElementItemMsb().newConfigProperty(propertyName, dbg);
	}

	public static IBuildDefinitionProperty createConfigPropertyMst(final String propertyName, final IDebugger dbg) {
		return new BuildConfigurationElementItemMst().newConfigProperty(propertyName, dbg);
	}

	public static IBuildDefinitionProperty createConfigPropertyMvn(final String propertyName, final IDebugger dbg) {
		return new BuildConfigurationElementItemMvn().newConfigProperty(propertyName, dbg);
	}

	public static IBuildDefinitionProperty createConfigPropertyNut(final String propertyName, final IDebugger dbg) {
		return new BuildConfigurationElementItemNut().newConfigProperty(propertyName, dbg);
	}
}
