/*
 * Lists the three engine configuration elements; each constant carries its element id, display
 * name, description, and the antlib element and comment the export writes for its properties.
 * getId and getElementId return the same id. Every constant reports the UNSPECIFIED build phase
 * and no substitution. The property names come from a separate details class for each element.
 */
package com.ibm.team.build.extensions.common;

import com.ibm.team.build.common.model.BuildPhase;

import java.util.List;

/**
 * The configuration elements of build engines.
 * 
 */
public interface IBuildEngineConfigurationDetailsEnumeration {

	/**
	 * An engine configuration element and its details: the element id, its display name, and the
	 * element and comment the engine export writes for its properties.
	 */
	public enum EngineConfigurationElement implements IBuildEngineConfigurationDetails {
		HUDSON("com.ibm.rational.connector.hudson.engine", "Hudson/Jenkins", "Connects the build engine to a Hudson or Jenkins server.",
				"hdsnEngineProperty", " Hudson/Jenkins Engine Properties "),
		RBA("com.ibm.rational.buildforge.buildagent.engine", "Build Agent", "Connects the build engine to a build agent.", "rbaEngineProperty",
				" Build Agent Engine Properties "),
		RBF("com.ibm.rational.connector.buildforge.engine", "Build Forge", "Connects the build engine to a Build Forge server.",
				"rbfEngineProperty", " Build Forge Engine Properties ");

		private final String id;
		private final String name;
		private final String description;
		private final String xmlElement;
		private final String xmlComment;

		private EngineConfigurationElement(final String id, final String name, final String description, final String xmlElement,
				final String xmlComment) {
			this.id = id;
			this.name = name;
			this.description = description;
			this.xmlElement = xmlElement;
			this.xmlComment = xmlComment;
		}

		public String getId() {
			return id;
		}

		/**
		 * The definition and element ids of an engine element are the same string, so both getters
		 * return it.
		 */
		public String getElementId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		/**
		 * Engine elements run in no build phase, so this is fixed rather than stored per constant.
		 */
		public BuildPhase getBuildPhase() {
			return BuildPhase.UNSPECIFIED;
		}

		public boolean getSubstitution() {
			return false;
		}

		/**
		 * @return the names of the element's properties.
		 */
		public List<String> getPropertyNameList() {
			// RBF has no case of its own and takes the default branch, so any constant without a
			// case gets the Build Forge names.
			switch (this) {
			case HUDSON:
				return BuildEngineConfigurationDetailsHdsn.getName();
			case RBA:
				return BuildEngineConfigurationDetailsRba.getName();
			default:
				return BuildEngineConfigurationDetailsRbf.getName();
			}
		}

		/**
		 * Callers holding only IBuildEngineConfigurationDetails get the enum constant back through
		 * this method.
		 */
		public EngineConfigurationElement getElement() {
			return this;
		}

		public String getXmlElement() {
			return xmlElement;
		}

		public String getXmlComment() {
			return xmlComment;
		}
	}
}
