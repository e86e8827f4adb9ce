/*
 * Holds the localized text for the build engine toolkit as public static String fields, filled
 * once when the class is initialized. The static block hands the bundle base name and this class
 * to the Eclipse NLS utility, which reads the matching properties bundle and assigns each key's
 * text to the field with the same name. Because the fields are plain statics, the first read of
 * any of them triggers class initialization and therefore the fill. Nothing here formats or
 * changes the text after loading.
 */
package com.ibm.team.build.extensions.toolkit.internal.buildengine.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	/**
	 * Base name of the properties bundle in dotted form; NLS resolves it to a resource path and
	 * looks for locale-specific variants of it. Moving the package or renaming the bundle without
	 * changing this string breaks the link between this class and its text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.messages"; 
	
	/**
	 * Each field name must equal a key in the bundle exactly, because NLS pairs them by name
	 * through reflection. Renaming a field without renaming its key breaks that pairing. The
	 * fields are not final so that NLS can assign them.
	 */
	public static String CBE_DESCRIPTION_WORKSPACE;
	public static String CBE_EXPORT_EXCEPTION;
	public static String CBE_EXPORT_FAILED_CREATE;
	public static String CBE_EXPORT_FAILED_MKDIRS;
	public static String CBE_EXPORT_FAILED_WRITE;

	/**
	 * Fields are grouped by shared prefix only for reading. NLS matches by name alone, so
	 * declaration order has no effect.
	 */
	public static String CBE_INVALID_ATTRIBUTE_COPY_NONBLANK;
	public static String CBE_INVALID_ATTRIBUTE_COPY_PROPERTY;
	public static String CBE_INVALID_ATTRIBUTE_COPY_WHITESPC;
	public static String CBE_INVALID_ATTRIBUTE_DESC_NONNULL;
	public static String CBE_INVALID_ATTRIBUTE_KIND_NONBLANK;
	public static String CBE_INVALID_ATTRIBUTE_KIND_NOTFOUND;
	public static String CBE_INVALID_ATTRIBUTE_NAME_NOELEMENT;
	public static String CBE_INVALID_ATTRIBUTE_NAME_NONBLANK;
	public static String CBE_INVALID_ATTRIBUTE_NAME_NOTFOUND;
	public static String CBE_INVALID_ATTRIBUTE_NAME_NOTRSRVD;
	public static String CBE_INVALID_ATTRIBUTE_NAME_NOTVALID;
	public static String CBE_INVALID_ATTRIBUTE_NAME_PROPERTY;
	public static String CBE_INVALID_ATTRIBUTE_NAME_WHITESPC;
	public static String CBE_INVALID_ATTRIBUTE_VALUE_CONFLICT;
	public static String CBE_INVALID_ATTRIBUTE_VALUE_NONNULL;
	public static String CBE_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN;
	public static String CBE_INVALID_ATTRIBUTE_VALUE_NOTINTEGER;
	
	public static String CBE_INVALID_BUILDENGINE;
	
	public static String CBE_INVALID_CONFIG_HDSN_NAME;
	public static String CBE_INVALID_CONFIG_HDSN_VALUE;
	public static String CBE_INVALID_CONFIG_RBA_NAME;
	public static String CBE_INVALID_CONFIG_RBA_VALUE;
	public static String CBE_INVALID_CONFIG_RBF_NAME;
	public static String CBE_INVALID_CONFIG_RBF_VALUE;
	
	public static String CBE_INVALID_ENGINEELEMENT;
	public static String CBE_INVALID_FILEPATH;
	public static String CBE_INVALID_PAIRED;
	public static String CBE_INVALID_PROCESSAREA;
	
	public static String CBE_INVALID_PROPERTY_COPY_COPY;
	public static String CBE_INVALID_PROPERTY_COPY_NAME;
	public static String CBE_INVALID_PROPERTY_TEAM_NAME;
	public static String CBE_INVALID_PROPERTY_TEAM_VALUE;
	public static String CBE_INVALID_PROPERTY_USER_ATTR;
	public static String CBE_INVALID_PROPERTY_USER_NAME;
	public static String CBE_INVALID_PROPERTY_USER_RSRVD;
	public static String CBE_INVALID_PROPERTY_USER_VALUE;
	
	public static String CBE_INVALID_STRINGPAIR;
	public static String CBE_INVALID_TEMPLATEID_MISMATCH;
	public static String CBE_INVALID_TEMPLATEID;
	public static String CBE_INVALID_TIMESTAMP;
	
	public static String CBE_LOGGING_ELEMENTS;
	public static String CBE_LOGGING_ELEMENTS_DESC;
	public static String CBE_LOGGING_ELEMENTS_ELID;
	public static String CBE_LOGGING_ELEMENTS_LIID;
	public static String CBE_LOGGING_ELEMENTS_NAME;
	public static String CBE_LOGGING_ELEMENTS_PROP;
	public static String CBE_LOGGING_ELEMENTS_PROP_NAME;
	public static String CBE_LOGGING_ELEMENTS_PROP_VALU;
	
	public static String CBE_LOGGING_ENGINE;
	public static String CBE_LOGGING_ENGINE_ACTIVE;
	public static String CBE_LOGGING_ENGINE_AREA;
	public static String CBE_LOGGING_ENGINE_DEFS;
	public static String CBE_LOGGING_ENGINE_DESC;
	public static String CBE_LOGGING_ENGINE_ID;
	public static String CBE_LOGGING_ENGINE_MONITOR;
	public static String CBE_LOGGING_ENGINE_MONTHLD;
	public static String CBE_LOGGING_ENGINE_REQUESTS;
	public static String CBE_LOGGING_ENGINE_SUPPORTED;
	public static String CBE_LOGGING_ENGINE_UUID0;
	public static String CBE_LOGGING_ENGINE_UUID1;
	public static String CBE_LOGGING_ENGINE_UUID2;
	
	public static String CBE_LOGGING_PROPERTY;
	public static String CBE_LOGGING_PROPERTY_DELETE;
	public static String CBE_LOGGING_PROPERTY_DESC;
	public static String CBE_LOGGING_PROPERTY_EDIT;
	public static String CBE_LOGGING_PROPERTY_KIND;
	public static String CBE_LOGGING_PROPERTY_LABL;
	public static String CBE_LOGGING_PROPERTY_NAME;
	public static String CBE_LOGGING_PROPERTY_OVER;
	public static String CBE_LOGGING_PROPERTY_PAIR;
	public static String CBE_LOGGING_PROPERTY_REQD;
	public static String CBE_LOGGING_PROPERTY_VALU;
	public static String CBE_LOGGING_PROPERTY_WELL;
	
	/**
	 * The lookup is by name, so a typo in a field name or a key leaves that one field without its
	 * text while the others still load.
	 */
	public static String CBE_NOTFOUND_BUILDDEFINITION;
	public static String CBE_NOTFOUND_BUILDENGINE;
	public static String CBE_NOTFOUND_BUILDRESULT;
	public static String CBE_NOTFOUND_COMPONENT;
	public static String CBE_NOTFOUND_CONFIGPROPERTY;
	public static String CBE_NOTFOUND_DATASET;
	public static String CBE_NOTFOUND_ELEMENT;
	public static String CBE_NOTFOUND_FILEITEM;
	public static String CBE_NOTFOUND_LANGUAGE;
	public static String CBE_NOTFOUND_LIBRARY;
	public static String CBE_NOTFOUND_PROCESSAREA; 
	public static String CBE_NOTFOUND_PROJECT;
	public static String CBE_NOTFOUND_SEARCHPATH;
	public static String CBE_NOTFOUND_STREAM;
	public static String CBE_NOTFOUND_TEMPLATEID;
	public static String CBE_NOTFOUND_TRANSLATOR;
	public static String CBE_NOTFOUND_WORKSPACE;
	public static String CBE_REPORT_FAILED_CREATE;
	public static String CBE_REPORT_FAILED_MKDIRS;
	public static String CBE_REPORT_FAILED_WRITE;
	
	public static String CBE_REQUIRED_ATTRIBUTE;
	public static String CBE_REQUIRED_ATTRIBUTE_ENGDESC;
	public static String CBE_REQUIRED_ATTRIBUTE_ENGINEID;
	public static String CBE_REQUIRED_ATTRIBUTE_EXPORTFILE;
	public static String CBE_REQUIRED_ATTRIBUTE_EXPORTFOLDER;
	public static String CBE_REQUIRED_ATTRIBUTE_PROCESS;
	public static String CBE_REQUIRED_ATTRIBUTE_TEMPLATE;
	
	/**
	 * Adding a message takes two steps: a field here and a key with the same name in the bundle.
	 */
	public static String CBE_TYPE_ENGINEPROPERTY;
	public static String CBE_TYPE_ENGINEPROPERTYCOPY;
	public static String CBE_TYPE_ENGINEPROPERTYTEAM;
	
	public static String CBE_TYPE_HDSNENGINEPROPERTY;
	
	public static String CBE_TYPE_RBAENGINEPROPERTY;
	
	public static String CBE_TYPE_RBFENGINEPROPERTY;
	
	static {
        // Runs once during class initialization. Until this call returns, every field still holds
        // its default null.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
        new Messages();
    }

    /**
     * Private, so no code outside this class can create an instance. The class serves only as a
     * holder for its static fields.
     */
    private Messages() {
    }
}
