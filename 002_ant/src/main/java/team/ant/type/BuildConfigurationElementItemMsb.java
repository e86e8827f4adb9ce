package team.ant.type;

import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.builddefinition.IMicrosoftBuildConfigurationElement;
import com.ibm.team.build.common.model.BuildPhase;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItem;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItemMsb;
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
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsMsb;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationPropertyMsb;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionFactory;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigMsbData;

/**
 * Handles the MSBuild configuration element: it creates or updates the element and its properties
 * in a build definition, with variable substitution enabled.
 */
public class BuildConfigurationElementItemMsb implements IBuildConfigurationElementItem<CreateBuildDefinitionConfigMsbType>, IBuildConfigurationElementItemMsb {
	/** the simple name of this class for use in log and error messages */
	private static final String simpleName = BuildConfigurationElementItemMsb.class.getSimpleName();
	
	/** the build element id */
	private static final String elementId = "com.ibm.team.build.msbuild";
	/** the build definition license id */
	private static final String licenseId = IBuildDefinitionConstants.BUILD_LICENSE_NULL;
	/** the build item name */
	private static final String name = Descriptions.MsBuildConfigElementName;
    /** the build item description */
    private static final String description = Descriptions.MsBuildConfigElementDescription;
	/** the build item build phase */
	private static final BuildPhase buildPhase = IMicrosoftBuildConfigurationElement.BUILD_PHASE;
	/** the build item supports variable substitution */
	private static final boolean substitution = true;
	/** the build item property name list */
	private static final List<String> propertyNameList = BuildConfigurationDetailsMsb.getName();
	/** the build item build property list */
	private static final List<String> buildPropertyList = new ArrayList<String>();

	/** the build element xml comment property */
	private static final String xmlComment = "  Microsoft Visual Studio Build - Build Properties  ";
	/** the build element xml element property */
	private static final String xmlElement = "msbBuildProperty";
	/** the build item build create build definition data type class */
	private static final Class<?> dataTypeClass = CreateBuildDefinitionConfigMsbType.class;
	
	/**
	 * the build item id
	 * @return String
	 */
	public final String getId() {
		return elementId;
	}
	
	/**
	 * the build item element id property
	 * @return String
	 */
	public final String getElementId() {
		return elementId;
	}

	/**
	 * the build item license id property, default is BUILD_LICENSE_NULL
	 * @return String
	 */
	public final String getLicenseId() {
		return licenseId;
	}
	
	/**
	 * the build item name property
	 * @return String
	 */
	public final String getName() {
		return name;
	}
    
    /**
     * the build item description property
     * @return String
     */
    public final String getDescription() {
        return description;
    }
	
	/**
	 * the build item build phase property
	 * @return BuildPhase
	 */
	public final BuildPhase getBuildPhase() {
		return buildPhase;
	}
	
	/**
	 * the build item variable substitution property
	 * @return boolean
	 */
	public final boolean getSubstitution() {
		return substitution;
	}

	/**
	 * the build item configuration property name list
	 * @return List<String>
	 */
	public final List<String> getPropertyNameList() {
		return propertyNameList;
	}
	
	/**
	 * the build item build property list
	 * @return List<String>
	 */
	public final List<String> getBuildPropertyList() {
		return buildPropertyList;
	}

	/**
	 * the build element xml comment property
	 * @return String
	 */
	public final String getXmlComment() {
		return xmlComment;
		
	}
	
	/**
	 * the build element xml element property
	 * @return String
	 */
	public final String getXmlElement() {
		return xmlElement;
		
	}
	
    /**
     * the build item create data collector data type property
     * @return Class<?>
     */
    public final Class<?> getDataTypeClass() {
        return dataTypeClass;
    }

	/**
	 * the team build detail object
	 * @param String propertyName
	 * @return IBuildDefinitionTeamProperty
	 */
	public final IBuildDefinitionTeamProperty getBuildDefinitionDetailsTeam(String propertyName) {
		return null;
	}

	/**
	 * create a build definition property object
	 * @param propertyName
	 * @return IBuildDefinitionProperty
	 */
	public final IBuildDefinitionProperty newConfigProperty(String propertyName, IDebugger dbg) {
		// Both checks run with a null collector and their results are discarded, so they are
		// called only for their effects on the new property.
		IBuildDefinitionProperty result = new BuildConfigurationPropertyMsb(propertyName, dbg);
		result.validateName(null);
		result.validateValue(null);
		return result;
	}
	
	/**
	 * the build item create data collector
	 * @param task IBuildDefinitionTask
	 * @return IBuildDefinitionDataCollector
	 */
	public final IBuildDefinitionDataCollector<CreateBuildDefinitionConfigMsbType> newDataInstance(IBuildDefinitionTask task) {
		// Each call returns a new collector bound to the given task.
		return new CreateBuildDefinitionConfigMsbData(task);
		
	}

	/**
	 * the processor for this build item
	 * @param definition IBuildDefinition
	 * @param dataCollector IBuildDefinitionDataCollector
	 * @param dbg IDebugger
	 */
	public final void process(IBuildDefinition definition, IBuildDefinitionDataCollector<?> dataCollector, IDebugger dbg) throws TeamRepositoryException {
		// Trace entry and exit are logged only when tracing is on; an exception thrown in between
		// skips the exit log.
		if (dbg.isTrace()) {
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}
		
		IBuildDefinitionTask task = dataCollector.getTask();
		IBuildDefinitionDetails buildDefinitionDetails = task.getBuildDefinitionDetails();
		// The collector must be a configuration collector of this type; any other collector fails
		// this cast with a ClassCastException.
		List<CreateBuildDefinitionConfigMsbType> dataTypeInstances = ((IBuildConfigurationDataCollector<CreateBuildDefinitionConfigMsbType>)dataCollector).getDataTypeInstances();
		// Both a non-empty set of user properties and this element being the definition's required
		// element trigger processing, so a required MSBuild element is created and defaulted even
		// when no properties were given.
		if (dataTypeInstances.size() > 0  || elementId.equals(buildDefinitionDetails.getRequiredElement())) {
		    final IBuildConfigurationDetails buildDetails = BuildDefinitionFactory.createMsbElementDetails();
			
		    // get the configuration element from the build definition.
		    IBuildConfigurationElement configElement = task.findConfigurationElement(definition, buildDetails.getId());

		    // get the properties specified by the user
		    Map<String,CreateBuildDefinitionConfigMsbType> propertySpecified = dataCollector.getPropertySpecified();

		    // if the build element is invalid, exit with error.
		    if (!buildDefinitionDetails.getSupportedElements().contains(elementId)) {
		        // The check comes after the lookups but before any change, so an unsupported
		        // element leaves the definition untouched.
		        throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_BUILDELEMENT, elementId, new Object[] {buildDetails.getName()}));
		    }
		    if (configElement == null) {
		        // A missing element is built from the details object rather than this class's
		        // constants, so name, phase and substitution come from BuildDefinitionFactory.
		        configElement = BuildItemFactory.createBuildConfigurationElement();
		        configElement.setName(buildDetails.getName());
		        configElement.setDescription(buildDetails.getDescription());
		        configElement.setElementId(buildDetails.getElementId());
		        configElement.setBuildPhase(buildDetails.getBuildPhase());
		        configElement.setVariableSubstitutionAllowed(buildDetails.getSubstitution());
		        task.addBuildElement(definition, configElement);
		    }

		    // process only the build properties defined for this build element item
		    for (String propertyName:buildDetails.getPropertyNameList()) {
		    	IConfigurationProperty configProperty = configElement.getConfigurationProperty(propertyName);
		        // Update the existing configuration element for this property.
		        if (configProperty != null) {
		            // use the specified property value
		            if (propertySpecified.containsKey(propertyName)) {
                        CreateBuildDefinitionConfigMsbType configPropertyType = propertySpecified.get(propertyName);
		                // An existing property takes the user's value through
		                // getDerivedPropertyValue, which is applied whether or not the task is
		                // update only.
		                configProperty.setValue(task.getDerivedPropertyValue(configPropertyType));
		            } else {
		                // use the default property value
                        if (!task.isUpdateOnly()) {
                            // if not update only
                            IBuildDefinitionProperty buildDefinitionProperty = BuildDefinitionFactory.createConfigPropertyMsb(propertyName, dbg);
                            // Defaults are written only when the task is not update only, so an
                            // update leaves unspecified properties as they are.
                            task.setConfigPropertyDefault(definition, buildDetails, configProperty, buildDefinitionProperty);
                        }
		            }
		            // Add the configuration element with a configuration property for this property.
		        } else {
		            // use the specified property value
		            if (propertySpecified.containsKey(propertyName)) {
                        CreateBuildDefinitionConfigMsbType configPropertyType = propertySpecified.get(propertyName);
		                // A property absent from the element is set on the definition by element
		                // id and name instead of on the element object.
		                definition.setConfigurationProperty(buildDetails.getId(), propertyName, task.getDerivedPropertyValue(configPropertyType));
		            } else {
		                // use the default property value
                        if (!task.isUpdateOnly()) {
                            // if not update only
                            IBuildDefinitionProperty buildDefinitionProperty = BuildDefinitionFactory.createConfigPropertyMsb(propertyName, dbg);
                            // configProperty is always null on this branch, so
                            // setConfigPropertyDefault must accept a null property and create it
                            // from the definition.
                            task.setConfigPropertyDefault(definition, buildDetails, configProperty, buildDefinitionProperty);
                        }
		            }
		        }
		    }
		}
		
		if (dbg.isTrace()) {
	    	Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
	    }
				
	}

	/**
	 * the validation for this build item
	 * @param dataCollector IBuildDefinitionDataCollector
	 * @param dbg IDebugger
	 */
	public final void validate(IBuildDefinitionDataCollector<?> dataCollector, IDebugger dbg) throws TeamRepositoryException {
		if (dbg.isTrace()) {
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// An empty list passes without error; validation only rejects instances that are present.
		List<CreateBuildDefinitionConfigMsbType> dataTypeInstances = ((IBuildConfigurationDataCollector<CreateBuildDefinitionConfigMsbType>)dataCollector).getDataTypeInstances();
		for (CreateBuildDefinitionConfigMsbType dataTypeInstance:dataTypeInstances) {
			String name = dataTypeInstance.getName();
			String value = dataTypeInstance.getValue();
			// The name is checked before the value, so an instance with a bad name and a bad value
			// reports only the name.
			if (!dataTypeInstance.validateName(dataCollector)) {
			    throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_CONFIG_MSB_NAME, LogString.valueOf(name), new Object[] {}));
			}
			// validate the configuration property value definition
			if (!dataTypeInstance.validateValue(dataCollector)) {
			    // The value message carries both the property name and its value, each passed
			    // through LogString.valueOf.
			    throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_CONFIG_MSB_VALUE, LogString.valueOf(name), new Object[] {LogString.valueOf(value)}));
			}
		}
		
		if (dbg.isTrace()) {
	    	Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
	    }
	}
}
