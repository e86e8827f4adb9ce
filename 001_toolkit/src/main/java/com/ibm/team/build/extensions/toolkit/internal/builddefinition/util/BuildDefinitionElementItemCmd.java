/*
 * Describes the command line build template that runs on the Jazz Build Engine, as an
 * IBuildDefinitionElementItem. It supplies a constant id, localized name and description, six
 * aliases, three flags, the required element, and the element ids the template supports and adds
 * by default. Every value is a static final field fixed at class load, so any instance returns
 * identical data and the getters return the stored objects themselves.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.IBuildDefinitionElementItem;
import com.ibm.team.build.extensions.common.IBuildEngineDetailsEnumeration;
import com.ibm.team.build.extensions.common.nls.Descriptions;

import java.util.ArrayList;
import java.util.List;

public class BuildDefinitionElementItemCmd implements IBuildDefinitionElementItem {
	/*
	 * Id and behaviour for this element
	 */
	public static final String							ELEMENT_ID				= "com.ibm.team.build.cmdline";

	/*
	 * Id
	 */
	@SuppressWarnings("hiding")
	private static final String							elementId				= ELEMENT_ID;

	/*
	 * Name for this element
	 */
	@SuppressWarnings("hiding")
	private static final String							name					= Descriptions.BuildTemplateCmdName;

	/*
	 * Description for this element
	 */
	@SuppressWarnings("hiding")
	private static final String							description				= Descriptions.BuildTemplateCmdDescription;

	/*
	 * Jazz Build Engine
	 */
	@SuppressWarnings("hiding")
	private static final IBuildEngineDetailsEnumeration.EngineTemplate	engineTemplate	= IBuildEngineDetailsEnumeration.EngineTemplate.JBE;

	/*
	 * Alias list for Command Line
	 */
	@SuppressWarnings("hiding")
	private static final List<String>					aliasList				= new ArrayList<String>() {
																					// Each anonymous ArrayList subclass is Serializable,
																					// so it declares a fixed serialVersionUID of 1.
																					private static final long	serialVersionUID	= 1L;
																					{
																						// Short, long and display spellings are listed
																						// separately, each in lower and capitalized case
																						// where both exist: "cmd"/"Cmd",
																						// "cmdline"/"Cmdline", plus "Command Line" and its
																						// engine-qualified form.
																						add("cmd");
																						add("Cmd");
																						add("cmdline");
																						add("Cmdline");
																						add("Command Line");
																						add("Command Line - Jazz Build Engine");
																					}
																				};

	/*
	 * Build folder support for Command Line does exist
	 */
	private static final boolean						buildFolderSupport		= true;

	/*
	 * Definition data for Command Line is not required
	 */
	private static final boolean						definitionDataRequired	= false;

	/*
	 * IBM-i definition data for Command Line is not required
	 */
	private static final boolean						ibmiDefinitionDataRequired	= false;
	
	/*
	 * Required element for Command Line
	 */
	private static final String							requiredElement			= "com.ibm.team.build.cmdline";

	/*
	 * Required details for Command Line
	 */
	@SuppressWarnings("hiding")
	private static final String							requiredDetails			= null;

	/*
	 * Supported elements for Command Line
	 */
	@SuppressWarnings("hiding")
	private static final List<String>					supportedElements		= new ArrayList<String>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						// The supported list has the same eleven ids as the
																						// Ant template, except that
																						// "com.ibm.team.build.cmdline" takes the place of
																						// the Ant element in second position.
																						add("com.ibm.team.build.general");
																						add("com.ibm.team.build.cmdline");
																						add("com.ibm.team.build.schedule");
																						add("com.ibm.team.build.properties");
																						add("com.ibm.team.build.jazzscm");
																						add("com.ibm.team.build.jdt.publishing");
																						add("com.ibm.team.build.junit.publishing");
																						add("com.ibm.team.build.email");
																						add("com.ibm.rational.connector.buildforge");
																						add("com.ibm.team.build.autoDeliver");
																						add("com.ibm.team.build.udeploy");
																					}
																				};

	/*
	 * Defaulted elements for Command Line
	 */
	@SuppressWarnings("hiding")
	private static final List<String>					defaultedElements		= new ArrayList<String>() {
																					private static final long	serialVersionUID	= 1L;
																					{
																						// The four defaulted ids are the first four
																						// supported ids: general, command line, schedule and
																						// properties.
																						add("com.ibm.team.build.general");
																						add("com.ibm.team.build.cmdline");
																						add("com.ibm.team.build.schedule");
																						add("com.ibm.team.build.properties");
																					}
																				};

	/**
	 * The constructor has no work to do because every field is static.
	 */
	public BuildDefinitionElementItemCmd() {
	}

	/**
	 * Both id getters return "com.ibm.team.build.cmdline", since elementId is copied from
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
	 * The command line template runs on the JBE engine template, like Ant and Generic.
	 */
	public final IBuildEngineDetailsEnumeration.EngineTemplate getEngineTemplate() {
		return engineTemplate;
	}
	
	public final List<String> getAliasList() {
		return aliasList;
	}
	
	/**
	 * Command line builds support build folders and need no definition data or IBM i definition
	 * data.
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
	 * The required element equals the template's own id, "com.ibm.team.build.cmdline", which also
	 * appears in the supported and defaulted lists.
	 */
	public final String getRequiredElement() {
		return requiredElement;
	}

	/**
	 * Always null, so callers must expect no required details.
	 */
	public final String getRequiredDetails() {
		return requiredDetails;
	}

	/**
	 * Returns the static list itself; all instances and callers share that one object, as with the
	 * alias and defaulted lists.
	 */
	public final List<String> getSupportedElements() {
		return supportedElements;
	}

	public final List<String> getDefaultedElements() {
		return defaultedElements;
	}
}
