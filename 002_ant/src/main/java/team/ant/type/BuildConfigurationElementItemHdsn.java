package team.ant.type;

import com.ibm.rational.connector.hudson.internal.common.HudsonConfigurationElement;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.BuildPhase;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItem;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItemHdsn;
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
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationDetailsHdsn;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationPropertyHdsn;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionFactory;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigHdsnData;

/**
 * Build elements: Hudson configuration
 */
public class BuildConfigurationElementItemHdsn
    implements IBuildConfigurationElementItem <CreateBuildDefinitionConfigHdsnType>
             , IBuildConfigurationElementItemHdsn
{
    /**
     * Describes the Hudson/Jenkins configuration element for the Ant build definition tasks. It
     * supplies the element's fixed settings and the rules for adding the element and its
     * properties to a build definition.
     */
    private static final String simpleName = BuildConfigurationElementItemHdsn.class.getSimpleName();

    // set internal parameter values
    private final static String                       elementId        = "com.ibm.rational.connector.hudson";
    private final static String                       licenseId        = IBuildDefinitionConstants.BUILD_LICENSE_NULL;
    private final static String                       name             = Descriptions.HudsonConfigElementName;
    private final static String                       description      = Descriptions.HudsonConfigElementDescription;
    private final static BuildPhase                   buildPhase       = HudsonConfigurationElement.BUILD_PHASE;;
    /**
     * False means the element is created with variable substitution not allowed.
     */
    private final static boolean                      substitution     = false;

    /**
     * Held once for the class, and getPropertyNameList hands out this same reference. Process
     * visits exactly these names, in this order.
     */
    private final static List<String>                 propertyNameList = BuildConfigurationDetailsHdsn.getName();
    /**
     * Nothing in this class adds to this list, so getBuildPropertyList returns it empty.
     */
    private final static List<String>                 buildPropertyList = new ArrayList<String>();

    // static name of xml element. used when parsing xml file
    private final static String  xmlComment                     = "  Hudson/Jenkins Build - Build Properties  ";
    /**
     * Ant build files are matched on this name, so renaming it stops existing files from parsing
     * this element.
     */
    private final static String  xmlElement                     = "hdsnBuildProperty";
    private final static Class<?>                      dataTypeClass                 = CreateBuildDefinitionConfigHdsnType.class;

    /**
     * Default Constructor.
     */
    public BuildConfigurationElementItemHdsn()
    {
    }

    /**
     * Gets the internal String id of this element item.
     *
     */
    @Override
	public String getId ()
    {
        // Returns the same literal as elementId. If either value changes, change both.
        return "com.ibm.rational.connector.hudson";
    }

    /**
     * Gets the String id of this build element.
     *
     */
	public String getElementId ()
    {
        return elementId;
    }

    /**
     * Gets the license id.
     * @return the String licenseID.
     */
	public String getLicenseId()
    {
        return licenseId;
    }

    /**
     * Gets the String of the BuildDefinition element name.
     */
	public String getName()
    {
        return name;
    }

    /**
     * Gets the String of the BuildDefinition element description.
     */
	public String getDescription()
    {
        return description;
    }

    /**
     * Gets the element's BuildPhase.
     */
	public BuildPhase getBuildPhase()
    {
        return buildPhase;
    }

    /**
     * Gets the element's variable substitution allowed.
     */
	public boolean getSubstitution()
    {
        return substitution;
    }

    /**
     * Get the unique list of name of the BuildConfigurationProperty for this element.
     * @return The List of Strings with the Name of the BuildConfigurationProperty.
     */
    @Override
	public List<String> getPropertyNameList()
    {
        return propertyNameList;
    }

    /**
     * Gets the list of build property names for this element.
     * @return The List of Strings with the build property names.
     */
	public List<String> getBuildPropertyList()
    {
        return buildPropertyList;
    }

    /**
     * Gets the comment written with this element in the ant xml file.
     * @return the static String comment.
     */
	public String getXmlComment()
    {
        return xmlComment;
    }

   /**
    * Gets the static element name used when parsing the ant xml file.
    * @return the static String element name.
    */
   @Override
public String getXmlElement()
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
       // Both checks run without a data collector, and their results are not used. The property is
       // returned whatever they report.
       final IBuildDefinitionProperty property = new BuildConfigurationPropertyHdsn (propertyKey, dbg);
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
   final public IBuildDefinitionDataCollector<CreateBuildDefinitionConfigHdsnType>
            newDataInstance (final IBuildDefinitionTask task)
   {
       return new CreateBuildDefinitionConfigHdsnData (task);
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
       // The anonymous MethodName subclass is only built when tracing is on, so tracing off costs
       // nothing extra.
       if (dbg.isTrace()) Debug.enter (dbg, simpleName, new MethodName() {}.getName());

       final IBuildDefinitionTask task = data.getTask();
       final IBuildDefinitionDetails details = task.getBuildDefinitionDetails();
       // Assumes the collector also implements IBuildConfigurationDataCollector; any other
       // collector throws ClassCastException here.
       final IBuildConfigurationDataCollector buildDefinitionBuildConfig = (IBuildConfigurationDataCollector) data;
       final List<CreateBuildDefinitionConfigHdsnType> configItems =
                                      buildDefinitionBuildConfig.getDataTypeInstances();

       // if nothing specified and not required element, than do not create the element.
       if (configItems.size() > 0
        || elementId.equals (details.getRequiredElement()))
       {
           // The element is built when the Ant file gives at least one property, or when the task
           // marks it as required. Otherwise an existing element is left as it is: this element
           // has no removal branch.
           final IBuildConfigurationDetails configuration =
                 BuildDefinitionFactory.createHdsnElementDetails();
           // A null result means the build definition does not contain the element yet.
           IBuildConfigurationElement configElement = task.findConfigurationElement (definition, configuration.getId());
           final Map<String,CreateBuildDefinitionConfigHdsnType> configPropertySpecified =
                 data.getPropertySpecified();

           // check if element is in the supported list.
           if (!details.getSupportedElements().contains (elementId))
           {
                // This check comes before any change to the build, so an unsupported element
                // throws while the definition is still untouched.
                final String errMsg = NLS.bind (Messages.CBD_INVALID_BUILDELEMENT, elementId, configuration.getName());
                throw new TeamRepositoryException (errMsg);
           }

           // if element not part of build definition then add it
           if (configElement == null)
           {
               // The new element takes its metadata from the factory details, not from this
               // class's static fields.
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
               // build definition instead.
               final IConfigurationProperty configProperty = configElement.getConfigurationProperty (property);
               if (configProperty != null)
               {
                   if (configPropertySpecified.containsKey (property))
                   {
                       final CreateBuildDefinitionConfigHdsnType dataType = configPropertySpecified.get (property);
                       // The value comes from the task rather than the raw data type, so any
                       // derivation the task applies happens before it is stored.
                       final String value = task.getDerivedPropertyValue (dataType);
                       configProperty.setValue (value);
                   }
                   else if (!task.isUpdateOnly())
                   {
                       final IBuildDefinitionProperty buildDefinitionProperty =
                           BuildDefinitionFactory.createConfigPropertyHdsn (property, dbg);
                       task.setConfigPropertyDefault (definition, configuration, configProperty, buildDefinitionProperty);
                   }
               }
               else
               {
                   if (configPropertySpecified.containsKey (property))
                   {
                       final CreateBuildDefinitionConfigHdsnType dataType = configPropertySpecified.get (property);
                       final String value = task.getDerivedPropertyValue (dataType);
                       definition.setConfigurationProperty (configuration.getId(), property, value);
                   }
                   else if (!task.isUpdateOnly())
                   {
                       final IBuildDefinitionProperty buildDefinitionProperty =
                           BuildDefinitionFactory.createConfigPropertyHdsn (property, dbg);
                       // Here configProperty is null, so setConfigPropertyDefault receives no
                       // existing property.
                       task.setConfigPropertyDefault (definition, configuration, configProperty, buildDefinitionProperty);
                   }
               }
           }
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
       // Runs before process. It stops at the first bad item, and checks the name before the
       // value, so a bad name reports only the name. An empty list passes.
       if (dbg.isTrace())
           Debug.enter (dbg, simpleName, new MethodName() {}.getName());

       final IBuildConfigurationDataCollector buildDefinitionBuildConfig = (IBuildConfigurationDataCollector) data;
       final List<CreateBuildDefinitionConfigHdsnType> configItems =
                                      buildDefinitionBuildConfig.getDataTypeInstances();

       for (final CreateBuildDefinitionConfigHdsnType item: configItems)
       {
           final String name = item.getName();
           final String value = item.getValue();
           if (!item.validateName (data))
           {
               final String errMessage = NLS.bind (Messages.CBD_INVALID_CONFIG_HDSN_NAME, LogString.valueOf (name));
               throw new TeamRepositoryException (errMessage);
           }
           if (!item.validateValue (data))
           {
               final String errMessage = NLS.bind
                        (Messages.CBD_INVALID_CONFIG_HDSN_VALUE, LogString.valueOf (name), LogString.valueOf (value));
               throw new TeamRepositoryException (errMessage);
           }
       }

       if (dbg.isTrace())
           Debug.lvmth (dbg, simpleName, new MethodName() {}.getName());
   }
}
