package com.ibm.team.build.extensions.toolkit.ant.buildengine.task;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement;
import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.IBuildEngineTask;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.build.extensions.toolkit.ant.buildengine.data.CreateBuildEngineConfigHdsnData;
import com.ibm.team.build.extensions.toolkit.ant.buildengine.data.CreateBuildEngineConfigRbaData;
import com.ibm.team.build.extensions.toolkit.ant.buildengine.data.CreateBuildEngineConfigRbfData;
import com.ibm.team.build.extensions.toolkit.ant.buildengine.data.CreateBuildEnginePropertyData;
import com.ibm.team.build.extensions.toolkit.ant.buildengine.data.CreateBuildEnginePropertyTeamData;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.util.BuildEngineFactory;
import com.ibm.team.build.internal.common.registry.BuildEngineTemplateExtension;
import com.ibm.team.build.internal.common.registry.BuildEngineTemplateExtensionManager;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import org.apache.tools.ant.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import team.ant.task.AbstractBuildEngineTask;
import team.ant.type.CreateBuildEngineConfigHdsnType;
import team.ant.type.CreateBuildEngineConfigRbaType;
import team.ant.type.CreateBuildEngineConfigRbfType;
import team.ant.type.CreateBuildEnginePropertyCopyType;
import team.ant.type.CreateBuildEnginePropertyTeamType;
import team.ant.type.CreateBuildEnginePropertyType;

/**
 * <p>
 * The AbstractBuildBuildEngineTask class is the base class that contains functionality common to all build engine 
 * tasks which allow the initial creation or update of existing Build Engines to occur.
 *  </p>
 */
public abstract class AbstractBuildBuildEngineTask extends AbstractBuildEngineTask implements IBuildEngineTask, IDebugAnt {

    /* Attributes specific to this Build Engine task */
    protected Boolean             propertyClear       = false;
    /**
     * Both flags default to false. propertyClear applies to create and update, while propertyCopy
     * is acted on only during update.
     */
    protected Boolean             propertyCopy        = false;
    /**
     * Null means the attribute was not given. Create then applies a fixed default, and update
     * keeps the engine's current value.
     */
    protected Boolean             activateEngine;
    protected Boolean             processRequests;
    protected Integer             monitorThreshold;

    /* Typed information specific to this Build Engine task */
    protected final IBuildEngineDataCollector<CreateBuildEnginePropertyType>     dataCollector       = new CreateBuildEnginePropertyData(this);
    /**
     * Each collector is built with this task and is used both when validating its typed elements
     * and when processing them.
     */
    protected final IBuildEngineDataCollector<CreateBuildEnginePropertyTeamType> dataCollectorTeam  = new CreateBuildEnginePropertyTeamData(this);
    protected final IBuildEngineDataCollector<CreateBuildEngineConfigHdsnType>   dataCollectorHdsn  = new CreateBuildEngineConfigHdsnData(this);
    protected final IBuildEngineDataCollector<CreateBuildEngineConfigRbaType>    dataCollectorRba   = new CreateBuildEngineConfigRbaData(this);
    protected final IBuildEngineDataCollector<CreateBuildEngineConfigRbfType>    dataCollectorRbf   = new CreateBuildEngineConfigRbfData(this);


    /* Lists of Ant type information collected */
    protected final List<CreateBuildEnginePropertyType>         enginePropertyTypes       = new ArrayList<CreateBuildEnginePropertyType>();
    /**
     * Filled by the add methods in the order the nested elements appear. Only the team list also
     * gains an entry from addTemplateIdProperty.
     */
    protected final List<CreateBuildEnginePropertyCopyType>     enginePropertyCopyTypes   = new ArrayList<CreateBuildEnginePropertyCopyType>();
    protected final List<CreateBuildEnginePropertyTeamType>     enginePropertyTeamTypes   = new ArrayList<CreateBuildEnginePropertyTeamType>();
    protected final List<CreateBuildEngineConfigHdsnType>       engineHdsnPropertyTypes   = new ArrayList<CreateBuildEngineConfigHdsnType>();
    protected final List<CreateBuildEngineConfigRbaType>        engineRbaPropertyTypes    = new ArrayList<CreateBuildEngineConfigRbaType>();
    protected final List<CreateBuildEngineConfigRbfType>        engineRbfPropertyTypes    = new ArrayList<CreateBuildEngineConfigRbfType>();

    /* Maps containing information collected */
    protected final Map<String, CreateBuildEnginePropertyType>  propertyTypeMap   = new HashMap<String, CreateBuildEnginePropertyType>();

    /**
     * <p>
     * This method verifies that the engineId attribute was specified and then
     * continues with the execution of the build engine task.
     * </p>
     * 
     * @throws TeamRepositoryException
     */
    @Override
    public void doExecute() throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());
        
        /* Ensure that the required attributes were specified */
        if (!Verification.isNonBlank(engineId)) {
            throw new TeamRepositoryException(
                    NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE, Messages.CBE_REQUIRED_ATTRIBUTE_ENGINEID));
        }
    
        // A missing or blank engineId fails here, before super.doExecute does any work.
        super.doExecute();

        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method processes the request to create or update a build engine by 
     * validating the typed information provided on the task.
     * </p>
     * 
     * @param buildEngine
     * @throws TeamRepositoryException
     */
    @Override
    protected void doRequest(IBuildEngine buildEngine) throws TeamRepositoryException {
        // Validation only: nothing on the engine changes here. Each validator throws on its first
        // bad entry, so later lists are not checked after a failure.
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* --- Validate information specified in the Ant task for building the build engine --- */
        Statistics.logTiming("Validate properties", dbg); //$NON-NLS-1$

        /* Validate all typed information */
        validatePropertyTypes();
        validatePropertyCopyTypes();
        validatePropertyTeamTypes();
        validateConfigHdsnTypes();
        validateConfigRbaTypes();
        validateConfigRbfTypes();

        if (dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method creates a new build engine from the specified template and saves it.
     * 
     * The saved IBuildEngine is returned to the caller.
     * </p>
     * 
     * @param repo
     * @param processAreaHandle
     * @param templateId
     * @param engineId
     * @return
     * @throws TeamRepositoryException
     */
    protected final IBuildEngine createBuildEngine(   ITeamRepository repo,
                                                IProcessAreaHandle processAreaHandle,
                                                String templateId,
                                                String engineId ) throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());
        
        IBuildEngine buildEngine = null;
        BuildEngineTemplateExtension template = null;

        /* Retrieve the template for the requested template name  */
        template = BuildEngineTemplateExtensionManager.getInstance().getBuildEngineTemplate(templateId);
        if (template != null) {
            /* --- Add all generic Build Engine properties --- */
            buildEngine = BuildItemFactory.createBuildEngine();
            buildEngine.initializeConfiguration(template);

            /* Reset the properties if specifically requested */
            if (propertyClear) {
                // The template has just filled in the engine's initial configuration, so clearing
                // here also drops the properties that template supplied.
                buildEngine.getProperties().clear();
            }

            /* --- Add all specific Build Engine element additions or updates --- */
            setEngineElementMap(buildEngine);
            // The maps are built here, after any clearing, so they describe the engine as it now
            // stands. Later steps look up elements and properties in these maps rather than on the
            // engine, so the maps must exist before any process call.
            setEnginePropertyMap(buildEngine);
            // propertyTypeMap is only ever added to, so names from an earlier call on the same
            // task instance remain in it.
            setPropertyTypeMap();

            /* Add the templateId so that it is always available */
            addTemplateIdProperty(templateId);

            /* Default the engineDescription if not specifically provided */
            if (engineDescription == null) {
                // On create, a missing description falls back to the engine id. For example,
                // engineId "eng1" with no description gives description "eng1".
                engineDescription = engineId;
            }
            /* Default the activation status to true if it was not specified */
            if (activateEngine == null) {
                activateEngine = true;
            }
            /* Default the monitor threshold to zero if it was not specified */
            if (monitorThreshold == null) {
                // Zero is the threshold used when none is given. The resolved defaults are written
                // back into the task fields, so they stay set for any later call on the same
                // instance.
                monitorThreshold = 0;
            }
            /* Default the process request status to true if it was not specified */
            if (processRequests == null) {
                processRequests = true;
            }

            /* Configure the core build engine attributes */
            buildEngine.setId(engineId);
            buildEngine.setDescription(engineDescription);
            buildEngine.setProcessArea(processAreaHandle);
            buildEngine.setActive(activateEngine);
            buildEngine.setMonitoringThreshold(monitorThreshold);  
            buildEngine.setRequestProcessingEnabled(processRequests);  

            /*
             * --- Process any build engine element with properties specifically provided by
             * the caller ---
             */
            /* Process the HDSN element if specified or if required for the template */
            processConfigHdsnTypes(buildEngine);

            /* Process the RBA element if specified or if required for the template */
            processConfigRbaTypes(buildEngine);

            /* Process the RBF element if specified or if required for the template */
            processConfigRbfTypes(buildEngine);

            /* --- Process any build engine properties specifically provided by the caller --- */
            /* Add any Build Engine team properties specified */
            processPropertyTeamTypes(buildEngine);

            /* Add any Build Engine user properties specified */
            processPropertyUserTypesCreate(buildEngine);

            /* --- Create the build engine within the specified process area --- */ 
            buildEngine = ClientFactory.getTeamBuildClient(repo).save(buildEngine, monitor);
        
            if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
        } else {
            throw new TeamRepositoryException(
                    NLS.bind(Messages.CBE_NOTFOUND_TEMPLATEID, templateId));
        }
        return buildEngine;
    }

    /**
     * <p>
     * This method updates an existing build engine. 
     * 
     * The saved IBuildEngine is returned to the caller.
     * </p>
     * 
     * @param repo
     * @param processAreaHandle
     * @param templateId
     * @param engineId
     * @param buildEngine
     * @return
     * @throws TeamRepositoryException
     */
    protected final IBuildEngine updateBuildEngine(   ITeamRepository repo,
                                                IProcessAreaHandle processAreaHandle,
                                                String templateId,
                                                String engineId,
                                                IBuildEngine buildEngine ) throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());
        
        /* Verify that the Process Area requested is valid */
        if (!isProcessAreaValid(buildEngine)) {
            // An existing engine may only be updated within the process area named on the task.
            // The check runs on the stored engine, before a working copy is taken.
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_PROCESSAREA, processAreaName));            
        }

        /* Obtain a working copy of the build engine in order to make updates */
        buildEngine = (IBuildEngine)buildEngine.getWorkingCopy();


        /* --- Add all generic Build Engine properties --- */
        /* Reset the properties if specifically requested */
        if(propertyClear) {
            buildEngine.getProperties().clear();
        }
        
        /* --- Add all specific Build Engine element additions or updates --- */
        setEngineElementMap(buildEngine);
        setEnginePropertyMap(buildEngine);
        setPropertyTypeMap();

        /* Add the templateId so that it is always available */
        /* Note: Add this only if we are not in update mode ...
        * the templateId property cannot be updated
        */
        if (!updateOnly) addTemplateIdProperty(templateId);

        // Copying runs after the maps are built but before any typed value is applied. Ant
        // therefore receives the values the engine held before this update. Create never copies.
        if(propertyCopy) {
            /* Copy any Build Engine properties specified */
            processPropertyCopyTypes(buildEngine);
        }


        /* Inherit the engineDescription if not specifically provided */
        if (engineDescription == null) {
            // On update, every attribute left unset takes the engine's current value, so omitting
            // an attribute leaves that setting as it was.
            engineDescription = buildEngine.getDescription();
        }
        /* Inherit the activation status if not specifically provided */
        if (activateEngine == null) {
            activateEngine = buildEngine.isActive();
        }
        /* Inherit the monitor threshold if not specifically provided */
        if (monitorThreshold == null) {
            monitorThreshold = buildEngine.getMonitoringThreshold();
        }
        /* Inherit the process request status if not specifically provided */
        if (processRequests == null) {
            processRequests = buildEngine.isRequestProcessingEnabled();
        }


        /* Configure the core build engine attributes */
        buildEngine.setId(engineId);
        buildEngine.setDescription(engineDescription);
        // isProcessAreaValid has passed, so this sets the same process area the engine already
        // has.
        buildEngine.setProcessArea(processAreaHandle);
        buildEngine.setActive(activateEngine);
        buildEngine.setMonitoringThreshold(Integer.valueOf(monitorThreshold));  
        buildEngine.setRequestProcessingEnabled(processRequests);  



        /* --- Process any build engine element with properties specifically provided by the caller --- */
        /* Process the HDSN element if specified or if required for the template */
        processConfigHdsnTypes(buildEngine);

        /* Process the RBA element if specified or if required for the template */
        processConfigRbaTypes(buildEngine);

        /* Process the RBF element if specified or if required for the template */
        processConfigRbfTypes(buildEngine);


        /* --- Process any build engine properties specifically provided by the caller --- */
        /* Add any Build Engine team properties specified */
        processPropertyTeamTypes(buildEngine);

        /* Add any Build Engine user properties specified */
        processPropertyUserTypesUpdate(buildEngine);
        
        /* Remove any properties not overriden and not specifically requested */
        // NOTE: If updateOnly mode is specified, properties will never be removed
        if(!updateOnly) {
            // Removal checks names against propertyTypeMap, which setPropertyTypeMap filled above.
            // It must therefore run after that call and after every addition in this method, or
            // newly typed properties could be judged undefined.
            removeDeletedProperties(buildEngine);
        }

        /* --- Update the build engine within the specified process area --- */ 
        buildEngine = ClientFactory.getTeamBuildClient(repo).save(buildEngine, monitor);
        
        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
        return buildEngine;
    }

    /**
     * <p>
     * This method processes the Hudson build configuration element specified on the ant task.
     * 
     * All changes are made to the caller provided working copy.
     * </p>
     * @param buildEngine
     * @throws TeamRepositoryException
     */
    protected final void processConfigHdsnTypes( IBuildEngine buildEngine ) throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Only obtain the HDSN element details if required */
        if (   engineHdsnPropertyTypes.size() > 0 || 
            (   EngineConfigurationElement.HUDSON.equals(engineTemplate.getRequiredElement())   )   ) {
            // The element is handled when the caller typed any of its properties or the template
            // requires it. Otherwise the engine's element is left untouched.
            IBuildEngineConfigurationDetails configDetails = BuildEngineFactory.createHdsnElementDetails();
            IBuildConfigurationElement configElement = findConfigurationElement( buildEngine, configDetails.getId() );

            Map<String, CreateBuildEngineConfigHdsnType> propertySpecified = dataCollectorHdsn.getPropertySpecified();

            /* Verify that this is a supported configuration element */
            if (engineTemplate.getSupportedElements().contains(configDetails.getElement())) {
                /* If this is the first time we are encountering this element, then add it */
                if (configElement == null) {
                    // The new element is registered through addEngineElement, so that
                    // engineElementMap and enginePropertyMap include it before any of its
                    // properties are set.
                    configElement = BuildItemFactory.createBuildConfigurationElement();
                    configElement.setName(configDetails.getName());
                    configElement.setDescription(configDetails.getDescription());
                    configElement.setElementId(configDetails.getElementId());
                    configElement.setBuildPhase(configDetails.getBuildPhase());
                    configElement.setVariableSubstitutionAllowed(configDetails.getSubstitution());

                    addEngineElement(buildEngine, configElement);
                }

                /* Process the properties providing new values if specified and leaving
                 * all others with default values unless a different default value was provided
                 */
                /* Loop through all of the configuration properties available for this element */
                for(String configPropertyName: configDetails.getPropertyNameList()) {

                    /* If this property does already exist but just has a default value ... attempt to 
                     * override it to the value specified.  If both are one and the same there is no harm.
                     */
                    IConfigurationProperty configProperty = configElement.getConfigurationProperty(configPropertyName);
    
                    // Unlike team properties, configuration properties that were not typed are
                    // reset to their default here even in updateOnly mode.
                    if (configProperty != null) {

                        /* Verify if the property was specifically provided and set it */
                        if (propertySpecified.containsKey(configPropertyName)) {
                            CreateBuildEngineConfigHdsnType engineHdsnPropertyType = propertySpecified.get(configPropertyName);
                            configProperty.setValue( getDerivedPropertyValue(engineHdsnPropertyType) );
                        }
                        /* Else the property was not specified so reset it to default and then
                         * set as specified by the IBuildEngineProperty default */
                        else {
                            IBuildEngineProperty buildEngineProperty = BuildEngineFactory.createConfigPropertyHdsn( configPropertyName, dbg );
                            // setConfigPropertyDefault applies the default only when the rule says
                            // include and, where the rule names an element, that element exists.
                            setConfigPropertyDefault( buildEngine, configDetails, configProperty, buildEngineProperty );
                        }
                    }
                    /* Else the property does not already exist, so verify if it was specifically provided
                     * and create it for update */
                    else {
                        if (propertySpecified.containsKey(configPropertyName)) {
                            CreateBuildEngineConfigHdsnType engineHdsnPropertyType = propertySpecified.get(configPropertyName);
                            buildEngine.setConfigurationProperty( configDetails.getId(), configPropertyName, getDerivedPropertyValue(engineHdsnPropertyType) );
                        }
                        /* Else the property was not specified so reset it to default and then
                         * set as specified by the IBuildEngineProperty default */
                        else {
                            IBuildEngineProperty buildEngineProperty = BuildEngineFactory.createConfigPropertyHdsn( configPropertyName, dbg );
                            // configProperty is null on this branch, so setConfigPropertyDefault
                            // creates the property on the engine instead of changing an existing
                            // one.
                            setConfigPropertyDefault( buildEngine, configDetails, configProperty, buildEngineProperty );
                        }
                    }
                }
            } else {
                // An element the template does not support is an error, whether the caller typed
                // it or the template requires it.
                throw new TeamRepositoryException(
                        NLS.bind(Messages.CBE_INVALID_ENGINEELEMENT, templateId, configDetails.getName()));
            }
        }

        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method processes the RBA configuration element specified on the Ant task.
     * 
     * All changes are made to the caller provided working copy.
     * </p>
     * @param buildEngine
     * @throws TeamRepositoryException
     */
    protected final void processConfigRbaTypes( IBuildEngine buildEngine ) throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Only obtain the RBA element details if required */
        if (   engineRbaPropertyTypes.size() > 0 || 
            (   EngineConfigurationElement.RBA.equals(engineTemplate.getRequiredElement())   )   ) {
            // Same rules as the HDSN handling: the element is touched only when RBA properties
            // were typed or the template requires it.
            IBuildEngineConfigurationDetails configDetails = BuildEngineFactory.createRbaElementDetails();
            IBuildConfigurationElement configElement = findConfigurationElement( buildEngine, configDetails.getId() );

            Map<String, CreateBuildEngineConfigRbaType> propertySpecified = dataCollectorRba.getPropertySpecified();

            /* Verify that this is a supported configuration element */
            if (engineTemplate.getSupportedElements().contains(configDetails.getElement())) {
                /* If this is the first time we are encountering this element, then add it */
                if (configElement == null) {
                    // Registered through addEngineElement so the maps see the element before its
                    // properties are set.
                    configElement = BuildItemFactory.createBuildConfigurationElement();
                    configElement.setName(configDetails.getName());
                    configElement.setDescription(configDetails.getDescription());
                    configElement.setElementId(configDetails.getElementId());
                    configElement.setBuildPhase(configDetails.getBuildPhase());
                    configElement.setVariableSubstitutionAllowed(configDetails.getSubstitution());

                    addEngineElement(buildEngine, configElement);
                }

                /* Process the properties providing new values if specified and leaving
                 * all others with default values unless a different default value was provided
                 */
                /* Loop through all of the configuration properties available for this element */
                for(String configPropertyName: configDetails.getPropertyNameList()) {

                    /* If this property does already exist but just has a default value ... attempt to 
                     * override it to the value specified.  If both are one and the same there is no harm.
                     */
                    IConfigurationProperty configProperty = configElement.getConfigurationProperty(configPropertyName);
    
                    // Untyped configuration properties are reset to their default even in
                    // updateOnly mode.
                    if (configProperty != null) {

                        /* Verify if the property was specifically provided and set it */
                        if (propertySpecified.containsKey(configPropertyName)) {
                            CreateBuildEngineConfigRbaType engineRbaPropertyType = propertySpecified.get(configPropertyName);
                            configProperty.setValue( getDerivedPropertyValue(engineRbaPropertyType) );
                        }
                        /* Else the property was not specified so reset it to default and then
                         * set as specified by the IBuildEngineProperty default */
                        else {
                            IBuildEngineProperty buildEngineProperty = BuildEngineFactory.createConfigPropertyRba( configPropertyName, dbg );
                            setConfigPropertyDefault( buildEngine, configDetails, configProperty, buildEngineProperty );
                        }
                    }
                    /* Else the property does not already exist, so verify if it was specifically provided
                     * and create it for update */
                    else {
                        if (propertySpecified.containsKey(configPropertyName)) {
                            CreateBuildEngineConfigRbaType engineRbaPropertyType = propertySpecified.get(configPropertyName);
                            buildEngine.setConfigurationProperty( configDetails.getId(), configPropertyName, getDerivedPropertyValue(engineRbaPropertyType) );
                        }
                        /* Else the property was not specified so reset it to default and then
                         * set as specified by the IBuildEngineProperty default */
                        else {
                            IBuildEngineProperty buildEngineProperty = BuildEngineFactory.createConfigPropertyRba( configPropertyName, dbg );
                            setConfigPropertyDefault( buildEngine, configDetails, configProperty, buildEngineProperty );
                        }
                    }
                }
            } else {
                // The template must list this element among its supported ones.
                throw new TeamRepositoryException(
                        NLS.bind(Messages.CBE_INVALID_ENGINEELEMENT, templateId, configDetails.getName()));
            }
        }

        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method processes the RBF configuration element specified on the Ant task.
     * 
     * All changes are made to the caller provided working copy.
     * </p>
     * @param buildEngine
     * @throws TeamRepositoryException
     */
    protected final void processConfigRbfTypes( IBuildEngine buildEngine ) throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Only obtain the RBF element details if required */
        if (   engineRbfPropertyTypes.size() > 0 || 
            (   EngineConfigurationElement.RBF.equals(engineTemplate.getRequiredElement())   )   ) {
            // Same rules as the HDSN handling: the element is touched only when RBF properties
            // were typed or the template requires it.
            IBuildEngineConfigurationDetails configDetails = BuildEngineFactory.createRbfElementDetails();
            IBuildConfigurationElement configElement = findConfigurationElement( buildEngine, configDetails.getId() );

            Map<String, CreateBuildEngineConfigRbfType> propertySpecified = dataCollectorRbf.getPropertySpecified();

            /* Verify that this is a supported configuration element */
            if (engineTemplate.getSupportedElements().contains(configDetails.getElement())) {
                /* If this is the first time we are encountering this element, then add it */
                if (configElement == null) {
                    // Registered through addEngineElement so the maps see the element before its
                    // properties are set.
                    configElement = BuildItemFactory.createBuildConfigurationElement();
                    configElement.setName(configDetails.getName());
                    configElement.setDescription(configDetails.getDescription());
                    configElement.setElementId(configDetails.getElementId());
                    configElement.setBuildPhase(configDetails.getBuildPhase());
                    configElement.setVariableSubstitutionAllowed(configDetails.getSubstitution());

                    addEngineElement(buildEngine, configElement);
                }

                /* Process the properties providing new values if specified and leaving
                 * all others with default values unless a different default value was provided
                 */
                /* Loop through all of the configuration properties available for this element */
                for(String configPropertyName: configDetails.getPropertyNameList()) {

                    /* If this property does already exist but just has a default value ... attempt to 
                     * override it to the value specified.  If both are one and the same there is no harm.
                     */
                    IConfigurationProperty configProperty = configElement.getConfigurationProperty(configPropertyName);
    
                    // Untyped configuration properties are reset to their default even in
                    // updateOnly mode.
                    if (configProperty != null) {

                        /* Verify if the property was specifically provided and set it */
                        if (propertySpecified.containsKey(configPropertyName)) {
                            CreateBuildEngineConfigRbfType engineRbfPropertyType = propertySpecified.get(configPropertyName);
                            configProperty.setValue( getDerivedPropertyValue(engineRbfPropertyType) );
                        }
                        /* Else the property was not specified so reset it to default and then
                         * set as specified by the IBuildEngineProperty default */
                        else {
                            IBuildEngineProperty buildEngineProperty = BuildEngineFactory.createConfigPropertyRbf( configPropertyName, dbg );
                            setConfigPropertyDefault( buildEngine, configDetails, configProperty, buildEngineProperty );
                        }
                    }
                    /* Else the property does not already exist, so verify if it was specifically provided
                     * and create it for update */
                    else {
                        if (propertySpecified.containsKey(configPropertyName)) {
                            CreateBuildEngineConfigRbfType engineRbfPropertyType = propertySpecified.get(configPropertyName);
                            buildEngine.setConfigurationProperty( configDetails.getId(), configPropertyName, getDerivedPropertyValue(engineRbfPropertyType) );
                        }
                        /* Else the property was not specified so reset it to default and then
                         * set as specified by the IBuildEngineProperty default */
                        else {
                            IBuildEngineProperty buildEngineProperty = BuildEngineFactory.createConfigPropertyRbf( configPropertyName, dbg );
                            setConfigPropertyDefault( buildEngine, configDetails, configProperty, buildEngineProperty );
                        }
                    }
                }
            } else {
                // The template must list this element among its supported ones.
                throw new TeamRepositoryException(
                        NLS.bind(Messages.CBE_INVALID_ENGINEELEMENT, templateId, configDetails.getName()));
            }
        }

        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method processes any property value copy types specified.
     * The copied values are set as new Ant properties.
     * </p>
     * @param buildEngine
     * @throws TeamRepositoryException
     */
    protected final void processPropertyCopyTypes( IBuildEngine buildEngine ) throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());
        
        /* Process all property copy types specified */
        for(CreateBuildEnginePropertyCopyType enginePropertyCopyType: enginePropertyCopyTypes) {
            // Each copy names a source property (copy) and the Ant property to create (name).
            // setNewProperty leaves an existing Ant property unchanged, because Ant properties are
            // immutable once set.
            String copy = enginePropertyCopyType.getCopy();
            String name = enginePropertyCopyType.getName();

            /* Assume that we will not find the property specified for copy */
            String value = null;

            /* Process copy of Build Engine user properties */
            if (enginePropertyMap.containsKey(copy)) {
                /* Copy the specified Build Engine user property into Ant */
                value = enginePropertyMap.get(copy).getValue();
            }
            /* Else, process copy of Build Engine configuration properties */
            else {
                /* Verify if this matches any Build Engine configuration elements */
                List<EngineConfigurationElement> configElementList = engineTemplate.getSupportedElements();

                // A user property of the same name wins. Configuration elements are searched only
                // when no user property matches, in the template's supported-element order, and
                // the first element listing the name supplies the value. If that element lists the
                // name but the engine holds no value, the empty string is copied. If nothing
                // matches, the value stays null.
                for(EngineConfigurationElement element: configElementList) {
                    IBuildEngineConfigurationDetails configDetails = BuildEngineFactory.createElementDetails(element.getId());
    
                    /* See if this element holds the configuration property to be copied */
                    if (configDetails.getPropertyNameList().contains(copy)) {
                        /* Copy the specified Build Engine configuration property into Ant */
                        value = buildEngine.getConfigurationPropertyValue(element.getId(), copy, "");
                        break;
                    }
                }
            }

            /* Now, set the value into the Ant property */
            getProject().setNewProperty(name, value);            
        }

        if (dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method processes the Team specific properties specified on the Ant task.
     * 
     * All changes are made to the caller provided working copy.
     * </p>
     * @param buildEngine
     * @throws TeamRepositoryException
     */
    protected final void processPropertyTeamTypes( IBuildEngine buildEngine ) throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Only obtain the properties if some were specified */
        if (enginePropertyTeamTypes.size() > 0) {

            // This is skipped when no team types exist. On create, addTemplateIdProperty
            // guarantees at least one.
            Map<String, CreateBuildEnginePropertyTeamType> propertySpecified = dataCollectorTeam.getPropertySpecified();

            /* Process the properties providing new values if specified and leaving
             * all others with default values unless a different default value was provided
             */
            for(String propertyName: buildEngineDetailsTeam.getName()) {
                // The loop covers every team property name from buildEngineDetailsTeam, not just
                // the typed ones, so untyped ones are reset to or created from their defaults.
                IBuildProperty engineProperty = enginePropertyMap.get(propertyName);
                // A default rule is built for every name, because both untyped branches below may
                // need it.
                IBuildEngineProperty buildEngineProperty = BuildEngineFactory.createBuildEnginePropertyTeam(propertyName, dataCollectorTeam, dbg);

                if (engineProperty != null) {

                    /* Verify if the property was specifically provided and set it */
                    if (propertySpecified.containsKey(propertyName)) {
                        CreateBuildEnginePropertyTeamType enginePropertyTeamType = propertySpecified.get(propertyName);
                        setEngineProperty(engineProperty, enginePropertyTeamType);
                    }
                    /* Else the property was not specified so reset it to default and then
                     * set as specified by the IBuildProperty default (only if required --
                     * this is controlled by the updateOnly flag) */
                    else {
                        // In updateOnly mode an untyped team property keeps whatever value the
                        // engine already has.
                        if (!updateOnly) {
                            setEnginePropertyDefault(buildEngine, engineProperty, buildEngineProperty);
                        }
                    }
                }
                /* Else the property does not already exist, so verify if it was specifically provided
                 * and create it for update */
                else {
                    if (propertySpecified.containsKey(propertyName)) {
                        CreateBuildEnginePropertyTeamType enginePropertyTeamType = propertySpecified.get(propertyName);
                        // A typed team property that is missing from the engine is created with
                        // all of its attributes taken from the typed element.
                        IBuildProperty property = BuildItemFactory.createBuildProperty();
                        property.setName(enginePropertyTeamType.getName());
                        property.setValue(getDerivedPropertyValue(enginePropertyTeamType));
                        property.setDescription(enginePropertyTeamType.getDescription());
                        property.setKind(enginePropertyTeamType.getKind());
                        property.setLabel(enginePropertyTeamType.getLabel());
                        property.setRequired(enginePropertyTeamType.getRequired());
                        property.setWellKnown(enginePropertyTeamType.getWellKnown());
                        property.setScheduleOverride(enginePropertyTeamType.getScheduleOverride());
                        property.setGenericEditAllowed(enginePropertyTeamType.getGenericEditAllowed());

                        addEngineProperty(buildEngine, property);
                    }
                    /* Else the property was not specified so reset it to default and then
                     * set as specified by the IBuildProperty default (only if required --
                     * this is controlled by the updateOnly flag) */
                    else {
                        // In updateOnly mode a missing, untyped team property is not created.
                        if (!updateOnly) {
                            setEnginePropertyDefault(buildEngine, engineProperty, buildEngineProperty);                        
                        }
                    }
                }
            }
        }

        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }


    /**
     * <p>
     * This method processes the user properties specified on the Ant task.
     * For this method, all typed property information are added to the provided IBuildEngine 
     * working copy.
     * 
     * !!! For this method, since this is used during a create operation, it is assumed that properties    !!!
     * !!! are appended to the IBuildEngine working copy; therefore, all the information is processed in   !!!
     * !!! one simple loop.                                                                                !!!
     * </p>
     * @param buildEngine
     * @throws TeamRepositoryException
     */
    protected final void processPropertyUserTypesCreate(IBuildEngine buildEngine) throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Only obtain the properties if some were specified */
        if (enginePropertyTypes.size() > 0) {

            /* Loop through all of the configuration properties specified on the Ant task and just add them */
            for(CreateBuildEnginePropertyType enginePropertyType: enginePropertyTypes) {
                // There is no existence check on create. If two typed entries share a name, both
                // are appended to the engine and enginePropertyMap keeps the last one.
                IBuildProperty property = BuildItemFactory.createBuildProperty();
                property.setName(enginePropertyType.getName());
                property.setValue( getDerivedPropertyValue(enginePropertyType) );
                property.setDescription(enginePropertyType.getDescription());
                property.setKind(enginePropertyType.getKind());
                property.setLabel(enginePropertyType.getLabel());
                property.setRequired(enginePropertyType.getRequired());
                property.setGenericEditAllowed(enginePropertyType.getGenericEditAllowed());
                property.setWellKnown(enginePropertyType.getWellKnown());
                property.setScheduleOverride(enginePropertyType.getScheduleOverride());
            
                addEngineProperty(buildEngine, property);
            }
        }

        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }


    /**
     * <p>
     * This method processes the user properties specified on the Ant task.
     * For this method, all typed property information are added to the provided IBuildEngine 
     * working copy.
     * 
     * !!! For this method, since this is used during an update operation, either a new property  !!!
     * !!! will be appended or an existing one will simply be updated.                              !!!
     * </p>
     * @param buildEngine
     * @throws TeamRepositoryException
     */
    protected final void processPropertyUserTypesUpdate(IBuildEngine buildEngine) throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Only obtain the properties if some were specified */
        if (enginePropertyTypes.size() > 0) {

            /* Loop through all of the configuration properties specified on the Ant task */
            for(CreateBuildEnginePropertyType enginePropertyType: enginePropertyTypes) {
                /* If it does not already exist, just add it */
                if (!enginePropertyMap.containsKey(enginePropertyType.getName())) {
                    IBuildProperty property = BuildItemFactory.createBuildProperty();
                    property.setName(enginePropertyType.getName());
                    property.setValue( getDerivedPropertyValue(enginePropertyType) );
                    property.setDescription(enginePropertyType.getDescription());
                    property.setKind(enginePropertyType.getKind());
                    property.setLabel(enginePropertyType.getLabel());
                    property.setRequired(enginePropertyType.getRequired());
                    property.setGenericEditAllowed(enginePropertyType.getGenericEditAllowed());
                    property.setWellKnown(enginePropertyType.getWellKnown());
                    property.setScheduleOverride(enginePropertyType.getScheduleOverride());
                
                    addEngineProperty(buildEngine, property);
                }
                /* Else it does exist ... so update the existing property */
                else {
                    IBuildProperty property = null;
                    property = buildEngine.getProperty(enginePropertyType.getName());

                    // Generic editing is switched on first so the following setters may change the
                    // property. The typed generic-edit setting applied further down then replaces
                    // it.
                    property.setGenericEditAllowed(true);
                    property.setName(enginePropertyType.getName());
                    property.setValue( getDerivedPropertyValue(enginePropertyType) );
                    property.setDescription(enginePropertyType.getDescription());
                    property.setKind(enginePropertyType.getKind());
                    property.setLabel(enginePropertyType.getLabel());
                    property.setRequired(enginePropertyType.getRequired());
                    property.setGenericEditAllowed(enginePropertyType.getGenericEditAllowed());
                    property.setWellKnown(enginePropertyType.getWellKnown());
                    property.setScheduleOverride(enginePropertyType.getScheduleOverride());
                }
            }
        }

        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method validates the HDSN configuration property information typed by the caller via the Ant task.
     * </p>
     * @throws TeamRepositoryException
     */
    protected final void validateConfigHdsnTypes() throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Validate the HDSN configuration property information specified by the caller */
        for(CreateBuildEngineConfigHdsnType engineHdsnPropertyType: engineHdsnPropertyTypes) {
            String name = engineHdsnPropertyType.getName();
            String value = engineHdsnPropertyType.getValue();

            /* Attempt to validate the name */
            if (!engineHdsnPropertyType.validateName(dataCollectorHdsn)) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_CONFIG_HDSN_NAME, LogString.valueOf(name)));
            }
        
            /* Attempt to validate the value */
            if (!engineHdsnPropertyType.validateValue(dataCollectorHdsn)) {
                throw new TeamRepositoryException(
                        NLS.bind(Messages.CBE_INVALID_CONFIG_HDSN_VALUE, LogString.valueOf(name), LogString.valueOf(value)));
            }
        }
        
        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }


    /**
     * <p>
     * This method validates the RBA configuration property information typed by the caller via the Ant task.
     * </p>
     * @throws TeamRepositoryException
     */
    protected final void validateConfigRbaTypes() throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Validate the RBA configuration property information specified by the caller */
        for(CreateBuildEngineConfigRbaType engineRbaPropertyType: engineRbaPropertyTypes) {
            String name = engineRbaPropertyType.getName();
            String value = engineRbaPropertyType.getValue();

            /* Attempt to validate the name */
            if (!engineRbaPropertyType.validateName(dataCollectorRba)) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_CONFIG_RBA_NAME, LogString.valueOf(name)));
            }
        
            /* Attempt to validate the value */
            if (!engineRbaPropertyType.validateValue(dataCollectorRba)) {
                throw new TeamRepositoryException(
                        NLS.bind(Messages.CBE_INVALID_CONFIG_RBA_VALUE, LogString.valueOf(name), LogString.valueOf(value)));
            }
        }
        
        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method validates the RBF configuration property information typed by the caller via the Ant task.
     * </p>
     * @throws TeamRepositoryException
     */
    protected final void validateConfigRbfTypes() throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Validate the RBF configuration property information specified by the caller */
        for(CreateBuildEngineConfigRbfType engineRbfPropertyType: engineRbfPropertyTypes) {
            String name = engineRbfPropertyType.getName();
            String value = engineRbfPropertyType.getValue();

            /* Attempt to validate the name */
            if (!engineRbfPropertyType.validateName(dataCollectorRbf)) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_CONFIG_RBF_NAME, LogString.valueOf(name)));
            }
        
            /* Attempt to validate the value */
            if (!engineRbfPropertyType.validateValue(dataCollectorRbf)) {
                throw new TeamRepositoryException(
                        NLS.bind(Messages.CBE_INVALID_CONFIG_RBF_VALUE, LogString.valueOf(name), LogString.valueOf(value)));
            }
        }
        
        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method validates all property copy information typed by the caller via the Ant task.
     * This only accounts for the copying of user and configuration properties via the task.
     * </p>
     * @throws TeamRepositoryException
     */
    protected final void validatePropertyCopyTypes() throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Validate the property copy types specified by the caller */
        for(CreateBuildEnginePropertyCopyType enginePropertyCopyType: enginePropertyCopyTypes) {
            // Both the source name and the target Ant property name must pass validation before
            // anything is copied.
            String copy = enginePropertyCopyType.getCopy();
            String name = enginePropertyCopyType.getName();

            /* Attempt to validate the copy property name */
            if (!enginePropertyCopyType.validateCopy()) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_PROPERTY_COPY_COPY, LogString.valueOf(copy)));
            }
            
            /* Attempt to validate the property name to be created */
            if (!enginePropertyCopyType.validateName()) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_PROPERTY_COPY_NAME, LogString.valueOf(name)));
            }
        }
        
        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method validates all user property information typed by the caller via the Ant task.
     * Reserved properties may only be specified when marked as an override.
     * </p>
     * @throws TeamRepositoryException
     */
    protected final void validatePropertyTypes() throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Validate the property information specified by the caller */
        for(CreateBuildEnginePropertyType enginePropertyType: enginePropertyTypes) {
            // Checks run in this order: name, attribute, value, reserved name. The first failure
            // throws, and no remaining type is validated.
            String name = enginePropertyType.getName();
            String value = enginePropertyType.getValue();

            /* Attempt to validate the name */
            if (!enginePropertyType.validateName(dataCollector)) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_PROPERTY_USER_NAME, LogString.valueOf(name)));
            }
        
            /* Attempt to validate the attribute */
            if (!enginePropertyType.validateAttr(dataCollector)) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_PROPERTY_USER_ATTR, LogString.valueOf(name)));
            }
        
            /* Attempt to validate the value */
            if (!enginePropertyType.validateValue(dataCollector)) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_PROPERTY_USER_VALUE, LogString.valueOf(name), LogString.valueOf(value)));
            }

            /* Validate that none of the reserved override properties were requested to be created */
            if (!enginePropertyType.isOverride()) {
                // A name in preDefinedList may be typed only with override set. The same name
                // without override is rejected.
                if(preDefinedList.contains(name)) {
                    throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_PROPERTY_USER_RSRVD, LogString.valueOf(name)));
                }
            }
        }

        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }


    /**
     * <p>
     * This method validates all Build Engine team specific property information typed by the caller 
     * via the Ant task.
     * </p>
     * @throws TeamRepositoryException
     */
    protected final void validatePropertyTeamTypes() throws TeamRepositoryException {
        if(dbg.trace) Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        /* Validate the property information specified by the caller */
        for(CreateBuildEnginePropertyTeamType enginePropertyTeamType: enginePropertyTeamTypes) {
            String name = enginePropertyTeamType.getName();
            String value = enginePropertyTeamType.getValue();

            /* Attempt to validate the name */
            if (!enginePropertyTeamType.validateName(dataCollectorTeam)) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_PROPERTY_TEAM_NAME, LogString.valueOf(name)));
            }
        
            /* Attempt to validate the value */
            if (!enginePropertyTeamType.validateValue(dataCollectorTeam)) {
                throw new TeamRepositoryException(
                        NLS.bind(Messages.CBE_INVALID_PROPERTY_TEAM_VALUE, LogString.valueOf(name), LogString.valueOf(value)));
            }
        }
        
        if(dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method adds the specified configuration element to the working copy build engine,
     * records it in the element map and refreshes the engine property map.
     * </p>
     * 
     * @param buildEngine
     * @param configElement
     * @throws TeamRepositoryException
     */
    protected final void addEngineElement( IBuildEngine buildEngine,
                                     IBuildConfigurationElement configElement ) throws TeamRepositoryException {

            buildEngine.initializeConfiguration(configElement);

            // Keyed by element id, so findConfigurationElement and hasConfigurationElement see
            // this element right away.
            engineElementMap.put(configElement.getElementId(), configElement);
            // The property map is refreshed because initializing the element may add properties to
            // the engine. Lookups in enginePropertyMap would otherwise miss them.
            setEnginePropertyMap(buildEngine);

            if(dbg.debug) Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName(), LogString.valueOf(configElement.getElementId()));
        }

    /**
     * <p>
     * This method appends the specified engine property to the specified working copy.
     * 
     * The method also maintains an internal map of all properties that have been added to the buildEngine 
     * referenced by their property name.
     * </p>
     * 
     * @param buildEngine
     * @param engineProperty
     * @throws TeamRepositoryException 
     */
    protected final void addEngineProperty( IBuildEngine buildEngine, 
                                                IBuildProperty engineProperty ) throws TeamRepositoryException {
        buildEngine.getProperties().add(engineProperty);
        // Keyed by name. A second property with the same name replaces the map entry, while both
        // stay in the engine's list.
        enginePropertyMap.put(engineProperty.getName(), engineProperty);

        if(dbg.debug) Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName(), LogString.valueOf(engineProperty.getName()));
    }

    /**
     * <p>
     * This method adds the templateId as the com.ibm.team.build.internal.engine.template.id 
     * team property to the front of the list of typed team properties.
     * </p>
     * 
     * @param templateId
     * @throws TeamRepositoryException 
     */
    protected final void addTemplateIdProperty( String templateId ) throws TeamRepositoryException {

        // This name starts with "com.ibm.team", so removeDeletedProperties never deletes it. That
        // holds even though it is a team property and never enters propertyTypeMap, which holds
        // only typed user properties.
        String name = "com.ibm.team.build.internal.engine.template.id";  //$NON-NLS-1$

        /* Create and add the property to the list of typed properties for evaluation */
        CreateBuildEnginePropertyTeamType templateIdRule = new CreateBuildEnginePropertyTeamType(getProject());
        templateIdRule.setDebugger(dbg);

        // Inserting at index 0 also makes enginePropertyTeamTypes non-empty, and that is what lets
        // processPropertyTeamTypes run at all. On create, team properties are therefore always
        // processed. On an updateOnly update this method is not called, so they are processed only
        // when the caller typed some.
        enginePropertyTeamTypes.add(0,  templateIdRule);
        templateIdRule.setName(name);
        templateIdRule.setValue(templateId);
        templateIdRule.setOverride(true);
        // This rule is added after doRequest has already validated the typed team properties, so
        // it is checked here instead. The checks run against dataCollectorTeam, the same collector
        // whose getPropertySpecified() map processPropertyTeamTypes reads later.
        templateIdRule.validateName(dataCollectorTeam);
        templateIdRule.validateValue(dataCollectorTeam);

        if(dbg.debug) Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName(), LogString.valueOf(templateId));
    }

    /**
     * <p>
     * This method is passed a configuration element id and a working copy build engine
     * and will verify if the specified configuration element already exists.
     * If so, the method will return the existing configuration element ... otherwise, null 
     * will be returned indicating that the configuration element was not found.
     * </p>
     * 
     * @param buildEngine
     * @param elementId
     * @return
     * @throws TeamRepositoryException
     */
    protected final IBuildConfigurationElement findConfigurationElement(   IBuildEngine buildEngine, 
                                                                    String elementId ) throws TeamRepositoryException {
        IBuildConfigurationElement resultElement = null;
        
        // This looks only at engineElementMap, so it sees the elements present when
        // setEngineElementMap ran plus those added through addEngineElement.
        if (engineElementMap.containsKey(elementId)) {
            resultElement = engineElementMap.get(elementId);
        }

        if(dbg.debug) Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName(), LogString.valueOf(elementId));

        return resultElement;
    }


    /**
     * <p>
     * This method is passed a configuration element id and will verify if the
     * specified configuration element exists on this engine.
     * 
     * If it exists, the method will return true and false otherwise.
     * </p>
     * @param elementId
     * @return
     */
    public final boolean hasConfigurationElement(   String elementId ) {
        return hasConfigurationElement(null,  elementId);
    }

    /**
     * <p>
     * This method is passed a configuration element id and a working copy build engine
     * and will verify if the specified configuration element exists.
     * </p>
     * 
     * @param buildEngine
     * @param elementId
     * @return
     */
    protected final boolean hasConfigurationElement(   IBuildEngine buildEngine, 
                                                String elementId ) {
        boolean result = false;
        
        // The answer comes from engineElementMap alone. The public overload passes a null engine.
        if (engineElementMap.containsKey(elementId)) {
            result = true;
        }

        if(dbg.debug) Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName(), result);

        return result;
    }

    /**
     * <p>
     * This method is passed a working copy build engine and will verify that the processArea 
     * for the engine is the same as the one specifically requested on the task.
     * </p>
     * @param buildEngine
     * @return
     * @throws TeamRepositoryException
     */
    protected final boolean isProcessAreaValid( IBuildEngine buildEngine ) throws TeamRepositoryException {
        boolean result = true;
        
        // Only item ids are compared, so the same process area reached through different handles
        // still matches.
        if (!buildEngine.getProcessArea().sameItemId(processAreaHandle)) {
            result = false;
        }

        if(dbg.debug) Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName(), result);

        return result;
    }


    /**
     * <p>
     * This method is passed a buildEngine working copy and will traverse through all of the 
     * currently active Build Engine properties.  Each property that was neither specified on
     * the task nor is a predefined property is removed.
     * 
     * !!! Some properties are created by Team Build and cannot be removed; these are listed below:  !!!
     * !!!     >> all properties that begin with "team"                                             !!!
     * !!!     >> all property begin with "com.ibm.team"                                            !!!
     * !!!     >> all property begin with "com.ibm.rational"                                        !!!
     * </p>
     * @throws TeamRepositoryException 
     */
    protected final void removeDeletedProperties( IBuildEngine buildEngine ) throws TeamRepositoryException {
        if(dbg.debug) Debug.enter(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName());

        /* Verify that each property on the IBuildEngine being operated upon is still defined */
        List<IBuildProperty> checkPropertyList = new ArrayList<IBuildProperty>(buildEngine.getProperties());
        for (IBuildProperty property: checkPropertyList) {
            /* If the property name does not exist on the propertyTypeMap and is not predefined, then it
             * wasn't specifically requested to be created */
            if (!propertyTypeMap.containsKey(property.getName()) && !preDefinedList.contains(property.getName())) {
                /* ... however, properties created by Team Build are never deleted */
                if (   (property.getName().startsWith("team"))              //$NON-NLS-1$
                    || (property.getName().startsWith("com.ibm.team"))      //$NON-NLS-1$
                    || (property.getName().startsWith("com.ibm.rational")   //$NON-NLS-1$
                )                                                           ) {
                    // Protected names are only logged at the default level and stay on the engine.
                    // The "team" prefix matches any name beginning with those four letters, not
                    // only dotted names.
                    log(property.getName());
                }
                /* Else, log a message and remove the property */
                else {
                    log(NLS.bind(Messages.CBE_LOGGING_PROPERTY_DELETE, property.getName()), Project.MSG_VERBOSE); 
                    removeEngineProperty(buildEngine, property);
                }
            }
        }
 
        if(dbg.debug) Debug.lvmth(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method is responsible for setting the configuration property specified 
     * within the specified build engine to the default value from the provided property rule.
     * This will create the property with the default value if the property 
     * does not already exist within the build engine.
     * </p>
     * @param buildEngine
     * @param configDetails
     * @param configProperty
     * @param buildEngineProperty
     * @throws TeamRepositoryException
     */
    protected final void setConfigPropertyDefault(   IBuildEngine buildEngine, 
                                                IBuildEngineConfigurationDetails configDetails, 
                                                IConfigurationProperty configProperty, 
                                                IBuildEngineProperty buildEngineProperty ) throws TeamRepositoryException {
        if(dbg.debug) Debug.enter(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName());

        /* If the property exists then set it to its default */
        if (configProperty != null) {
            /* If it is to be included, then set the default */
            if (buildEngineProperty.isInclude()) {
                /* Include a configuration property not attached to an element */
                if (buildEngineProperty.getElement() == null) {
                    // The current value is compared with the rule's raw value, and only on a
                    // difference is the derived value written. The current value must be non-null
                    // for this comparison.
                    if (!configProperty.getValue().equals(buildEngineProperty.getValue())) {
                        configProperty.setValue(getDerivedPropertyValue(buildEngineProperty));
                    }
                }
                /* Only include if the element exists */
                else if (hasConfigurationElement(buildEngine, buildEngineProperty.getElement())) {
                    if (!configProperty.getValue().equals(buildEngineProperty.getValue())) {
                        configProperty.setValue(getDerivedPropertyValue(buildEngineProperty));
                    }
                }
            }
        }

        /* Else, the property does not exist ... if it should not be set then ignore it,
         * otherwise, set it to its default */
        else if (buildEngineProperty.isInclude()) {
            /* Include a configuration property not attached to an element */
            if (buildEngineProperty.getElement() == null) {
                // The property is created on the engine under this element's id.
                buildEngine.setConfigurationProperty( configDetails.getId(), buildEngineProperty.getName(), getDerivedPropertyValue(buildEngineProperty) );
            }
            /* Only include if the element exists */
            else if (hasConfigurationElement(buildEngine, buildEngineProperty.getElement())) {
                buildEngine.setConfigurationProperty( configDetails.getId(), buildEngineProperty.getName(), getDerivedPropertyValue(buildEngineProperty) );
            }
        }

        if(dbg.debug) Debug.lvmth(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method is responsible for setting the engine property specified 
     * with the value from the provided property rule.
     * </p>
     * @param engineProperty
     * @param enginePropertyTeamType
     * @throws TeamRepositoryException 
     */
    protected final void setEngineProperty( IBuildProperty engineProperty, IBuildEngineProperty enginePropertyTeamType ) throws TeamRepositoryException {

        /* Set the entry to write-access to set it */
        boolean currentGEA = engineProperty.isGenericEditAllowed();
        // Generic editing is opened only for this write and then restored to its previous state. A
        // team property that was not generically editable stays that way after its value changes.
        engineProperty.setGenericEditAllowed(true);
        engineProperty.setValue( getDerivedPropertyValue(enginePropertyTeamType) );
        engineProperty.setGenericEditAllowed(currentGEA);

        if(dbg.debug) Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName(), engineProperty.getName());
    }

    /**
     * <p>
     * This method is responsible for setting the engine property specified 
     * within the specified build engine to the value from the provided property rule.
     * This will set the property to the default value provided if the property 
     * does not already exist within the build engine.
     * </p>
     * @param buildEngine
     * @param engineProperty
     * @param buildEngineProperty
     * @throws TeamRepositoryException 
     */
    protected final void setEnginePropertyDefault( IBuildEngine buildEngine, 
                                                        IBuildProperty engineProperty, 
                                                        IBuildEngineProperty buildEngineProperty ) throws TeamRepositoryException {
        if(dbg.debug) Debug.enter(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName());

        /* If the property exists then set it to its default */
        if (engineProperty != null) {
            /* If it is to be included, then set the default */
            if (buildEngineProperty.isInclude()) {
                /* Include a Build Engine property not attached to an element */
                if (buildEngineProperty.getElement() == null) {
                    if (!engineProperty.getValue().equals(buildEngineProperty.getValue())) {
                        engineProperty.setValue(getDerivedPropertyValue(buildEngineProperty));
                    }
                }
                /* Only include if the element exists */
                else if (hasConfigurationElement(buildEngine, buildEngineProperty.getElement())) {
                    if (!engineProperty.getValue().equals(buildEngineProperty.getValue())) {
                        engineProperty.setValue(getDerivedPropertyValue(buildEngineProperty));
                    }
                }
                /* Else the element doesn't exist so remove the specified engine property */
                else {
                    // An existing property whose rule names an element absent from
                    // engineElementMap is removed.
                    removeEngineProperty(buildEngine, engineProperty);
                }
            }
            /* Else doesn't need to exist so just remove the specified engine property */
            else {
                // An existing property whose rule says not to include it is removed, so applying
                // defaults can also delete properties.
                removeEngineProperty(buildEngine, engineProperty);
            }
        }

        /* Else, the property does not exist ... if it should not be set then ignore it,
         * otherwise, set it to its default */
        else if (buildEngineProperty.isInclude()) {
            /* Include a Build Engine property not attached to an element */
            if (buildEngineProperty.getElement() == null) {
                // A missing included property is built entirely from the rule, including its
                // generic-edit setting.
                IBuildProperty property = BuildItemFactory.createBuildProperty();
                property.setName(buildEngineProperty.getName());
                property.setValue(getDerivedPropertyValue(buildEngineProperty));
                property.setDescription(buildEngineProperty.getDescription());
                property.setKind(buildEngineProperty.getKind());
                property.setLabel(buildEngineProperty.getLabel());
                property.setRequired(buildEngineProperty.getRequired());
                property.setWellKnown(buildEngineProperty.getWellKnown());
                property.setScheduleOverride(buildEngineProperty.getScheduleOverride());
                property.setGenericEditAllowed(buildEngineProperty.getGenericEditAllowed());

                addEngineProperty(buildEngine, property);
            }
            /* Only include if the element exists */
            else if (hasConfigurationElement(buildEngine, buildEngineProperty.getElement())) {
                IBuildProperty property = BuildItemFactory.createBuildProperty();
                property.setName(buildEngineProperty.getName());
                property.setValue(getDerivedPropertyValue(buildEngineProperty));
                property.setDescription(buildEngineProperty.getDescription());
                property.setKind(buildEngineProperty.getKind());
                property.setLabel(buildEngineProperty.getLabel());
                property.setRequired(buildEngineProperty.getRequired());
                property.setWellKnown(buildEngineProperty.getWellKnown());
                property.setScheduleOverride(buildEngineProperty.getScheduleOverride());
                property.setGenericEditAllowed(buildEngineProperty.getGenericEditAllowed());

                addEngineProperty(buildEngine, property);
            }
        }

        if(dbg.debug) Debug.lvmth(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName());
    }

    /**
     * <p>
     * This method is responsible for setting the engine property type map
     * from which all properties created/updated are referenced.
     * </p>
     * @throws TeamRepositoryException 
     */
    protected final void setPropertyTypeMap() throws TeamRepositoryException {
        for(CreateBuildEnginePropertyType enginePropertyType: enginePropertyTypes) {
            // A later entry with the same name replaces an earlier one.
            propertyTypeMap.put(enginePropertyType.getName(), enginePropertyType);
        }

        if(dbg.debug) Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName(), propertyTypeMap.size());
    }

    
    /**
     * Null until set. createBuildEngine resolves it to true, and updateBuildEngine to the engine's
     * current state.
     */
    protected final Boolean getActivateEngine() {
        return activateEngine;
    }

    public final void setActivateEngine( Boolean activateEngine) {
        this.activateEngine = activateEngine;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.activateEngine);
    }

    
    protected final String getEngineDescription() {
        return engineDescription;
    }

    public final void setEngineDescription( String engineDescription) {
        this.engineDescription = engineDescription;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.engineDescription);
    }

    
    /**
     * Null until set. createBuildEngine resolves it to 0, and updateBuildEngine to the engine's
     * current threshold.
     */
    protected final Integer getMonitorThreshold() {
        return monitorThreshold;
    }

    public final void setMonitorThreshold( Integer monitorThreshold ) {
        this.monitorThreshold = monitorThreshold;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.monitorThreshold.intValue());
    }


    /**
     * Null until set. createBuildEngine resolves it to true, and updateBuildEngine to the engine's
     * current setting.
     */
    protected final Boolean getProcessRequests() {
        return processRequests;
    }

    public final void setProcessRequests( Boolean processRequests ) {
        this.processRequests = processRequests;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.processRequests);
    }

    protected final Boolean getPropertyClear() {
        return propertyClear;
    }

    /**
     * When true, all engine properties are cleared before the maps are built, on both create and
     * update.
     */
    public final void setPropertyClear( Boolean propertyClear ) {
        this.propertyClear = propertyClear;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.propertyClear);
    }

    protected final Boolean getPropertyCopy() {
        return propertyCopy;
    }

    /**
     * Only updateBuildEngine acts on this flag.
     */
    public final void setPropertyCopy( Boolean propertyCopy ) {
        this.propertyCopy = propertyCopy;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.propertyCopy);
    }


    protected final Boolean getUpdateOnly() {
        return updateOnly;
    }

    /**
     * When true, updateBuildEngine does not add the template id property, does not reset untyped
     * team properties and does not remove untyped properties. Untyped configuration properties are
     * still reset to their defaults.
     */
    public final void setUpdateOnly( Boolean updateOnly ) {
        this.updateOnly = updateOnly;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.updateOnly);
    }


    /**
     * Ant calls these add methods for nested typed elements. Each element gets the task's debugger
     * and is kept in arrival order.
     */
    public final void add(CreateBuildEngineConfigHdsnType  engineHdsnPropertyType ) throws TeamRepositoryException {
        engineHdsnPropertyType.setDebugger(dbg);
        engineHdsnPropertyTypes.add(engineHdsnPropertyType);
    }

    public final void add(CreateBuildEngineConfigRbaType  engineRbaPropertyType ) throws TeamRepositoryException {
        engineRbaPropertyType.setDebugger(dbg);
        engineRbaPropertyTypes.add(engineRbaPropertyType);
    }

    public final void add(CreateBuildEngineConfigRbfType  engineRbfPropertyType ) throws TeamRepositoryException {
        engineRbfPropertyType.setDebugger(dbg);
        engineRbfPropertyTypes.add(engineRbfPropertyType);
    }

    public final void add(CreateBuildEnginePropertyType  enginePropertyType ) {
        enginePropertyType.setDebugger(dbg);
        enginePropertyTypes.add(enginePropertyType);
    }

    public final void add(CreateBuildEnginePropertyCopyType  enginePropertyCopyType ) {
        enginePropertyCopyType.setDebugger(dbg);
        enginePropertyCopyTypes.add(enginePropertyCopyType);
    }

    public final void add(CreateBuildEnginePropertyTeamType  enginePropertyTeamType ) throws TeamRepositoryException {
        enginePropertyTeamType.setDebugger(dbg);
        enginePropertyTeamTypes.add(enginePropertyTeamType);
    }
}
