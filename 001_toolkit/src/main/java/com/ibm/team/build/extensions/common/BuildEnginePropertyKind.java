package com.ibm.team.build.extensions.common;

/**
 * Reads the kind attribute of a build engine property.
 * 
 */
public final class BuildEnginePropertyKind {

	/**
	 * @return the kind whose kind text (com.ibm.team.build.property.string) or short name (string)
	 *         is the text, in any case; null when there is none.
	 */
	public static IBuildEnginePropertyKindEnumeration.Kind getKind(final String kindText) {
		for (final IBuildEnginePropertyKindEnumeration.Kind kind : IBuildEnginePropertyKindEnumeration.Kind.values()) {
			if (kind.name().equalsIgnoreCase(kindText) || kind.getKind(null).equalsIgnoreCase(kindText)) {
				return kind;
			}
		}
		return null;
	}

	private BuildEnginePropertyKind() {
	}
}
