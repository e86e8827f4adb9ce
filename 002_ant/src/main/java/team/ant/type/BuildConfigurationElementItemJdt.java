package team.ant.type;

import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.builddefinition.IJdtPublishingConfigurationElement;
import com.ibm.team.build.common.model.BuildPhase;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItem;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItemJdt;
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
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsJdt;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationPropertyJdt;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionFactory;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigJdtData;

/**
 * Build configuration element item:
 *
 * CreateBuildDefinitionConfigJdt            : JDT/ECJ element
 */
public class BuildConfigurationElementItemJdt
implements IBuildConfigurationElementItem <CreateBuildDefinitionConfigJdtType>,
                         IBuildConfigurationElementItemJdt
{
    /**
     * Describes the JDT/ECJ publishing configuration element. Unlike the Hudson element, it is
     * removed from the definition when no properties are given and the task is not update-only.
     */
    private static final String simpleName = BuildConfigurationElementItemJdt.class.getSimpleName();

    // set internal parameter values
    private final static String                       elementId        = "com.ibm.team.build.jdt.publishing";
    private final static String                       licenseId        = IBuildDefinitionConstants.BUILD_LICENSE_NULL;
    private final static String                       name             = Descriptions.JdtPublishingConfigElementName;
    private final static String                       description      = Descriptions.JdtPublishingConfigElementDescription;
    private final static BuildPhase                   buildPhase       = IJdtPublishingConfigurationElement.BUILD_PHASE;
    /**
     * True means the element is created with variable substitution allowed.
     */
    private final static boolean                      substitution     = true;

    /**
     * Held once for the class, and getPropertyNameList returns this same reference. Process visits
     * exactly these names.
     */
    private final static List<String>                 propertyNameList = BuildConfigurationDetailsJdt.getName();
    /**
     * Nothing in this class adds to this list, so it stays empty.
     */
    private final static List<String>                 buildPropertyList = new ArrayList<String>();

    // static name of xml element. used when parsing xml file
    private final static String  xmlComment                     = "  ECJ Publishing - Build Properties  ";
    /**
     * Ant build files are matched on this name, so renaming it stops existing files from parsing
     * this element.
     */
    private final static String  xmlElement                     = "jdtBuildProperty";
    private final static Class<?>                      dataTypeClass                 = CreateBuildDefinitionConfigJdtType.class;

    /**
     * Default Constructor.
     */
    public BuildConfigurationElementItemJdt()
    {
    }

    /**
     * Gets the internal String id of this element item.
     *
     */
    @Override
	final public String getId ()
    {
        // Returns the same literal as elementId. Keep the two values equal.
        return "com.ibm.team.build.jdt.publishing";
    }

    /**
     * Gets the String id of this build element.
     *
     */
	final public String getElementId ()
    {
        return elementId;
    }


    /**
     * Gets the license id.
     * @return the String licenseID.
     */
	final public String getLicenseId()
    {
        return licenseId;
    }

    /**
     * Gets the String of the BuildDefinition element name.
     */
	final public String getName()
    {
        return name;
    }

    /**
     * Gets the String of the BuildDefinition element description.
     */
	final public String getDescription()
    {
        return description;
    }

    /**
     * Gets the element's BuildPhase.
     */
	final public BuildPhase getBuildPhase()
    {
        return buildPhase;
    }

    /**
     * Gets the element's variable substitution allowed.
     */
	final public boolean getSubstitution()
    {
        return substitution;
    }

    /**
     * Get the unique list of name of the BuildConfigurationProperty for this element.
     * @return The List of Strings with the Name of the BuildConfigurationProperty.
     */
    @Override
	final public List<String> getPropertyNameList()
    {
        return propertyNameList;
    }

    /**
     * Gets the list of build property names for this element.
     * @return The List of Strings with the build property names.
     */
	final public List<String> getBuildPropertyList()
    {
        return buildPropertyList;
    }

    /**
     * Gets the comment written with this element in the ant xml file.
     * @return the static String comment.
     */
	final public String getXmlComment()
    {
        return xmlComment;
    }

    /**
     * Gets the static element name used when parsing the ant xml file.
     * @return the static String element name.
     */
    @Override
	final public String getXmlElement()
    {
        return xmlElement;
    }


    /**
     * Gets the static Class type of the Data Type Class.
     * @return the Class reference.
     */
    @Override
	final public Class<?> getDataTypeClass()
    {
        return dataTypeClass;
    }

    /**
     * Gets details of build definition Team property.
     * @param key The key that uniquely identifies the BuildConfigurationProperty.
     *            key can be element id, property name or element id concatenated with property name.
     * @return the BuildDefinition Team Property details, or null if not a team detail property.
     */
	final public IBuildDefinitionTeamProperty getBuildDefinitionDetailsTeam (final String key)
    {
        // Always null because this element has no team detail properties.
        return null;
    }

    /**
     * Create a new Build Configuration Property.
     * The created property is unique to the element and property name.
     *
     * @param propertyKey The propertyName is the key that uniquely identifies the BuildConfigurationProperty.
     *            propertyName can be the name of the property or element id concatenated with the property name.
     * @param dbg The debugger for tracing support.
     * @return The BuildConfigurationProperty of the found element.
     */
    @Override
    final public IBuildDefinitionProperty newConfigProperty (final String propertyKey, final IDebugger dbg)
    {
        // Both checks run without a data collector, and their results are not used.
        final IBuildDefinitionProperty property = new BuildConfigurationPropertyJdt (propertyKey, dbg);
        property.validateName (null);
        property.validateValue (null);
        return property;
    }

    /**
     * Create a data instance of this object.
     * instance is initialized with the Ant task load method.
     *
     * @param task
     *            The build definition task.
     * @return The instance of the object.
     */
    @Override
    final public IBuildDefinitionDataCollector<CreateBuildDefinitionConfigJdtType>
             newDataInstance (final IBuildDefinitionTask task)
    {
        return new CreateBuildDefinitionConfigJdtData (task);
    }

    /**
     * Process the build element in the build definition object.
     * If validate is supported by the element than run it prior to this method.
     *
     * @param definition   The build definition of the processed data.
     * @param data         The data collector object
     * @param dbg          The debugger for tracing support.
     * @throws TeamRepositoryException
     */
  @Override
  final public void process (final IBuildDefinition definition,
                             final IBuildDefinitionDataCollector<?> data,
                             final IDebugger dbg)
        throws TeamRepositoryException
    {
        if (dbg.isTrace()) Debug.enter (dbg, simpleName, new MethodName() {}.getName());

        final IBuildDefinitionTask task = data.getTask();
        final IBuildDefinitionDetails details = task.getBuildDefinitionDetails();
        // Assumes the collector also implements IBuildConfigurationDataCollector; any other
        // collector throws ClassCastException.
        final IBuildConfigurationDataCollector buildDefinitionBuildConfig = (IBuildConfigurationDataCollector) data;
        final List<CreateBuildDefinitionConfigJdtType> configItems =
                                       buildDefinitionBuildConfig.getDataTypeInstances();

        // Only properties given in the Ant file cause the element to be created. There is no
        // required-element check here.
        if (configItems.size() > 0)
        {
            final IBuildConfigurationDetails configuration =
                  BuildDefinitionFactory.createJdtElementDetails();
            IBuildConfigurationElement configElement = task.findConfigurationElement (definition, configuration.getId());
            final Map<String,CreateBuildDefinitionConfigJdtType> configPropertySpecified =
                  data.getPropertySpecified();

            // check if element is in the supported list.
            if (!details.getSupportedElements().contains (elementId))
            {
                 final String errMsg = NLS.bind (Messages.CBD_INVALID_BUILDELEMENT, elementId, configuration.getName());
                 throw new TeamRepositoryException (errMsg);
            }

            // if element not part of build definition then add it
            if (configElement == null)
            {
                // A new element is filled from the factory details and then attached to the build
                // through the task.
                configElement = BuildItemFactory.createBuildConfigurationElement();
                configElement.setName (configuration.getName());
                configElement.setDescription (configuration.getDescription());
                configElement.setElementId (configuration.getElementId());
                configElement.setBuildPhase (configuration.getBuildPhase());
                configElement.setVariableSubstitutionAllowed (configuration.getSubstitution());
                task.addBuildElement (definition, configElement);
            }

            // process the specified element properties
            for (final String property: configuration.getPropertyNameList())
            {
                // An existing property is updated in place. A missing one is written through the
                // build definition.
                final IConfigurationProperty configProperty = configElement.getConfigurationProperty (property);
                if (configProperty != null)
                {
                    if (configPropertySpecified.containsKey (property))
                    {
                        final CreateBuildDefinitionConfigJdtType dataType = configPropertySpecified.get (property);
                        // The task derives the stored value from the data type instead of using
                        // the raw value directly.
                        final String value = task.getDerivedPropertyValue (dataType);
                        configProperty.setValue (value);
                    }
                    else if (!task.isUpdateOnly())
                    {
                        final IBuildDefinitionProperty buildDefinitionProperty =
                                BuildDefinitionFactory.createConfigPropertyJdt (property, dbg);
                        task.setConfigPropertyDefault (definition, configuration, configProperty, buildDefinitionProperty);
                    }
                }
                else
                {
                    if (configPropertySpecified.containsKey (property))
                    {
                        final CreateBuildDefinitionConfigJdtType dataType = configPropertySpecified.get (property);
                        final String value = task.getDerivedPropertyValue (dataType);
                        definition.setConfigurationProperty (configuration.getId(), property, value);
                    }
                    else if (!task.isUpdateOnly())
                    {
                        final IBuildDefinitionProperty buildDefinitionProperty =
                                BuildDefinitionFactory.createConfigPropertyJdt (property, dbg);
                        // configProperty is null in this branch, so setConfigPropertyDefault
                        // receives no existing property.
                        task.setConfigPropertyDefault (definition, configuration, configProperty, buildDefinitionProperty);
                    }
                }
            }
        }
        else if (!task.isUpdateOnly())
        {
            final IBuildConfigurationDetails configuration =
                  BuildDefinitionFactory.createJdtElementDetails();
            final IBuildConfigurationElement configElement =
                  task.findConfigurationElement (definition, configuration.getId());
            // Nothing to remove when the build definition never had the element.
            if (configElement != null)
                task.removeBuildElement (definition, configElement);
        }

        if (dbg.isTrace()) Debug.lvmth (dbg, simpleName, new MethodName() {}.getName());
    }

    /**
     * Check if the build definition is valid.
     *
     * @param data         The data collector object
     * @param dbg          The debugger for tracing support.
     * @throws TeamRepositoryException
     */
    @Override
    final public void validate (final IBuildDefinitionDataCollector <?> data,
                                  final IDebugger dbg)
        throws TeamRepositoryException
    {
        // Runs before process. The first item with a bad name or value throws, with the name
        // checked first. An empty list passes.
        if (dbg.isTrace())
            Debug.enter (dbg, simpleName, new MethodName() {}.getName());

        final IBuildConfigurationDataCollector buildDefinitionBuildConfig = (IBuildConfigurationDataCollector) data;
        final List<CreateBuildDefinitionConfigJdtType> configItems =
                                       buildDefinitionBuildConfig.getDataTypeInstances();

        for (final CreateBuildDefinitionConfigJdtType item: configItems)
        {
            final String name = item.getName();
            final String value = item.getValue();
            if (!item.validateName (data))
            {
                final String errMessage =
                        NLS.bind (Messages.CBD_INVALID_CONFIG_JDT_NAME, LogString.valueOf (name));
                throw new TeamRepositoryException (errMessage);
            }
            // Reached only when the name is valid.
            if (!item.validateValue (data))
            {
                final String errMessage =
                        NLS.bind (Messages.CBD_INVALID_CONFIG_JDT_VALUE, LogString.valueOf (name), LogString.valueOf (value));
                throw new TeamRepositoryException (errMessage);
            }
        }

        if (dbg.isTrace())
            Debug.lvmth (dbg, simpleName, new MethodName() {}.getName());
    }
}
