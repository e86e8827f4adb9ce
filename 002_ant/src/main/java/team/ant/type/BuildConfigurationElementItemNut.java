/*
 * Describes one build configuration element, keyed by elementId, and keeps a build definition in
 * line with what the input gives for it. The getters return static constants, so instances carry
 * no state of their own. newDataInstance makes the collector for the input's instances; validate
 * throws on the first instance with a bad name or value, and process reads the same collector.
 * When instances exist, process makes sure the element is on the definition and sets each expected
 * property from the input or, unless update-only, to a default. When none exist and the task is
 * not update-only, it removes the element.
 */
package team.ant.type;

import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.BuildPhase;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItem;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItemNut;
import com.ibm.team.build.extensions.common.IBuildDefinitionConstants;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionDetails;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import com.ibm.team.build.extensions.common.IBuildDefinitionTeamProperty;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Descriptions;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsNut;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationPropertyNut;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionFactory;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigNutData;

public class BuildConfigurationElementItemNut implements IBuildConfigurationElementItem<CreateBuildDefinitionConfigNutType>, IBuildConfigurationElementItemNut {

	/*
	 *  Factory for creating the data type and processing the Build Configuration Element
	 */
	static private final String simpleName = BuildConfigurationElementItemNut.class.getSimpleName();

	@Override
	public final String getId() { return elementId; }

	public final String getElementId() { return getId(); }
	
	public final String     getLicenseId() { return licenseId; }
	public final String     getName() { return name; }
	public final String     getDescription() { return description; }
	public final BuildPhase getBuildPhase() { return buildPhase; }
	public final boolean    getSubstitution() { return substitution; }
	@Override
	public final List<String> getPropertyNameList() { return propertyNameList; }
	public final List<String> getBuildPropertyList() { return buildPropertyList; }
	public final String     getXmlComment() { return xmlComment; }
	@Override
	public final String     getXmlElement() { return xmlElement; }
	@Override
	public final Class<?>   getDataTypeClass() { return dataTypeClass; }
	/**
	 * No team property details exist for this element; every id yields null.
	 */
	public final IBuildDefinitionTeamProperty getBuildDefinitionDetailsTeam(String id) { return null; }	
	@Override
	public final IBuildDefinitionProperty newConfigProperty(String name, IDebugger dbg) { 
		// The name and value checks run with no collector, and their results are ignored, so the
		// new property is returned regardless.
		IBuildDefinitionProperty configProperty = new BuildConfigurationPropertyNut(name, dbg); 
		configProperty.validateName(null);
		configProperty.validateValue(null);
		return configProperty;
	}
	/**
	 * A fresh collector per call, bound to the task; validate and process cast it to
	 * IBuildConfigurationDataCollector, which any collector passed to them has to implement.
	 */
	@Override
	public final IBuildDefinitionDataCollector<CreateBuildDefinitionConfigNutType> newDataInstance(IBuildDefinitionTask task) { return new CreateBuildDefinitionConfigNutData(task); }

	/**
	 * Matched against the definition's supported elements in process; a mismatch makes process
	 * throw.
	 */
	private static final String elementId       = "com.ibm.team.build.nunit.config";
	private static final String licenseId       = IBuildDefinitionConstants.BUILD_LICENSE_NULL;
	private static final String name            = Descriptions.NUnitConfigElementName;
	private static final String description     = Descriptions.NUnitConfigElementDescription;
	/**
	 * Fixed to the post-build phase here; an element created in process takes its phase from the
	 * factory details instead.
	 */
	private static final BuildPhase buildPhase  = BuildPhase.POST_BUILD;
	private static final boolean substitution   = true;
	/**
	 * Loaded once from the details helper; process loops over the list from the factory's details
	 * rather than this field.
	 */
	private static final List<String> propertyNameList = BuildConfigurationDetailsNut.getName() ;
	/**
	 * No code here adds to it, so getBuildPropertyList always yields an empty list.
	 */
	private static final List<String> buildPropertyList = new ArrayList<String>();
	private static final String xmlComment      = "  NUnit Configuration - Build Properties  ";
	private static final String xmlElement      = "nutBuildProperty";
	private static final Class<?> dataTypeClass = CreateBuildDefinitionConfigNutType.class;

	/************************************************************************
	 * Method process
	 * 
	 * @param definition  - holds the BuildDefinition being processed.
	 * @param dataCollector  - holds the dataCollector.
	 * @param dbg  - holds the dbgging object.
	 * 
	 * Processing for the NUnitConfigurationElement details.
	 * 
	 ***********************************************************************/
	@Override
	public final void process(IBuildDefinition definition, IBuildDefinitionDataCollector<?> dataCollector, IDebugger dbg) throws TeamRepositoryException {
		// The entry trace runs only with tracing on and pairs with the exit trace before the
		// return.
		if( dbg.isTrace() ) Debug.enter( dbg, simpleName, new MethodName() {} . getName());
	   
		IBuildDefinitionTask task = dataCollector.getTask();
		
		// get BuildDefinitionDetails
		IBuildDefinitionDetails buildDefinitionDetails = task.getBuildDefinitionDetails();
	   
	   	// get the data type instances specified for this element
		List<CreateBuildDefinitionConfigNutType> dataTypeInstances = ((IBuildConfigurationDataCollector)dataCollector).getDataTypeInstances();
 
		// Only instances read from the input turn this branch on; there is no required-element
		// case. For example, an input with two instances updates the element, while an input with
		// none goes to the removal branch below.
		if (dataTypeInstances.size() > 0) {  
			// get the Configuration Element details
			IBuildConfigurationDetails configDetails = BuildDefinitionFactory.createNutElementDetails();
			// Looked up before the support check, yet nothing is written until that check passes,
			// so an unsupported element throws with the definition unchanged.
			IBuildConfigurationElement configElement = task.findConfigurationElement(definition, configDetails.getId());
			// Property id to the input instance that sets it; ids absent here fall back to
			// defaults, or are left alone when update-only.
			Map<String, CreateBuildDefinitionConfigNutType> propertySpecified = dataCollector.getPropertySpecified(); 
			
			// validate that the Configuration Element is supported
			if( !buildDefinitionDetails.getSupportedElements().contains( elementId )) {
				throw new TeamRepositoryException(    NLS.bind( Messages.CBD_INVALID_BUILDELEMENT, elementId, new Object[] { configDetails.getName() }));
			}			
			
			// The element is added with the factory's name, description, id, phase and
			// substitution flag only when missing; an existing one keeps what it has.
			if( configElement == null ) { // add the missing Build Configuration Element and set the default values
				configElement = BuildItemFactory.createBuildConfigurationElement();
				configElement.setName( configDetails.getName() );
				configElement.setDescription( configDetails.getDescription() );
				configElement.setElementId( configDetails.getElementId() );
				configElement.setBuildPhase( configDetails.getBuildPhase() );
				configElement.setVariableSubstitutionAllowed( configDetails.getSubstitution() );
				task.addBuildElement( definition, configElement );
			}
			// verify the properties of the Configuration Element
			for( String configPropertyId: configDetails.getPropertyNameList() ) {
				// Every expected id ends in one of four ways: overwrite an existing property,
				// default an existing one, add a missing one with the input value, or default a
				// missing one. Defaults apply only outside update-only runs. For example, with ids
				// A, B and C and only A in the input, A gets the input value, while B and C get
				// defaults in a full run and stay as they are when update-only.
				IConfigurationProperty configProperty = configElement.getConfigurationProperty( configPropertyId );
				if (configProperty != null) {
					if (propertySpecified.containsKey( configPropertyId ) ) {
						// use value that was specified in the file
						CreateBuildDefinitionConfigNutType configPropertyType = propertySpecified.get( configPropertyId );
						// The task derives the stored text from the whole instance, not just its
						// raw value.
						configProperty.setValue( task.getDerivedPropertyValue (configPropertyType) );
					}
					else if( !task.isUpdateOnly() ) {
						// not specified in the file - apply the default value
						IBuildDefinitionProperty buildDefinitionProperty = BuildDefinitionFactory.createConfigPropertyNut(configPropertyId , dbg) ;
						task.setConfigPropertyDefault( definition, configDetails, configProperty, buildDefinitionProperty );
					}
				}
				else {
					// not in config, add it with the specified or default value
					if (propertySpecified.containsKey( configPropertyId ) ) {
						// use value that was specified in the file
						CreateBuildDefinitionConfigNutType configPropertyType = propertySpecified.get( configPropertyId );
						// A missing property is written through the definition, addressed by
						// element id and property id.
						definition.setConfigurationProperty( configDetails.getId(), configPropertyId, task.getDerivedPropertyValue (configPropertyType) );
					}
					else if( !task.isUpdateOnly() ) {
						// not specified in the file - apply the default value
						IBuildDefinitionProperty buildDefinitionProperty = BuildDefinitionFactory.createConfigPropertyNut(configPropertyId , dbg) ;
						task.setConfigPropertyDefault( definition, configDetails, configProperty, buildDefinitionProperty );
					}
				}
			}
		} 	 
		else {
			// With no instances, a full run treats the element as unwanted. For example, a
			// definition holding this element, processed from input with no instances, loses it in
			// a full run and keeps it with its values when update-only.
			if( !task.isUpdateOnly() ) {
				// Config not specified and not update only - remove default
			   IBuildConfigurationDetails configDetails = BuildDefinitionFactory.createNutElementDetails();
			   // The details are fetched again because the ones above belong to the other branch.
			   IBuildConfigurationElement configElement = task.findConfigurationElement(definition, configDetails.getId());
			   // When the definition never had the element, there is nothing to remove and this
			   // branch does nothing.
			   if( configElement != null ) {
					// remove the NUnit Build Configuration Element
					task.removeBuildElement( definition, configElement );
			   }
			}
		}
		
		// Only a normal return reaches this exit trace; exceptions thrown above bypass it.
		if( dbg.isTrace() ) Debug.lvmth(dbg, simpleName, new MethodName() {} . getName());

		return;
	}
	
	/************************************************************************
	 * Method - validate
	 * 
	 * @param dataCollector -- holds the dataCollector being processed.
	 * @param dbg - holds the dbgging object.
	 *
	 * Validate the properties for the Build Config Element
	 ***********************************************************************/
	@Override
	public final void validate(IBuildDefinitionDataCollector<?> dataCollector, IDebugger dbg) throws TeamRepositoryException
	{
		if( dbg.isTrace() ) Debug.enter( dbg, simpleName, new MethodName() {} . getName());
		
		// Uses the same cast as process; no instances means no checks and no exception.
		List<CreateBuildDefinitionConfigNutType> dataTypeInstances = ((IBuildConfigurationDataCollector)dataCollector).getDataTypeInstances();
		for(CreateBuildDefinitionConfigNutType dataTypeInstance: dataTypeInstances) {
			String name = dataTypeInstance.getName();
			String value = dataTypeInstance.getValue();
			// The name is tested first, so an instance failing both reports only the name; the
			// first failure stops the loop, leaving later instances unchecked.
			if( !dataTypeInstance.validateName(dataCollector )) {
				throw new TeamRepositoryException(    NLS.bind( Messages.CBD_INVALID_CONFIG_NUT_NAME, LogString.valueOf(name), new Object[] {  }) );				
			}
			else if( !dataTypeInstance.validateValue(dataCollector)) {
				// The message includes the instance name and the value that failed.
				throw new TeamRepositoryException(    NLS.bind( Messages.CBD_INVALID_CONFIG_NUT_VALUE, LogString.valueOf(name), new Object[] { LogString.valueOf(value) }) );				
			}
		}
		
		if( dbg.isTrace() ) Debug.lvmth(dbg, simpleName, new MethodName() {} . getName());

		return;
	}
}
