package team.ant.type;

import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.builddefinition.IMSTestConfigurationElement;
import com.ibm.team.build.common.model.BuildPhase;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItem;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItemMst;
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
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsMst;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationPropertyMst;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionFactory;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigMstData;

/**
 * Handles the MSTest configuration element: it adds, updates or removes the element depending on
 * the user's properties and the update-only flag.
 */
public class BuildConfigurationElementItemMst implements IBuildConfigurationElementItem<CreateBuildDefinitionConfigMstType>, IBuildConfigurationElementItemMst {
	/** the simple name of this class for use in log and error messages */
    private static final String simpleName = BuildConfigurationElementItemMst.class.getSimpleName();

    /** the build element id */
    private static final String elementId = "com.ibm.team.build.mstest.config";
    /** the build definition license id */
    private static final String licenseId = IBuildDefinitionConstants.BUILD_LICENSE_NULL;
    /** the build item name */
    private static final String name = Descriptions.MsTestConfigElementName;
    /** the build item description */
    private static final String description = Descriptions.MsTestConfigElementDescription;
    /** the build item build phase */
    private static final BuildPhase buildPhase = IMSTestConfigurationElement.BUILD_PHASE;
    /** the build item supports variable substitution */
    private static final boolean substitution = true;
    /** the build item property name list */
    private static final List<String> propertyNameList = BuildConfigurationDetailsMst.getName();
    /** the build item build property list */
    private static final List<String> buildPropertyList = new ArrayList<String>();

    /** the build element xml comment property */
    private static final String xmlComment = "  MSTest Configuration - Build Properties  ";
    /** the build element xml element property */
    private static final String xmlElement = "mstBuildProperty";
    /** the build item build create build definition data type class */
    private static final Class<?> dataTypeClass = CreateBuildDefinitionConfigMstType.class;

    /**
     * the build item id
     * @return String
     */
    public final String getId() {
        return elementId;
    }

    /**
     * the build item elementid property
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
        // The validation results are discarded and a null collector is passed, so the checks run
        // only for their effects on the property.
        IBuildDefinitionProperty result = new BuildConfigurationPropertyMst(propertyName, dbg);
        result.validateName(null);
        result.validateValue(null);
        return result;
     }

    /**
     * the build item create data collector
     * @param task IBuildDefinitionTask
     * @return IBuildDefinitionDataCollector
     */
    public final IBuildDefinitionDataCollector<CreateBuildDefinitionConfigMstType> newDataInstance(IBuildDefinitionTask task) {
        return new CreateBuildDefinitionConfigMstData(task);
    }

    /**
     * the processor for this build item
     * @param definition IBuildDefinition
     * @param dataCollector IBuildDefinitionDataCollector
     * @param dbg IDebugger
     */
    public final void process(IBuildDefinition definition, IBuildDefinitionDataCollector<?> dataCollector, IDebugger dbg) throws TeamRepositoryException {
        if (dbg.isTrace()) {
            Debug.enter(dbg, simpleName, new MethodName(){}.getName());
        }

		IBuildDefinitionTask task = dataCollector.getTask();
		IBuildDefinitionDetails buildDefinitionDetails = task.getBuildDefinitionDetails();
		List<CreateBuildDefinitionConfigMstType> dataTypeInstances = ((IBuildConfigurationDataCollector<CreateBuildDefinitionConfigMstType>)dataCollector).getDataTypeInstances();
		// Unlike MSBuild, the element is processed only when the user gave properties; a
		// required-element setting has no effect here.
		if (dataTypeInstances.size() > 0) {

		    // get the configuration element details for this build element item.
		    IBuildConfigurationDetails configDetails = BuildDefinitionFactory.createMstElementDetails();

		    // get the configuration element from the build definition.
		    IBuildConfigurationElement configElement = task.findConfigurationElement(definition, configDetails.getId());

		    // get the properties specified by the user
		    Map<String,CreateBuildDefinitionConfigMstType> propertySpecified = dataCollector.getPropertySpecified();

		    // if the build element is not supported, exit with error.
		    if (!buildDefinitionDetails.getSupportedElements().contains(elementId)) {
		        // An unsupported element is rejected before the definition is changed.
		        throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_BUILDELEMENT, elementId, new Object[] {configDetails.getName()}));
		    }
		    if (configElement == null) {
		    	// Add the configuration element
		        configElement = BuildItemFactory.createBuildConfigurationElement();
		        configElement.setName(configDetails.getName());
		        configElement.setDescription(configDetails.getDescription());
		        configElement.setElementId(configDetails.getElementId());
		        configElement.setBuildPhase(configDetails.getBuildPhase());
		        configElement.setVariableSubstitutionAllowed(configDetails.getSubstitution());
		        task.addBuildElement(definition, configElement);
		    }

		    // Only names in the details' property list are processed; any other user property is
		    // ignored.
		    for (String propertyName:configDetails.getPropertyNameList()) {
		    	IConfigurationProperty configProperty = configElement.getConfigurationProperty(propertyName);
		        // Update the existing configuration element for this property.
		        if (configProperty != null) {
		            // use the specified property value
		            if (propertySpecified.containsKey(propertyName)) {
                        CreateBuildDefinitionConfigMstType configPropertyType = propertySpecified.get(propertyName);
		                // A user value is always applied to an existing property, even when the
		                // task is update only.
		                configProperty.setValue(task.getDerivedPropertyValue(configPropertyType));
		            } else {
		                // use the default property value
                        if (!task.isUpdateOnly()) {
                            // if not update only
                           IBuildDefinitionProperty buildDefinitionProperty = BuildDefinitionFactory.createConfigPropertyMst(propertyName, dbg);
                            // Without update only, a property the user left unspecified is reset
                            // to its default, which overwrites any earlier value.
                            task.setConfigPropertyDefault(definition, configDetails, configProperty, buildDefinitionProperty);
                        }
		            }
		            // Add the configuration element with a configuration property for this property.
		        } else {
		            // use the specified property value
		            if (propertySpecified.containsKey(propertyName)) {
                        CreateBuildDefinitionConfigMstType configPropertyType = propertySpecified.get(propertyName);
		                // When the element lacks the property, the value is set through the
		                // definition using the element id.
		                definition.setConfigurationProperty(configDetails.getId(), propertyName, task.getDerivedPropertyValue(configPropertyType));
		            } else {
		                // use the default property value
                        if (!task.isUpdateOnly()) {
                            // if not update only
                            IBuildDefinitionProperty buildDefinitionProperty = BuildDefinitionFactory.createConfigPropertyMst(propertyName, dbg);
                            // configProperty is null here, so setConfigPropertyDefault has to
                            // create the property from the definition and details.
                            task.setConfigPropertyDefault(definition, configDetails, configProperty, buildDefinitionProperty);
                        }
		            }
		        }
		    }
		}	else {
			// delete existing element if not update only
            if (!task.isUpdateOnly()) {
                // With no user properties and no update only, an existing MSTest element is
                // removed; an update-only run keeps it.
                IBuildConfigurationDetails configDetails = BuildDefinitionFactory.createMstElementDetails();
                IBuildConfigurationElement configElement = task.findConfigurationElement(definition, configDetails.getId());
                // When the element is absent there is nothing to remove, so the step is skipped.
                if (configElement != null) {
                    task.removeBuildElement(definition, configElement);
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

        // The cast requires a configuration collector of the MSTest type; an empty list passes
        // validation.
        List<CreateBuildDefinitionConfigMstType> dataTypeInstances = ((IBuildConfigurationDataCollector<CreateBuildDefinitionConfigMstType>)dataCollector).getDataTypeInstances();
        for (CreateBuildDefinitionConfigMstType dataTypeInstance:dataTypeInstances) {
            String name = dataTypeInstance.getName();
            String value = dataTypeInstance.getValue();
            // The name is checked first, so a bad name stops the loop before the value is
            // examined.
            if (!dataTypeInstance.validateName(dataCollector)) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_CONFIG_MST_NAME, LogString.valueOf(name), new Object[] {}));
            }
            // validate the configuration property value definition
            if (!dataTypeInstance.validateValue(dataCollector)) {
                // The first invalid instance stops validation; any later instances are not
                // checked.
                throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_CONFIG_MST_VALUE, LogString.valueOf(name), new Object[] {LogString.valueOf(value)}));
            }
        }

        if (dbg.isTrace()) {
            Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
        }
    }
}
