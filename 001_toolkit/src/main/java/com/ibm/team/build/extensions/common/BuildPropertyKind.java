package com.ibm.team.build.extensions.common;

/**
 * Reads the kind attribute of a build definition property.
 * 
 */
public final class BuildPropertyKind {

	/**
	 * @return the kind whose kind text (com.ibm.team.build.property.string) or short name (string)
	 *         is the text, in any case; null when there is none.
	 */
	public static IBuildPropertyKindEnumeration.Kind getKind(final String kindText) {
		// Matching ignores case on both forms, so "STRING", "string" and
		// "com.ibm.team.build.property.string" all give STRING.
		for (final IBuildPropertyKindEnumeration.Kind kind : IBuildPropertyKindEnumeration.Kind.values()) {
			// getKind(null) is the non-team text, so CUSTOM matches only its own text, not the
			// string text; a null kindText matches nothing and gives null.
			if (kind.name().equalsIgnoreCase(kindText) || kind.getKind(null).equalsIgnoreCase(kindText)) {
				return kind;
			}
		}
		return null;
	}

	private BuildPropertyKind() {
	}
}
