/*
 * Holds the texts of the build definition tasks and types as public static String fields, which
 * org.eclipse.osgi.util.NLS fills once, at class initialisation, from the bundle named by
 * BUNDLE_NAME. By prefix the fields fall into invalid, required, not-found, loader, logging,
 * report and type texts. Callers read them directly or bind arguments into them.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the build definition tasks and types: validation errors, not-found errors and report
 * labels.
 * <p>
 * NLS assigns each public static String field from the bundle entry with the same key, so field
 * names and property keys must match.
 */
public class Messages extends NLS {
	/**
	 * This base name is distinct from that of the other Messages class, in
	 * toolkit.internal.utilities.nls, which AntTools imports. The two share a simple name, so a
	 * wrong import compiles only if the same field also exists in that class.
	 */
	private static final String BUNDLE_NAME = "com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.messages";

	/**
	 * Fields stay public, static and non-final so NLS can assign them by reflection. A final field
	 * is skipped, and a field whose name matches no key gets NLS's not-found text. Order does not
	 * matter to NLS, and the fields are kept in name order.
	 */
	public static String CBD_DESCRIPTION_WORKSPACE;
	public static String CBD_INVALID_ATTRIBUTE_ID_NONBLANK;
	public static String CBD_INVALID_ATTRIBUTE_ID_PROPERTY;
	public static String CBD_INVALID_ATTRIBUTE_NAME_INTERNAL;
	public static String CBD_INVALID_ATTRIBUTE_NAME_NONBLANK;
	public static String CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND;
	public static String CBD_INVALID_ATTRIBUTE_NAME_NOTRSRVD;
	public static String CBD_INVALID_ATTRIBUTE_NAME_NOTVALID;
	public static String CBD_INVALID_ATTRIBUTE_NAME_PROPERTY;
	public static String CBD_INVALID_ATTRIBUTE_NAME_WHITESPC;
	public static String CBD_INVALID_ATTRIBUTE_VALUE_NONNULL;
	public static String CBD_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN;
	public static String CBD_INVALID_ATTRIBUTE_VALUE_NOTDAY;
	public static String CBD_INVALID_ATTRIBUTE_VALUE_NOTINTEGER;
	public static String CBD_INVALID_ATTRIBUTE_VALUE_NOTPWTYPE;
	public static String CBD_INVALID_ATTRIBUTE_VALUE_NOTTRIGGER;
	public static String CBD_INVALID_BUILDELEMENT;
	/**
	 * The CBD_INVALID_CONFIG_* texts come in _NAME and _VALUE pairs, one pair per element
	 * abbreviation plus the general pair CBD_INVALID_CONFIG_NAME and CBD_INVALID_CONFIG_VALUE.
	 * Adding an element means adding both fields and both keys.
	 */
	public static String CBD_INVALID_CONFIG_HDSN_NAME;
	public static String CBD_INVALID_CONFIG_HDSN_VALUE;
	public static String CBD_INVALID_CONFIG_JDT_NAME;
	public static String CBD_INVALID_CONFIG_JDT_VALUE;
	public static String CBD_INVALID_CONFIG_MSB_NAME;
	public static String CBD_INVALID_CONFIG_MSB_VALUE;
	public static String CBD_INVALID_CONFIG_MST_NAME;
	public static String CBD_INVALID_CONFIG_MST_VALUE;
	public static String CBD_INVALID_CONFIG_MVN_NAME;
	public static String CBD_INVALID_CONFIG_MVN_VALUE;
	public static String CBD_INVALID_CONFIG_NAME;
	public static String CBD_INVALID_CONFIG_NUT_NAME;
	public static String CBD_INVALID_CONFIG_NUT_VALUE;
	public static String CBD_INVALID_CONFIG_VALUE;
	public static String CBD_INVALID_FILEPATH;
	public static String CBD_INVALID_PAIRED;
	public static String CBD_INVALID_PROCESSAREA;
	public static String CBD_INVALID_PROPERTY_USER_RSRVD;
	public static String CBD_INVALID_STRINGPAIR;
	public static String CBD_INVALID_TIMESTAMP;
	public static String CBD_LOADER_FAILED_ELEMENT_CONFIGURATION;
	public static String CBD_LOADER_FAILED_ELEMENT_DEFINITION;
	/**
	 * The CBD_LOGGING_* names nest by suffix. A section key such as CBD_LOGGING_SCHEDULE is
	 * followed by its entry keys (CBD_LOGGING_SCHEDULE_NTRY_*) and their sub-parts (_PRNC_*,
	 * _PROP_*). A new report label needs a field and a key at the matching level.
	 */
	public static String CBD_LOGGING_DEFINITION;
	public static String CBD_LOGGING_DEFINITION_AREA;
	public static String CBD_LOGGING_DEFINITION_DESC;
	public static String CBD_LOGGING_DEFINITION_ID;
	public static String CBD_LOGGING_DEFINITION_UUID0;
	public static String CBD_LOGGING_DEFINITION_UUID1;
	public static String CBD_LOGGING_DEFINITION_UUID2;
	public static String CBD_LOGGING_ELEMENTS;
	public static String CBD_LOGGING_ELEMENTS_DESC;
	public static String CBD_LOGGING_ELEMENTS_ELID;
	public static String CBD_LOGGING_ELEMENTS_LIID;
	public static String CBD_LOGGING_ELEMENTS_NAME;
	public static String CBD_LOGGING_ELEMENTS_PROP;
	public static String CBD_LOGGING_ELEMENTS_PROP_NAME;
	public static String CBD_LOGGING_ELEMENTS_PROP_VALU;
	public static String CBD_LOGGING_PROPERTY;
	public static String CBD_LOGGING_PROPERTY_DELETE;
	public static String CBD_LOGGING_PROPERTY_DESC;
	public static String CBD_LOGGING_PROPERTY_EDIT;
	public static String CBD_LOGGING_PROPERTY_KIND;
	public static String CBD_LOGGING_PROPERTY_LABL;
	public static String CBD_LOGGING_PROPERTY_NAME;
	public static String CBD_LOGGING_PROPERTY_OVER;
	public static String CBD_LOGGING_PROPERTY_PAIR;
	public static String CBD_LOGGING_PROPERTY_REQD;
	public static String CBD_LOGGING_PROPERTY_VALU;
	public static String CBD_LOGGING_PROPERTY_WELL;
	public static String CBD_LOGGING_PRUNING;
	public static String CBD_LOGGING_PRUNING_ENAB;
	public static String CBD_LOGGING_PRUNING_FAIL;
	public static String CBD_LOGGING_PRUNING_SUCC;
	public static String CBD_LOGGING_SCHEDULE;
	public static String CBD_LOGGING_SCHEDULE_ENAB;
	public static String CBD_LOGGING_SCHEDULE_NTRY;
	public static String CBD_LOGGING_SCHEDULE_NTRY_DAYS;
	public static String CBD_LOGGING_SCHEDULE_NTRY_HOUR;
	public static String CBD_LOGGING_SCHEDULE_NTRY_INTR;
	public static String CBD_LOGGING_SCHEDULE_NTRY_MINS;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PRNC_DESC;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PRNC_EDIT;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PRNC_KIND;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PRNC_LABL;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PRNC_NAME;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PRNC_OVER;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PRNC_REQD;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PRNC_VALU;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PRNC_WELL;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PROP;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PROP_NAME;
	public static String CBD_LOGGING_SCHEDULE_NTRY_PROP_VALU;
	public static String CBD_NOTFOUND_BUILDDEFINITION;
	public static String CBD_NOTFOUND_BUILDENGINE;
	public static String CBD_NOTFOUND_BUILDRESULT;
	public static String CBD_NOTFOUND_COMPONENT;
	public static String CBD_NOTFOUND_DATASET;
	public static String CBD_NOTFOUND_ELEMENT;
	public static String CBD_NOTFOUND_FILEITEM;
	public static String CBD_NOTFOUND_LANGUAGE;
	public static String CBD_NOTFOUND_LIBRARY;
	public static String CBD_NOTFOUND_PROCESSAREA;
	public static String CBD_NOTFOUND_PROJECT;
	public static String CBD_NOTFOUND_SEARCHPATH;
	public static String CBD_NOTFOUND_STREAM;
	public static String CBD_NOTFOUND_TEMPLATEID;
	public static String CBD_NOTFOUND_TRANSLATOR;
	public static String CBD_REPORT_FAILED_CREATE;
	public static String CBD_REPORT_FAILED_MKDIRS;
	public static String CBD_REPORT_FAILED_WRITE;
	public static String CBD_REQUIRED_ATTRIBUTE;
	public static String CBD_REQUIRED_ATTRIBUTE_BLDDESC;
	public static String CBD_REQUIRED_ATTRIBUTE_BUILDID;
	public static String CBD_REQUIRED_ATTRIBUTE_PROCESS;
	public static String CBD_REQUIRED_ATTRIBUTE_TEMPLATE;
	/**
	 * One CBD_TYPE_* text per build property type. If a type is added with a field but no key, the
	 * field reads NLS's not-found text.
	 */
	public static String CBD_TYPE_ANTBUILDPROPERTY;
	public static String CBD_TYPE_BUILDENGINEDEFINE;
	public static String CBD_TYPE_BUILDENGINEDELETE;
	public static String CBD_TYPE_CMDBUILDPROPERTY;
	public static String CBD_TYPE_DLVRBUILDPROPERTY;
	public static String CBD_TYPE_HDSNBUILDPROPERTY;
	public static String CBD_TYPE_JDTBUILDPROPERTY;
	public static String CBD_TYPE_JNTBUILDPROPERTY;
	public static String CBD_TYPE_LIVEBUILDPROPERTY;
	public static String CBD_TYPE_MSBBUILDPROPERTY;
	public static String CBD_TYPE_MSTBUILDPROPERTY;
	public static String CBD_TYPE_MVNBUILDPROPERTY;
	public static String CBD_TYPE_NUTBUILDPROPERTY;
	public static String CBD_TYPE_RBFBUILDPROPERTY;
	public static String CBD_TYPE_SCHDBUILDPROPERTY;
	public static String CBD_TYPE_TEAMBUILDPROPERTY;
	public static String CBD_TYPE_UCDPBUILDPROPERTY;

	static {
		// Runs once, when the class is first initialised, so a field read through the class
		// already holds its loaded text.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, because only the static fields are used and NLS fills them without an instance.
	 */
	private Messages() {
	}
}
