package com.ibm.team.build.extensions.common;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Set;

/**
 * What the configuration element items and the nested elements read and change through their
 * definition task.
 * 
 */
public interface IBuildDefinitionTask {

	public void addBuildElement(IBuildDefinition definition, IBuildConfigurationElement configElement) throws TeamRepositoryException;

	/**
	 * @return the element of the definition, or null.
	 */
	public IBuildConfigurationElement findConfigurationElement(IBuildDefinition definition, String elementId) throws TeamRepositoryException;

	public void removeBuildElement(IBuildDefinition definition, IBuildConfigurationElement configElement) throws TeamRepositoryException;

	/**
	 * Unlike findConfigurationElement, this declares no TeamRepositoryException, so it serves in
	 * checks that cannot throw.
	 */
	public boolean hasConfigurationElement(IBuildDefinition definition, String elementId);

	public IBuildDefinitionDetails getBuildDefinitionDetails();

	public BuildDefinitionDetailsTeam getBuildDefinitionDetailsTeam();

	/**
	 * @return the value to store for the property's value, by its kind.
	 */
	public String getDerivedPropertyValue(IBuildDefinitionProperty property) throws TeamRepositoryException;

	/**
	 * A set, so each element id appears once however often it is required.
	 */
	public Set<String> getRequiredConfigurationElements();

	public boolean isUpdateOnly();

	/**
	 * Add, change or remove the configuration property by its defaults.
	 */
	public void setConfigPropertyDefault(IBuildDefinition definition, IBuildConfigurationDetails configDetails, IConfigurationProperty configProperty,
			IBuildDefinitionProperty property) throws TeamRepositoryException;
}
