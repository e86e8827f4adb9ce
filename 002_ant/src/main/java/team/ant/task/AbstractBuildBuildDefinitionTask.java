package team.ant.task;

import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildScheduleEntry;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.common.BuildDefinitionDetails;
import com.ibm.team.build.extensions.common.BuildDefinitionDetailsTeam;
import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItem;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigAntData;
import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigCmdData;
import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigJntData;
import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigLiveData;
import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigRbfData;
import com.ibm.team.build.extensions.toolkit.ant.builddefinition.data.CreateBuildDefinitionConfigUcdpData;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionFactory;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildScheduleTools;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.tools.ant.Project;

import team.ant.data.CreateBuildDefinitionPropertyData;
import team.ant.data.CreateBuildDefinitionPropertyDlvrData;
import team.ant.data.CreateBuildDefinitionPropertySchdData;
import team.ant.data.CreateBuildDefinitionPropertyTeamData;
import team.ant.type.CreateBuildDefinitionEngineDefineType;
import team.ant.type.CreateBuildDefinitionEngineDeleteType;
import team.ant.type.CreateBuildDefinitionPropertyDlvrType;
import team.ant.type.CreateBuildDefinitionPropertySchdType;
import team.ant.type.CreateBuildDefinitionPropertyTeamType;
import team.ant.type.CreateBuildDefinitionPropertyType;

/**
 * Implements abstract Ant task for creating and updating Build Definitions: the nested elements of
 * the configuration elements, the user and team properties, the post-build deliver, the schedule
 * and the engines that support the definition.
 */
public abstract class AbstractBuildBuildDefinitionTask extends AbstractBuildDefinitionTask {

    /**
     * The configuration elements that have no element item: this task sets them up itself.
     */
    private static final List<String> configElements = Arrays.asList(BuildDefinitionFactory.ELEMENT_ANT, BuildDefinitionFactory.ELEMENT_CMD,
            BuildDefinitionFactory.ELEMENT_JNT, BuildDefinitionFactory.ELEMENT_LIVE, BuildDefinitionFactory.ELEMENT_UCDP,
            BuildDefinitionFactory.ELEMENT_RBF);

    /**
     * Null until the build file sets it: updateBuildDefinition then keeps the definition's
     * description. CreateBuildDefinitionTask requires it to create a definition.
     */
    protected String buildDescription;

    // Implementation specific data
    protected final CreateBuildDefinitionPropertyData dataCollector = new CreateBuildDefinitionPropertyData(this);
    protected final CreateBuildDefinitionPropertyTeamData dataCollectorTeam = new CreateBuildDefinitionPropertyTeamData(this);
    protected final CreateBuildDefinitionPropertyDlvrData dataCollectorDlvr = new CreateBuildDefinitionPropertyDlvrData(this);
    protected final CreateBuildDefinitionPropertySchdData dataCollectorSchd = new CreateBuildDefinitionPropertySchdData(this);

    /**
     * The collectors of the configuration elements, by element id: those the element items make
     * (in init) and those of the elements this task sets up itself.
     */
    protected final Map<String, IBuildDefinitionDataCollector<?>> configDataMap = new LinkedHashMap<String, IBuildDefinitionDataCollector<?>>();

    // collections for holding type objects, in the order of the build file
    protected final List<CreateBuildDefinitionPropertyType> propertyTypes = new ArrayList<CreateBuildDefinitionPropertyType>();
    protected final List<CreateBuildDefinitionPropertyTeamType> propertyTeamTypes = new ArrayList<CreateBuildDefinitionPropertyTeamType>();
    protected final List<CreateBuildDefinitionPropertyDlvrType> propertyDlvrTypes = new ArrayList<CreateBuildDefinitionPropertyDlvrType>();
    protected final List<CreateBuildDefinitionPropertySchdType> propertySchdTypes = new ArrayList<CreateBuildDefinitionPropertySchdType>();
    protected final List<CreateBuildDefinitionEngineDefineType> engineDefineTypes = new ArrayList<CreateBuildDefinitionEngineDefineType>();
    protected final List<CreateBuildDefinitionEngineDeleteType> engineDeleteTypes = new ArrayList<CreateBuildDefinitionEngineDeleteType>();

    /**
     * Set up the collectors of the configuration elements.
     */
    @Override
    public void init() {
        super.init();
        for (IBuildConfigurationElementItem<?> item : buildConfigurationElementItemMap.values()) {
            configDataMap.put(item.getId(), item.newDataInstance(this));
        }
        // These are put after the element items. An item whose id matches one of these six has its
        // collector replaced by the task's own.
        configDataMap.put(BuildDefinitionFactory.ELEMENT_ANT, new CreateBuildDefinitionConfigAntData(this));
        configDataMap.put(BuildDefinitionFactory.ELEMENT_CMD, new CreateBuildDefinitionConfigCmdData(this));
        configDataMap.put(BuildDefinitionFactory.ELEMENT_JNT, new CreateBuildDefinitionConfigJntData(this));
        configDataMap.put(BuildDefinitionFactory.ELEMENT_LIVE, new CreateBuildDefinitionConfigLiveData(this));
        configDataMap.put(BuildDefinitionFactory.ELEMENT_UCDP, new CreateBuildDefinitionConfigUcdpData(this));
        configDataMap.put(BuildDefinitionFactory.ELEMENT_RBF, new CreateBuildDefinitionConfigRbfData(this));
    }

    /* (non-Javadoc)
     * @see team.ant.task.AbstractBuildDefinitionTask#doExecute()
     */
    @Override
    public void doExecute() throws TeamRepositoryException {
        if (dbg.trace) Debug.enter(dbg, simpleName, new MethodName() {}.getName());
        // This check runs before super.doExecute(), so a blank buildId fails before any repository
        // work starts.
        if (!Verification.isNonBlank(buildId)) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_REQUIRED_ATTRIBUTE, Messages.CBD_REQUIRED_ATTRIBUTE_BUILDID));
        }
        super.doExecute();
        if (dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName() {}.getName());
    }

    /**
     * Validate the nested elements: the first invalid one throws, before the definition is read or
     * changed.
     */
    @Override
    protected void doRequest(final IBuildDefinition buildDefinition) throws TeamRepositoryException {
        if (dbg.trace) Debug.enter(dbg, simpleName, new MethodName() {}.getName());
        Statistics.logTiming("Validate properties", dbg);
        for (CreateBuildDefinitionPropertyType propertyType : propertyTypes) {
            // Because of the short circuit, the value is checked only when the name is valid.
            if (!propertyType.validateName(dataCollector) || !propertyType.validateValue(dataCollector)) {
                throw new TeamRepositoryException(propertyType.getException());
            }
            // A name predefined by the template or an element is refused unless override is set.
            if (!propertyType.isOverride() && preDefinedList.contains(propertyType.getName())) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_PROPERTY_USER_RSRVD, LogString.valueOf(propertyType.getName())));
            }
            // A name is recorded only after it passes validation, and a later element with the
            // same name replaces the earlier one here. removeDeletedProperties keeps exactly the
            // names in this map plus the predefined ones.
            dataCollector.getPropertySpecified().put(propertyType.getName(), propertyType);
        }
        for (CreateBuildDefinitionPropertyTeamType propertyTeamType : propertyTeamTypes) {
            validate(() -> propertyTeamType.validateName(dataCollectorTeam), () -> propertyTeamType.validateValue(dataCollectorTeam),
                    Messages.CBD_TYPE_TEAMBUILDPROPERTY, propertyTeamType.getName(), propertyTeamType.getValue());
        }
        for (CreateBuildDefinitionPropertyDlvrType propertyDlvrType : propertyDlvrTypes) {
            validate(() -> propertyDlvrType.validateName(dataCollectorDlvr), () -> propertyDlvrType.validateValue(dataCollectorDlvr),
                    Messages.CBD_TYPE_DLVRBUILDPROPERTY, propertyDlvrType.getName(), propertyDlvrType.getValue());
        }
        for (CreateBuildDefinitionPropertySchdType propertySchdType : propertySchdTypes) {
            validate(() -> propertySchdType.validateName(dataCollectorSchd), () -> propertySchdType.validateValue(dataCollectorSchd),
                    Messages.CBD_TYPE_SCHDBUILDPROPERTY, propertySchdType.getName(), propertySchdType.getValue());
        }
        for (CreateBuildDefinitionEngineDefineType engineDefineType : engineDefineTypes) {
            // Engines have a single check. The value check always passes, so the null value is
            // never reported.
            validate(engineDefineType::validate, () -> true, Messages.CBD_TYPE_BUILDENGINEDEFINE, engineDefineType.getId(), null);
        }
        for (CreateBuildDefinitionEngineDeleteType engineDeleteType : engineDeleteTypes) {
            validate(engineDeleteType::validate, () -> true, Messages.CBD_TYPE_BUILDENGINEDELETE, engineDeleteType.getId(), null);
        }
        // Each element item validates the collector stored under its own id in init.
        for (IBuildConfigurationElementItem<?> item : buildConfigurationElementItemMap.values()) {
            item.validate(configDataMap.get(item.getId()), dbg);
        }
        for (String elementId : configElements) {
            IBuildDefinitionDataCollector<?> data = configDataMap.get(elementId);
            // Every id in configElements must map to an IBuildConfigurationDataCollector, as init
            // sets them up; any other collector fails this cast.
            for (Object configType : ((IBuildConfigurationDataCollector<?>) data).getDataTypeInstances()) {
                IBuildDefinitionProperty property = (IBuildDefinitionProperty) configType;
                validate(() -> property.validateName(data), () -> property.validateValue(data),
                        elementId, property.getName(), property.getValue());
            }
        }
        if (dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName() {}.getName());
    }

    /**
     * Throw for an invalid name, else for an invalid value; the value is checked only after a valid
     * name.
     */
    private void validate(final BooleanSupplier validName, final BooleanSupplier validValue, final String rule, final String name, final String value)
            throws TeamRepositoryException {
        if (!validName.getAsBoolean()) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_CONFIG_NAME, rule, LogString.valueOf(name)));
        }
        if (!validValue.getAsBoolean()) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_CONFIG_VALUE, rule, LogString.valueOf(name), LogString.valueOf(value)));
        }
    }

    /**
     * Create a definition based on the attributes and nested elements of the task.
     *
     * @param repo - the team repository client connection
     * @param processAreaHandle - the process area of the definition
     * @param templateId - the template id of the definition
     * @param buildId - the definition id
     * @return the IBuildDefinition that was created.
     * @throws TeamRepositoryException
     */
    protected final IBuildDefinition createBuildDefinition(final ITeamRepository repo, final IProcessAreaHandle processAreaHandle,
            final String templateId, final String buildId) throws TeamRepositoryException {
        if (dbg.trace) Debug.enter(dbg, simpleName, new MethodName() {}.getName());
        // The template id is checked before any item is created or any team rule is added.
        if (!BuildDefinitionDetails.isTemplateValid(templateId)) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_TEMPLATEID, templateId));
        }
        IBuildDefinition buildDefinition = BuildItemFactory.createBuildDefinition();
        // These rules are added before processBuildDefinition reads the team properties. A
        // template without these names gets neither rule.
        addTeamRule(BuildDefinitionDetailsTeam.TEMPLATE_ID, templateId);
        addTeamRule(BuildDefinitionDetailsTeam.WORKSPACE_UUID, buildWorkspace);
        buildDefinition.setId(buildId);
        buildDefinition.setDescription(buildDescription);
        buildDefinition.setProcessArea(processAreaHandle);
        // With create set to true, removeDeletedProperties is skipped.
        buildDefinition = processBuildDefinition(buildDefinition, true);
        if (dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName() {}.getName());
        return buildDefinition;
    }

    /**
     * Update a definition based on the attributes and nested elements of the task.
     *
     * @param repo - the team repository client connection
     * @param processAreaHandle - the process area of the definition
     * @param templateId - the template id of the definition
     * @param buildId - the definition id
     * @param buildDefinition - the IBuildDefinition corresponding to buildId that is being updated
     * @return the IBuildDefinition that was updated.
     * @throws TeamRepositoryException
     */
    protected final IBuildDefinition updateBuildDefinition(final ITeamRepository repo, final IProcessAreaHandle processAreaHandle,
            final String templateId, final String buildId, IBuildDefinition buildDefinition) throws TeamRepositoryException {
        if (dbg.trace) Debug.enter(dbg, simpleName, new MethodName() {}.getName());
        // A definition cannot be moved to another process area through this task.
        if (!isProcessAreaValid(buildDefinition)) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_PROCESSAREA, processAreaName));
        }
        // Edits go to a working copy. The element and property maps are built from it so that
        // later lookups find the objects that will be saved.
        buildDefinition = (IBuildDefinition) buildDefinition.getWorkingCopy();
        setElementMap(buildDefinition);
        setBuildPropertyMap(buildDefinition);
        // With updateOnly, or with no template id, the stored template id property is not set from
        // this task.
        if (!updateOnly && templateId != null) {
            addTeamRule(BuildDefinitionDetailsTeam.TEMPLATE_ID, templateId);
        }
        addTeamRule(BuildDefinitionDetailsTeam.WORKSPACE_UUID, buildWorkspace);
        // Only null keeps the stored description; an empty string from the build file replaces it.
        if (buildDescription == null) {
            buildDescription = buildDefinition.getDescription();
        }
        buildDefinition.setDescription(buildDescription);
        buildDefinition = processBuildDefinition(buildDefinition, false);
        if (dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName() {}.getName());
        return buildDefinition;
    }

    /**
     * Set up the elements, then the team and user properties and the schedule; save the
     * definition, then the engines that support it.
     */
    private IBuildDefinition processBuildDefinition(IBuildDefinition buildDefinition, final boolean create) throws TeamRepositoryException {
        // configuration: the element items, the other elements, Jazz SCM and post-build deliver
        for (IBuildConfigurationElementItem<?> item : buildConfigurationElementItemMap.values()) {
            item.process(buildDefinition, configDataMap.get(item.getId()), dbg);
        }
        for (String elementId : configElements) {
            IBuildDefinitionDataCollector<?> data = configDataMap.get(elementId);
            processConfig(buildDefinition, elementId, data.getPropertySpecified(),
                    !((IBuildConfigurationDataCollector<?>) data).getDataTypeInstances().isEmpty());
        }
        // Jazz SCM takes no values from the build file here. It is set up only when the team data
        // requires it or the template names it as its required element.
        processConfig(buildDefinition, BuildDefinitionDetailsTeam.ELEMENT_JAZZSCM, Collections.emptyMap(), dataCollectorTeam.isRequiredJazzScm());
        // The deliver element is set up as soon as any deliver property is given.
        processConfig(buildDefinition, BuildDefinitionFactory.ELEMENT_DLVR, dataCollectorDlvr.getPropertySpecified(), !propertyDlvrTypes.isEmpty());
        processPropertyTeamTypes(buildDefinition);
        processPropertyUserTypes(buildDefinition);
        // Properties the run does not list are removed only on a full update. With updateOnly,
        // extra properties stay, and a new definition has nothing to remove.
        if (!create && !updateOnly) {
            removeDeletedProperties(buildDefinition);
        }
        processSchedule(buildDefinition);
        // The engines are looked up before the save, so an unknown engine leaves the definition
        // unchanged. Engines may have changed since they were cached.
        buildEngineCacheItem.clear();
        // Insertion order is kept, and the delete loop runs second. An engine key that appears in
        // both lists therefore ends up false, and the definition is removed from it.
        final Map<IBuildEngine, Boolean> engines = new LinkedHashMap<IBuildEngine, Boolean>();
        for (CreateBuildDefinitionEngineDefineType engineDefineType : engineDefineTypes) {
            // getBuildEngine throws for an unknown id before the save, so nothing is written.
            engines.put(getBuildEngine(engineDefineType.getId()), true);
        }
        for (CreateBuildDefinitionEngineDeleteType engineDeleteType : engineDeleteTypes) {
            engines.put(getBuildEngine(engineDeleteType.getId()), false);
        }
        Statistics.logTiming("Save the definition", dbg);
        // The definition is saved first so that its item handle can be added to the engines. If an
        // engine save fails afterwards, the definition and any engines saved before it stay saved.
        buildDefinition = buildClient.save(buildDefinition, monitor);
        for (Map.Entry<IBuildEngine, Boolean> engine : engines.entrySet()) {
            final IBuildEngine buildEngine = (IBuildEngine) engine.getKey().getWorkingCopy();
            final List<IBuildDefinitionHandle> supported = buildEngine.getSupportedBuildDefinitions();
            // Remove, then add: the definition appears at most once in the supported list, even
            // when it is already there and gets defined again.
            supported.removeIf(buildDefinition::sameItemId);
            if (engine.getValue()) {
                supported.add((IBuildDefinitionHandle) buildDefinition.getItemHandle());
            }
            buildClient.save(buildEngine, monitor);
        }
        // The cache is cleared again so that later lookups read the engines as they were saved.
        buildEngineCacheItem.clear();
        return buildDefinition;
    }

    private IBuildEngine getBuildEngine(final String engineId) throws TeamRepositoryException {
        final IBuildEngine buildEngine = buildEngineCacheItem.getName(engineId);
        if (buildEngine == null) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_BUILDENGINE, engineId));
        }
        return buildEngine;
    }

    /**
     * Add a team property that the task sets itself (the template id, the build workspace) ahead of
     * those of the build file, when the template has it.
     */
    private void addTeamRule(final String name, final String value) {
        // Only names the template defines as team properties are added; any other name is skipped
        // without notice.
        if (!buildDefinitionDetailsTeam.getName().contains(name)) {
            return;
        }
        final CreateBuildDefinitionPropertyTeamType teamRule = new CreateBuildDefinitionPropertyTeamType(getProject());
        teamRule.setDebugger(dbg);
        // Index 0 puts the rule ahead of the build file's entries. createBuildDefinition adds the
        // template id first and the workspace second, so the workspace rule ends up first in the
        // list.
        propertyTeamTypes.add(0, teamRule);
        teamRule.setName(name);
        teamRule.setValue(value);
        // Override is set so that a hidden name cannot cause this entry to be rejected.
        teamRule.setOverride(true);
        teamRule.validateName(dataCollectorTeam);
        teamRule.validateValue(dataCollectorTeam);
    }

    /**
     * Set up a configuration element that has no element item, when the build file sets one of its
     * properties or the template requires it. Properties the build file does not set get their
     * defaults, unless updateOnly.
     */
    @SuppressWarnings("rawtypes")
    private void processConfig(final IBuildDefinition buildDefinition, final String elementId, final Map propertySpecified, final boolean specified)
            throws TeamRepositoryException {
        // The element is left untouched unless the build file set one of its properties or the
        // template names it as the required element.
        if (!specified && !elementId.equals(buildDefinitionDetails.getRequiredElement())) {
            return;
        }
        final IBuildConfigurationDetails configDetails = BuildDefinitionFactory.createElementDetails(elementId);
        // The template must support the element, even when it is the required one.
        if (!buildDefinitionDetails.getSupportedElements().contains(elementId)) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_BUILDELEMENT, elementId, configDetails.getName()));
        }
        IBuildConfigurationElement configElement = findConfigurationElement(buildDefinition, elementId);
        // On update the existing element is reused; a missing one is created from the element
        // details.
        if (configElement == null) {
            configElement = BuildItemFactory.createBuildConfigurationElement();
            configElement.setName(configDetails.getName());
            configElement.setDescription(configDetails.getDescription());
            configElement.setElementId(configDetails.getElementId());
            configElement.setBuildPhase(configDetails.getBuildPhase());
            configElement.setVariableSubstitutionAllowed(configDetails.getSubstitution());
            addBuildElement(buildDefinition, configElement);
        }
        for (String propertyName : configDetails.getPropertyNameList()) {
            final IConfigurationProperty configProperty = configElement.getConfigurationProperty(propertyName);
            if (propertySpecified.containsKey(propertyName)) {
                final String value = getDerivedPropertyValue((IBuildDefinitionProperty) propertySpecified.get(propertyName));
                // An existing property is changed in place; a missing one is added through the
                // definition.
                if (configProperty != null) {
                    configProperty.setValue(value);
                } else {
                    buildDefinition.setConfigurationProperty(elementId, propertyName, value);
                }
            } else if (!updateOnly) {
                setConfigPropertyDefault(buildDefinition, configDetails, configProperty, BuildDefinitionFactory.createConfigProperty(elementId, propertyName, dbg));
            }
        }
    }

    /**
     * Set the team properties of the template: from the build file, else (unless updateOnly) from
     * their defaults.
     */
    private void processPropertyTeamTypes(final IBuildDefinition buildDefinition) throws TeamRepositoryException {
        final Map<String, CreateBuildDefinitionPropertyTeamType> propertySpecified = dataCollectorTeam.getPropertySpecified();
        // The loop runs over the template's team property names, so a team property the template
        // lacks is never written here.
        for (String propertyName : buildDefinitionDetailsTeam.getName()) {
            final IBuildProperty buildProperty = buildPropertyMap.get(propertyName);
            if (propertySpecified.containsKey(propertyName)) {
                if (buildProperty != null) {
                    setBuildProperty(buildProperty, propertySpecified.get(propertyName));
                } else {
                    addBuildProperty(buildDefinition, newBuildProperty(propertySpecified.get(propertyName)));
                }
            } else if (!updateOnly) {
                final CreateBuildDefinitionPropertyTeamType defaultProperty = new CreateBuildDefinitionPropertyTeamType(getProject());
                defaultProperty.setDebugger(dbg);
                defaultProperty.setName(propertyName);
                defaultProperty.setOverride(true);
                // Override and a fresh collector let the default pass name validation without
                // touching dataCollectorTeam.
                defaultProperty.validateName(new CreateBuildDefinitionPropertyTeamData(this));
                // The default is read only after the name has been set and validated.
                defaultProperty.setValue(defaultProperty.getDefault());
                setBuildPropertyDefault(buildDefinition, buildProperty, defaultProperty);
            }
        }
    }

    /**
     * Add the user properties, or replace those the definition has.
     */
    private void processPropertyUserTypes(final IBuildDefinition buildDefinition) throws TeamRepositoryException {
        for (CreateBuildDefinitionPropertyType propertyType : propertyTypes) {
            final IBuildProperty buildProperty = buildPropertyMap.get(propertyType.getName());
            if (buildProperty == null) {
                addBuildProperty(buildDefinition, newBuildProperty(propertyType));
            } else {
                // Editing is allowed first while the other fields change; the build file's own
                // setting is applied last.
                buildProperty.setGenericEditAllowed(true);
                buildProperty.setValue(getDerivedPropertyValue(propertyType));
                buildProperty.setDescription(propertyType.getDescription());
                buildProperty.setKind(propertyType.getKind());
                buildProperty.setLabel(propertyType.getLabel());
                buildProperty.setRequired(propertyType.getRequired());
                buildProperty.setGenericEditAllowed(propertyType.getGenericEditAllowed());
                buildProperty.setWellKnown(propertyType.getWellKnown());
                buildProperty.setScheduleOverride(propertyType.getScheduleOverride());
            }
        }
    }

    private IBuildProperty newBuildProperty(final IBuildDefinitionProperty property) throws TeamRepositoryException {
        final IBuildProperty buildProperty = BuildItemFactory.createBuildProperty();
        buildProperty.setName(property.getName());
        buildProperty.setValue(getDerivedPropertyValue(property));
        buildProperty.setDescription(property.getDescription());
        buildProperty.setKind(property.getKind());
        buildProperty.setLabel(property.getLabel());
        buildProperty.setRequired(property.getRequired());
        buildProperty.setGenericEditAllowed(property.getGenericEditAllowed());
        buildProperty.setWellKnown(property.getWellKnown());
        buildProperty.setScheduleOverride(property.getScheduleOverride());
        return buildProperty;
    }

    /**
     * Remove the properties that neither the build file nor the template and elements define; names
     * starting with team, com.ibm.team or com.ibm.rational are kept and logged.
     */
    private void removeDeletedProperties(final IBuildDefinition buildDefinition) throws TeamRepositoryException {
        // The loop runs over a copy because properties are removed from the definition inside it.
        for (IBuildProperty property : new ArrayList<IBuildProperty>(buildDefinition.getProperties())) {
            final String name = property.getName();
            if (!dataCollector.getPropertySpecified().containsKey(name) && !preDefinedList.contains(name)) {
                // These are plain prefix checks. Any name that merely begins with "team", such as
                // "teamName", is kept as well.
                if (!name.startsWith("team") && !name.startsWith("com.ibm.team") && !name.startsWith("com.ibm.rational")) {
                    log(NLS.bind(Messages.CBD_LOGGING_PROPERTY_DELETE, name), Project.MSG_INFO);
                    removeBuildProperty(buildDefinition, property);
                } else {
                    log(name, Project.MSG_VERBOSE);
                }
            }
        }
    }

    /**
     * Replace the schedule by one entry made of the schedule settings of the build file; without
     * any, the schedule is left as it is. The entry builds every day at 00:00 once a day unless
     * the settings say otherwise.
     */
    private void processSchedule(final IBuildDefinition buildDefinition) {
        if (propertySchdTypes.isEmpty()) {
            return;
        }
        final IBuildScheduleEntry entry = BuildItemFactory.createBuildScheduleEntry();
        final CreateBuildDefinitionPropertySchdType days = dataCollectorSchd.getPropertySpecified().get("team.schedule.days");
        // Without a days setting every name in DAYS is used, so the entry builds on all seven
        // days.
        final List<String> buildDays = Arrays.asList((days == null) ? BuildScheduleTools.DAYS : days.getValues());
        // Calendar.SUNDAY is 1 and SATURDAY is 7. DAYS must therefore hold seven names in order
        // starting with Sunday: day 1 checks DAYS[0] and day 7 checks DAYS[6].
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            entry.setBuildOn(day, buildDays.contains(BuildScheduleTools.DAYS[day - 1]));
        }
        // Blank settings fall back to the defaults; any other non-numeric text throws
        // NumberFormatException here.
        entry.setBuildHour(Integer.parseInt(getScheduleSetting("hour", "0")));
        entry.setBuildMinute(Integer.parseInt(getScheduleSetting("minute", "0")));
        entry.setBuildInterval(Integer.parseInt(getScheduleSetting("interval", "0")));
        // The old entries are dropped, so the schedule always ends up with exactly this one entry.
        buildDefinition.getBuildSchedule().getBuildScheduleEntries().clear();
        buildDefinition.getBuildSchedule().getBuildScheduleEntries().add(entry);
        buildDefinition.getBuildSchedule().setScheduleEnabled(Verification.toBooleanTrueFalse(getScheduleSetting("enabled", "true"), true));
    }

    private String getScheduleSetting(final String name, final String defaultValue) {
        final CreateBuildDefinitionPropertySchdType setting = dataCollectorSchd.getPropertySpecified().get("team.schedule." + name);
        // Values are trimmed, and a blank or whitespace-only value counts as unset: " 15 " gives
        // "15", while "  " gives the default.
        return (setting == null || setting.getValue().trim().equals("")) ? defaultValue : setting.getValue().trim();
    }

    /**
     * These setters back the Ant task attributes.
     */
    public final void setBuildDescription(final String buildDescription) {
        this.buildDescription = buildDescription;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.buildDescription);
    }

    public final void setUpdateOnly(final Boolean updateOnly) {
        this.updateOnly = updateOnly;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.updateOnly);
    }

    /**
     * Add a configuration property element (antBuildProperty, hdsnBuildProperty, ...) to the
     * collector of its element.
     */
    public final void add(final IBuildDefinitionConfigType configType) {
        configType.setDebugger(dbg);
        ((IBuildConfigurationDataCollector<?>) configDataMap.get(configType.getElementId())).addDataTypeInstance(configType);
    }

    public final void add(final CreateBuildDefinitionPropertyType propertyType) {
        propertyType.setDebugger(dbg);
        propertyTypes.add(propertyType);
    }

    public final void add(final CreateBuildDefinitionPropertyTeamType propertyTeamType) {
        propertyTeamType.setDebugger(dbg);
        propertyTeamTypes.add(propertyTeamType);
    }

    public final void add(final CreateBuildDefinitionPropertyDlvrType propertyDlvrType) {
        propertyDlvrType.setDebugger(dbg);
        propertyDlvrTypes.add(propertyDlvrType);
    }

    public final void add(final CreateBuildDefinitionPropertySchdType propertySchdType) {
        propertySchdType.setDebugger(dbg);
        propertySchdTypes.add(propertySchdType);
    }

    public final void add(final CreateBuildDefinitionEngineDefineType engineDefineType) {
        engineDefineType.setDebugger(dbg);
        engineDefineTypes.add(engineDefineType);
    }

    public final void add(final CreateBuildDefinitionEngineDeleteType engineDeleteType) {
        engineDeleteType.setDebugger(dbg);
        engineDeleteTypes.add(engineDeleteType);
    }
}
