package com.ibm.team.build.extensions.common;

/**
 * The kinds of build engine properties.
 * 
 */
public interface IBuildEnginePropertyKindEnumeration {

	/**
	 * A kind and its kind text, com.ibm.team.build.property.&lt;lower-case name&gt;. CUSTOM marks a
	 * predefined property with a kind of its own; NOTDEFINABLE and NOTSUPPORTED mark properties that a
	 * build file cannot define.
	 */
	public enum Kind {
		BOOLEAN, BUILD, BUILDRESULT, COMPONENT, CUSTOM, DATASET, FILEITEM, INTEGER, LANGUAGE, LIBRARY, LIBRARYLIST, NOTDEFINABLE,
		NOTSUPPORTED, SEARCHPATH, STREAM, STRING, STRINGLIST, STRINGPAIR, STRINGPAIRLIST, TIMESTAMP, TRANSLATOR, WORKITEM, WORKSPACE;

		/**
		 * @param team
		 *            true for the kind text of a predefined (team) property: the server keeps the kinds
		 *            a build file cannot define as strings.
		 * @return the kind text.
		 */
		public String getKind(final Boolean team) {
			final Kind kind = (Boolean.TRUE.equals(team) && (this == CUSTOM || this == NOTDEFINABLE || this == NOTSUPPORTED)) ? STRING : this;
			return "com.ibm.team.build.property." + kind.name().toLowerCase();
		}

		public Boolean isKindBoolean() {
			return this == BOOLEAN;
		}

		public Boolean isKindBuild() {
			return this == BUILD;
		}

		public Boolean isKindBuildResult() {
			return this == BUILDRESULT;
		}

		public Boolean isKindComponent() {
			return this == COMPONENT;
		}

		public Boolean isKindCustom() {
			return this == CUSTOM;
		}

		public Boolean isKindDataset() {
			return this == DATASET;
		}

		public Boolean isKindInteger() {
			return this == INTEGER;
		}

		public Boolean isKindLanguage() {
			return this == LANGUAGE;
		}

		public Boolean isKindLibrary() {
			return this == LIBRARY;
		}

		public Boolean isKindLibraryList() {
			return this == LIBRARYLIST;
		}

		public Boolean isKindNotDefinable() {
			return this == NOTDEFINABLE;
		}

		public Boolean isKindNotSupported() {
			return this == NOTSUPPORTED;
		}

		public Boolean isKindSearchPath() {
			return this == SEARCHPATH;
		}

		public Boolean isKindStream() {
			return this == STREAM;
		}

		public Boolean isKindString() {
			return this == STRING;
		}

		public Boolean isKindTimestamp() {
			return this == TIMESTAMP;
		}

		public Boolean isKindTranslator() {
			return this == TRANSLATOR;
		}

		public Boolean isKindWorkitem() {
			return this == WORKITEM;
		}

		public Boolean isKindWorkspace() {
			return this == WORKSPACE;
		}
	}
}
