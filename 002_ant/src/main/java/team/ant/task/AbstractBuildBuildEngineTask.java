package team.ant.task;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetailsEnumeration;
import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.IBuildEngineTask;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.util.BuildEngineFactory;
import com.ibm.team.build.internal.common.registry.BuildEngineTemplateExtension;
import com.ibm.team.build.internal.common.registry.BuildEngineTemplateExtensionManager;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.Project;

import team.ant.data.CreateBuildEngineConfigHdsnData;
import team.ant.data.CreateBuildEngineConfigRbaData;
import team.ant.data.CreateBuildEngineConfigRbfData;
import team.ant.data.CreateBuildEnginePropertyData;
import team.ant.data.CreateBuildEnginePropertyTeamData;
import team.ant.type.CreateBuildEngineConfigHdsnType;
import team.ant.type.CreateBuildEngineConfigRbaType;
import team.ant.type.CreateBuildEngineConfigRbfType;
import team.ant.type.CreateBuildEnginePropertyCopyType;
import team.ant.type.CreateBuildEnginePropertyTeamType;
import team.ant.type.CreateBuildEnginePropertyType;

/**
 * Implements abstract Ant task for working with Build Engines.
 */
@SuppressWarnings("restriction")
public abstract class AbstractBuildBuildEngineTask extends AbstractBuildEngineTask implements IBuildEngineTask, IDebugAnt
{
	/**
	 * Both flags default to false, so the engine's existing properties are kept and no Ant
	 * properties are copied unless the build file sets these attributes.
	 */
	protected Boolean propertyClear = false;
	protected Boolean propertyCopy = false;

	/**
	 * These stay null until the build file sets them. Null means "not given": createBuildEngine
	 * fills in fixed defaults, and updateBuildEngine keeps the engine's current values. The fields
	 * are then overwritten, so a second run on the same task instance sees the filled-in values.
	 */
	protected Boolean activateEngine;
	protected Boolean processRequests;
	protected Integer monitorThreshold;

	// Implementation specific data
	protected final IBuildEngineDataCollector<CreateBuildEnginePropertyType> dataCollector =
		new CreateBuildEnginePropertyData(this);
	/**
	 * The team collector is shared by the task's PropertyTeam entries and by the template-id entry
	 * that addTemplateIdProperty inserts. processPropertyTeamTypes reads its
	 * getPropertySpecified() map to decide which team values come from the task.
	 */
	protected final IBuildEngineDataCollector<CreateBuildEnginePropertyTeamType> dataCollectorTeam =
		new CreateBuildEnginePropertyTeamData(this);
	protected final IBuildEngineDataCollector<CreateBuildEngineConfigHdsnType> dataCollectorHdsn =
		new CreateBuildEngineConfigHdsnData(this);
	protected final IBuildEngineDataCollector<CreateBuildEngineConfigRbaType> dataCollectorRba =
		new CreateBuildEngineConfigRbaData(this);
	protected final IBuildEngineDataCollector<CreateBuildEngineConfigRbfType> dataCollectorRbf =
		new CreateBuildEngineConfigRbfData(this);

	// collections for holding type objects
	protected final List<CreateBuildEnginePropertyType> enginePropertyTypes = new ArrayList<CreateBuildEnginePropertyType>();
	/**
	 * Copy entries have no data collector. They are checked by validateCopy and validateName, and
	 * are only applied when propertyCopy is true.
	 */
	protected final List<CreateBuildEnginePropertyCopyType> enginePropertyCopyTypes = new ArrayList<CreateBuildEnginePropertyCopyType>();
	protected final List<CreateBuildEnginePropertyTeamType> enginePropertyTeamTypes = new ArrayList<CreateBuildEnginePropertyTeamType>();
	/**
	 * Entries are kept in the order the build file added them, and every pass below walks them in
	 * that order.
	 */
	protected final List<CreateBuildEngineConfigHdsnType> engineHdsnPropertyTypes = new ArrayList<CreateBuildEngineConfigHdsnType>();
	protected final List<CreateBuildEngineConfigRbaType> engineRbaPropertyTypes = new ArrayList<CreateBuildEngineConfigRbaType>();
	protected final List<CreateBuildEngineConfigRbfType> engineRbfPropertyTypes = new ArrayList<CreateBuildEngineConfigRbfType>();

	// maps for search based on property name
	protected final Map<String, CreateBuildEnginePropertyType> propertyTypeMap =
		new HashMap<String, CreateBuildEnginePropertyType>();

	/* (non-Javadoc)
	 * @see team.ant.task.AbstractBuildEngineTask#doExecute()
	 */
	@Override
	public void doExecute() throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// Ensure that we have a defined engineId attribute at this point.
		if (!Verification.isNonBlank(engineId))
		{
			// This check runs before super.doExecute(), so a blank or missing engineId fails
			// before any repository work starts.
			throw new TeamRepositoryException(
				NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE,
					Messages.CBE_REQUIRED_ATTRIBUTE_ENGINEID));
		}

		super.doExecute();

		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/* (non-Javadoc)
	 * @see team.ant.task.AbstractBuildEngineTask#doRequest(com.ibm.team.build.common.model.IBuildEngine)
	 */
	@Override
	protected void doRequest(final IBuildEngine buildEngine) throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// Validate the data being provided for the work request.
		Statistics.logTiming("Validate properties", dbg);
		// All six validators run before the engine is read or changed. The first invalid entry
		// throws, so a bad build file leaves the engine untouched.
		validatePropertyTypes();
		validatePropertyCopyTypes();
		validatePropertyTeamTypes();
		validateConfigHdsnTypes();
		validateConfigRbaTypes();
		validateConfigRbfTypes();

		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Create an engine based on the attributes on the task.
	 *
	 * @param repo - the team repository client connection
	 * @param processAreaHandle - the process area of the engine
	 * @param templateId - the template id associated with the engine
	 * @param engineId - the engine id
	 * @return the IBuildEngine that was created.
	 * @throws TeamRepositoryException
	 */
	protected final IBuildEngine createBuildEngine(
		final ITeamRepository repo,
		final IProcessAreaHandle processAreaHandle,
		final String templateId,
		final String engineId) throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// A templateId with no registered template reaches the else branch and throws. Nothing is
		// created or saved in that case.
		IBuildEngine buildEngine = null;

		// Retrieve the BuildEngineTemplateExtension that corresponds to the given templateId
		final BuildEngineTemplateExtension template =
			BuildEngineTemplateExtensionManager.getInstance().getBuildEngineTemplate(templateId);

		if (template != null)
		{
			// Create the Engine from the Template
			buildEngine = BuildItemFactory.createBuildEngine();
			// The template seeds the new engine's configuration and default properties.
			// propertyClear can then drop those properties, but configuration elements are kept.
			buildEngine.initializeConfiguration(template);

			if (propertyClear)
			{
				buildEngine.getProperties().clear();
			}

			// The maps are rebuilt only after the optional clear, so they never refer to
			// properties that were just removed. Every later lookup in this method depends on
			// them.
			setEngineElementMap(buildEngine);
			setEnginePropertyMap(buildEngine);
			setPropertyTypeMap();

			// This puts the template-id entry at the head of enginePropertyTeamTypes. As a result
			// that list is never empty here, and processPropertyTeamTypes always runs on create.
			addTemplateIdProperty(templateId);

			// defaults
			if (engineDescription == null)
			{
				// Create defaults: the description falls back to engineId, the engine is active,
				// the monitoring threshold is 0, and request processing is on.
				engineDescription = engineId;
			}
			if (activateEngine == null)
			{
				activateEngine = true;
			}
			if (monitorThreshold == null)
			{
				monitorThreshold = 0;
			}
			if (processRequests == null)
			{
				processRequests = true;
			}

			buildEngine.setId(engineId);
			buildEngine.setDescription(engineDescription);
			buildEngine.setProcessArea(processAreaHandle);
			buildEngine.setActive(activateEngine);
			buildEngine.setMonitoringThreshold(monitorThreshold);
			buildEngine.setRequestProcessingEnabled(processRequests);

			// configuration
			processConfigHdsnTypes(buildEngine);
			processConfigRbaTypes(buildEngine);
			// All three configuration passes finish before the team and user properties are
			// handled. Element-dependent defaults in setEnginePropertyDefault consult
			// engineElementMap, and that map only contains an element once addEngineElement has
			// run.
			processConfigRbfTypes(buildEngine);

			// task attributes
			processPropertyTeamTypes(buildEngine);

			// Process all of the engine property definitions contained within.
			processPropertyUserTypesCreate(buildEngine);

			// save the new build engine
			buildEngine = ClientFactory.getTeamBuildClient(repo).save(buildEngine, monitor);

			if (dbg.trace)
			{
				Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
			}

			return buildEngine;
		}
		else
		{
			// Only the save below persists the engine. Every step before it edits an in-memory
			// object.
			throw new TeamRepositoryException(
				NLS.bind(Messages.CBE_NOTFOUND_TEMPLATEID, templateId));
		}
	}

	/**
	 * Update an engine based on the attributes on the task.
	 *
	 * @param repo - the team repository client connection
	 * @param processAreaHandle - the process area of the engine
	 * @param templateId - the template id associated with the engine
	 * @param engineId - the engine id
	 * @param buildEngine - the IBuildEngine corresponding to engineId that is being updated
	 * @return the IBuildEngine that was updated.
	 * @throws TeamRepositoryException
	 */
	protected final IBuildEngine updateBuildEngine(
		final ITeamRepository repo,
		final IProcessAreaHandle processAreaHandle,
		final String templateId,
		final String engineId,
		IBuildEngine buildEngine) throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// Confirm that the process area value is not changing.
		if (!isProcessAreaValid(buildEngine))
		{
			// The process area is compared on the stored engine, before a working copy is taken.
			// An engine cannot be moved to another process area through this task.
			throw new TeamRepositoryException(
				NLS.bind(Messages.CBE_INVALID_PROCESSAREA, processAreaName));
		}

		// acquire working copy of the IBuildEngine
		buildEngine = (IBuildEngine)buildEngine.getWorkingCopy();

		// The clear happens on the working copy. The stored engine keeps its properties until the
		// save succeeds.
		if (propertyClear)
		{
			buildEngine.getProperties().clear();
		}

		setEngineElementMap(buildEngine);
		setEnginePropertyMap(buildEngine);
		setPropertyTypeMap();

		// With updateOnly set, the template-id property is not rewritten and properties missing
		// from the task are not removed (see removeDeletedProperties below).
		if (!updateOnly)
		{
			addTemplateIdProperty(templateId);
		}

		if (propertyCopy)
		{
			// This runs before any task value or default is applied, so the Ant properties receive
			// the engine's stored values. If propertyClear is also set, the properties were
			// already cleared at this point.
			processPropertyCopyTypes(buildEngine);
		}

		// defaults
		if (engineDescription == null)
		{
			// Update defaults come from the engine itself, so an attribute left out of the build
			// file keeps its current value.
			engineDescription = buildEngine.getDescription();
		}
		if (activateEngine == null)
		{
			activateEngine = buildEngine.isActive();
		}
		if (monitorThreshold == null)
		{
			monitorThreshold = buildEngine.getMonitoringThreshold();
		}
		if (processRequests == null)
		{
			processRequests = buildEngine.isRequestProcessingEnabled();
		}

		buildEngine.setId(engineId);
		buildEngine.setDescription(engineDescription);
		buildEngine.setProcessArea(processAreaHandle);
		buildEngine.setActive(activateEngine);
		// monitorThreshold cannot be null here: it was either set by the task or filled in from
		// the engine above.
		buildEngine.setMonitoringThreshold(monitorThreshold.intValue());
		buildEngine.setRequestProcessingEnabled(processRequests);

		// configuration
		processConfigHdsnTypes(buildEngine);
		processConfigRbaTypes(buildEngine);
		processConfigRbfTypes(buildEngine);

		// task attributes
		processPropertyTeamTypes(buildEngine);

		// Process all of the engine property definitions contained within.
		processPropertyUserTypesUpdate(buildEngine);

		if (!updateOnly)
		{
			// This must come after every process* pass, because it removes whatever those passes
			// did not account for.
			removeDeletedProperties(buildEngine);
		}

		// save the build engine
		buildEngine = ClientFactory.getTeamBuildClient(repo).save(buildEngine, monitor);

		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}

		return buildEngine;
	}

	/**
	 * Process the <code>*ConfigHdsn</code> elements.
	 *
	 * @param buildEngine - the working copy of the engine
	 * @throws TeamRepositoryException
	 */
	protected final void processConfigHdsnTypes(final IBuildEngine buildEngine)
		throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// The pass runs if the task gave any ConfigHdsn entries or the template requires the
		// Hudson element. Otherwise the engine's Hudson element is left as it is.
		if (engineHdsnPropertyTypes.size() > 0 ||
			IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement.HUDSON.equals(engineTemplate.getRequiredElement()))
		{
			// get the configuration element details
			final IBuildEngineConfigurationDetails configDetails = BuildEngineFactory.createHdsnElementDetails();

			// find the default configuration element
			IBuildConfigurationElement configElement =
				findConfigurationElement(buildEngine,
					configDetails.getId());

			// acquire the map of properties that are explicitly specified in the task
			final Map<String, CreateBuildEngineConfigHdsnType> propertySpecified =
				dataCollectorHdsn.getPropertySpecified();

			// An unsupported element fails the whole task, even when the task listed no entries
			// for it.
			if (!engineTemplate.getSupportedElements()
								.contains(configDetails.getElement()))
			{
				throw new TeamRepositoryException(
					NLS.bind(Messages.CBE_INVALID_ENGINEELEMENT,
						templateId,
						configDetails.getName()));
			}

			// When the element is missing, it is built from the factory details and then
			// registered in engineElementMap through addEngineElement. This lets the
			// element-dependent checks later in this run see it.
			if (configElement == null)
			{
				configElement =
					BuildItemFactory.createBuildConfigurationElement();

				configElement.setName(configDetails.getName());
				configElement.setDescription(configDetails.getDescription());
				configElement.setElementId(configDetails.getElementId());
				configElement.setBuildPhase(configDetails.getBuildPhase());
				configElement.setVariableSubstitutionAllowed(configDetails.getSubstitution());

				addEngineElement(buildEngine, configElement);
			}

			// The loop walks the names known to configDetails, not the task's entries. A task
			// entry whose name is not in that list is never applied.
			for (String configPropertyName : configDetails.getPropertyNameList())
			{
				// find configuration property
				IConfigurationProperty configProperty =
					configElement.getConfigurationProperty(configPropertyName);

				// test if element has property with specified name
				if (configProperty != null)
				{
					// check task attributes for this property name, set from attribute if found
					if (propertySpecified.containsKey(configPropertyName))
					{
						final CreateBuildEngineConfigHdsnType engineHdsnPropertyType =
							propertySpecified.get(configPropertyName);

						// A value given in the task always replaces the existing one.
						configProperty.setValue(getDerivedPropertyValue(engineHdsnPropertyType));
					}
					else
					{
						// Without a task value, setConfigPropertyDefault decides whether the
						// default is written.
						final IBuildEngineProperty buildEngineProperty =
							BuildEngineFactory.createConfigPropertyHdsn(configPropertyName, dbg);

						setConfigPropertyDefault(buildEngine, configDetails, configProperty, buildEngineProperty);
					}
				}
				else
				{
					// check task attributes for this property name, add if found
					if (propertySpecified.containsKey(configPropertyName))
					{
						final CreateBuildEngineConfigHdsnType engineHdsnPropertyType =
							propertySpecified.get(configPropertyName);

						// The property does not exist on the element yet, so it is created through
						// the engine under this element's id.
						buildEngine.setConfigurationProperty(
							configDetails.getId(),
							configPropertyName,
							getDerivedPropertyValue(engineHdsnPropertyType));
					}
					else
					{
						// set to default value, create if necessary
						final IBuildEngineProperty buildEngineProperty =
							BuildEngineFactory.createConfigPropertyHdsn(configPropertyName, dbg);

						setConfigPropertyDefault(buildEngine, configDetails, configProperty, buildEngineProperty);
					}
				}
			}
		}

		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Process the <code>*ConfigRba</code> elements.
	 *
	 * @param buildEngine - the working copy of the engine
	 * @throws TeamRepositoryException
	 */
	protected final void processConfigRbaTypes(final IBuildEngine buildEngine)
		throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// Same flow as processConfigHdsnTypes, for the RBA element and the ConfigRba entries.
		if (engineRbaPropertyTypes.size() > 0 ||
			IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement.RBA.equals(engineTemplate.getRequiredElement()))
		{
			// get the configuration element details
			final IBuildEngineConfigurationDetails configDetails =
				BuildEngineFactory.createRbaElementDetails();

			// find the default configuration element
			IBuildConfigurationElement configElement =
				findConfigurationElement(buildEngine,
					configDetails.getId());

			// acquire the map of properties that are explicitly specified in the task
			final Map<String, CreateBuildEngineConfigRbaType> propertySpecified =
				dataCollectorRba.getPropertySpecified();

			if (!engineTemplate.getSupportedElements()
								.contains(configDetails.getElement()))
			{
				throw new TeamRepositoryException(
					NLS.bind(Messages.CBE_INVALID_ENGINEELEMENT,
						templateId,
						configDetails.getName()));
			}

			if (configElement == null)
			{
				configElement =
					BuildItemFactory.createBuildConfigurationElement();

				configElement.setName(configDetails.getName());
				configElement.setDescription(configDetails.getDescription());
				configElement.setElementId(configDetails.getElementId());
				configElement.setBuildPhase(configDetails.getBuildPhase());
				configElement.setVariableSubstitutionAllowed(configDetails.getSubstitution());

				addEngineElement(buildEngine, configElement);
			}

			for (String configPropertyName : configDetails.getPropertyNameList())
			{
				// find configuration property
				IConfigurationProperty configProperty =
					configElement.getConfigurationProperty(configPropertyName);

				// test if element has property with specified name
				if (configProperty != null)
				{
					// check task attributes for this property name, set from attribute if found
					if (propertySpecified.containsKey(configPropertyName))
					{
						final CreateBuildEngineConfigRbaType engineRbaPropertyType =
							propertySpecified.get(configPropertyName);

						configProperty.setValue(getDerivedPropertyValue(engineRbaPropertyType));
					}
					else
					{
						final IBuildEngineProperty buildEngineProperty =
							BuildEngineFactory.createConfigPropertyRba(configPropertyName, dbg);

						setConfigPropertyDefault(buildEngine, configDetails, configProperty, buildEngineProperty);
					}
				}
				else
				{
					// check task attributes for this property name, add if found
					if (propertySpecified.containsKey(configPropertyName))
					{
						final CreateBuildEngineConfigRbaType engineRbaPropertyType =
							propertySpecified.get(configPropertyName);

						buildEngine.setConfigurationProperty(
							configDetails.getId(),
							configPropertyName,
							getDerivedPropertyValue(engineRbaPropertyType));
					}
					else
					{
						// set to default value, create if necessary
						final IBuildEngineProperty buildEngineProperty =
							BuildEngineFactory.createConfigPropertyRba(configPropertyName, dbg);

						setConfigPropertyDefault(buildEngine, configDetails, configProperty, buildEngineProperty);
					}
				}
			}
		}

		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Process the <code>*ConfigRbf</code> elements.
	 *
	 * @param buildEngine - the working copy of the engine
	 * @throws TeamRepositoryException
	 */
	protected final void processConfigRbfTypes(final IBuildEngine buildEngine)
		throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// Same flow as processConfigHdsnTypes, for the RBF element and the ConfigRbf entries.
		if (engineRbfPropertyTypes.size() > 0 ||
			IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement.RBF.equals(engineTemplate.getRequiredElement()))
		{
			// get the configuration element details
			final IBuildEngineConfigurationDetails configDetails =
				BuildEngineFactory.createRbfElementDetails();

			// find the default configuration element
			IBuildConfigurationElement configElement =
				findConfigurationElement(buildEngine,
					configDetails.getId());

			// acquire the map of properties that are explicitly specified in the task
			final Map<String, CreateBuildEngineConfigRbfType> propertySpecified =
				dataCollectorRbf.getPropertySpecified();

			if (!engineTemplate.getSupportedElements()
								.contains(configDetails.getElement()))
			{
				throw new TeamRepositoryException(
					NLS.bind(Messages.CBE_INVALID_ENGINEELEMENT,
						templateId,
						configDetails.getName()));
			}

			if (configElement == null)
			{
				configElement =
					BuildItemFactory.createBuildConfigurationElement();

				configElement.setName(configDetails.getName());
				configElement.setDescription(configDetails.getDescription());
				configElement.setElementId(configDetails.getElementId());
				configElement.setBuildPhase(configDetails.getBuildPhase());
				configElement.setVariableSubstitutionAllowed(configDetails.getSubstitution());

				addEngineElement(buildEngine, configElement);
			}

			for (String configPropertyName : configDetails.getPropertyNameList())
			{
				// find configuration property
				IConfigurationProperty configProperty =
					configElement.getConfigurationProperty(configPropertyName);

				// test if element has property with specified name
				if (configProperty != null)
				{
					// check task attributes for this property name, set from attribute if found
					if (propertySpecified.containsKey(configPropertyName))
					{
						final CreateBuildEngineConfigRbfType engineRbfPropertyType =
							propertySpecified.get(configPropertyName);

						configProperty.setValue(getDerivedPropertyValue(engineRbfPropertyType));
					}
					else
					{
						final IBuildEngineProperty buildEngineProperty =
							BuildEngineFactory.createConfigPropertyRbf(configPropertyName, dbg);

						setConfigPropertyDefault(buildEngine, configDetails, configProperty, buildEngineProperty);
					}
				}
				else
				{
					// check task attributes for this property name, add if found
					if (propertySpecified.containsKey(configPropertyName))
					{
						final CreateBuildEngineConfigRbfType engineRbfPropertyType =
							propertySpecified.get(configPropertyName);

						buildEngine.setConfigurationProperty(
							configDetails.getId(),
							configPropertyName,
							getDerivedPropertyValue(engineRbfPropertyType));
					}
					else
					{
						// set to default value, create if necessary
						final IBuildEngineProperty buildEngineProperty =
							BuildEngineFactory.createConfigPropertyRbf(configPropertyName, dbg);

						setConfigPropertyDefault(buildEngine, configDetails, configProperty, buildEngineProperty);
					}
				}
			}
		}

		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Process the <code>*PropertyCopy</code> elements.
	 *
	 * @param buildEngine - the working copy of the engine
	 */
	protected final void processPropertyCopyTypes(final IBuildEngine buildEngine)
		throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// Ant's setNewProperty does not replace a property that is already defined in the project,
		// so an existing Ant property with the same name keeps its value.
		for (CreateBuildEnginePropertyCopyType enginePropertyCopyType : enginePropertyCopyTypes)
		{
			String value = null;
			final String copy = enginePropertyCopyType.getCopy();
			final String name = enginePropertyCopyType.getName();

			// find value associated with property or configuration value
			if (enginePropertyMap.containsKey(copy))
			{
				// Engine properties are checked first. A configuration property is only used when
				// no engine property has that name.
				value = enginePropertyMap.get(copy).getValue();
			}
			else
			{
				// Hudson, RBA, RBF
				final List<IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement> configElementList =
					engineTemplate.getSupportedElements();
				// The first supported element whose details list the name wins. If no element
				// lists it, value stays null.
				for (IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement element : configElementList)
				{
					final IBuildEngineConfigurationDetails configDetails =
						BuildEngineFactory.createElementDetails(element.getId());
					if (configDetails.getPropertyNameList().contains(copy))
					{
						// An element that lists the name but lacks the property on this engine
						// yields the empty-string default.
						value = buildEngine.getConfigurationPropertyValue(element.getId(), copy, "");
						break;
					}
				}

			}

			// create new Ant Property
			getProject().setNewProperty(name, value);
		}

		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Process the <code>*PropertyTeam</code> elements.
	 *
	 * @param buildEngine - the working copy of the engine
	 * @throws TeamRepositoryException
	 */
	protected final void processPropertyTeamTypes(final IBuildEngine buildEngine)
		throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// This is skipped when the list is empty. On create the list always holds at least the
		// template-id entry; on update with updateOnly it depends on the build file.
		if (enginePropertyTeamTypes.size() > 0)
		{
			final Map<String, CreateBuildEnginePropertyTeamType> propertySpecified =
				dataCollectorTeam.getPropertySpecified();

			// The loop walks the known team property names from buildEngineDetailsTeam. Task
			// entries with other names are not applied by this pass.
			for (String propertyName : buildEngineDetailsTeam.getName())
			{
				final IBuildProperty engineProperty =
					enginePropertyMap.get(propertyName);
				final IBuildEngineProperty buildEngineProperty =
					BuildEngineFactory.createBuildEnginePropertyTeam(propertyName, dataCollectorTeam, dbg);

				if (engineProperty != null)
				{
					// check task attributes for this property name, set from attribute if found
					if (propertySpecified.containsKey(propertyName))
					{
						final CreateBuildEnginePropertyTeamType enginePropertyTeamType =
							propertySpecified.get(propertyName);

						// Only the value of an existing team property changes; its label, kind and
						// other metadata are kept.
						setEngineProperty(engineProperty, enginePropertyTeamType);
					}
					else
					{
						// With updateOnly set, existing team properties the task does not mention
						// keep their current values and are never removed.
						if (!updateOnly)
						{
							setEnginePropertyDefault(buildEngine, engineProperty, buildEngineProperty);
						}
					}
				}
				else
				{
					// check task attributes for this property name, add if found
					if (propertySpecified.containsKey(propertyName))
					{
						final CreateBuildEnginePropertyTeamType enginePropertyTeamType =
							propertySpecified.get(propertyName);
						// A team property given in the task but absent from the engine is created
						// with the full metadata from the task entry.
						final IBuildProperty property = BuildItemFactory.createBuildProperty();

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
					else
					{
						// set to default value, create if necessary
						if (!updateOnly)
						{
							// engineProperty is null here, so the default is created only when it
							// is included and its element, if any, is present.
							setEnginePropertyDefault(buildEngine, engineProperty, buildEngineProperty);
						}
					}
				}
			}
		}

		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Process the <code>*PropertyUser</code> elements.
	 *
	 * @param buildEngine - the working copy of the engine
	 * @throws TeamRepositoryException
	 */
	protected final void processPropertyUserTypesCreate(final IBuildEngine buildEngine)
		throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// handle property name
		if (enginePropertyTypes.size() > 0)
		{
			// Every user entry is appended. Two entries with the same name produce two engine
			// properties, and enginePropertyMap keeps the later one.
			for (CreateBuildEnginePropertyType enginePropertyType : enginePropertyTypes)
			{
				final IBuildProperty property = BuildItemFactory.createBuildProperty();

				// set the name and value for the property
				property.setName(enginePropertyType.getName());
				property.setValue(getDerivedPropertyValue(enginePropertyType));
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

		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Process the <code>*PropertyUser</code> elements.
	 *
	 * @param buildEngine - the working copy of the engine
	 * @throws TeamRepositoryException
	 */
	protected final void processPropertyUserTypesUpdate(final IBuildEngine buildEngine)
		throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// handle property name
		if (enginePropertyTypes.size() > 0)
		{
			for (CreateBuildEnginePropertyType enginePropertyType : enginePropertyTypes)
			{
				// An unknown name is appended as a new property. A known name, including one just
				// added by the team pass, is edited in place instead.
				if (!enginePropertyMap.containsKey(enginePropertyType.getName()))
				{
					final IBuildProperty property = BuildItemFactory.createBuildProperty();

					// set the name and value for the property
					property.setName(enginePropertyType.getName());
					property.setValue(getDerivedPropertyValue(enginePropertyType));
					property.setDescription(enginePropertyType.getDescription());
					property.setKind(enginePropertyType.getKind());
					property.setLabel(enginePropertyType.getLabel());
					property.setRequired(enginePropertyType.getRequired());
					property.setGenericEditAllowed(enginePropertyType.getGenericEditAllowed());
					property.setWellKnown(enginePropertyType.getWellKnown());
					property.setScheduleOverride(enginePropertyType.getScheduleOverride());

					addEngineProperty(buildEngine, property);
				}
				else
				{
					// Generic edit is switched on before the edits. The task's own setting is
					// applied later in the same block, so that value is the one that remains.
					final IBuildProperty property = buildEngine.getProperty(enginePropertyType.getName());

					// set the name and value for the property
					property.setGenericEditAllowed(true);
					property.setName(enginePropertyType.getName());
					property.setValue(getDerivedPropertyValue(enginePropertyType));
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

		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Validate *ConfigHdsn definitions in task.
	 *
	 * @throws TeamRepositoryException
	 */
	protected final void validateConfigHdsnTypes()
		throws TeamRepositoryException
	{
		// dbg.debug data
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// Name is checked before value, and the first failure throws. The messages include the
		// offending name and value for the build log.
		for (CreateBuildEngineConfigHdsnType engineHdsnPropertyType : engineHdsnPropertyTypes)
		{
			final String name = engineHdsnPropertyType.getName();
			final String value = engineHdsnPropertyType.getValue();

			// validate the property name
			if (!engineHdsnPropertyType.validateName(dataCollectorHdsn))
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_CONFIG_HDSN_NAME,
							LogString.valueOf(name)));
			}

			// validate the property value
			if (!engineHdsnPropertyType.validateValue(dataCollectorHdsn))
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_CONFIG_HDSN_VALUE,
							LogString.valueOf(name),
							LogString.valueOf(value)));
			}
		}

		// dbg.debug data
		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Validate *ConfigRba definitions in task.
	 *
	 * @throws TeamRepositoryException
	 */
	protected final void validateConfigRbaTypes()
		throws TeamRepositoryException
	{
		// dbg.debug data
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		for (CreateBuildEngineConfigRbaType engineRbaPropertyType : engineRbaPropertyTypes)
		{
			final String name = engineRbaPropertyType.getName();
			final String value = engineRbaPropertyType.getValue();

			// validate the property name
			if (!engineRbaPropertyType.validateName(dataCollectorRba))
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_CONFIG_RBA_NAME,
							LogString.valueOf(name)));
			}

			// validate the property value
			if (!engineRbaPropertyType.validateValue(dataCollectorRba))
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_CONFIG_RBA_VALUE,
							LogString.valueOf(name),
							LogString.valueOf(value)));
			}
		}

		// dbg.debug data
		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Validate *ConfigRbf definitions in task.
	 *
	 * @throws TeamRepositoryException
	 */
	protected final void validateConfigRbfTypes()
		throws TeamRepositoryException
	{
		// dbg.debug data
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		for (CreateBuildEngineConfigRbfType engineRbfPropertyType : engineRbfPropertyTypes)
		{
			final String name = engineRbfPropertyType.getName();
			final String value = engineRbfPropertyType.getValue();

			// validate the property name
			if (!engineRbfPropertyType.validateName(dataCollectorRbf))
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_CONFIG_RBF_NAME,
							LogString.valueOf(name)));
			}

			// validate the property value
			if (!engineRbfPropertyType.validateValue(dataCollectorRbf))
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_CONFIG_RBF_VALUE,
							LogString.valueOf(name),
							LogString.valueOf(value)));
			}
		}

		// dbg.debug data
		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Validate <code>PropertyCopy</code> definitions in task if available.
	 *
	 * @throws TeamRepositoryException
	 */
	protected final void validatePropertyCopyTypes() throws TeamRepositoryException
	{
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// The copy source is checked before the target Ant property name.
		for (CreateBuildEnginePropertyCopyType enginePropertyCopyType : enginePropertyCopyTypes)
		{
			final String copy = enginePropertyCopyType.getCopy();
			final String name = enginePropertyCopyType.getName();

			// validate the property copy
			if (!enginePropertyCopyType.validateCopy())
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_PROPERTY_COPY_COPY,
							LogString.valueOf(copy)));
			}

			// validate the property name
			if (!enginePropertyCopyType.validateName())
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_PROPERTY_COPY_NAME,
							LogString.valueOf(name)));
			}
		}

		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Validate <code>PropertyUser</code> definitions in task if available.
	 *
	 * @throws TeamRepositoryException
	 */
	protected final void validatePropertyTypes() throws TeamRepositoryException
	{
		// dbg.debug data
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		// check validity of property names
		for (CreateBuildEnginePropertyType enginePropertyType : enginePropertyTypes)
		{
			final String name = enginePropertyType.getName();
			final String value = enginePropertyType.getValue();

			// validate the property name
			if (!enginePropertyType.validateName(dataCollector))
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_PROPERTY_USER_NAME,
							LogString.valueOf(name)));
			}

			// validate the property attribute
			if (!enginePropertyType.validateAttr(dataCollector))
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_PROPERTY_USER_ATTR,
							LogString.valueOf(name)));
			}

			// validate the property value
			if (!enginePropertyType.validateValue(dataCollector))
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_PROPERTY_USER_VALUE,
							LogString.valueOf(name),
							LogString.valueOf(value)));
			}

			// validate property name is not one of the predefined Team properties
			if (!enginePropertyType.isOverride())
			{
				// Names in preDefinedList are rejected unless the entry sets override. For
				// example, an entry named like a predefined Team property without override fails
				// the task.
				if (preDefinedList.contains(name))
				{
					throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_PROPERTY_USER_RSRVD,
							LogString.valueOf(name)));
				}
			}
		}

		// dbg.debug data
		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Validate <code>PropertyTeam</code> definitions in task if available.
	 *
	 * @throws TeamRepositoryException
	 */
	protected final void validatePropertyTeamTypes() throws TeamRepositoryException
	{
		// dbg.debug data
		if (dbg.trace)
		{
			Debug.enter(dbg, simpleName, new MethodName(){}.getName());
		}

		for (CreateBuildEnginePropertyTeamType enginePropertyTeamType : enginePropertyTeamTypes)
		{
			final String name = enginePropertyTeamType.getName();
			final String value = enginePropertyTeamType.getValue();

			// validate the property name
			if (!enginePropertyTeamType.validateName(dataCollectorTeam))
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_PROPERTY_TEAM_NAME,
							LogString.valueOf(name)));
			}

			// validate the property value
			if (!enginePropertyTeamType.validateValue(dataCollectorTeam))
			{
				throw new TeamRepositoryException(
						NLS.bind(Messages.CBE_INVALID_PROPERTY_TEAM_VALUE,
							LogString.valueOf(name),
							LogString.valueOf(value)));
			}
		}

		// dbg.debug data
		if (dbg.trace)
		{
			Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * @param buildEngine - the build engine
	 * @param configElement - the configuration element to be added to the engine
	 * @throws TeamRepositoryException
	 */
	protected final void addEngineElement(final IBuildEngine buildEngine, final IBuildConfigurationElement configElement)
		throws TeamRepositoryException
	{
		// The element is initialized on the engine first and registered in the map second. A later
		// findConfigurationElement call then returns this same instance.
		buildEngine.initializeConfiguration(configElement);

		engineElementMap.put(configElement.getElementId(), configElement);

		// The property map is refreshed from the engine after the element is initialized, so later
		// lookups stay in step with the engine.
		setEnginePropertyMap(buildEngine);

		if (dbg.debug)
		{
			Debug.inout(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName(),
				LogString.valueOf(configElement.getElementId()));
		}
	}

	/**
	 * @param buildEngine - the build engine
	 * @param engineProperty - the property to be added to the engine
	 * @throws TeamRepositoryException
	 */
	protected final void addEngineProperty(final IBuildEngine buildEngine, final IBuildProperty engineProperty)
		throws TeamRepositoryException
	{
		// The engine's list and enginePropertyMap are updated together so later passes see the new
		// property. On a duplicate name the list keeps both properties while the map keeps the
		// newer one.
		buildEngine.getProperties().add(engineProperty);

		enginePropertyMap.put(engineProperty.getName(), engineProperty);

		if (dbg.debug)
		{
			Debug.inout(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName(),
				LogString.valueOf(engineProperty.getName()));
		}
	}

	/**
	 * Set the property com.ibm.team.build.internal.engine.template.id.
	 *
	 * @param templateId - the template identifier
	 * @throws TeamRepositoryException
	 */
	protected final void addTemplateIdProperty(final String templateId)
		throws TeamRepositoryException
	{
		// This is the property that records which template the engine was built from.
		final String name = "com.ibm.team.build.internal.engine.template.id";

		// Create a CreateBuildEnginePropertyTeamType and set the name and value
		final CreateBuildEnginePropertyTeamType templateIdRule =
			new CreateBuildEnginePropertyTeamType(getProject());
		templateIdRule.setDebugger(dbg);
		// The entry is inserted at index 0 and is not de-duplicated. Each call adds another entry
		// ahead of those from the build file.
		enginePropertyTeamTypes.add(0, templateIdRule);
		templateIdRule.setName(name);
		templateIdRule.setValue(templateId);
		// Override is set so that a predefined name cannot cause this entry to be rejected.
		templateIdRule.setOverride(true);

		// priorize and validate the new team property
		templateIdRule.validateName(dataCollectorTeam);
		// These two calls run for their effect on dataCollectorTeam. Their boolean results are not
		// checked, so this method never throws because of them.
		templateIdRule.validateValue(dataCollectorTeam);

		if (dbg.debug)
		{
			Debug.inout(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName(),
				LogString.valueOf(templateId));
		}
	}

	/**
	 * @param buildEngine - the build engine
	 * @param elementId - the configuration element id
	 * @return IBuildConfigurationElement
	 * @throws TeamRepositoryException
	 */
	protected final IBuildConfigurationElement findConfigurationElement(
		final IBuildEngine buildEngine,
		final String elementId) throws TeamRepositoryException
	{
		IBuildConfigurationElement resultElement = null;

		// Returns null when the element is not in engineElementMap, which callers treat as "create
		// it".
		if (engineElementMap.containsKey(elementId))
		{
			resultElement = engineElementMap.get(elementId);
		}

		if (dbg.debug)
		{
			Debug.inout(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName(),
				LogString.valueOf(elementId));
		}

		return resultElement;
	}

	/**
	 * @param elementId - the configuration element id
	 * @return boolean
	 */
	public final boolean hasConfigurationElement(final String elementId)
	{
		// The engine argument is passed as null, which is fine because the two-argument form only
		// consults engineElementMap.
		return hasConfigurationElement(null, elementId);
	}

	/**
	 * @param buildEngine - the build engine
	 * @param elementId - the configuration element id
	 * @return boolean
	 */
	protected final boolean hasConfigurationElement(final IBuildEngine buildEngine, final String elementId)
	{
		boolean result = false;

		// The buildEngine parameter is not read. Presence is decided only by engineElementMap,
		// which addEngineElement keeps current during this run.
		if (engineElementMap.containsKey(elementId))
		{
			result = true;
		}

		if (dbg.debug)
		{
			Debug.inout(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName(), result);
		}

		return result;
	}

	/**
	 * @param buildEngine - the build engine
	 * @return boolean
	 * @throws TeamRepositoryException
	 */
	protected final boolean isProcessAreaValid(final IBuildEngine buildEngine)
		throws TeamRepositoryException
	{
		// get project area for engine
		boolean result = true;
		// Only the item ids are compared, so a different handle to the same process area still
		// passes.
		if (!buildEngine.getProcessArea().sameItemId(processAreaHandle))
		{
			result = false;
		}

		if (dbg.debug)
		{
			Debug.inout(dbg, dbg.debugLevel,
					simpleName, new MethodName(){}.getName(),
					result);
		}

		return result;
	}

	/**
	 * @param buildEngine - the build engine
	 * @throws TeamRepositoryException
	 */
	protected final void removeDeletedProperties(final IBuildEngine buildEngine)
		throws TeamRepositoryException
	{
		// check for existing properties that have not been processed
		if (dbg.debug)
		{
			Debug.enter(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName());
		}

		// copy existing properties so list can be modified
		List<IBuildProperty> checkPropertyList = new ArrayList<IBuildProperty>(buildEngine.getProperties());

		// The loop runs over a copy because removeEngineProperty changes the engine's list while
		// it is being walked.
		for (IBuildProperty property : checkPropertyList)
		{
			if (!propertyTypeMap.containsKey(property.getName()) &&
				!preDefinedList.contains(property.getName()))
			{
				// A property kept by neither the task nor preDefinedList is removed, unless its
				// name starts with one of these prefixes. For example, "myProp" is removed while
				// "team.myProp" is only logged and kept.
				if (!property.getName().startsWith("team") &&
					!property.getName().startsWith("com.ibm.team") &&
					!property.getName().startsWith("com.ibm.rational"))
				{
					log(NLS.bind(Messages.CBE_LOGGING_PROPERTY_DELETE, property.getName()), Project.MSG_VERBOSE);
					removeEngineProperty(buildEngine, property);
				}
				else
				{
					// Log information to ignore the property.
					log(property.getName());
				}
			}
		}

		if (dbg.debug)
		{
			Debug.lvmth(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * @param buildEngine - the build engine
	 * @param configDetails - elements
	 * @param configProperty - the existing configuration property, or null
	 * @param buildEngineProperty - the default property definition
	 * @throws TeamRepositoryException
	 */
	protected final void setConfigPropertyDefault(
		final IBuildEngine buildEngine,
		final IBuildEngineConfigurationDetails configDetails,
		final IConfigurationProperty configProperty,
		final IBuildEngineProperty buildEngineProperty)
		throws TeamRepositoryException
	{
		// configure property based on known default
		if (dbg.debug)
		{
			Debug.enter(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName());
		}

		// Existing configuration property: the default is written only when the property is
		// included and its element, if named, is present on the engine. A property that is not
		// included is left untouched here, unlike engine properties.
		if (configProperty != null)
		{
			if (buildEngineProperty.isInclude())
			{
				if (buildEngineProperty.getElement() == null)
				{
					// The stored value is compared with the raw default, but the derived value is
					// what gets written.
					if (!configProperty.getValue().equals(buildEngineProperty.getValue()))
					{
						configProperty.setValue(getDerivedPropertyValue(buildEngineProperty));
					}
				}
				else if (hasConfigurationElement(buildEngine, buildEngineProperty.getElement()))
				{
					if (!configProperty.getValue().equals(buildEngineProperty.getValue()))
					{
						configProperty.setValue(getDerivedPropertyValue(buildEngineProperty));
					}
				}
			}
		}
		else
		{
			// Missing configuration property: it is created under configDetails' id, with the same
			// include and element rules as above.
			if (buildEngineProperty.isInclude())
			{
				if (buildEngineProperty.getElement() == null)
				{
					buildEngine.setConfigurationProperty(
						configDetails.getId(),
						buildEngineProperty.getName(),
						getDerivedPropertyValue(buildEngineProperty));
				}
				else if (hasConfigurationElement(buildEngine, buildEngineProperty.getElement()))
				{
					buildEngine.setConfigurationProperty(
						configDetails.getId(),
						buildEngineProperty.getName(),
						getDerivedPropertyValue(buildEngineProperty));
				}
			}
		}

		if (dbg.debug)
		{
			Debug.lvmth(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Set property from defined task attribute
	 *
	 * @param engineProperty - engine property
	 * @param enginePropertyTeamType - task attribute
	 * @throws TeamRepositoryException
	 */
	protected final void setEngineProperty(
		final IBuildProperty engineProperty,
		final IBuildEngineProperty enginePropertyTeamType)
		throws TeamRepositoryException
	{
		// turn on GenericEditAllowed
		boolean currentGEA = engineProperty.isGenericEditAllowed();
		// The current generic-edit flag is saved, forced on for the value change, and then
		// restored. Only the value changes as seen from outside this method.
		engineProperty.setGenericEditAllowed(true);

		// set the value
		engineProperty.setValue(getDerivedPropertyValue(enginePropertyTeamType));

		// reset GenericEditAllowed back to previous
		engineProperty.setGenericEditAllowed(currentGEA);

		if (dbg.debug)
		{
			Debug.inout(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName(),
				engineProperty.getName());
		}
	}

	/**
	 * @param buildEngine - the build engine
	 * @param engineProperty - the existing engine property, or null
	 * @param buildEngineProperty - IBuildEngineProperty
	 * @throws TeamRepositoryException
	 */
	protected final void setEnginePropertyDefault(
		final IBuildEngine buildEngine,
		final IBuildProperty engineProperty,
		final IBuildEngineProperty buildEngineProperty)
		throws TeamRepositoryException
	{
		// configure property based on known default
		if (dbg.debug)
		{
			Debug.enter(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName());
		}

		// Existing engine property: it is reset to the default when it differs. It is removed when
		// it is not included, or when it depends on an element the engine lacks.
		if (engineProperty != null)
		{
			if (buildEngineProperty.isInclude())
			{
				if (buildEngineProperty.getElement() == null)
				{
					if (!engineProperty.getValue().equals(buildEngineProperty.getValue()))
					{
						engineProperty.setValue(getDerivedPropertyValue(buildEngineProperty));
					}
				}
				else if (hasConfigurationElement(buildEngine, buildEngineProperty.getElement()))
				{
					if (!engineProperty.getValue().equals(buildEngineProperty.getValue()))
					{
						engineProperty.setValue(getDerivedPropertyValue(buildEngineProperty));
					}
				}
				else
				{
					removeEngineProperty(buildEngine, engineProperty);
				}
			}
			else
			{
				removeEngineProperty(buildEngine, engineProperty);
			}
		}
		else
		{
			// Missing engine property: it is created with the default's metadata only when
			// included. When its element is absent, nothing is added.
			if (buildEngineProperty.isInclude())
			{
				if (buildEngineProperty.getElement() == null)
				{
					final IBuildProperty property =
							BuildItemFactory.createBuildProperty();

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
				else if (hasConfigurationElement(buildEngine, buildEngineProperty.getElement()))
				{
					final IBuildProperty property =
							BuildItemFactory.createBuildProperty();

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
		}

		if (dbg.debug)
		{
			Debug.lvmth(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName());
		}
	}

	/**
	 * Map the user property definitions by property name.
	 */
	protected final void setPropertyTypeMap() throws TeamRepositoryException
	{
		for (CreateBuildEnginePropertyType enginePropertyType : enginePropertyTypes)
		{
			// propertyTypeMap is never cleared. On duplicate names the later entry wins, and
			// removeDeletedProperties keeps every name recorded here.
			propertyTypeMap.put(enginePropertyType.getName(), enginePropertyType);
		}

		if (dbg.debug)
		{
			Debug.inout(dbg, dbg.debugLevel,
				simpleName, new MethodName(){}.getName(), propertyTypeMap.size());
		}
	}

	/**
	 * These getters and setters back the Ant task attributes. Each setter only stores the value,
	 * which is used the next time the engine is created or updated.
	 */
	protected final Boolean getActivateEngine()
	{
		return activateEngine;
	}

	public final void setActivateEngine(final Boolean activateEngine)
	{
		this.activateEngine = activateEngine;
		if (dbg.trace)
		{
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.activateEngine);
		}
	}

	protected final String getEngineDescription()
	{
		return engineDescription;
	}

	public final void setEngineDescription(final String engineDescription)
	{
		this.engineDescription = engineDescription;
		if (dbg.trace)
		{
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.engineDescription);
		}
	}

	protected final Integer getMonitorThreshold()
	{
		return monitorThreshold;
	}

	public final void setMonitorThreshold(final Integer monitorThreshold)
	{
		this.monitorThreshold = monitorThreshold;
		if (dbg.trace)
		{
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.monitorThreshold.intValue());
		}
	}

	protected final Boolean getProcessRequests()
	{
		return processRequests;
	}

	public final void setProcessRequests(final Boolean processRequests)
	{
		this.processRequests = processRequests;
		if (dbg.trace)
		{
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.processRequests);
		}
	}

	protected final Boolean getPropertyClear()
	{
		return propertyClear;
	}

	public final void setPropertyClear(final Boolean propertyClear)
	{
		this.propertyClear = propertyClear;
		if (dbg.trace)
		{
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.propertyClear);
		}
	}

	protected final Boolean getPropertyCopy()
	{
		return propertyCopy;
	}

	public final void setPropertyCopy(final Boolean propertyCopy)
	{
		this.propertyCopy = propertyCopy;
		if (dbg.trace)
		{
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.propertyCopy);
		}
	}

	protected final Boolean getUpdateOnly()
	{
		return updateOnly;
	}

	public final void setUpdateOnly(final Boolean updateOnly)
	{
		this.updateOnly = updateOnly;
		if (dbg.trace)
		{
			Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.updateOnly);
		}
	}

	/**
	 * Add <code>ConfigHdsnProperty</code> information.
	 *
	 * @param engineHdsnPropertyType
	 * @throws TeamRepositoryException
	 */
	public final void add(final CreateBuildEngineConfigHdsnType engineHdsnPropertyType)
		throws TeamRepositoryException
	{
		// The task's debugger is attached to each added entry, so their validation and processing
		// log through the same settings.
		engineHdsnPropertyType.setDebugger(dbg);
		engineHdsnPropertyTypes.add(engineHdsnPropertyType);
	}

	/**
	 * Add <code>ConfigRbaProperty</code> information.
	 *
	 * @param engineRbaPropertyType
	 * @throws TeamRepositoryException
	 */
	public final void add(final CreateBuildEngineConfigRbaType engineRbaPropertyType)
		throws TeamRepositoryException
	{
		engineRbaPropertyType.setDebugger(dbg);
		engineRbaPropertyTypes.add(engineRbaPropertyType);
	}

	/**
	 * Add <code>ConfigRbfProperty</code> information.
	 *
	 * @param engineRbfPropertyType
	 * @throws TeamRepositoryException
	 */
	public final void add(final CreateBuildEngineConfigRbfType engineRbfPropertyType)
		throws TeamRepositoryException
	{
		engineRbfPropertyType.setDebugger(dbg);
		engineRbfPropertyTypes.add(engineRbfPropertyType);
	}

	/**
	 * Add <code>PropertyUser</code> information.
	 *
	 * @param enginePropertyType
	 */
	public final void add(final CreateBuildEnginePropertyType enginePropertyType)
	{
		enginePropertyType.setDebugger(dbg);
		enginePropertyTypes.add(enginePropertyType);
	}

	/**
	 * Add <code>PropertyUserCopy</code> information.
	 *
	 * @param enginePropertyCopyType
	 */
	public final void add(final CreateBuildEnginePropertyCopyType enginePropertyCopyType)
	{
		enginePropertyCopyType.setDebugger(dbg);
		enginePropertyCopyTypes.add(enginePropertyCopyType);
	}

	/**
	 * Add <code>PropertyTeam</code> information.
	 *
	 * @param enginePropertyTeamType
	 * @throws TeamRepositoryException
	 */
	public final void add(final CreateBuildEnginePropertyTeamType enginePropertyTeamType)
		throws TeamRepositoryException
	{
		enginePropertyTeamType.setDebugger(dbg);
		enginePropertyTeamTypes.add(enginePropertyTeamType);
	}
}
