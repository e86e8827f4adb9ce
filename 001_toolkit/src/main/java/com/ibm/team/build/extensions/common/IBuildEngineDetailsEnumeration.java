package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement;

import java.util.Arrays;
import java.util.List;

/**
 * The build engine templates.
 * 
 */
public interface IBuildEngineDetailsEnumeration {

	/**
	 * A template: its id in the template registry, the configuration element it requires and the
	 * aliases a build file may use for the id. DEFAULT stands for an engine of no known template.
	 */
	public enum EngineTemplate {
		/**
		 * DEFAULT has no aliases, so a build file can name it only by its id; it and JBE require
		 * no configuration element.
		 */
		DEFAULT("com.ibm.team.build.engine.template.default", null),
		JBE("com.ibm.team.build.engine.template.jbe", null, "jbe", "Jazz Build Engine"),
		HUDSON("com.ibm.team.build.engine.template.hudson", EngineConfigurationElement.HUDSON, "hudson", "jenkins", "Hudson/Jenkins"),
		RBA("com.ibm.team.build.engine.template.buildagent", EngineConfigurationElement.RBA, "rba", "buildagent", "Build Agent"),
		RBF("com.ibm.team.build.engine.template.buildforge", EngineConfigurationElement.RBF, "rbf", "buildforge", "Build Forge");

		private final String id;
		private final EngineConfigurationElement requiredElement;
		private final List<String> aliasList;

		/**
		 * The alias list is fixed-size and backed by the varargs array; a template without aliases
		 * gets an empty list, never null.
		 */
		private EngineTemplate(final String id, final EngineConfigurationElement requiredElement, final String... aliases) {
			this.id = id;
			this.requiredElement = requiredElement;
			this.aliasList = Arrays.asList(aliases);
		}

		/**
		 * @return the template id.
		 */
		public String getId() {
			return id;
		}

		/**
		 * @return the configuration element an engine of this template needs, or null.
		 */
		public EngineConfigurationElement getRequiredElement() {
			return requiredElement;
		}

		/**
		 * @return the aliases of the template id.
		 */
		public List<String> getAliasList() {
			return aliasList;
		}
	}
}
