/*
 * Supplies an empty fallback IBuildDefinitionElementItem whose id is the string "none". Its name
 * and description are empty strings, its engine template is JBE, all three flags are false, its
 * required element and details are null, and all three of its lists are empty. All fields are
 * static, so every instance returns the same values.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.IBuildDefinitionElementItem;
import com.ibm.team.build.extensions.common.IBuildEngineDetailsEnumeration;

import java.util.ArrayList;
import java.util.List;

public class BuildDefinitionElementItemDflt implements IBuildDefinitionElementItem {
	/*
	 * Id and behaviour for this element
	 */
	public static final String							ELEMENT_ID					= "none";

	/*
	 * Id
	 */
	private static final String							elementId					= ELEMENT_ID;

	/*
	 * Name for this element
	 */
	private static final String							name						= "";

	/*
	 * Description for this element
	 */
	private static final String							description					= "";

	/*
	 * JBE engine
	 */
	private static final IBuildEngineDetailsEnumeration.EngineTemplate	engineTemplate	= IBuildEngineDetailsEnumeration.EngineTemplate.JBE;

	/*
	 * Alias list
	 */
	private static final List<String>					aliasList					= new ArrayList<String>();

	/*
	 * Build folder support
	 */
	private static final boolean						buildFolderSupport			= false;

	/*
	 * Definition data
	 */
	private static final boolean						definitionDataRequired		= false;

	/*
	 * IBM-i definition data
	 */
	private static final boolean						ibmiDefinitionDataRequired	= false;

	/*
	 * Required element
	 */
	private static final String							requiredElement				= null;

	/*
	 * Required details
	 */
	private static final String							requiredDetails				= null;

	/*
	 * Supported elements
	 */
	private static final List<String>					supportedElements			= new ArrayList<String>();

	/*
	 * Defaulted elements
	 */
	private static final List<String>					defaultedElements			= new ArrayList<String>();

	public BuildDefinitionElementItemDflt() {
	}

	/**
	 * Both id getters return "none", since elementId is set from ELEMENT_ID.
	 */
	public final String getId() {
		return ELEMENT_ID;
	}

	public final String getElementId() {
		return elementId;
	}

	/**
	 * Name and description are empty strings rather than null, so callers can use them without a
	 * null check.
	 */
	public final String getName() {
		return name;
	}

	public final String getDescription() {
		return description;
	}

	/**
	 * Defaults to the JBE engine template even though no element is described.
	 */
	public final IBuildEngineDetailsEnumeration.EngineTemplate getEngineTemplate() {
		return engineTemplate;
	}

	/**
	 * The alias list starts with no entries.
	 */
	public final List<String> getAliasList() {
		return aliasList;
	}

	/**
	 * Unlike the Ant, command line, Build Forge and Generic items, this item reports no build
	 * folder support; both definition data flags are also false.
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
	 * Null, like the Generic item, so no element is required.
	 */
	public final String getRequiredElement() {
		return requiredElement;
	}

	public final String getRequiredDetails() {
		return requiredDetails;
	}

	/**
	 * Both the supported and the defaulted lists start empty.
	 */
	public final List<String> getSupportedElements() {
		return supportedElements;
	}

	public final List<String> getDefaultedElements() {
		return defaultedElements;
	}
}
