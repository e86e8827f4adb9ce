package com.ibm.team.build.extensions.client.util;

/**
 * Names of the Ant properties that a build sets for the source control tasks; a task reads the
 * property when its attribute is not given.
 * 
 */
public final class SCMProperties {

	/** The UUID of the build workspace. */
	public static final String SCM_WORKSPACE_UUID = "scm.workspace.uuid";

	/** The UUID of the snapshot made by the prior build. */
	public static final String SCM_SNAPSHOT_UUID = "scm.snapshot.uuid";

	/** The id of the build definition being built. */
	public static final String SCM_BUILDDEFINITIONID_STRING = "buildDefinitionId";

	/** The label of the build. */
	public static final String SCM_BUILDLABEL_STRING = "buildLabel";

	/** The UUID of the build result of the build. */
	public static final String SCM_BUILDRESULT_UUID = "buildResultUUID";

	/** true for a personal build. */
	public static final String SCM_PERSONALBUILD_BOOLEAN = "personalBuild";

	/**
	 * The tasks fall back to these exact names when an attribute is not given. Renaming one means
	 * a task no longer finds the value the build set.
	 */
	private SCMProperties() {
	}
}
