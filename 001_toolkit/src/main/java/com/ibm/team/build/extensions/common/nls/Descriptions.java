/*
 * Holds display names and descriptions of build templates, configuration elements and a few
 * properties as public static String fields. org.eclipse.osgi.util.NLS fills them once, when the
 * class is initialised, from the descriptions bundle. Most entries pair a ...Name field with a
 * ...Description field for the same template or element.
 */
package com.ibm.team.build.extensions.common.nls;

import org.eclipse.osgi.util.NLS;

/**
 * Display names and descriptions of build templates, build configuration elements and team
 * properties.
 * <p>
 * NLS assigns each public static String field from the bundle entry with the same key, so field
 * names and property keys must match.
 */
public class Descriptions extends NLS {
	/**
	 * A separate bundle from the messages bundle used by Common. A key added to the wrong
	 * properties file leaves its field here with NLS's not-found text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.team.build.extensions.common.nls.descriptions";

	/**
	 * Must stay public, static and non-final so NLS can assign them. A field takes the entry whose
	 * key equals its exact name, so a renamed field needs its key renamed too.
	 */
	public static String AntConfigElementDescription;
	public static String AntConfigElementName;
	public static String AutoDeliverConfigElementDescription;
	public static String AutoDeliverConfigElementName;
	public static String BuildForgeConfigElementDescription;
	public static String BuildForgeConfigElementName;
	public static String BuildTemplateAntDescription;
	public static String BuildTemplateAntName;
	public static String BuildTemplateBuildForgeDescription;
	public static String BuildTemplateBuildForgeName;
	public static String BuildTemplateCmdDescription;
	public static String BuildTemplateCmdName;
	public static String BuildTemplateGenericDescription;
	public static String BuildTemplateGenericName;
	public static String CmdConfigElementDescription;
	public static String CmdConfigElementName;
	public static String EmailNotificationElementDescription;
	public static String EmailNotificationElementName;
	public static String HudsonConfigElementDescription;
	public static String HudsonConfigElementName;
	public static String JUnitPublishingConfigElementDescription;
	public static String JUnitPublishingConfigElementName;
	public static String JazzScmConfigElementDescription;
	public static String JazzScmConfigElementName;
	public static String JdtPublishingConfigElementDescription;
	public static String JdtPublishingConfigElementName;
	public static String LiveLogConfigElementDescription;
	public static String LiveLogConfigElementName;
	public static String MavenConfigElementDescription;
	public static String MavenConfigElementName;
	public static String MsBuildConfigElementDescription;
	public static String MsBuildConfigElementName;
	public static String MsTestConfigElementDescription;
	public static String MsTestConfigElementName;
	public static String NUnitConfigElementDescription;
	public static String NUnitConfigElementName;
	public static String UDeployConfigElementDescription;
	public static String UDeployConfigElementName;
	public static String UDeployPropertyDebug;
	public static String UDeployPropertyPersonalBuilds;
	public static String UDeployPropertyTimeout;

	static {
		// Runs at class initialisation, before any field can be read through the class.
		NLS.initializeMessages(BUNDLE_NAME, Descriptions.class);
	}

	private Descriptions() {
	}
}
