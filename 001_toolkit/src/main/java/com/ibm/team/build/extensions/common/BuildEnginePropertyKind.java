package com.ibm.team.build.extensions.common;

/**
 * Reads the kind attribute of a build engine property.
 * 
 */
public final class BuildEnginePropertyKind {

	/**
	 * @return the kind as {@link BuildPropertyKind#getKind(String)} reads it.
	 */
	public static IBuildEnginePropertyKindEnumeration.Kind getKind(final String kindText) {
		// Engine kinds are the definition kinds, so the definition lookup serves both; unknown
		// text gives null.
		return BuildPropertyKind.getKind(kindText);
	}

	private BuildEnginePropertyKind() {
	}
}
