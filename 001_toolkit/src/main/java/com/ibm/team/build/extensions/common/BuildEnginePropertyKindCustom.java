package com.ibm.team.build.extensions.common;

/**
 * The own kind of a team property of kind CUSTOM: its kind text, and the kind its values are
 * checked and converted as. No team property of the engine templates has one.
 * 
 */
public interface BuildEnginePropertyKindCustom {

	/**
	 * Values of the property are checked and converted as this kind, never as CUSTOM itself.
	 */
	public IBuildEnginePropertyKindEnumeration.Kind getKindEnum();

	/**
	 * @return the kind text; a team property and a user property write the same text.
	 */
	public String getKind(Boolean team);
}
