/*
 * Base class for Ant tasks that read, build or report build definitions held in a team repository.
 * Ant calls init, which creates the debugger and loads the maps of supported configuration and
 * definition element types. doExecute then checks processAreaName, resolves the process areas,
 * loads the definition named by buildId, picks the template details and fills preDefinedList, and
 * passes the definition, which may be null, to the subclass's doRequest. Subclasses call
 * fetchRequiredData before translating property values with getDerivedPropertyValue (external
 * names to stored item UUIDs) or getOriginalPropertyValue (the reverse). The add, remove and set
 * helpers keep buildElementMap and buildPropertyMap in step with the definition's live lists, and
 * reportBuildDefinition writes the outcome to the Ant log or to a file.
 */
package team.ant.task;

import com.ibm.team.build.ant.task.AbstractTeamBuildTask;
import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildFolderHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildScheduleEntry;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.client.BuildCacheLoad;
import com.ibm.team.build.extensions.client.IBuildCacheItem;
import com.ibm.team.build.extensions.client.IBuildDefinitionResource;
import com.ibm.team.build.extensions.client.util.BuildDefinition;
import com.ibm.team.build.extensions.client.util.BuildResult;
import com.ibm.team.build.extensions.client.util.CCMWorkItem;
import com.ibm.team.build.extensions.client.util.SCMComponent;
import com.ibm.team.build.extensions.client.util.SCMFileUtils;
import com.ibm.team.build.extensions.client.util.SCMStream;
import com.ibm.team.build.extensions.client.util.SCMVersionable;
import com.ibm.team.build.extensions.client.util.SCMWorkspace;
import com.ibm.team.build.extensions.common.BuildConfigurationElementItem;
import com.ibm.team.build.extensions.common.BuildDefinitionDetailsTeam;
import com.ibm.team.build.extensions.common.BuildDefinitionElementItem;
import com.ibm.team.build.extensions.common.IBuildConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildConfigurationElementItem;
import com.ibm.team.build.extensions.common.IBuildDefinitionDetails;
import com.ibm.team.build.extensions.common.IBuildDefinitionElementItem;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.IWorkspaceContent;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Maximum;
import com.ibm.team.build.extensions.common.util.Numerics;
import com.ibm.team.build.extensions.common.util.StringUtil;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.AntInstance;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionDetailsDeliver;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionFactory;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionResourceFactory;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildScheduleTools;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IReadScope;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Base class for the Build Definition (CBD) Ant Task classes.
 * 
 */
public abstract class AbstractBuildDefinitionTask extends AbstractTeamBuildTask implements IBuildDefinitionTask, IDebugAnt
{
  /*
   * Attributes
   */

  /**
   * Comma separated values
   */
  protected Boolean                                                         commaSeparated                = true;
  
  /**
   * Create report
   */
  protected Boolean                                                         createReport                  = true;

  /**
   * Create workspace
   */
  protected Boolean                                                         createWorkspace               = true;

  /**
   * Properties that are defined by invoked template
   */
  protected final Set<String>                                               preDefinedList                = new HashSet<String>();

  /**
   * Append to existing report file
   */
  protected Boolean                                                         reportAppend                  = false;

  /**
   * Condense the report
   */
  protected Boolean                                                         reportCondensed               = false;

  /**
   * Do not report the UUIDs
   */
  protected Boolean                                                         reportNoUuid                  = false;

  /**
   * Report the elements and properties sorted by type and name
   */
  protected Boolean                                                         reportSorted                  = false;

  /**
   * Update only
   */
  protected Boolean                                                         updateOnly                    = false;

  /**
   * <code>buildId</code> attribute
   */
  protected String                                                          buildId;

  /**
   * <code>buildWorkspace</code> attribute
   */
  protected String                                                          buildWorkspace;

  /**
   * debugger
   */
  protected DebuggerAnt                                                     dbg;

  /**
   * <code>processAreaName</code> attribute
   */
  protected String                                                          processAreaName;

  /**
   * placeholder for Build Definitions project area
   */
  protected IProcessArea                                                    processAreaDefinitions;

  /**
   * <code>processAreaNameDefinitions</code> attribute
   */
  protected String                                                          processAreaNameDefinitions;

  /**
   * <code>reportFile</code> attribute
   */
  protected String                                                          reportFile;

  /**
   * <code>reportFolder</code> attribute
   */
  protected String                                                          reportFolder;

  /**
   * simple class name
   */
  protected String                                                          simpleName;

  /**
   * Antlib's package
   */
  protected String                                                          packageAntlib;

  /**
   * <code>templateId</code> attribute
   */
  protected String                                                          templateId;

  /**
   * start of task
   */
  protected long                                                            timingEnter;

  /**
   * end of task
   */
  protected long                                                            timingLeave;

  /*
   * Cache items
   */

  protected IBuildCacheItem<IBuildEngine>                                   buildEngineCacheItem;

  /**
   * Build-folder cache scoped to processArea, not processAreaDefinitions. It is created in
   * fetchRequiredData and is null until then.
   */
  protected IBuildCacheItem<IBuildFolderHandle>                             buildFolderHandleCacheItem;

  /**
   * Process-area cache item created in doExecute just before the process-area lookups. Creating it
   * first is the order the code keeps before addProcessArea is called.
   */
  protected IBuildCacheItem<IProcessArea>                                   processAreaCacheItem;

  /**
   * Work-item handle cache created in fetchRequiredData. WORKITEM translation adds to it through
   * BuildCacheFactory.addWorkItemHandle, one lookup per id in the property value.
   */
  protected IBuildCacheItem<IWorkItemHandle>                                workItemHandleCacheItem;

  /**
   * Workspace cache loaded in fetchRequiredData with only the buildWorkspace name as criterion.
   * Its getName result becomes workspaceContent once the cache load has finished.
   */
  protected IBuildCacheItem<IWorkspaceContent>                              workspaceCacheItem;

  /**
   * Workspace-handle cache created in fetchRequiredData. The build workspace's handle is added to
   * it, as is any workspace that the WORKSPACE branch of getDerivedPropertyValue copies.
   */
  protected IBuildCacheItem<IWorkspaceHandle>                               workspaceHandleCacheItem;

  /**
   * Set only when the template details report that definition data is required. The DATASET
   * translation in both directions reads it, so it stays null for templates that don't need it.
   */
  protected IBuildDefinitionResource                                        datasetResource;

  /**
   * Created in the same condition as datasetResource. LANGUAGE translation uses both its cache
   * item, for existence checks by name or UUID, and its value translation.
   */
  protected IBuildDefinitionResource                                        languageResource;

  /**
   * Created only when the template details require the second data group. LIBRARY translation
   * depends on it.
   */
  protected IBuildDefinitionResource                                        libraryResource;

  /**
   * Created with libraryResource under the same flag. SEARCHPATH translation reads it in both
   * directions.
   */
  protected IBuildDefinitionResource                                        searchpathResource;

  /**
   * Created with datasetResource. TRANSLATOR translation in both directions goes through it, and a
   * null result there is reported as not found.
   */
  protected IBuildDefinitionResource                                        translatorResource;

  /*
   * Required services: maps of CBD XML Element and Properties
   */

  /**
   * all Build Configuration Element types (markup <code>&lt;configuration-element></code>) that are supported (available)
   */
  protected Map<String, IBuildConfigurationElementItem<?>>                  buildConfigurationElementItemMap;

  /**
   * all Build Definition Element types (markup <code>&lt;configuration-element></code>) that are supported (available)
   */
  protected Map<String, IBuildDefinitionElementItem>                        buildDefinitionElementItemMap;

  /*
   * Required data
   */

  protected BuildDefinitionDetailsTeam                                      buildDefinitionDetailsTeam;

  /**
   * Details of the chosen template, set in doExecute before doRequest runs. fetchRequiredData
   * reads its two data-required flags to decide which resources to build.
   */
  protected IBuildDefinitionDetails                                         buildDefinitionDetails;

  /**
   * Client library taken from the repository in doExecute. getBuildDefinition uses it, so it must
   * be set before any definition lookup by id.
   */
  protected ITeamBuildClient                                                buildClient;

  /**
   * Repository from the base team build task, set at the start of the doExecute processing. Nearly
   * every lookup below passes it on.
   */
  protected ITeamRepository                                                 repo;

  /**
   * Process area named by processAreaName, found in doExecute. A missing area aborts the task
   * before any definition is read.
   */
  protected IProcessArea                                                    processArea;

  /**
   * Item handle of processArea. isProcessAreaValid compares a definition's area against it.
   */
  protected IProcessAreaHandle                                              processAreaHandle;

  /**
   * Connection to the build workspace, opened in fetchRequiredData. FILEITEM lookups in both
   * directions use it, and WORKSPACE creation copies it.
   */
  protected IWorkspaceConnection                                            workspaceConnection;

  /**
   * Content of the build workspace from the workspace cache. Its component maps, by name and by
   * UUID, back the COMPONENT and FILEITEM translations.
   */
  protected IWorkspaceContent                                               workspaceContent;

  /**
   * Handle of the build workspace, taken from workspaceContent. It is used to open
   * workspaceConnection.
   */
  protected IWorkspaceHandle                                                workspaceHandle;

  /**
   * Workspace manager for the repository. Within this class it is used only to copy the build
   * workspace when a WORKSPACE property names a workspace that does not exist.
   */
  protected IWorkspaceManager                                               workspaceManager;

  /**
   * Created once in doExecute and passed to every repository call, so none of them report progress
   * anywhere.
   */
  protected NullProgressMonitor                                             monitor;

  /**
   * Elements in the build definition where the XML element <code>buildElementId</code> matches the Map key.
   */
  protected final Map<String, IBuildConfigurationElement>                   buildElementMap               = new HashMap<String, IBuildConfigurationElement>();

  /**
   * Properties in the build definition where the XML attribute <code>buildProperty</code> matches the Map key.
   */
  protected final Map<String, IBuildProperty>                               buildPropertyMap              = new HashMap<String, IBuildProperty>();

  /*
   * Required Sets of attribute values
   */

  /**
   * Elements required for the build definition.
   */
  protected final Set<String>                                               requiredConfigurationElements = new HashSet<String>();

  /**
   * Properties in the build definition where the XML attribute <code>buildProperty</code> matches the Map key.
   */
  protected final Map<String, IBuildProperty>                               propertyMap                   = new HashMap<String, IBuildProperty>();

  /*
   * Constructors
   */

  public AbstractBuildDefinitionTask()
  {
  }

  /*
   * Methods
   */

  /**
   * Initialize the task.
   */
  @Override
  public void init()
  {
    // Base Ant initialization runs first. The debugger is built next because both loaders below,
    // and every later method, take it as an argument.
    super.init();
    this.dbg = new DebuggerAnt(this);
    // Runtime subclass name, used as the class label in each Debug call rather than this abstract
    // class's name.
    this.simpleName = this.getClass().getSimpleName();
    try
    {
      // The element-configuration loader is obtained for the current Ant instance. A
      // ServiceConfigurationError from it is rethrown as an Ant BuildException carrying a
      // localized message, so Ant fails the task at initialization.
      Object antInstance = AntInstance.getInstance();
      BuildConfigurationElementItem buildElementLoader = BuildConfigurationElementItem.getInstance(antInstance, this.dbg);
      // Map of supported configuration element types. setPreDefinedList later reads every value of
      // it to collect property names.
      this.buildConfigurationElementItemMap = buildElementLoader.getElementMap();
    }
    catch(ServiceConfigurationError serviceError)
    {
      throw new BuildException(NLS.bind(Messages.CBD_LOADER_FAILED_ELEMENT_CONFIGURATION, LogString.valueOf(serviceError.getMessage())), serviceError);
    }
    try
    {
      // The second loader follows the same error handling but with its own message, so a failure
      // identifies which of the two maps could not be loaded.
      BuildDefinitionElementItem buildDefinitionElementLoader = BuildDefinitionElementItem.getInstance(this.dbg);
      this.buildDefinitionElementItemMap = buildDefinitionElementLoader.getElementMap();
    }
    catch(ServiceConfigurationError serviceError)
    {
      // The original error is kept as the cause, so its stack is still visible under the Ant
      // failure.
      throw new BuildException(NLS.bind(Messages.CBD_LOADER_FAILED_ELEMENT_DEFINITION, LogString.valueOf(serviceError.getMessage())), serviceError);
    }
  }

  /**
   * Add additional attributes
   * 
   * @param antAttributes list of the attributes
   */
  protected void collectAntAttributes(List antAttributes)
  {
  }

  /**
   * Process the request
   * 
   * @param buildDefinition IBuildDefinition
   */
  abstract void doRequest(IBuildDefinition buildDefinition) throws TeamRepositoryException;

  /**
   * Execute the Ant Task
   */
  protected void doExecute() throws TeamRepositoryException
  {
    // Trace entry. The empty anonymous MethodName subclass is how the current method's name is
    // obtained for the log, a pattern repeated in every method of this class.
    if(this.dbg.trace)
    {
      Debug.enter(this.dbg, this.simpleName, new MethodName()
      {
      }.getName());
    }
    // Set a default report location
    if((this.reportFolder == null) && (this.reportFile != null))
    {
      // With only reportFile set, the report goes into the Ant project's base directory. With
      // reportFile null, reportBuildDefinition logs instead, so a lone reportFolder has no effect.
      this.reportFolder = this.getProject().getBaseDir().getAbsolutePath();
    }
    // Check for required input
    if(!Verification.isNonBlank(this.processAreaName))
    {
      // processAreaName is the one attribute checked here. A null, empty or blank value stops the
      // task before any repository access.
      throw new TeamRepositoryException(NLS.bind(Messages.CBD_REQUIRED_ATTRIBUTE, Messages.CBD_REQUIRED_ATTRIBUTE_PROCESS));
    }
    /*
     * Initialize service types and data required by all operations
     */
    Statistics.logTiming("Initialization", this.dbg);
    // Start time in nanoseconds, paired with timingLeave for the final timing line. If doRequest
    // throws, that line is never logged.
    this.timingEnter = System.nanoTime();
    this.repo = this.getTeamRepository();
    this.monitor = new NullProgressMonitor();
    // buildClient must be set before getBuildDefinition is called a few steps later, because that
    // method reads the field rather than its repo argument.
    this.buildClient = (ITeamBuildClient) this.repo.getClientLibrary(ITeamBuildClient.class);
    /*
     * Validate the Definition's process area
     */
    Statistics.logTiming("Get the processArea", this.dbg);
    // The process-area cache item is created before addProcessArea is used for lookups by name.
    this.processAreaCacheItem = BuildCacheFactory.createProcessArea(this.repo, this.dbg);
    // A null result means no process area has that name, which is reported with the name given.
    this.processArea = BuildCacheFactory.addProcessArea(this.repo, this.processAreaName, this.monitor, this.dbg);
    if(this.processArea == null)
    {
      throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_PROCESSAREA, this.processAreaName));
    }
    // Handle kept for isProcessAreaValid. That check compares against this area, not
    // processAreaDefinitions.
    this.processAreaHandle = (IProcessAreaHandle) this.processArea.getItemHandle();
    /*
     * Validate the definitions process area
     */
    Statistics.logTiming("Get definition area", this.dbg);
    // A separate definitions area is looked up only when the attribute is non-blank and differs
    // from processAreaName. For example, names "A" and "A" reuse the same area object without a
    // second lookup.
    if(Verification.isNonBlank(this.processAreaNameDefinitions) && !this.processAreaNameDefinitions.equals(this.processAreaName))
    {
      this.processAreaDefinitions = BuildCacheFactory.addProcessArea(this.repo, this.processAreaNameDefinitions, this.monitor, this.dbg);
      if(this.processAreaDefinitions == null)
      {
        throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_PROCESSAREA, this.processAreaNameDefinitions));
      }
    }
    else
    {
      // All resource factories in fetchRequiredData use processAreaDefinitions, so this fallback
      // makes them read from the task's own process area.
      this.processAreaDefinitions = this.processArea;
    }
    /*
     * Retrieve the build definition
     */
    Statistics.logTiming("Retrieve definition", this.dbg);
    // The definition stays null when buildId is absent, and doRequest must handle that case. The
    // result of the lookup itself is not checked here either.
    IBuildDefinition buildDefinition = null;
    if(this.buildId != null)
    {
      buildDefinition = this.getBuildDefinition(this.repo, this.buildId);
    }
    /*
     * Validate templateId
     */
    Statistics.logTiming("Validate templateId", this.dbg);
    // An explicit templateId attribute takes precedence. The definition's stored template id is
    // consulted only when no attribute was given.
    if(this.templateId == null)
    {
      if(buildDefinition != null)
      {
        // The null default leaves templateId null when the definition lacks that property, which
        // leads to the "none" branch below.
        this.templateId = buildDefinition.getPropertyValue("com.ibm.team.build.internal.template.id", null);
      }
    }
    /*
     * Create template
     */
    Statistics.logTiming("Create the template", this.dbg);
    if(this.templateId != null)
    {
      // Details are created before the Team wrapper and before setPreDefinedList, because
      // setPreDefinedList reads names from buildDefinitionDetailsTeam.
      this.buildDefinitionDetails = BuildDefinitionFactory.createDefinitionDetails(this.templateId);
      this.buildDefinitionDetailsTeam = new BuildDefinitionDetailsTeam(this.buildDefinitionDetails);
      this.setPreDefinedList();
    }
    else
    {
      // When neither the attribute nor the definition names a template, details are created for
      // the id "none" and then handled exactly like a named template.
      this.buildDefinitionDetails = BuildDefinitionFactory.createDefinitionDetails("none");
      this.buildDefinitionDetailsTeam = new BuildDefinitionDetailsTeam(this.buildDefinitionDetails);
      this.setPreDefinedList();
    }
    /*
     * Do the request processing
     */
    Statistics.logTiming("Process the request", this.dbg);
    // doRequest is the subclass hook and receives the definition found by buildId, or null.
    this.doRequest(buildDefinition);
    /*
     * Ending stuff
     */
    this.timingLeave = System.nanoTime();
    // Logs the elapsed time between timingEnter and timingLeave. Exceptions from earlier steps
    // skip this line and the trace exit below.
    Statistics.logTiming("Termination", this.timingEnter, this.timingLeave, this.dbg);
    if(this.dbg.trace)
    {
      Debug.lvmth(this.dbg, this.simpleName, new MethodName()
      {
      }.getName());
    }
  }

  /**
   * Generate a build definition report
   * 
   * @param definition IBuildDefinition
   */
  protected final void reportBuildDefinition(IBuildDefinition definition) throws TeamRepositoryException
  {
    if(this.dbg.trace)
    {
      Debug.enter(this.dbg, this.simpleName, new MethodName()
      {
      }.getName());
    }
    // createReport defaults to true. When it is false, nothing is built or written and only the
    // trace lines run.
    if(this.createReport)
    {
      StringBuilder display = new StringBuilder();
      // Insert newLine after every output item to display each output item individually on a separate line
      String newLine = System.getProperty("line.separator");
      display.append(newLine);
      // definition
      display.append(Messages.CBD_LOGGING_DEFINITION + newLine);
      display.append(NLS.bind(Messages.CBD_LOGGING_DEFINITION_ID, LogString.valueOf(definition.getId())) + newLine);
      display.append(NLS.bind(Messages.CBD_LOGGING_DEFINITION_DESC, LogString.valueOf(definition.getDescription())) + newLine);
      display.append(NLS.bind(Messages.CBD_LOGGING_DEFINITION_AREA, LogString.valueOf(definition.getProcessArea())) + newLine);
      display.append(newLine);
      // pruning
      display.append(Messages.CBD_LOGGING_PRUNING + newLine);
      // Pruning policy values, whether enabled and how many failed and successful results to keep,
      // are reported as stored even when pruning is disabled.
      display.append(NLS.bind(Messages.CBD_LOGGING_PRUNING_ENAB, LogString.valueOf(definition.getBuildResultPruningPolicy().isEnabled())) + newLine);
      display.append(NLS.bind(Messages.CBD_LOGGING_PRUNING_FAIL, LogString.valueOf(definition.getBuildResultPruningPolicy().getFailedResultsToKeep())) + newLine);
      display.append(NLS.bind(Messages.CBD_LOGGING_PRUNING_SUCC, LogString.valueOf(definition.getBuildResultPruningPolicy().getSuccessfulResultsToKeep())) + newLine);
      display.append(newLine);
      // schedule
      display.append(Messages.CBD_LOGGING_SCHEDULE + newLine);
      display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_ENAB, LogString.valueOf(definition.getBuildSchedule().isScheduleEnabled())) + newLine);
      display.append(newLine);
      // Each schedule entry lists its name, days, local hour and minute, interval and then its own
      // properties. An empty entry list leaves only the schedule header and the enabled flag.
      List<IBuildScheduleEntry> ibses = definition.getBuildSchedule().getBuildScheduleEntries();
      for(IBuildScheduleEntry ibse : ibses)
      {
        display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY, LogString.valueOf(BuildScheduleTools.getName(ibse))) + newLine);
        display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_DAYS, LogString.valueOf(BuildScheduleTools.getDays(ibse))) + newLine);
        // Hour and minute are zero-padded to two digits, so 7 becomes "07" and 30 stays "30".
        display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_HOUR, LogString.valueOf(String.format("%02d", ibse.toLocalTime().getBuildHour()))) + newLine);
        display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_MINS, LogString.valueOf(String.format("%02d", ibse.toLocalTime().getBuildMinute()))) + newLine);
        display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_INTR, LogString.valueOf(ibse.getBuildInterval())) + newLine);
        // schedule property
        if(this.reportSorted)
        {
          Map<String, IBuildProperty> sortedPropertyMap = this.getSortedPropertyMap(ibse.getBuildScheduleProperties());
          for(String key : sortedPropertyMap.keySet())
          {
            IBuildProperty ibsp = sortedPropertyMap.get(key);
            // Full mode prints nine attributes for each property; condensed mode prints only name
            // and value.
            if(!this.reportCondensed)
            {
              display.append(Messages.CBD_LOGGING_SCHEDULE_NTRY_PROP + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_NAME, LogString.valueOf(ibsp.getName())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_VALU, LogString.valueOf(ibsp.getValue())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_DESC, LogString.valueOf(ibsp.getDescription())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_KIND, LogString.valueOf(ibsp.getKind())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_LABL, LogString.valueOf(ibsp.getLabel())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_REQD, LogString.valueOf(ibsp.isRequired())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_EDIT, LogString.valueOf(ibsp.isGenericEditAllowed())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_WELL, LogString.valueOf(ibsp.isWellKnown())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_OVER, LogString.valueOf(ibsp.isScheduleOverride())) + newLine);
            }
            else
            {
              display.append(Messages.CBD_LOGGING_SCHEDULE_NTRY_PROP + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PROP_NAME, LogString.valueOf(ibsp.getName())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PROP_VALU, LogString.valueOf(ibsp.getValue())) + newLine);
            }
          }
        }
        else
        {
          // Unsorted mode keeps the entry's own list order and shows duplicates as they are.
          List<IBuildProperty> ibsps = ibse.getBuildScheduleProperties();
          for(IBuildProperty ibsp : ibsps)
          {
            if(!this.reportCondensed)
            {
              display.append(Messages.CBD_LOGGING_SCHEDULE_NTRY_PROP + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_NAME, LogString.valueOf(ibsp.getName())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_VALU, LogString.valueOf(ibsp.getValue())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_DESC, LogString.valueOf(ibsp.getDescription())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_KIND, LogString.valueOf(ibsp.getKind())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_LABL, LogString.valueOf(ibsp.getLabel())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_REQD, LogString.valueOf(ibsp.isRequired())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_EDIT, LogString.valueOf(ibsp.isGenericEditAllowed())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_WELL, LogString.valueOf(ibsp.isWellKnown())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PRNC_OVER, LogString.valueOf(ibsp.isScheduleOverride())) + newLine);
            }
            else
            {
              display.append(Messages.CBD_LOGGING_SCHEDULE_NTRY_PROP + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PROP_NAME, LogString.valueOf(ibsp.getName())) + newLine);
              display.append(NLS.bind(Messages.CBD_LOGGING_SCHEDULE_NTRY_PROP_VALU, LogString.valueOf(ibsp.getValue())) + newLine);
            }
          }
        }
        display.append(newLine);
      }
      // element
      display.append(Messages.CBD_LOGGING_ELEMENTS + newLine);
      // Sorted elements are keyed by element name, not element ID, so two elements sharing a name
      // show only once.
      if(this.reportSorted)
      {
        Map<String, IBuildConfigurationElement> sortedElementMap = this.getSortedElementMap(definition);
        for(String elementName : sortedElementMap.keySet())
        {
          IBuildConfigurationElement ibce = sortedElementMap.get(elementName);
          display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_NAME, LogString.valueOf(ibce.getName())) + newLine);
          display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_DESC, LogString.valueOf(ibce.getDescription())) + newLine);
          display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_ELID, LogString.valueOf(ibce.getElementId())) + newLine);
          display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_LIID, LogString.valueOf(ibce.getLicenseId())) + newLine);
          // Within each element, configuration properties are also sorted by name. Unlike build
          // properties, these have no condensed form.
          Map<String, IConfigurationProperty> sortedElementPropertyMap = this.getSortedElementPropertyMap(ibce);
          for(String elementPropertyName : sortedElementPropertyMap.keySet())
          {
            IConfigurationProperty icp = sortedElementPropertyMap.get(elementPropertyName);
            display.append(Messages.CBD_LOGGING_ELEMENTS_PROP + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_PROP_NAME, LogString.valueOf(icp.getName())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_PROP_VALU, LogString.valueOf(icp.getValue())) + newLine);
          }
          display.append(newLine);
        }
      }
      else
      {
        // Unsorted elements follow the definition's list order.
        List<IBuildConfigurationElement> ibces = definition.getConfigurationElements();
        for(IBuildConfigurationElement ibce : ibces)
        {
          display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_NAME, LogString.valueOf(ibce.getName())) + newLine);
          display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_DESC, LogString.valueOf(ibce.getDescription())) + newLine);
          display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_ELID, LogString.valueOf(ibce.getElementId())) + newLine);
          display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_LIID, LogString.valueOf(ibce.getLicenseId())) + newLine);
          List<IConfigurationProperty> icps = ibce.getConfigurationProperties();
          for(IConfigurationProperty icp : icps)
          {
            display.append(Messages.CBD_LOGGING_ELEMENTS_PROP + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_PROP_NAME, LogString.valueOf(icp.getName())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_ELEMENTS_PROP_VALU, LogString.valueOf(icp.getValue())) + newLine);
          }
          display.append(newLine);
        }
      }
      // properties
      if(this.reportSorted)
      {
        // The definition's properties are sorted by name in the same way as the schedule
        // properties above.
        Map<String, IBuildProperty> sortedPropertyMap = this.getSortedPropertyMap(definition);
        if(!this.reportCondensed)
        {
          for(String key : sortedPropertyMap.keySet())
          {
            IBuildProperty ibp = sortedPropertyMap.get(key);
            display.append(Messages.CBD_LOGGING_PROPERTY + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_NAME, LogString.valueOf(ibp.getName())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_VALU, LogString.valueOf(ibp.getValue())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_DESC, LogString.valueOf(ibp.getDescription())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_KIND, LogString.valueOf(ibp.getKind())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_LABL, LogString.valueOf(ibp.getLabel())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_REQD, LogString.valueOf(ibp.isRequired())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_EDIT, LogString.valueOf(ibp.isGenericEditAllowed())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_WELL, LogString.valueOf(ibp.isWellKnown())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_OVER, LogString.valueOf(ibp.isScheduleOverride())) + newLine);
            display.append(newLine);
          }
        }
        else
        {
          // The longest property name sets the column width. "%1$-Ns" left-justifies each name to
          // that width, so with width 12 the name "a.b" gets nine trailing spaces and the values
          // line up.
          int nameLength = Maximum.nameLength(definition.getProperties());
          display.append(Messages.CBD_LOGGING_PROPERTY + newLine);
          for(String key : sortedPropertyMap.keySet())
          {
            IBuildProperty ibp = sortedPropertyMap.get(key);
            // LogString.valueOf is applied before padding, so the padding is applied to the text
            // that is actually printed.
            String name = String.format("%1$-" + nameLength + "s", LogString.valueOf(ibp.getName()));
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_PAIR, name, LogString.valueOf(ibp.getValue())) + newLine);
          }
          display.append(newLine);
        }
      }
      else
      {
        // Unsorted properties keep the definition's list order.
        List<IBuildProperty> ibps = definition.getProperties();
        if(!this.reportCondensed)
        {
          for(IBuildProperty ibp : ibps)
          {
            display.append(Messages.CBD_LOGGING_PROPERTY + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_NAME, LogString.valueOf(ibp.getName())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_VALU, LogString.valueOf(ibp.getValue())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_DESC, LogString.valueOf(ibp.getDescription())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_KIND, LogString.valueOf(ibp.getKind())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_LABL, LogString.valueOf(ibp.getLabel())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_REQD, LogString.valueOf(ibp.isRequired())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_EDIT, LogString.valueOf(ibp.isGenericEditAllowed())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_WELL, LogString.valueOf(ibp.isWellKnown())) + newLine);
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_OVER, LogString.valueOf(ibp.isScheduleOverride())) + newLine);
            display.append(newLine);
          }
        }
        else
        {
          // The same padding is applied in unsorted condensed mode, computed over the same list
          // that is printed.
          int nameLength = Maximum.nameLength(ibps);
          display.append(Messages.CBD_LOGGING_PROPERTY + newLine);
          for(IBuildProperty ibp : ibps)
          {
            String name = String.format("%1$-" + nameLength + "s", LogString.valueOf(ibp.getName()));
            display.append(NLS.bind(Messages.CBD_LOGGING_PROPERTY_PAIR, name, LogString.valueOf(ibp.getValue())) + newLine);
          }
          display.append(newLine);
        }
      }
      /*
       * write report
       */
      if(this.reportFile == null)
      {
        // With reportFile null the report goes to the Ant log, still honoring reportNoUuid.
        if(!this.reportNoUuid)
        {
          this.log(display.toString());
        }
        else
        {
          // Three patterns match an underscore followed by exactly 22 letters, digits, underscores
          // or hyphens, preceded by a space, '=' or ';'. The leading character is part of each
          // match, so it is replaced as well, and each context gets its own message text.
          this.log(display.toString().replaceAll(" _[a-zA-Z0-9_-]{22}", Messages.CBD_LOGGING_DEFINITION_UUID0).replaceAll("=_[a-zA-Z0-9_-]{22}", Messages.CBD_LOGGING_DEFINITION_UUID1).replaceAll(";_[a-zA-Z0-9_-]{22}", Messages.CBD_LOGGING_DEFINITION_UUID2));
        }
      }
      else
      {
        // Folder and file come from the attributes, and reportFolder may have been defaulted in
        // doExecute.
        File rptFolder = new File(this.reportFolder);
        File rptFile = new File(this.reportFolder, this.reportFile);
        // The folder and any missing parents are created. A failed mkdirs is reported as a
        // TeamRepositoryException, which is not caught below.
        if(!rptFolder.exists() && !rptFolder.mkdirs())
        {
          throw new TeamRepositoryException(NLS.bind(Messages.CBD_REPORT_FAILED_MKDIRS, this.reportFolder));
        }
        try
        {
          // The file is created only if it is absent, then checked for write permission. Both
          // failures throw and end the report.
          if(!rptFile.exists() && !rptFile.createNewFile())
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_REPORT_FAILED_CREATE, rptFile.toString()));
          }
          if(!rptFile.canWrite())
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_REPORT_FAILED_WRITE, rptFile.toString()));
          }
          // reportAppend true appends to an existing file; false (the default) truncates it.
          BufferedWriter bw = new BufferedWriter(new FileWriter(rptFile, this.reportAppend));
          if(!this.reportNoUuid)
          {
            bw.write(display.toString());
          }
          else
          {
            // The same UUID masking is applied as in the log path, so the file and the log show
            // the same text.
            bw.write(display.toString().replaceAll(" _[a-zA-Z0-9_-]{22}", Messages.CBD_LOGGING_DEFINITION_UUID0).replaceAll("=_[a-zA-Z0-9_-]{22}", Messages.CBD_LOGGING_DEFINITION_UUID1).replaceAll(";_[a-zA-Z0-9_-]{22}", Messages.CBD_LOGGING_DEFINITION_UUID2));
          }
          // Closing flushes the buffered text. Without it, the file could remain empty or partly
          // written.
          bw.close();
        }
        catch(IOException e)
        {
          // An IOException is printed to standard error and not propagated, so the task carries on
          // without the report.
          e.printStackTrace();
        }
      }
    }
    if(this.dbg.trace)
    {
      Debug.lvmth(this.dbg, this.simpleName, new MethodName()
      {
      }.getName());
    }
  }

  /**
   * Add a Configuration Element to the build definition element map.
   * <p>
   * The method adds the element to the definition, update the element map, and adds all the properties to the property map.
   * 
   * @param IBuildDefinition definition
   * @param IBuildConfigurationElement configElement
   * @throws TeamRepositoryException
   */
  @Override
  public final void addBuildElement(IBuildDefinition definition, IBuildConfigurationElement configElement) throws TeamRepositoryException
  {
    /*
     * Add element
     */
    definition.initializeConfiguration(configElement);
    // Keyed by element ID. A second element with the same ID replaces the earlier map entry.
    this.buildElementMap.put(configElement.getElementId(), configElement);
    // After initializeConfiguration, the definition's whole property list is rescanned into
    // buildPropertyMap. That way, properties the definition now holds, including any that came
    // with the element, can be found by name.
    this.setBuildPropertyMap(definition);
    if(this.dbg.debug)
    {
      Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName(), LogString.valueOf(configElement.getElementId()));
    }
  }

  /**
   * Add a Property to the build definition property map.
   * 
   * @param IBuildDefinition definition
   * @param IBuildProperty buildProperty
   * @throws TeamRepositoryException
   */
  protected final void addBuildProperty(IBuildDefinition definition, IBuildProperty buildProperty) throws TeamRepositoryException
  {
    /*
     * Add property
     */
    definition.getProperties().add(buildProperty);
    // The property goes both into the definition's live list and into the map by name. A name that
    // is already present replaces the map entry, while the list keeps both.
    this.buildPropertyMap.put(buildProperty.getName(), buildProperty);
    if(this.dbg.debug)
    {
      Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName(), LogString.valueOf(buildProperty.getName()));
    }
  }

  /**
   * Fetch the resources and cache data required by the request.
   * 
   * @throws TeamRepositoryException
   */
  protected final void fetchRequiredData() throws TeamRepositoryException
  {
    // Must run before any COMPONENT, FILEITEM, WORKSPACE or resource-backed translation, since
    // those read fields set here. It also requires doExecute to have set buildDefinitionDetails
    // and the process areas.
    if(this.dbg.debug)
    {
      Debug.enter(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName());
    }
    /*
     * cache items
     */
    Statistics.logTiming("Fetch required data", this.dbg);
    // Dataset, language and translator resources are built only when the template asks for
    // definition data. Otherwise these fields stay null.
    if(this.buildDefinitionDetails.isDefinitionDataRequired())
    {
      // All resources are scoped to processAreaDefinitions, which can be a different area from the
      // one that owns the definition.
      this.datasetResource = BuildDefinitionResourceFactory.createDatasetResourceExisting(this.repo, this.processAreaDefinitions, this.dbg);
      this.languageResource = BuildDefinitionResourceFactory.createLanguageResource(this.repo, this.processAreaDefinitions, this.dbg);
      this.translatorResource = BuildDefinitionResourceFactory.createTranslatorResource(this.repo, this.processAreaDefinitions, this.dbg);
    }
    // A separate flag controls the library and search-path resources.
    if(this.buildDefinitionDetails.isIbmiDefinitionDataRequired())
    {
      this.libraryResource = BuildDefinitionResourceFactory.createLibraryResourceExisting(this.repo, this.processAreaDefinitions, this.dbg);
      this.searchpathResource = BuildDefinitionResourceFactory.createSearchPathResource(this.repo, this.processAreaDefinitions, this.dbg);
    }
    // The workspace cache is loaded with only the buildWorkspace name as a criterion. The other
    // criteria are passed as null.
    this.workspaceCacheItem = BuildCacheFactory.loadWorkspace(this.repo, null, null, null, null, this.buildWorkspace, null, this.dbg);
    this.workspaceHandleCacheItem = BuildCacheFactory.createWorkspaceHandle(this.repo, this.dbg);
    this.buildEngineCacheItem = BuildCacheFactory.createBuildEngine(this.repo, true, true, false, this.dbg);
    this.buildFolderHandleCacheItem = BuildCacheFactory.createBuildFolderHandle(this.repo, this.processArea, true, true, false, this.dbg);
    this.workItemHandleCacheItem = BuildCacheFactory.createWorkItemHandle(this.repo, true, true, false, this.dbg);
    /*
     * wait for queries to complete
     */
    Statistics.logTiming("Wait for cache data", this.dbg);
    // Cache loading is shared through a single BuildCacheLoad instance. Reading workspaceCacheItem
    // further down relies on loaded() having returned when a load was still running.
    BuildCacheLoad buildCacheLoad = BuildCacheLoad.getInstance();
    if(buildCacheLoad.isLoading())
    {
      buildCacheLoad.loaded();
    }
    /*
     * Fetch cache data required by build definition objects
     */
    Statistics.logTiming("Get data from cache", this.dbg);
    // The build workspace is found by the name given in buildWorkspace. A missing workspace ends
    // the task with that name in the message.
    this.workspaceContent = this.workspaceCacheItem.getName(this.buildWorkspace);
    if(this.workspaceContent == null)
    {
      throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_WORKSPACE, this.buildWorkspace));
    }
    // The handle, manager and connection are all derived from the found workspace. The later SCM
    // lookups in the translation methods use this connection.
    this.workspaceHandle = this.workspaceContent.getWorkspaceHandle();
    this.workspaceManager = SCMPlatform.getWorkspaceManager(this.repo);
    this.workspaceConnection = SCMWorkspace.getWorkspaceConnection(this.repo, this.workspaceHandle);
    // The build workspace's handle is also registered in the workspace-handle cache created above.
    BuildCacheFactory.addWorkspaceHandle(this.repo, this.workspaceHandle, this.monitor, this.dbg);
    if(this.dbg.debug)
    {
      Debug.lvmth(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName());
    }
  }

  /**
   * Find an existing build definition element.
   * <p>
   * Requires the use of <code>setElementMap()</code>.
   * <p>
   * This method does not throw an exception when element is not found.
   * 
   * @param definition build definition
   * @param elementId unique id for the element
   * @return element / null if element is not found
   * @throws TeamRepositoryException
   */
  @Override
  public final IBuildConfigurationElement findConfigurationElement(IBuildDefinition definition, String elementId) throws TeamRepositoryException
  {
    // Only buildElementMap is consulted and the definition argument is not read. The map must
    // first be filled by setElementMap or addBuildElement.
    IBuildConfigurationElement resultElement = null;
    if(this.buildElementMap.containsKey(elementId))
    {
      resultElement = this.buildElementMap.get(elementId);
    }
    if(this.dbg.debug)
    {
      Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName(), LogString.valueOf(elementId));
    }
    // Returns null for an unknown ID, unlike getConfigurationElement, which throws.
    return resultElement;
  }

  /**
   * Get a build definition.
   * 
   * @param repo team repository
   * @param buildId
   * @return IBuildDefinition
   * @throws TeamRepositoryException
   */
  protected final IBuildDefinition getBuildDefinition(ITeamRepository repo, final String buildId) throws TeamRepositoryException
  {
    // The repo argument is not used. The lookup goes through buildClient, so doExecute must have
    // set it first. The result is returned unchecked.
    IBuildDefinition definition = this.buildClient.getBuildDefinition(buildId, this.monitor);
    if(this.dbg.debug)
    {
      Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName(), LogString.valueOf(buildId));
    }
    return definition;
  }

  /**
   * Get Build Definition Details object
   * 
   * @return buildDefinitionDetails
   */
  @Override
  public final IBuildDefinitionDetails getBuildDefinitionDetails()
  {
    return this.buildDefinitionDetails;
  }

  /**
   * Get Build Definition Details object
   * 
   * @return buildDefinitionDetailsTeam
   */
  @Override
  public final BuildDefinitionDetailsTeam getBuildDefinitionDetailsTeam()
  {
    return this.buildDefinitionDetailsTeam;
  }

  /**
   * Find an existing build definition element.
   * <p>
   * Requires the use of <code>setElementMap()</code>.
   * <p>
   * The method throws an exception when element is not found.
   * 
   * @param definition build definition
   * @param elementId unique id for the element
   * @return element
   * @throws TeamRepositoryException
   */
  protected final IBuildConfigurationElement getConfigurationElement(IBuildDefinition definition, String elementId) throws TeamRepositoryException
  {
    // Same map lookup as findConfigurationElement, but a missing ID, or one mapped to null, raises
    // an exception naming that ID.
    IBuildConfigurationElement resultElement = null;
    if(this.buildElementMap.containsKey(elementId))
    {
      resultElement = this.buildElementMap.get(elementId);
    }
    if(resultElement == null)
    {
      throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_ELEMENT, elementId));
    }
    if(this.dbg.debug)
    {
      Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName(), LogString.valueOf(elementId));
    }
    return resultElement;
  }

  /**
   * Replace property's external value with the internal value.
   * <p>
   * The method uses the property <code>kind</code> to access the appropriate Build Definition Resource object to retrieve the actual value.
   * 
   * @param buildDefinitionProperty
   * @return property value
   * @throws TeamRepositoryException
   */
  @Override
  public final String getDerivedPropertyValue(IBuildDefinitionProperty buildDefinitionProperty) throws TeamRepositoryException
  {
    if(this.dbg.debug)
    {
      Debug.enter(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName());
    }
    /*
     * initialize
     */
    String returnValue = null;
    // Value and kind come from the template's property definition, and the kind selects the branch
    // below.
    String propertyValue = buildDefinitionProperty.getValue();
    IBuildPropertyKindEnumeration.Kind propertyKind = buildDefinitionProperty.getKindEnum();
    /*
     * asis attribute
     */
    if(buildDefinitionProperty.getAsis())
    {
      // The asis flag returns the value untouched, skipping even the items logging.
      return propertyValue;
    }
    /*
     * translate the value according to its kind
     */
    if(this.dbg.items)
    {
      Debug.items(this.dbg, this.dbg.itemsLevel, this.simpleName, new MethodName()
      {
      }.getName(), "Enter", LogString.valueOf(propertyValue));
    }
    // Each kind turns an external value (names, paths, ids) into its stored form, usually item
    // UUIDs. In every branch that checks, an empty string is returned unchanged.
    switch(propertyKind)
    {
      // Plain scalar kinds need no lookup.
      case BOOLEAN:
      case INTEGER:
      case STRING:
        // no derivation
        returnValue = propertyValue;
        break;
      // COMPONENT values are split by getSeparated, trimmed, and each name is looked up in the
      // build workspace's components. With comma mode, "A, B" gives "A" and " B", which after
      // trimming become UUID-of-A, the property separator, and UUID-of-B.
      case COMPONENT:
        {
          if(!propertyValue.equals(""))
          {
            List<String> componentNames = new ArrayList<String>(this.getSeparated(propertyValue));
            StringBuilder componentResult = new StringBuilder();
            String componentSeparator = "";
            // translate the multi-valued item
            for(String componentName : componentNames)
            {
              // One unknown component name aborts the whole property, naming the untrimmed value.
              if(!this.workspaceContent.getComponentMapByName().containsKey(componentName.trim()))
              {
                throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_COMPONENT, componentName));
              }
              IComponent component = this.workspaceContent.getComponentMapByName().get(componentName.trim());
              componentResult.append(componentSeparator).append(component.getItemId().getUuidValue());
              // The separator is assigned only after the first append, so the result has no
              // leading separator. The same idiom is used in every list branch.
              componentSeparator = buildDefinitionProperty.getSeparator();
            }
            returnValue = componentResult.toString();
          }
          else
          {
            returnValue = propertyValue;
          }
        }
        break;
      case DATASET:
        if(!propertyValue.equals(""))
        {
          // The dataset resource does the translation, and a null result is treated as not found.
          returnValue = this.datasetResource.getDerivedPropertyValue(propertyValue);
          if(returnValue == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_DATASET, propertyValue));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      // LANGUAGE names are checked in the language cache, translated to UUIDs and suffixed with
      // ":Y". Names "L1,L2" with separator ";" become "u1:Y;u2:Y", which getOriginalPropertyValue
      // reverses.
      case LANGUAGE:
        {
          if(!propertyValue.equals(""))
          {
            List<String> languageNames = new ArrayList<String>(this.getSeparated(propertyValue));
            StringBuilder languageResult = new StringBuilder();
            String languageSeparator = "";
            // translate the multi-valued item
            for(String languageName : languageNames)
            {
              if(!this.languageResource.getCacheItem().containsName(languageName.trim()))
              {
                throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_LANGUAGE, languageName));
              }
              String languageUuid = this.languageResource.getDerivedPropertyValue(languageName.trim());
              languageResult.append(languageSeparator).append(languageUuid).append(":Y");
              languageSeparator = buildDefinitionProperty.getSeparator();
            }
            returnValue = languageResult.toString();
          }
          else
          {
            returnValue = propertyValue;
          }
        }
        break;
      case LIBRARY:
        if(!propertyValue.equals(""))
        {
          // The library resource does the translation, and a null result is treated as not found.
          returnValue = this.libraryResource.getDerivedPropertyValue(propertyValue);
          if(returnValue == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_LIBRARY, propertyValue));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      // LIBRARYLIST entries are neither trimmed nor looked up. Each one gets "*FIRST" and they are
      // joined with "?" whatever the property's separator is. For example, "LIBA,LIBB" becomes
      // "LIBA*FIRST?LIBB*FIRST".
      case LIBRARYLIST:
        if(!propertyValue.equals(""))
        {
          // change the value delimiter to '?', add the '*FIRST' suffix to each value in the list
          List<String> libraryNames = new ArrayList<String>(this.getSeparated(propertyValue));
          StringBuilder libraryResult = new StringBuilder();
          String librarySeparator = "";
          for(String libraryName : libraryNames)
          {
            libraryResult.append(librarySeparator).append(libraryName).append("*FIRST");
            librarySeparator = String.valueOf("?");
          }
          returnValue = libraryResult.toString();
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case FILEITEM:
        if(!propertyValue.equals(""))
        {
          // Leading slashes are stripped and the path must then have at least three segments:
          // component, project folder, and file path. "/C/P/src/a.txt" gives component C, project
          // P and path src/a.txt, while "C/a.txt" is rejected.
          String[] pathSegments = StringUtil.stripLeading(propertyValue, "/").split("/");
          if(pathSegments.length < 3)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_FILEPATH, propertyValue));
          }
          String componentName = pathSegments[0];
          String projectName = pathSegments[1];
          String[] filePath = Arrays.copyOfRange(pathSegments, 2, pathSegments.length);
          if(!this.workspaceContent.getComponentMapByName().containsKey(componentName.trim()))
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_COMPONENT, componentName));
          }
          IComponent component = this.workspaceContent.getComponentMapByName().get(componentName.trim());
          // The project folder is looked up inside the component through the build workspace
          // connection. fetchRequiredData must therefore have run.
          IVersionable projectVersionable = SCMComponent.getProjectFolder(this.repo, this.workspaceConnection, component, projectName, this.monitor, this.dbg);
          if(projectVersionable == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_PROJECT, projectName));
          }
          // The component's configuration in the build workspace is used to locate the file
          // beneath the project folder.
          IConfiguration configuration = SCMComponent.getComponentConfiguration(this.workspaceConnection, component, this.monitor, this.dbg);
          IVersionable fileVersionable = SCMVersionable.findFile(configuration, projectVersionable, filePath, this.monitor, this.dbg);
          if(fileVersionable == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_FILEITEM, propertyValue));
          }
          // The trailing space after the file item UUID is needed. getOriginalPropertyValue's
          // patterns capture lazily up to the next space, so without it the file item would not be
          // found.
          StringBuilder fileitemResult = new StringBuilder();
          // format is parsed back by getOriginalPropertyValue
          fileitemResult.append("component=");
          fileitemResult.append(component.getItemId().getUuidValue());
          fileitemResult.append(" fileitem=");
          fileitemResult.append(fileVersionable.getItemId().getUuidValue());
          fileitemResult.append(" ");
          returnValue = fileitemResult.toString();
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case SEARCHPATH:
        if(!propertyValue.equals(""))
        {
          // The search-path resource does the translation, and a null result is treated as not
          // found.
          returnValue = this.searchpathResource.getDerivedPropertyValue(propertyValue);
          if(returnValue == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_SEARCHPATH, propertyValue));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case STREAM:
        if(!propertyValue.equals(""))
        {
          // The stream name is resolved directly to its UUID. This branch makes no null check of
          // its own.
          returnValue = SCMStream.getStreamUUID(this.repo, propertyValue, this.monitor, this.dbg).getUuidValue();
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case BUILD:
        if(!propertyValue.equals(""))
        {
          // A build definition id is replaced by the definition's item UUID. An unknown id is
          // reported as not found.
          IBuildDefinition buildDefinition = BuildDefinition.getBuildDefinition(this.repo, propertyValue);
          if(buildDefinition != null)
          {
            returnValue = buildDefinition.getItemId().getUuidValue();
          }
          else
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_BUILDDEFINITION, propertyValue));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case BUILDRESULT:
        if(!propertyValue.equals(""))
        {
          // BUILDRESULT expects exactly "definitionId,label" and always splits on a comma,
          // whatever commaSeparated is set to. For example, "nightly,L1" names result L1 of
          // definition nightly, while a label containing a comma gives three parts and is
          // rejected.
          String[] values = propertyValue.split(",");
          if(values.length != 2)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_PAIRED, propertyValue));
          }
          String buildId = values[0];
          String buildResultLabel = values[1];
          IBuildDefinition buildDefinition = this.getBuildDefinition(this.repo, buildId);
          if(buildDefinition == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_BUILDDEFINITION, buildId));
          }
          // The cache of results for that definition is loaded, and the label must match a
          // result's name in it.
          IBuildCacheItem<IBuildResult> buildResultCacheItem = BuildCacheFactory.addBuildResult(this.repo, buildDefinition, this.monitor, this.dbg);
          if(buildResultCacheItem.itemMapByNameContains(buildResultLabel))
          {
            IBuildResult buildResult = buildResultCacheItem.getItemMapByName(buildResultLabel);
            returnValue = buildResult.getItemId().getUuidValue();
          }
          else
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_BUILDRESULT, buildResultLabel));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case STRINGLIST:
        if(!propertyValue.equals(""))
        {
          // STRINGLIST values are split per getSeparated and rejoined with the property's
          // separator, without trimming. In comma mode, "a,b,c" with separator ";" becomes
          // "a;b;c".
          List<String> strings = new ArrayList<String>(this.getSeparated(propertyValue));
          StringBuilder stringResult = new StringBuilder();
          String stringSeparator = "";
          for(String string : strings)
          {
            stringResult.append(stringSeparator).append(string);
            stringSeparator = buildDefinitionProperty.getSeparator();
          }
          returnValue = stringResult.toString();
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case STRINGPAIR:
        if(!propertyValue.equals(""))
        {
          // STRINGPAIR needs exactly two values. "k,v" with separator "=" becomes "k=v", while one
          // or three values raise an invalid-pair error.
          List<String> strings = new ArrayList<String>(this.getSeparated(propertyValue));
          StringBuilder stringResult = new StringBuilder();
          String stringSeparator = buildDefinitionProperty.getSeparator();
          if(strings.size() == 2)
          {
            stringResult.append(strings.get(0)).append(stringSeparator).append(strings.get(1));
            returnValue = stringResult.toString();
          }
          else
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_STRINGPAIR, propertyValue));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case STRINGPAIRLIST:
        if(!propertyValue.equals(""))
        {
          // STRINGPAIRLIST needs an even number of values. "k1,v1,k2,v2" is rejoined with the
          // property separator, while "k1,v1,k2" is rejected.
          List<String> strings = new ArrayList<String>(this.getSeparated(propertyValue));
          StringBuilder stringResult = new StringBuilder();
          String stringSeparator = "";
          if(Numerics.isEven(strings.size()))
          {
            for(String string : strings)
            {
              stringResult.append(stringSeparator).append(string);
              stringSeparator = buildDefinitionProperty.getSeparator();
            }
            returnValue = stringResult.toString();
          }
          else
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_STRINGPAIR, propertyValue));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case TIMESTAMP:
        if(!propertyValue.equals(""))
        {
          // The value is parsed only to validate it and is then returned as given.
          // SimpleDateFormat is lenient by default and parse(String) accepts trailing text, so
          // only a well-formed leading part is required.
          DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmssSSSS");
          try
          {
            // validate only
            dateFormat.parse(propertyValue);
          }
          catch(Exception e)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_INVALID_TIMESTAMP, propertyValue));
          }
          returnValue = propertyValue;
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case TRANSLATOR:
        if(!propertyValue.equals(""))
        {
          // The translator resource does the translation, and a null result is treated as not
          // found.
          returnValue = this.translatorResource.getDerivedPropertyValue(propertyValue);
          if(returnValue == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_TRANSLATOR, propertyValue));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case WORKITEM:
        if(!propertyValue.equals(""))
        {
          // Each work item id must parse as an Integer, and ids are not trimmed. In comma mode,
          // "12, 13" fails on " 13", and "12,x" fails on "x".
          List<String> workItemIds = new ArrayList<String>(this.getSeparated(propertyValue));
          StringBuilder workItemResult = new StringBuilder();
          String workItemSeparator = "";
          for(String workItemId : workItemIds)
          {
            Integer itemId;
            try
            {
              itemId = Integer.valueOf(workItemId);
            }
            catch(NumberFormatException e)
            {
              throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_INTEGER, workItemId));
            }
            // The handle is looked up using the original id text. A null handle reports the parsed
            // number as not found.
            IWorkItemHandle workItemHandle = BuildCacheFactory.addWorkItemHandle(this.repo, workItemId, this.monitor, this.dbg);
            if(workItemHandle == null)
            {
              throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_WORKITEM, itemId));
            }
            else
            {
              workItemResult.append(workItemSeparator).append(workItemHandle.getItemId().getUuidValue());
              workItemSeparator = buildDefinitionProperty.getSeparator();
            }
          }
          returnValue = workItemResult.toString();
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case WORKSPACE:
        if(!propertyValue.equals(""))
        {
          IWorkspaceHandle workspaceHandle = null;
          try
          {
            // A lookup failure is rewrapped as workspace-not-found with the original as its cause,
            // while a null handle falls through to the creation branch.
            workspaceHandle = BuildCacheFactory.addWorkspaceHandle(this.repo, propertyValue, this.monitor, this.dbg);
          }
          catch(TeamRepositoryException e)
          {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_WORKSPACE, propertyValue), e);
          }
          if(workspaceHandle != null)
          {
            returnValue = workspaceHandle.getItemId().getUuidValue();
          }
          else
          {
            // createWorkspace defaults to true. In that case, an unknown name produces a new
            // workspace copied from the build workspace connection; otherwise the name is reported
            // as not found.
            if(this.createWorkspace)
            {
              // The copy is named by the property value, owned by the logged-in contributor and
              // described with a fixed message text.
              IWorkspaceConnection newWorkspace = this.workspaceManager.copyWorkspace(this.repo.loggedInContributor(), this.workspaceConnection, propertyValue, Messages.CBD_DESCRIPTION_WORKSPACE, this.monitor);
              IReadScope readScope = IReadScope.FACTORY.createPublicScope();
              // The new workspace is given a public read scope and the logged-in contributor as
              // owner.
              newWorkspace.setOwnerAndVisibility(this.repo.loggedInContributor(), readScope, null);
              returnValue = newWorkspace.getResolvedWorkspace().getItemId().getUuidValue();
              BuildCacheFactory.addWorkspaceHandle(this.repo, newWorkspace.getResolvedWorkspace(), this.monitor, this.dbg);
            }
            else
            {
              throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_WORKSPACE, propertyValue));
            }
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      // Kinds not listed above are returned unchanged.
      default:
        returnValue = propertyValue;
        break;
    }
    if(this.dbg.items)
    {
      Debug.items(this.dbg, this.dbg.itemsLevel, this.simpleName, new MethodName()
      {
      }.getName(), "Leave", LogString.valueOf(returnValue));
    }
    if(this.dbg.debug)
    {
      Debug.leave(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName(), LogString.valueOf(propertyKind.toString()));
    }
    // Stored form, or the original text for empty, asis and untranslated kinds.
    return returnValue;
  }

  /**
   * Replace property's internal value with the external value.
   * <p>
   * The method uses the property <code>kind</code> to access the appropriate Build Definition Resource object to retrieve the actual value.
   * 
   * @param IBuildDefinitionProperty buildDefinitionProperty
   * @return property value
   * @throws TeamRepositoryException
   */
  protected final String getOriginalPropertyValue(IBuildDefinitionProperty buildDefinitionProperty) throws TeamRepositoryException
  {
    if(this.dbg.debug)
    {
      Debug.enter(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName());
    }
    /*
     * initialize
     */
    String returnValue = null;
    String propertyValue = buildDefinitionProperty.getValue();
    IBuildPropertyKindEnumeration.Kind propertyKind = buildDefinitionProperty.getKindEnum();
    /*
     * asis attribute
     */
    if(buildDefinitionProperty.getAsis())
    {
      return propertyValue;
    }
    /*
     * translate the value according to its kind
     */
    if(this.dbg.items)
    {
      Debug.items(this.dbg, this.dbg.itemsLevel, this.simpleName, new MethodName()
      {
      }.getName(), "Enter", LogString.valueOf(propertyValue));
    }
    // This is the reverse of getDerivedPropertyValue. List results are joined with getSeparator
    // (comma or space), not the property's separator, so the output can be parsed again by
    // getSeparated.
    switch(propertyKind)
    {
      case BOOLEAN:
      case INTEGER:
      case STRING:
        // no derivation
        returnValue = propertyValue;
        break;
      case COMPONENT:
        {
          if(!propertyValue.equals(""))
          {
            // String.split treats the property separator as a regular expression, and each part
            // must be a UUID of a component in the build workspace.
            List<String> componentUuids = new ArrayList<String>(Arrays.asList(propertyValue.split(buildDefinitionProperty.getSeparator())));
            StringBuilder componentResult = new StringBuilder();
            String componentSeparator = "";
            // translate the multi-valued attribute
            for(String componentUuid : componentUuids)
            {
              // Components are resolved through the build workspace's UUID map, so a component
              // outside that workspace fails here.
              if(!this.workspaceContent.getComponentMapByUuid().containsKey(componentUuid))
              {
                throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_COMPONENT, componentUuid));
              }
              IComponent component = this.workspaceContent.getComponentMapByUuid().get(componentUuid);
              componentResult.append(componentSeparator).append(component.getName());
              componentSeparator = this.getSeparator();
            }
            returnValue = componentResult.toString();
          }
          else
          {
            returnValue = propertyValue;
          }
        }
        break;
      case DATASET:
        if(!propertyValue.equals(""))
        {
          // The dataset resource maps back from the stored value, and a null result is treated as
          // not found.
          returnValue = this.datasetResource.getOriginalPropertyValue(propertyValue);
          if(returnValue == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_DATASET, propertyValue));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case LANGUAGE:
        {
          if(!propertyValue.equals(""))
          {
            // Every ":Y" is removed before splitting, which undoes the derived suffix. "u1:Y;u2:Y"
            // with separator ";" gives u1 and u2.
            List<String> languageUuids = new ArrayList<String>(Arrays.asList(propertyValue.replace(":Y", "").split(buildDefinitionProperty.getSeparator())));
            StringBuilder languageResult = new StringBuilder();
            String languageSeparator = "";
            // translate the multivalued item
            for(String languageUuid : languageUuids)
            {
              if(!this.languageResource.getCacheItem().containsUuid(languageUuid))
              {
                throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_LANGUAGE, languageUuid));
              }
              String languageName = this.languageResource.getOriginalPropertyValue(languageUuid);
              languageResult.append(languageSeparator).append(languageName);
              languageSeparator = this.getSeparator();
            }
            returnValue = languageResult.toString();
          }
          else
          {
            returnValue = propertyValue;
          }
        }
        break;
      case LIBRARY:
        if(!propertyValue.equals(""))
        {
          // The library resource maps back from the stored value, and a null result is treated as
          // not found.
          returnValue = this.libraryResource.getOriginalPropertyValue(propertyValue);
          if(returnValue == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_LIBRARY, propertyValue));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case LIBRARYLIST:
        if(!propertyValue.equals(""))
        {
          // change the value delimiter to <separator> and remove the  '*FIRST' suffix
          returnValue = propertyValue.replace("*FIRST", "").replace(String.valueOf("?"), this.getSeparator());
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case FILEITEM:
        if(!propertyValue.equals(""))
        {
          // Each pattern captures lazily up to the next space, so "component=U1 fileitem=U2 "
          // yields U1 and U2. This depends on the trailing space that the derived form writes.
          Pattern p = Pattern.compile("component=(.*?) ");
          Matcher m = p.matcher(propertyValue);
          if(!m.find())
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_COMPONENT, propertyValue));
          }
          String componentUuid = m.group(1);
          // The component must be among the build workspace's components, and its handle scopes
          // the file lookups below.
          IComponent component = this.workspaceContent.getComponentMapByUuid().get(componentUuid);
          if(component == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_COMPONENT, propertyValue));
          }
          IComponentHandle componentHandle = (IComponentHandle) component.getItemHandle();
          p = Pattern.compile(" fileitem=(.*?) ");
          m = p.matcher(propertyValue);
          if(!m.find())
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_FILEITEM, propertyValue));
          }
          String fileItemUuid = m.group(1);
          // The file item UUID becomes a handle, then a fetched file item, then its full path. Any
          // null step reports the whole stored value as not found.
          IFileItemHandle fileItemHandle = SCMFileUtils.getFileItemHandle(fileItemUuid, this.dbg);
          if(fileItemHandle == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_FILEITEM, propertyValue));
          }
          IFileItem fileItem = SCMFileUtils.getFileItem(this.workspaceConnection, componentHandle, fileItemHandle, this.monitor, this.dbg);
          if(fileItem == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_FILEITEM, propertyValue));
          }
          String filePath = SCMFileUtils.getFileFullPath(this.workspaceConnection, componentHandle, fileItem, this.monitor, this.dbg);
          if(filePath == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_FILEITEM, propertyValue));
          }
          returnValue = filePath;
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case SEARCHPATH:
        if(!propertyValue.equals(""))
        {
          // The search-path resource maps back from the stored value, and a null result is treated
          // as not found.
          returnValue = this.searchpathResource.getOriginalPropertyValue(propertyValue);
          if(returnValue == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_SEARCHPATH, propertyValue));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case STREAM:
        if(!propertyValue.equals(""))
        {
          // The stored value is taken as a UUID, turned into a handle, and the fetched workspace's
          // name is returned.
          IWorkspaceHandle workspaceHandle = SCMWorkspace.getWorkspaceHandle(propertyValue);
          if(workspaceHandle == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_STREAM, propertyValue));
          }
          else
          {
            IWorkspace workspace = SCMWorkspace.getWorkspace(this.repo, workspaceHandle, this.monitor, this.dbg);
            if(workspace == null)
            {
              throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_STREAM, propertyValue));
            }
            else
            {
              returnValue = workspace.getName();
            }
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case BUILD:
        if(!propertyValue.equals(""))
        {
          // The UUID is resolved to a handle and then to the definition, whose id is the external
          // form.
          IBuildDefinitionHandle buildDefinitionHandle = BuildDefinition.getBuildDefinitionHandle(this.repo, propertyValue, this.monitor, this.dbg);
          if(buildDefinitionHandle == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_BUILDDEFINITION, propertyValue));
          }
          IBuildDefinition buildDefinition = BuildDefinition.getBuildDefinition(this.repo, buildDefinitionHandle, this.monitor, this.dbg);
          if(buildDefinition == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_BUILDDEFINITION, propertyValue));
          }
          returnValue = buildDefinition.getId();
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case BUILDRESULT:
        if(!propertyValue.equals(""))
        {
          // The stored result UUID is resolved to the result and its definition, giving
          // "definitionId,label", the same shape the derived BUILDRESULT branch parses.
          IBuildResult buildResult = BuildResult.getBuildResult(this.repo, propertyValue, this.monitor, this.dbg);
          if(buildResult == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_BUILDRESULT, propertyValue));
          }
          IBuildDefinition buildDefinition = BuildDefinition.getBuildDefinition(this.repo, buildResult.getBuildDefinition(), this.monitor, this.dbg);
          if(buildDefinition == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_BUILDRESULT, propertyValue));
          }
          returnValue = buildDefinition.getId() + ',' + buildResult.getLabel();
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case STRINGLIST:
      case STRINGPAIR:
      case STRINGPAIRLIST:
        if(!propertyValue.equals(""))
        {
          // The property separator is replaced literally, not as a pattern, with getSeparator. For
          // example, "k=v" with separator "=" becomes "k,v" in comma mode.
          returnValue = propertyValue.replace(buildDefinitionProperty.getSeparator(), this.getSeparator());
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case TIMESTAMP:
        // simply a string formatted timestamp
        // no derivation required
        returnValue = propertyValue;
        break;
      case TRANSLATOR:
        if(!propertyValue.equals(""))
        {
          returnValue = this.translatorResource.getOriginalPropertyValue(propertyValue);
          if(returnValue == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_TRANSLATOR, propertyValue));
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case WORKITEM:
        if(!propertyValue.equals(""))
        {
          // The UUIDs are split on the separator, turned into work item handles, and their numeric
          // ids are fetched and joined with getSeparator.
          List<String> workItemUuids = new ArrayList<String>(Arrays.asList(propertyValue.split(buildDefinitionProperty.getSeparator())));
          List<IWorkItemHandle> workItemHandles = CCMWorkItem.getWorkItemHandles(workItemUuids);
          List<String> workItemIds = CCMWorkItem.getWorkItemIds(this.repo, workItemHandles, this.monitor, this.dbg);
          StringBuilder workItemResult = new StringBuilder();
          String workItemSeparator = "";
          for(String workItemId : workItemIds)
          {
            workItemResult.append(workItemSeparator).append(workItemId);
            workItemSeparator = this.getSeparator();
          }
          returnValue = workItemResult.toString();
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      case WORKSPACE:
        if(!propertyValue.equals(""))
        {
          // Resolved the same way as STREAM, from UUID to workspace name.
          IWorkspaceHandle workspaceHandle = SCMWorkspace.getWorkspaceHandle(propertyValue);
          if(workspaceHandle == null)
          {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_STREAM, propertyValue));
          }
          else
          {
            IWorkspace workspace = SCMWorkspace.getWorkspace(this.repo, workspaceHandle, this.monitor, this.dbg);
            if(workspace == null)
            {
              throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_STREAM, propertyValue));
            }
            else
            {
              returnValue = workspace.getName();
            }
          }
        }
        else
        {
          returnValue = propertyValue;
        }
        break;
      default:
        returnValue = propertyValue;
        break;
    }
    if(this.dbg.items)
    {
      Debug.items(this.dbg, this.dbg.itemsLevel, this.simpleName, new MethodName()
      {
      }.getName(), "Leave", LogString.valueOf(returnValue));
    }
    if(this.dbg.debug)
    {
      Debug.leave(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName(), LogString.valueOf(propertyKind.toString()));
    }
    // External form, or the stored text for empty, asis and untranslated kinds.
    return returnValue;
  }

// --> get
  
  public final String getPackageAntlib()
  {
    return this.packageAntlib;
  }
  
  /**
   * Get a map containing the given properties.
   * @param list of IBuildProperty objects from IBuildDefinition<br>or<br>from IBuildScheduleProperty
   * @return map -  map key is the IBuildProperty.getName()
   */
  protected final Map<String, IBuildProperty> getPropertyMap(List<IBuildProperty> propertyList)
  {
    // Builds a new HashMap by name from the given list, with no order and with later duplicates
    // replacing earlier ones. Neither field map is touched.
    Map<String, IBuildProperty> result = new HashMap<String, IBuildProperty>();
    for(IBuildProperty property : propertyList)
    {
      result.put(property.getName(), property);
    }
    if(this.dbg.debug)
    {
      Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName(), result.size());
    }
    return result;
  }

  /**
   * Get the set of required Build Elements.
   * @return set - set containing the ID attribute (key=name) of required elements
   */
  @Override
  public final Set<String> getRequiredConfigurationElements()
  {
    // Returns the field itself, so changes made by callers change this task's set.
    return this.requiredConfigurationElements;
  }


  /**
   * Parse a list of values into a list.
   * @param valueString attribute <code>propertyValue</code>
   */
  protected final List<String> getSeparated(String valueString)
  {
    // Comma mode splits on "," and keeps the spaces around items; String.split drops trailing
    // empty strings, so "a, b,," gives "a" and " b". Space mode normalizes the text with
    // StringUtil.space before splitting on a single space.
    if(this.commaSeparated)
    {
      // Arrays.asList gives a fixed-size list, which is why the translation branches copy it into
      // an ArrayList.
      return Arrays.asList(valueString.split(","));
    }
    else
    {
      return Arrays.asList(StringUtil.space(valueString).split(" "));
    }
  }

  /**
   * Return the actual separator character after taking into account <code>commaSeparated</code> attribute.
   */
  protected final String getSeparator()
  {
    // The same flag that chooses how getSeparated splits also chooses this join separator, so
    // output from getOriginalPropertyValue can be split again.
    if(this.commaSeparated)
    {
      return ",";
    }
    else
    {
      return " ";
    }
  }

  /**
   * Get a sorted map containing a Build Definition's Elements.
   * @param definition
   * @return sorted element map
   */
  protected final Map<String,IBuildConfigurationElement> getSortedElementMap(IBuildDefinition definition) throws TeamRepositoryException
  {
    // A TreeMap keyed by element name gives case-sensitive alphabetical order. Elements that share
    // a name keep only the last one.
    List<IBuildConfigurationElement> buildElementList = definition.getConfigurationElements();
    Map<String,IBuildConfigurationElement> sortedElementMap = new TreeMap<String,IBuildConfigurationElement>();
    for(IBuildConfigurationElement element : buildElementList)
    {
      sortedElementMap.put(element.getName(), element);
    }
    if(this.dbg.debug) Debug.inout(dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName(), sortedElementMap.size());
    return sortedElementMap;
  }
  
  /**
   * Get a sorted map containing a Build Definition's Element Properties.
   * @param element
   * @return sorted element property map
   */
  protected final Map<String,IConfigurationProperty> getSortedElementPropertyMap(IBuildConfigurationElement element) throws TeamRepositoryException
  {
    // Configuration properties are sorted by name the same way, with later duplicates winning.
    List<IConfigurationProperty> elementPropertyList = element.getConfigurationProperties();
    Map<String,IConfigurationProperty> sortedPropertyMap = new TreeMap<String,IConfigurationProperty>();
    for(IConfigurationProperty property : elementPropertyList)
    {
      sortedPropertyMap.put(property.getName(), property);
    }
    if(this.dbg.debug) Debug.inout(dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName(), sortedPropertyMap.size());
    return sortedPropertyMap;
  }
  
  /**
   * Get a sorted map containing a Build Definition's Properties.
   * @param definition
   * @return sorted property map
   */
  protected final Map<String, IBuildProperty> getSortedPropertyMap(IBuildDefinition definition) throws TeamRepositoryException
  {
    // delegate
    return this.getSortedPropertyMap(definition.getProperties());
  }
  
  /**
   * Get a sorted map containing a Build Definition's Properties.
   * @param list of IBuildProperty objects from IBuildDefinition<br>or<br>from IBuildScheduleProperty
   * @return sorted property map
   */
  protected final Map<String, IBuildProperty> getSortedPropertyMap(List<IBuildProperty> propertyList) throws TeamRepositoryException
  {
    // Works for both definition and schedule-entry property lists. The returned TreeMap is new
    // each call and is not stored.
    Map<String, IBuildProperty> sortedPropertyMap = new TreeMap<String, IBuildProperty>();
    for(IBuildProperty property : propertyList)
    {
      sortedPropertyMap.put(property.getName(), property);
    }
    if(this.dbg.debug) Debug.inout(dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName(), sortedPropertyMap.size());
    return sortedPropertyMap;
  }
  
  /**
   * Get a set containing a Team Build Schedule attributes.
   * @return set
   */
  protected final Set<String> getTeamScheduleProperties() throws TeamRepositoryException
  {
    // Returns the key set of the Team details' kindCustom map, which is a view backed by that map
    // rather than a copy.
    Set<String> result = this.buildDefinitionDetailsTeam.getKindCustom().keySet();
    if(this.dbg.debug) Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName(), result.size());
    return result;
  }
  
  /**
   * Get the <code>debugOn</code> attribute
   * @return true or false
   */
  @Override
  public final Boolean isDebugOn()
  {
    // The debug flag accessors and setters all go through dbg, which init creates, so they need
    // init to have run first.
    return this.dbg.debugOn;
  }
  
  /**
   * Get the <code>timerOn</code> attribute
   * @return true or false
   */
  @Override
  public final Boolean isTimerOn()
  {
    return this.dbg.timerOn;
  }

  /**
   * Get the <code>debug</code> attribute
   * @return true or false
   */
  @Override
  public final Boolean isDebug()
  {
    return this.dbg.debug;
  }
  
  /**
   * Get the <code>items</code> attribute
   * @return true or false
   */
  @Override
  public final Boolean isItems()
  {
    return this.dbg.items;
  }
  
  /**
   * Get the <code>timer</code> attribute
   * @return true or false
   */
  @Override
  public final Boolean isTimer()
  {
    return this.dbg.timer;
  }
  
  /**
   * Get the <code>trace</code> attribute
   * @return true or false
   */
  @Override
  public final Boolean isTrace()
  {
    return this.dbg.trace;
  }

  /**
   * Get the <code>updateOnly</code> attribute.
   * @return true or false
   */
  @Override
  public final boolean isUpdateOnly()
  {
    return this.updateOnly;
  }
  
  protected final String getBuildId()
  {
    return this.buildId;
  }
  
  protected final String getBuildWorkspace()
  {
    return this.buildWorkspace;
  }
  
  protected final Boolean getCommaSeparated()
  {
    return this.commaSeparated;
  }
  
  protected final Boolean getCreateReport()
  {
    return this.createReport;
  }
  
  protected final Boolean getCreateWorkspace()
  {
    return this.createWorkspace;
  }
  
  protected final String getProcessAreaName()
  {
    return this.processAreaName;
  }
  
  protected final String getProcessAreaNameDefinitions()
  {
    return this.processAreaNameDefinitions;
  }
  
  protected final Boolean getReportAppend()
  {
    return this.reportAppend;
  }
  
  protected final Boolean getReportCondensed()
  {
    return this.reportCondensed;
  }
  
  protected final String getReportFile()
  {
    return this.reportFile;
  }
  
  protected final String getReportFolder()
  {
    return this.reportFolder;
  }
  
  protected final Boolean getReportNoUuid()
  {
    return this.reportNoUuid;
  }
  
  protected final Boolean getReportSorted()
  {
    return this.reportSorted;
  }


// --> is
  

  /**
   * Does the build element map contain the given element?
   * @return true or false
   */
  public final boolean hasConfigurationElement(String elementId)
  {
    // Delegates with a null definition, which the other overload does not read.
    return this.hasConfigurationElement(null, elementId);
  }
  
  /**
   * Does the build element map contain the given element?
   * @return true or false
   */
  @Override
  public final boolean hasConfigurationElement(IBuildDefinition definition, String elementId)
  {
    // The answer comes only from buildElementMap, so it reflects setElementMap and the add and
    // remove helpers rather than the definition's current list.
    boolean result = false;
    if(this.buildElementMap.containsKey(elementId))
    {
      result = true;
    }
    if(this.dbg.debug) Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName(), result);
    return result;
  }

  /**
   * Is the build definition's process area matching the invoked process area?
   * @param definition
   * @return true or false
   */
  protected final boolean isProcessAreaValid(IBuildDefinition definition) throws TeamRepositoryException
  {
    boolean result = true;
    // Compares item IDs with processArea's handle, not with processAreaDefinitions. A definition
    // in the definitions area alone is therefore reported as not valid.
    if(!definition.getProcessArea().sameItemId(this.processAreaHandle))
    {
      result = false;
    }
    if(this.dbg.debug) Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
    {
    }.getName(), result);
    return result;
  }
  
  /**
   * Is the build definition's template matching the <code>templateId</code>?
   * @param definition
   * @param templateId
   * @return true or false
   */
  protected final boolean isTemplateValid(IBuildDefinition definition, String templateId) throws TeamRepositoryException
  {
    boolean result = false;
    // search properties list for template
    List<IBuildProperty> searchPropertyList = definition.getProperties();
    // Linear scan for the template id property whose value equals templateId exactly. A null
    // templateId never matches.
    for(IBuildProperty property : searchPropertyList)
    {
      if(property.getName().equals("com.ibm.team.build.internal.template.id") && property.getValue().equals(templateId))
      {
        result = true;
        break;
      }
    }
    if(this.dbg.debug) Debug.inout(dbg, this.dbg.debugLevel, this.simpleName, new MethodName(){}.getName(), result);
    return result;
  }

// --> remove
  
  /**
   * Remove a build definition element.
   * <p>
   * The element is removed from the element map and from the definition.
   * 
   * @param definition build definition
   * @param configElement element to remove
   * @throws TeamRepositoryException
   */
  @Override
  public final void removeBuildElement(IBuildDefinition definition, IBuildConfigurationElement configElement) throws TeamRepositoryException
  {
    // The ID is captured first for the log line. The element is then dropped from the map and from
    // the definition's live element list.
    String elementId = configElement.getElementId();
    // update map
    this.buildElementMap.remove(configElement.getElementId());
    // remove element from definition
    definition.getConfigurationElements().remove(configElement);
    if(this.dbg.debug)
    {
      Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName(), LogString.valueOf(elementId));
    }
  }
  
  /**
   * Remove a Property from the build definition property map.
   * 
   * @param IBuildDefinition definition 
   * @param IBuildProperty buildProperty
   * @throws TeamRepositoryException
   */
  protected final void removeBuildProperty(IBuildDefinition definition, IBuildProperty buildProperty) throws TeamRepositoryException
  {
    // The name is captured for the log line. The property is removed from buildPropertyMap and
    // from the definition's live list.
    String propertyName = buildProperty.getName();
    /*
     * remove property
     */
    this.buildPropertyMap.remove(buildProperty.getName());
    definition.getProperties().remove(buildProperty);
    if(this.dbg.debug)
    {
      Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName()
      {
      }.getName(), LogString.valueOf(propertyName));
    }
  }
  
// --> set
  
  /**
   * Set value of a Build Property using a Build Definition Property.
   * @param IBuildProperty buildProperty
   * @param IBuildDefinitionProperty buildDefinitionProperty
   * @throws TeamRepositoryException
   */
  protected final void setBuildProperty(IBuildProperty buildProperty, IBuildDefinitionProperty buildDefinitionProperty) throws TeamRepositoryException
  {
    // The generic-edit flag is switched on only for the value change and then set back to what it
    // was.
    boolean currentGEA = buildProperty.isGenericEditAllowed();
    buildProperty.setGenericEditAllowed(true);
    buildProperty.setValue(this.getDerivedPropertyValue(buildDefinitionProperty));
    buildProperty.setGenericEditAllowed(currentGEA);
    if(this.dbg.debug) Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName(), buildProperty.getName());
  }
  
  /**
   * Set a build property: default from builddefinition-details.
   * Conditional on <code>include</code> attribute:
   * <br>
   * <ul>
   * <li>Add property </li>
   * <li>Delete property </li>
   * <li>Change value </li>
   * </ul>
   * <p>
   * Attributes use for setting a build property.
   * <br>
   * <ul>
   * <li><code>element</code> optionally references to an element--property is to be inserted, modified, or deleted, conditional on the existence of the <code>element</code></li>
   * </ul>
   */
  protected final void setBuildPropertyDefault(IBuildDefinition definition, IBuildProperty buildProperty, IBuildDefinitionProperty buildDefinitionProperty) throws TeamRepositoryException
  {
    // Decision table. An existing property is updated or removed; a missing one is created only
    // when include is set and any referenced element is present. Nothing happens for a missing
    // property with include unset.
    if(this.dbg.debug) Debug.enter(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName());
    // add or remove property
    if(buildProperty != null)
    {
      // An existing property with include unset is removed from both the definition and
      // buildPropertyMap.
      if(buildDefinitionProperty.isInclude())
      {
        // change value
        if(buildDefinitionProperty.getElement() == null)
        {
          // update value in definition
          if(!buildProperty.getValue().equals(buildDefinitionProperty.getValue()))
          {
            // The stored value is compared with the raw template value, not the derived one. For
            // kinds whose stored form differs (for example COMPONENT UUIDs), the value is derived
            // again on each call.
            buildProperty.setValue(this.getDerivedPropertyValue(buildDefinitionProperty));
          }
        }
        else
        {
          // A referenced element that is absent from buildElementMap causes an existing property
          // to be removed.
          if(this.hasConfigurationElement(definition, buildDefinitionProperty.getElement()))
          {
            // update value in definition
            if(!buildProperty.getValue().equals(buildDefinitionProperty.getValue()))
            {
              buildProperty.setValue(this.getDerivedPropertyValue(buildDefinitionProperty));
            }
          }
          else
          {
            // remove property: element required by this property has been removed from build definition
            this.removeBuildProperty(definition, buildProperty);
          }
        }
      }
      else
      {
        // remove property
        this.removeBuildProperty(definition, buildProperty);
      }
    }
    else
    {
      if(buildDefinitionProperty.isInclude())
      {
        // add property
        if(buildDefinitionProperty.getElement() == null)
        {
          // add property to definition
          IBuildProperty property = BuildItemFactory.createBuildProperty();
          // The new property copies name, description, kind, label and flags from the template
          // property, and only the value is derived.
          property.setName(buildDefinitionProperty.getName());
          property.setValue(this.getDerivedPropertyValue(buildDefinitionProperty));
          property.setDescription(buildDefinitionProperty.getDescription());
          property.setKind(buildDefinitionProperty.getKind());
          property.setLabel(buildDefinitionProperty.getLabel());
          property.setRequired(buildDefinitionProperty.getRequired());
          property.setWellKnown(buildDefinitionProperty.getWellKnown());
          property.setScheduleOverride(buildDefinitionProperty.getScheduleOverride());
          property.setGenericEditAllowed(buildDefinitionProperty.getGenericEditAllowed());
          // addBuildProperty keeps the definition list and buildPropertyMap in step.
          addBuildProperty(definition, property);
        }
        else
        {
          // When the referenced element is absent, no property is created.
          if(this.hasConfigurationElement(definition, buildDefinitionProperty.getElement()))
          {
            // add property
            IBuildProperty property = BuildItemFactory.createBuildProperty();
            property.setName(buildDefinitionProperty.getName());
            property.setValue(this.getDerivedPropertyValue(buildDefinitionProperty));
            property.setDescription(buildDefinitionProperty.getDescription());
            property.setKind(buildDefinitionProperty.getKind());
            property.setLabel(buildDefinitionProperty.getLabel());
            property.setRequired(buildDefinitionProperty.getRequired());
            property.setWellKnown(buildDefinitionProperty.getWellKnown());
            property.setScheduleOverride(buildDefinitionProperty.getScheduleOverride());
            property.setGenericEditAllowed(buildDefinitionProperty.getGenericEditAllowed());
            this.addBuildProperty(definition, property);
          }
          // else ... element required by this property will not be added to definition
        }
      }
    }
    if(this.dbg.debug)
    {
      Debug.lvmth(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName());
    }
  }
  
  /**
   * Set property: The buildPropertyMap of buildProperties is initialized.
   * <p>
   * Called by <code>addBuildElement(definition, configElement)</code>.
   * 
   * @param definition
   * @throws TeamRepositoryException
   */
  protected final void setBuildPropertyMap(IBuildDefinition definition) throws TeamRepositoryException
  {
    // property
    for(IBuildProperty property: definition.getProperties())
    {
      // Adds or replaces entries by name and never clears the map, so entries from earlier calls
      // remain.
      this.buildPropertyMap.put(property.getName(), property);
    }
    if(this.dbg.debug) Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName(), this.buildPropertyMap.size());
  }
  
  /**
   * Set schedule property: default from builddefinition-details.
   * Conditional on <code>include</code> attribute:
   * <br>
   * <ul>
   * <li>Add property </li>
   * <li>Delete property </li>
   * <li>Change value </li>
   * </ul>
   * <p>
   * Attributes use for setting a build property.
   * <br>
   * <ul>
   * <li><code>element</code> optionally references to an element--property is to be inserted, modified, or deleted, conditional on the existence of the <code>element</code></li>
   * </ul>
   */
  protected final void setBuildScheduleProperty(IBuildDefinition definition, IBuildScheduleEntry buildScheduleEntry, IBuildProperty buildProperty, IBuildDefinitionProperty buildDefinitionProperty) throws TeamRepositoryException
  {
    // The same decision table as setBuildPropertyDefault, applied to a schedule entry's own
    // property list. Adds and removes here do not touch buildPropertyMap.
    if(this.dbg.debug) Debug.enter(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName());
    // add or remove property
    if(buildProperty != null)
    {
      if(buildDefinitionProperty.isInclude())
      {
        // change value
        if(buildDefinitionProperty.getElement() == null)
        {
          // update value in schedule entry
          if(!buildProperty.getValue().equals(buildDefinitionProperty.getValue()))
          {
            // Same raw-versus-stored comparison as for definition properties, so translated kinds
            // are derived again on each call.
            buildProperty.setValue(this.getDerivedPropertyValue(buildDefinitionProperty));
          }
        }
        else
        {
          // A property tied to an element that is no longer in buildElementMap is dropped from the
          // entry.
          if(this.hasConfigurationElement(definition, buildDefinitionProperty.getElement()))
          {
            // update value in schedule entry
            if(!buildProperty.getValue().equals(buildDefinitionProperty.getValue()))
            {
              buildProperty.setValue(this.getDerivedPropertyValue(buildDefinitionProperty));
            }
          }
          else
          {
            // remove property: element required by this property has been removed from build definition
            buildScheduleEntry.getBuildScheduleProperties().remove(buildProperty);
          }
        }
      }
      else
      {
        // remove property
        buildScheduleEntry.getBuildScheduleProperties().remove(buildProperty);
      }
    }
    else
    {
      if(buildDefinitionProperty.isInclude())
      {
        // add property
        if(buildDefinitionProperty.getElement() == null)
        {
          // add property to schedule entry
          IBuildProperty property = BuildItemFactory.createBuildProperty();
          property.setName(buildDefinitionProperty.getName());
          property.setValue(this.getDerivedPropertyValue(buildDefinitionProperty));
          property.setDescription(buildDefinitionProperty.getDescription());
          property.setKind(buildDefinitionProperty.getKind());
          property.setLabel(buildDefinitionProperty.getLabel());
          property.setRequired(buildDefinitionProperty.getRequired());
          property.setWellKnown(buildDefinitionProperty.getWellKnown());
          property.setScheduleOverride(buildDefinitionProperty.getScheduleOverride());
          property.setGenericEditAllowed(buildDefinitionProperty.getGenericEditAllowed());
          // Added straight to the schedule entry's live list.
          buildScheduleEntry.getBuildScheduleProperties().add(property);
        }
        else
        {
          if(this.hasConfigurationElement(definition, buildDefinitionProperty.getElement()))
          {
            // add property
            IBuildProperty property = BuildItemFactory.createBuildProperty();
            property.setName(buildDefinitionProperty.getName());
            property.setValue(this.getDerivedPropertyValue(buildDefinitionProperty));
            property.setDescription(buildDefinitionProperty.getDescription());
            property.setKind(buildDefinitionProperty.getKind());
            property.setLabel(buildDefinitionProperty.getLabel());
            property.setRequired(buildDefinitionProperty.getRequired());
            property.setWellKnown(buildDefinitionProperty.getWellKnown());
            property.setScheduleOverride(buildDefinitionProperty.getScheduleOverride());
            property.setGenericEditAllowed(buildDefinitionProperty.getGenericEditAllowed());
            // Created only because the referenced element is present. An absent element leaves the
            // entry unchanged.
            buildScheduleEntry.getBuildScheduleProperties().add(property);
          }
          // else ... element required by this property will not be added to definition
        }
      }
    }
    if(this.dbg.debug)
    {
        Debug.lvmth(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName());
    }
  }
  
  /**
   * Set a config property: default from builddefinition-details.
   * Conditional on <code>include</code> attribute:
   * <br>
   * <ul>
   * <li>Add property </li>
   * <li>Delete property </li>
   * <li>Change value </li>
   * </ul>
   * <p>
   * Attributes use for setting a build property.
   * <br>
   * <ul>
   * <li><code>element</code> optionally references to an element--property is to be inserted, modified, or deleted, conditional on the existence of the <code>element</code></li>
   * </ul>
   */
  @Override
  public final void setConfigPropertyDefault(IBuildDefinition definition, IBuildConfigurationDetails configDetails, IConfigurationProperty configProperty, IBuildDefinitionProperty buildDefinitionProperty) throws TeamRepositoryException
  {
    // The same decision table for an element's configuration properties. The definition is changed
    // through set and remove calls keyed by the element details' id and the property name.
    if(this.dbg.debug) Debug.enter(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName());
    // add or remove property
    if(configProperty != null)
    {
      if(buildDefinitionProperty.isInclude())
      {
      // change value
      if(buildDefinitionProperty.getElement() == null)
      {
        // update value in definition
        if(!configProperty.getValue().equals(buildDefinitionProperty.getValue()))
        {
          // The comparison is again against the raw template value, with derivation applied only
          // when writing.
          configProperty.setValue(this.getDerivedPropertyValue(buildDefinitionProperty));
        }
      }
      else
      {
        // Removal when the referenced element is absent goes through the definition, keyed by the
        // details' id.
        if(this.hasConfigurationElement(definition, buildDefinitionProperty.getElement()))
        {
          // update value in definition
          if(!configProperty.getValue().equals(buildDefinitionProperty.getValue()))
          {
            configProperty.setValue(this.getDerivedPropertyValue(buildDefinitionProperty));
          }
        }
        else
        {
          // remove property: element required by this property has been removed from build definition
          definition.removeConfigurationProperty(configDetails.getId(), configProperty.getName());
        }
      }
      }
      else
      {
        // remove property
        definition.removeConfigurationProperty(configDetails.getId(), configProperty.getName());
      }
    }
    else
    {
      // For a missing configuration property, setConfigurationProperty creates it with the derived
      // value.
      if(buildDefinitionProperty.isInclude())
      {
      // add property
      if(buildDefinitionProperty.getElement() == null)
      {
        // add property to definition
        definition.setConfigurationProperty(configDetails.getId(), buildDefinitionProperty.getName(), this.getDerivedPropertyValue(buildDefinitionProperty));
      }
      else
      {
        if(this.hasConfigurationElement(definition, buildDefinitionProperty.getElement()))
        {
          // add property
          definition.setConfigurationProperty(configDetails.getId(), buildDefinitionProperty.getName(), this.getDerivedPropertyValue(buildDefinitionProperty));
        }
        // else ... element required by this property will not be added to definition
      }
      }
    }
    if(this.dbg.debug)
    {
        Debug.lvmth(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName());
    }
  }
  
  /**
   * Initialize the buildElementMap with existing build elements.
   * @param definition build definition
   * @throws TeamRepositoryException
   */
  protected final void setElementMap(IBuildDefinition definition) throws TeamRepositoryException
  {
    // Keys are element IDs, and existing entries remain. This must run before
    // findConfigurationElement, getConfigurationElement or hasConfigurationElement can see the
    // definition's elements.
    for(IBuildConfigurationElement buildConfigurationElement : definition.getConfigurationElements())
    {
        this.buildElementMap.put(buildConfigurationElement.getElementId(), buildConfigurationElement);
    }
    if(this.dbg.debug) Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName(), this.buildElementMap.size());
  }
  
  /**
   * Fill the set of all the properties predefined by the template and the configuration elements.
   * </p>
   * Requires <code>buildDefinitionDetailsTeam</code> to be set.
   * @throws TeamRepositoryException
   */
  protected final void setPreDefinedList() throws TeamRepositoryException
  {
    // Union of the template's property names, the deliver details' names and the property names of
    // every supported element type. Because it is a set, duplicates collapse.
    this.preDefinedList.addAll(this.buildDefinitionDetailsTeam.getName());
    this.preDefinedList.addAll(BuildDefinitionDetailsDeliver.getName());
    // Reads the map loaded in init, so setPreDefinedList depends on init as well as on
    // buildDefinitionDetailsTeam.
    for(IBuildConfigurationElementItem<?> buildElementItem : this.buildConfigurationElementItemMap.values())
    {
      // Element types without property names are skipped.
      if(Verification.isNonEmpty(buildElementItem.getPropertyNameList()))
      {
        this.preDefinedList.addAll(buildElementItem.getPropertyNameList());
      }
    }
    // Items logging lists every collected name, one line each.
    if(dbg.items) for(String propertyName : this.preDefinedList)
    {
      Debug.items(this.dbg, this.dbg.itemsLevel, this.simpleName, "setPreDefinedList", "property", propertyName);
    }
    if(dbg.debug)
    {
        Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName(), this.preDefinedList.size());
    }
  }

  /**
   * Fill the property map with the definition's properties.
   */
  protected final void setPropertyMap(IBuildDefinition definition) throws TeamRepositoryException
  {
    // Fills propertyMap, which is separate from buildPropertyMap. Entries are added or replaced by
    // name and never cleared.
    for(IBuildProperty property: definition.getProperties())
    {
      this.propertyMap.put(property.getName(), property);
    }
    if(this.dbg.debug) Debug.inout(this.dbg, this.dbg.debugLevel, this.simpleName, new MethodName() {}.getName(), this.propertyMap.size());
  }

// --> boolean   
  
  /**
   * Set the <code>debugOn</code> attribute
   * @param <code>debugOn</code> attribute value
   */
  @Override
  public final void setDebugOn(Boolean debugOn)
  {
    // Writes straight into the debugger, which init creates, so the other flag setters below also
    // need init to have run.
    this.dbg.debugOn = debugOn;
  }
  
  /**
   * Set the <code>timerOn</code> attribute
   * @param <code>timerOn</code> attribute value
   */
  @Override
  public final void setTimerOn(Boolean timerOn)
  {
    this.dbg.timerOn = timerOn;
  }
  
  /**
   * Set the <code>debug</code> attribute
   * @param <code>debug</code> attribute value
   */
  @Override
  public final void setDebug(Boolean debug)
  {
    this.dbg.debug = debug;
  }

  /**
   * Set the <code>items</code> attribute
   * @param <code>items</code> attribute value
   */
  @Override
  public final void setItems(Boolean items)
  {
    this.dbg.items = items;
  }

  /**
   * Set the <code>timer</code> attribute
   * @param <code>timer</code> attribute value
   */
  @Override
  public final void setTimer(Boolean timer)
  {
    this.dbg.timer = timer;
  }

  /**
   * Set the <code>trace</code> attribute
   * @param <code>trace</code> attribute value
   */
  @Override
  public final void setTrace(Boolean trace)
  {
    this.dbg.trace = trace;
  }
  
// --> RTC
  
  /**
   * Set the build definition id.
   * @param buildId build definition id
   */
  public final void setBuildId(String buildId)
  {
    // Ant attribute setter. doExecute reads this value to load the definition.
    this.buildId = buildId;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.buildId);
  }

  /**
   * Set the build workspace.
   * @param buildWorkspace Workspace name or UUID
   */
  public final void setBuildWorkspace(String buildWorkspace)
  {
    // Name that fetchRequiredData looks up in the workspace cache. It is also the source that
    // WORKSPACE creation copies.
    this.buildWorkspace = buildWorkspace;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.buildWorkspace);
  }
  
  /**
   * Simple character separator
   * @param commaSeparated
   */
  public final void setCommaSeparated(Boolean commaSeparated)
  {
    // Controls both how getSeparated splits input values and which separator getSeparator returns
    // for output.
    this.commaSeparated = commaSeparated;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.commaSeparated);
  }
  
  /**
   * Create report
   * @param createReport
   */
  public final void setCreateReport(Boolean createReport)
  {
    // Turning this off makes reportBuildDefinition produce nothing.
    this.createReport = createReport;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.createReport);
  }

  /**
   * Create a build workspace
   * @param createWorkspace
   */
  public final void setCreateWorkspace(Boolean createWorkspace)
  {
    // Decides whether an unknown WORKSPACE property value creates a copy of the build workspace or
    // raises not-found.
    this.createWorkspace = createWorkspace;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.createWorkspace);
  }

  /**
   * Set the build definition process area.
   * @param processAreaName
   */
  public final void setProcessAreaName(String processAreaName)
  {
    // The required attribute. doExecute rejects a blank value before any repository access.
    this.processAreaName = processAreaName;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.processAreaName);
  }

  /**
   * Set the process area used to identify version dependent definitions.
   * @param processAreaNameDefinitions
   */
  public final void setProcessAreaNameDefinitions(String processAreaNameDefinitions)
  {
    // Optional. When given and different from processAreaName, resources are read from this area.
    this.processAreaNameDefinitions = processAreaNameDefinitions;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.processAreaNameDefinitions);
  }

  /**
   * Append to existing report file
   * @param reportAppend
   */
  public final void setReportAppend(Boolean reportAppend)
  {
    // Chooses between appending to and truncating an existing report file.
    this.reportAppend = reportAppend;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.reportAppend);
  }

  /**
   * Condense the report
   * @param reportCondensed
   */
  public final void setReportCondensed(Boolean reportCondensed)
  {
    // Condensed output shows only names and values, with names padded to a common width.
    this.reportCondensed = reportCondensed;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.reportCondensed);
  }

  /**
   * Set the report file.
   * @param reportFile
   */
  public final void setReportFile(String reportFile)
  {
    // A non-null value sends the report to a file instead of the Ant log.
    this.reportFile = reportFile;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.reportFile);
  }

  /**
   * Set the report folder.
   * @param reportFolder
   */
  public final void setReportFolder(String reportFolder)
  {
    // When left unset while reportFile is given, doExecute uses the project base directory.
    this.reportFolder = reportFolder;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.reportFolder);
  }

  /**
   * Do not report UUIDs
   * @param reportNoUuid
   */
  public final void setReportNoUuid(Boolean reportNoUuid)
  {
    // Enables the three-pattern masking that reportBuildDefinition applies to both the log and
    // file output.
    this.reportNoUuid = reportNoUuid;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.reportNoUuid);
  }

  /**
   * Report the elements and properties sorted by type and name
   * @param reportSorted
   */
  public final void setReportSorted(Boolean reportSorted)
  {
    // Sorting applies to schedule properties, elements, element properties and definition
    // properties, each by name.
    this.reportSorted = reportSorted;
    if(this.dbg.trace) Debug.inout(this.dbg, this.simpleName, new MethodName() {}.getName(), this.reportSorted);
  }
  
  }
