/*
 * Holds the toolkit's shared message texts as public static String fields, which
 * org.eclipse.osgi.util.NLS fills once, in the static initializer, from the properties bundle
 * named by BUNDLE_NAME. Callers read a field directly or pass it to a bind call with arguments.
 * QueryWorkItemTask, for example, throws COMMON_REQUIRED_PROCESSAREANAME as it stands. It binds
 * COMMON_INVALID_WORKITEM_ATTRIBUTE with the attribute id, and COMMON_REQUIRED_ATTRIBUTE with the
 * text of COMMON_ATTRIBUTE_VALUE.
 */
package com.ibm.team.build.extensions.common.nls;

import org.eclipse.osgi.util.NLS;

/**
 * Messages shared by the toolkit tasks and types: validation errors, not-found errors and status
 * lines.
 * <p>
 * NLS assigns each public static String field from the bundle entry with the same key, so field
 * names and property keys must match.
 */
public class Common extends NLS {
	/**
	 * Dotted base name that NLS resolves to a messages properties resource, with its locale
	 * variants, in this package through this class's loader. If the file is moved or renamed and
	 * this is not, every field gets NLS's not-found text instead of its entry.
	 */
	private static final String BUNDLE_NAME = "com.ibm.team.build.extensions.common.nls.messages";

	/**
	 * The fields must stay public, static and non-final, because NLS sets them by reflection and
	 * skips a final field. Each field is matched to its property key by exact, case-sensitive
	 * name, so renaming a field also means renaming its key.
	 */
	public static String COMMON_ATTRIBUTE_CUSTOM;
	public static String COMMON_ATTRIBUTE_NAME;
	public static String COMMON_ATTRIBUTE_OPERATOR;
	public static String COMMON_ATTRIBUTE_PROJECTAREA;
	public static String COMMON_ATTRIBUTE_PROPERTY;
	public static String COMMON_ATTRIBUTE_VALUE;
	public static String COMMON_BUILDPROPERTY_DESC_REQUIRED;
	public static String COMMON_BUILDPROPERTY_KIND_NOTFOUND;
	public static String COMMON_BUILDPROPERTY_KIND_REQUIRED;
	public static String COMMON_BUILDPROPERTY_NAME_NOTRSRVD;
	public static String COMMON_BUILDPROPERTY_NAME_NOTVALID;
	public static String COMMON_BUILDPROPERTY_NAME_PROPERTY;
	public static String COMMON_BUILDPROPERTY_NAME_REQUIRED;
	public static String COMMON_BUILDPROPERTY_NAME_WHITESPC;
	public static String COMMON_BUILDPROPERTY_VALUE_NOTBOOLEAN;
	public static String COMMON_BUILDPROPERTY_VALUE_NOTINTEGER;
	public static String COMMON_BUILDPROPERTY_VALUE_REQUIRED;
	public static String COMMON_EXCEPTION_GENERAL;
	public static String COMMON_EXCEPTION_LOADCLASS;
	public static String COMMON_EXCEPTION_PWD_ENCRYPT;
	public static String COMMON_EXCEPTION_WORKITEMSAVE;
	public static String COMMON_INVALID_ATTRIBUTE;
	public static String COMMON_INVALID_ATTRIBUTE_MISMATCH;
	public static String COMMON_INVALID_CONTENT_ENCODING;
	public static String COMMON_INVALID_CONTENT_TYPE;
	public static String COMMON_INVALID_INTEGER;
	public static String COMMON_INVALID_WORKITEM_APPROVALTYPE;
	public static String COMMON_INVALID_WORKITEM_ATTRIBUTE;
	public static String COMMON_INVALID_WORKITEM_ATTRIBUTENAME;
	public static String COMMON_NOTALLOWED_ATTRIBUTE;
	public static String COMMON_NOTDEFINED_WORKITEM_ATTRIBUTE;
	public static String COMMON_NOTFOUND_CONTRIBUTOR;
	public static String COMMON_NOTFOUND_PROCESSAREA;
	public static String COMMON_NOTFOUND_SNAPSHOT;
	public static String COMMON_NOTFOUND_STREAMNAME;
	public static String COMMON_NOTFOUND_TARGET;
	public static String COMMON_NOTFOUND_WORKITEM;
	public static String COMMON_NOTFOUND_WORKITEM_ATTRIBUTENAME;
	public static String COMMON_NOTFOUND_WORKSPACE;
	public static String COMMON_NOTUNIQUE_SNAPSHOT;
	public static String COMMON_NOTUNIQUE_STREAMNAME;
	public static String COMMON_NOTUNIQUE_TARGET;
	/**
	 * COMMON_REQUIRED_ATTRIBUTE is bound with an attribute label as its argument.
	 * COMMON_REQUIRED_PROCESSAREANAME, COMMON_REQUIRED_PROPERTY and
	 * COMMON_REQUIRED_CUSTOMATTRIBUTE are thrown without binding, so any argument marker in their
	 * texts would show unfilled.
	 */
	public static String COMMON_REQUIRED_ATTRIBUTE;
	public static String COMMON_REQUIRED_BUILDRESULTUUID;
	public static String COMMON_REQUIRED_CHANGESET;
	public static String COMMON_REQUIRED_CUSTOMATTRIBUTE;
	public static String COMMON_REQUIRED_DEFAULTFLOW;
	public static String COMMON_REQUIRED_DESCRIPTION;
	public static String COMMON_REQUIRED_NAME;
	public static String COMMON_REQUIRED_OWNER;
	public static String COMMON_REQUIRED_PASSWORD;
	public static String COMMON_REQUIRED_PROCESSAREANAME;
	public static String COMMON_REQUIRED_PROPERTY;
	public static String COMMON_REQUIRED_PROPERTYNAME;
	public static String COMMON_REQUIRED_SNAPSHOT;
	public static String COMMON_REQUIRED_SNAPSHOTAFTER;
	public static String COMMON_REQUIRED_SNAPSHOTBEFORE;
	public static String COMMON_REQUIRED_STREAMNAME;
	public static String COMMON_REQUIRED_STRING;
	public static String COMMON_REQUIRED_TARGET;
	public static String COMMON_REQUIRED_VALUEELEMENT;
	public static String COMMON_REQUIRED_WITH;
	public static String COMMON_REQUIRED_WORKITEM_ID_FROM;
	public static String COMMON_REQUIRED_WORKITEM_ID_TO;
	public static String COMMON_REQUIRED_WORKITEM_TYPE;
	public static String COMMON_REQUIRED_WORKSPACEUUID;
	public static String COMMON_STATUS_DELIVERING_BASELINE;
	public static String COMMON_STATUS_DELIVERING_CHANGESET;
	public static String COMMON_STATUS_DELIVERING_CHANGESET_NOCOMMENT;
	public static String COMMON_STATUS_DELIVERING_WORKITEMS;
	public static String COMMON_STATUS_SNAPSHOT_BASELINES;
	public static String COMMON_STATUS_SNAPSHOT_BASELINES_INCOMING;
	public static String COMMON_STATUS_SNAPSHOT_BASELINES_OUTGOING;
	public static String COMMON_STATUS_SNAPSHOT_CHANGESETS;
	public static String COMMON_STATUS_SNAPSHOT_CHANGESETS_B4ANDAFT;
	public static String COMMON_STATUS_SNAPSHOT_CHANGESETS_INCOMING;
	public static String COMMON_STATUS_SNAPSHOT_CHANGESETS_OUTGOING;

	static {
		// Runs once, when the class is first initialised, so any read of a field through the class
		// already sees the loaded text. Field order plays no part in the matching.
		NLS.initializeMessages(BUNDLE_NAME, Common.class);
	}

	/**
	 * Private, because the class only carries static fields and NLS needs no instance to fill
	 * them.
	 */
	private Common() {
	}
}
