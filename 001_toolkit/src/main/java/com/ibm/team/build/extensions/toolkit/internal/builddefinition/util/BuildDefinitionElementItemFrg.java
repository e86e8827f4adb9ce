/*
 * Describes the Build Forge build template as an IBuildDefinitionElementItem. It is the only item
 * in this package that uses the RBF engine template instead of JBE. It holds a constant id,
 * localized name and description, aliases, flags, the required connector element, and the element
 * ids it supports and adds by default. All values are static and final, so every instance returns
 * the same data and the getters return the stored objects directly.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.IBuildDefinitionElementItem;
import com.ibm.team.build.extensions.common.IBuildEngineDetailsEnumeration;
import com.ibm.team.build.extensions.common.nls.Descriptions;

import java.util.ArrayList;
import java.util.List;

public class BuildDefinitionElementItemFrg implements IBuildDefinitionElementItem {
	/*
	 * Id and behaviour for this element
	 */
	public static final String							ELEMENT_ID				= "com.ibm.rational.connector.buildforge.ui.buildDefinitionTemplate";

	/*
	 * Id
	 */
	@SuppressWarnings("hiding")
	private static final String							elementId				= ELEMENT_ID;

	/*
	 * Name for this element
	 */
	@SuppressWarnings("hiding")
	private static final String							name					= Descriptions.BuildTemplateBuildForgeName;

	/*
	 * Description for this element
	 */
	@SuppressWarnings("hiding")
	private static final String							description				= Descriptions.BuildTemplateBuildForgeDescription;

	/*
	 * Build Forge engine
	 */
	@SuppressWarnings("hiding")
	private static final IBuildEngineDetailsEnumeration.EngineTemplate	engineTemplate	= IBuildEngineDetailsEnumeration.EngineTemplate.RBF;

	/*
	 * Alias list for Build Forge
	 */
	@SuppressWarnings("hiding")
	private static final List<String>					aliasList				= new ArrayList<String>() {
																					// The anonymous list subclasses are Serializable and
																					// pin serialVersionUID to 1.
																					private static final long	serialVersionUID	= 1L;
																					{
																						// Short, product and full names are each listed in
																						// the spellings accepted, such as "frg"/"Frg" and
																						// "buildforge"/"Buildforge".
																						add("frg");
																						add("Frg");
																						add("buildforge");
																						add("Buildforge");
																						add("Build Forge");
																						add("Rational Build Forge");
																					}
																				};

	/*
	 * Build folder support for Build Forge does exist
	 */
	private static final boolean						buildFolderSupport		= true;

	/*
	 * Definition data for Build Forge is not required
	 */
	private static final boolean						definitionDataRequired	= false;

	/*
	 * IBM-i definition data for Build Forge is not required
	 */
	private static final boolean						ibmiDefinitionDataRequired	= false;

	/*
	 * Required element for Build Forge
	 */
	private static final String							requiredElement			= "com.ibm.rational.connector.buildforge";

	/*
	 * Required details for Build Forge
	 */
	@SuppressWarnings("hiding")
	private static final String							requiredDetails			= null;

	/*
	 * Supported elements for Build Forge
	 */
	@SuppressWarnings("hiding")
	private static final List<String>					supportedElements		= new ArrayList<String>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						// Eight supported ids: the same kind of set as Ant
																						// and command line, but without the JDT and JUnit
																						// publishing elements, and with the connector
																						// element in second position.
																						add("com.ibm.team.build.general");
																						add("com.ibm.rational.connector.buildforge");
																						add("com.ibm.team.build.schedule");
																						add("com.ibm.team.build.properties");
																						add("com.ibm.team.build.jazzscm");
																						add("com.ibm.team.build.autoDeliver");
																						add("com.ibm.team.build.email");
																						add("com.ibm.team.build.udeploy");
																					}
																				};

	/*
	 * Defaulted elements for Build Forge
	 */
	@SuppressWarnings("hiding")
	private static final List<String>					defaultedElements		= new ArrayList<String>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						// The defaulted ids are general, the connector
																						// element, schedule and properties, the first four
																						// supported ids.
																						add("com.ibm.team.build.general");
																						add("com.ibm.rational.connector.buildforge");
																						add("com.ibm.team.build.schedule");
																						add("com.ibm.team.build.properties");
																					}
																				};

	/**
	 * An empty constructor is enough because all fields are static.
	 */
	public BuildDefinitionElementItemFrg() {
	}

	/**
	 * Both id getters return the template id ending in "ui.buildDefinitionTemplate", not the
	 * connector element id that getRequiredElement returns.
	 */
	public final String getId() {
		return ELEMENT_ID;
	}

	public final String getElementId() {
		return elementId;
	}

	public final String getName() {
		return name;
	}

	public final String getDescription() {
		return description;
	}

	/**
	 * RBF rather than JBE, which sets this template apart from the other items here.
	 */
	public final IBuildEngineDetailsEnumeration.EngineTemplate getEngineTemplate() {
		return engineTemplate;
	}
	
	public final List<String> getAliasList() {
		return aliasList;
	}

	/**
	 * Build folder support is on, and no definition data or IBM i definition data is required.
	 */
	public final boolean hasBuildFolderSupport() {
		return buildFolderSupport;
	}
	
	public final boolean isDefinitionDataRequired() {
		return definitionDataRequired;
	}
	
	public final boolean isIbmiDefinitionDataRequired() {
		return ibmiDefinitionDataRequired;
	}
	
	/**
	 * Returns "com.ibm.rational.connector.buildforge", which differs from this item's own id but
	 * appears in both the supported and the defaulted lists.
	 */
	public final String getRequiredElement() {
		return requiredElement;
	}

	/**
	 * Always null for this template.
	 */
	public final String getRequiredDetails() {
		return requiredDetails;
	}

	/**
	 * Hands out the static list instance, shared by all callers.
	 */
	public final List<String> getSupportedElements() {
		return supportedElements;
	}

	public final List<String> getDefaultedElements() {
		return defaultedElements;
	}
}
