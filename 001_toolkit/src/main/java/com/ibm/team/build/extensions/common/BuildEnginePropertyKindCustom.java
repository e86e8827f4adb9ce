package com.ibm.team.build.extensions.common;

/**
 * The own kind of a team property of kind CUSTOM: its kind text, and the kind its values are
 * checked and converted as.
 * 
 */
public final class BuildEnginePropertyKindCustom {

	private final IBuildEnginePropertyKindEnumeration.Kind kindEnum;
	private final String kind;

	public BuildEnginePropertyKindCustom(final IBuildEnginePropertyKindEnumeration.Kind kindEnum, final String kind) {
		this.kindEnum = kindEnum;
		this.kind = kind;
	}

	public IBuildEnginePropertyKindEnumeration.Kind getKindEnum() {
		return kindEnum;
	}

	/**
	 * @return the kind text; a team property and a user property write the same text.
	 */
	public String getKind(final Boolean team) {
		return kind;
	}
}
