/*
 * Describes the Generic build template on the Jazz Build Engine as an IBuildDefinitionElementItem.
 * It fixes an id, localized name and description, four aliases, flags, and the lists of supported
 * and defaulted element ids, and it requires no element. Every field is static and final, so all
 * instances return the same values, and the getters pass back the stored objects without copying.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.IBuildDefinitionElementItem;
import com.ibm.team.build.extensions.common.IBuildEngineDetailsEnumeration;
import com.ibm.team.build.extensions.common.nls.Descriptions;

import java.util.ArrayList;
import java.util.List;

public class BuildDefinitionElementItemGen implements IBuildDefinitionElementItem {
	/*
	 * Id and behaviour for this element
	 */
	public static final String							ELEMENT_ID				= "com.ibm.team.build.generic";

	/*
	 * Id
	 */
	@SuppressWarnings("hiding")
	private static final String							elementId				= ELEMENT_ID;

	/*
	 * Name for this element
	 */
	@SuppressWarnings("hiding")
	private static final String							name					= Descriptions.BuildTemplateGenericName;

	/*
	 * Description for this element
	 */
	@SuppressWarnings("hiding")
	private static final String							description				= Descriptions.BuildTemplateGenericDescription;

	/*
	 * Jazz Build Engine
	 */
	@SuppressWarnings("hiding")
	private static final IBuildEngineDetailsEnumeration.EngineTemplate	engineTemplate	= IBuildEngineDetailsEnumeration.EngineTemplate.JBE;

	/*
	 * Alias list for Generic
	 */
	@SuppressWarnings("hiding")
	private static final List<String>					aliasList				= new ArrayList<String>() {
																					// Each anonymous list subclass is Serializable and
																					// declares serialVersionUID 1.
																					private static final long	serialVersionUID	= 1L;
																					{
																						// Lower and capitalized spellings of both the short
																						// and the long name are separate entries.
																						add("gen");
																						add("Gen");
																						add("generic");
																						add("Generic");
																					}
																				};

	/*
	 * Build folder support for Generic does exist
	 */
	private static final boolean						buildFolderSupport		= true;

	/*
	 * Definition data for Generic is not required
	 */
	private static final boolean						definitionDataRequired	= false;

	/*
	 * IBM-i definition data for Generic is not required
	 */
	private static final boolean						ibmiDefinitionDataRequired	= false;

	/*
	 * Required element for Generic
	 */
	private static final String							requiredElement			= null;

	/*
	 * Required details for Generic
	 */
	@SuppressWarnings("hiding")
	private static final String							requiredDetails			= null;

	/*
	 * Supported elements for Generic
	 */
	@SuppressWarnings("hiding")
	private static final List<String>					supportedElements		= new ArrayList<String>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						// Five supported ids: the template's own id is not
																						// among them, and neither are jazzscm, the
																						// publishing elements, autoDeliver or
																						// "com.ibm.team.build.udeploy", unlike the Ant and
																						// command line lists.
																						add("com.ibm.team.build.general");
																						add("com.ibm.team.build.properties");
																						add("com.ibm.team.build.schedule");
																						add("com.ibm.team.build.email");
																						add("com.ibm.rational.connector.buildforge");
																					}
																				};

	/*
	 * Defaulted elements for Generic
	 */
	@SuppressWarnings("hiding")
	private static final List<String>					defaultedElements		= new ArrayList<String>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						// Only general and properties are defaulted, and
																						// both are also in the supported list.
																						add("com.ibm.team.build.general");
																						add("com.ibm.team.build.properties");
																					}
																				};

	/**
	 * Empty, since there is no per-instance state.
	 */
	public BuildDefinitionElementItemGen() {
	}

	/**
	 * Both id getters return "com.ibm.team.build.generic", because elementId is assigned from
	 * ELEMENT_ID.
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
	 * Generic runs on the JBE engine template.
	 */
	public final IBuildEngineDetailsEnumeration.EngineTemplate getEngineTemplate() {
		return engineTemplate;
	}
	
	public final List<String> getAliasList() {
		return aliasList;
	}

	/**
	 * Build folder support is reported as true, and neither kind of definition data is required.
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
	 * Null: unlike the Ant, command line and Build Forge items, Generic names no required element
	 * even though it supports build folders.
	 */
	public final String getRequiredElement() {
		return requiredElement;
	}

	/**
	 * Also null, so both required getters return null for this template.
	 */
	public final String getRequiredDetails() {
		return requiredDetails;
	}

	/**
	 * Returns the static list itself rather than a copy.
	 */
	public final List<String> getSupportedElements() {
		return supportedElements;
	}

	public final List<String> getDefaultedElements() {
		return defaultedElements;
	}
}
