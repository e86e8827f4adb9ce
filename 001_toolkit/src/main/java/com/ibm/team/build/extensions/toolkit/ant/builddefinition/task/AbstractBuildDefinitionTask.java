package com.ibm.team.build.extensions.toolkit.ant.builddefinition.task;

import static com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages.*;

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
 * Base for the build definition Ant tasks. doExecute resolves the repository, process areas,
 * existing definition and template, then hands off to doRequest. The helpers keep buildElementMap
 * and buildPropertyMap in step with the definition being edited. getDerivedPropertyValue and
 * getOriginalPropertyValue convert property values between task input names and stored UUID forms.
 */
public abstract class AbstractBuildDefinitionTask extends AbstractTeamBuildTask
		implements IBuildDefinitionTask, IDebugAnt {

	/**
	 * Subclasses can set the predefined list.
	 */
	protected final Set<String> preDefinedList = new HashSet<>(); // List of properties, not elements

	/**
	 * Subclasses add to the required element list. These are the elements they
	 * need to do their work.
	 */
	protected final Set<String> requiredConfigurationElements = new HashSet<>();

	/**
	 * Subclasses will have template specific details.
	 */
	protected BuildDefinitionDetailsTeam buildDefinitionDetailsTeam;

	/**
	 * Subclasses will have template specific details.
	 */
	protected IBuildDefinitionDetails buildDefinitionDetails;

	/**
	 * List of configuration elements for the build definition.
	 */
	protected final Map<String, IBuildConfigurationElement> buildElementMap = new HashMap<>();

	/**
	 * List of fixed properties for the build definition.
	 */
	protected final Map<String, IBuildProperty> buildPropertyMap = new HashMap<>();

	/**
	 * List of fixed and custom properties for the build definition.
	 */
	protected final Map<String, IBuildProperty> propertyMap = new HashMap<>();

	/**
	 * Configuration element items, keyed by element id.
	 */
	protected Map<String, IBuildConfigurationElementItem<?>> buildConfigurationElementItemMap;

	/**
	 * Definition element items.
	 */
	protected Map<String, IBuildDefinitionElementItem> buildDefinitionElementItemMap;

	/* DebugAnt implementation */
	protected DebuggerAnt dbg;

	/**
	 * Set in init from the concrete class, and used as the tag in all debug output.
	 */
	protected String simpleName;

	/**
	 * Package of the antlib.
	 */
	protected String packageAntlib;

	/**
	 * Used for timing
	 */
	protected long timingEnter;
	/**
	 * Both timing values come from System.nanoTime and are only meaningful as a difference.
	 */
	protected long timingLeave;

	/*
	 * ATTRIBUTES
	 */

	/**
	 * Format of input and output strings<br>
	 * True - values use comma as a separator<br>
	 * False - values use space as a separator
	 */
	protected Boolean commaSeparated = Boolean.TRUE;

	/**
	 * Create report<br>
	 * True - create the report<br>
	 * False - no reporting
	 */
	protected Boolean createReport = Boolean.TRUE;

	/**
	 * Create workspace<br>
	 * True - if the workspace does not exist then create it<br>
	 * False - if the workspace does not exist then fail<br>
	 */
	protected Boolean createWorkspace = Boolean.TRUE;

	/**
	 * Append to reporting<br>
	 * True - if the report file already exists, append to it<br>
	 * False - if the report file already exists, overwrite it<br>
	 */
	protected Boolean reportAppend = Boolean.FALSE;

	/**
	 * Condense reporting<br>
	 * True - condense the reporting<br>
	 * False - produced reporting in a human readable format<br>
	 */
	protected Boolean reportCondensed = Boolean.FALSE;

	/**
	 * No UUIDs in report<br>
	 * True - no UUIDS will appear<br>
	 * False - UUIDs are reported as they are
	 */
	protected Boolean reportNoUuid = Boolean.FALSE;

	/**
	 * Sort reporting<br>
	 * True - sort the reporting<br>
	 * False - no sorting<br>
	 */
	protected Boolean reportSorted = Boolean.FALSE;

	/**
	 * Only Update<br>
	 * True - only do Update<br>
	 * False - do Create (i.e. do everything)
	 */
	protected Boolean updateOnly = Boolean.FALSE;

	/**
	 * Build definition Id or UUID. This used as the basis for creating a build
	 * definition.
	 */
	protected String buildId;

	/**
	 * Build workspace name<br>
	 * This used as the basis for creating a build definition.
	 */
	protected String buildWorkspace;

	/**
	 * Process area name<br>
	 * This used as the process area for the build definition.
	 */
	protected String processAreaName;

	/**
	 * Process area name for definition data<br>
	 * This used as the process area for definition data.
	 */
	protected String processAreaNameDefinitions;

	/**
	 * Report file name.<br>
	 * This is used to redirect the report to a file.
	 */
	protected String reportFile;

	/**
	 * Report folder name.<br>
	 * This is used to store a report file.
	 */
	protected String reportFolder;

	/**
	 * Template Id<br>
	 * This used as the template for the build definition.
	 */
	protected String templateId;

	/*
	 * CLIENT LIBRARY
	 */

	protected ITeamBuildClient buildClient;
	/**
	 * These are set by doExecute before doRequest runs.
	 */
	protected ITeamRepository repo;
	protected IProcessArea processArea;
	protected IProcessArea processAreaDefinitions;
	protected IProcessAreaHandle processAreaHandle;
	/**
	 * These four workspace fields stay null until fetchRequiredData runs.
	 */
	protected IWorkspaceConnection workspaceConnection;
	protected IWorkspaceContent workspaceContent;
	protected IWorkspaceHandle workspaceHandle;
	protected IWorkspaceManager workspaceManager;
	protected NullProgressMonitor monitor;

	/*
	 * CACHE ITEMS
	 */

	protected IBuildCacheItem<IBuildEngine> buildEngineCacheItem;
	/**
	 * These are filled by fetchRequiredData, which waits for the background loads before reading
	 * them.
	 */
	protected IBuildCacheItem<IBuildFolderHandle> buildFolderHandleCacheItem;
	protected IBuildCacheItem<IProcessArea> processAreaCacheItem;
	protected IBuildCacheItem<IWorkItemHandle> workItemHandleCacheItem;
	protected IBuildCacheItem<IWorkspaceContent> workspaceCacheItem;
	protected IBuildCacheItem<IWorkspaceHandle> workspaceHandleCacheItem;

	/*
	 * RESOURCES
	 */

	protected IBuildDefinitionResource datasetResource;
	/**
	 * Each resource stays null unless the template's definition data flags request it.
	 */
	protected IBuildDefinitionResource languageResource;
	protected IBuildDefinitionResource libraryResource;
	protected IBuildDefinitionResource searchpathResource;
	protected IBuildDefinitionResource translatorResource;

	/*
	 * METHODS
	 */

	/*
	 * Methods for all components
	 */

	/*
	 * ant overrides
	 */

	@Override
	public void init() {
		super.init();

		// Ant calls init before it sets attributes. The attribute setters and all tracing
		// dereference dbg, so it must be created here before any of them run.
		this.dbg = new DebuggerAnt(this);
		this.simpleName = this.getClass().getSimpleName();

		/*
		 * Setup the ServiceLoader instances for all components
		 * Do this once and keep until finished. This ensures all required
		 * components are available and ready to use.
		 *
		 * It is assumed ALL build configuration objects are available so
		 * there is a single map. These will either be used or ignored.
		 *
		 * It is assumed ALL build definition objects are available so
		 * there is a single map.
		 */

		try {
			Object ctx = AntInstance.getInstance();
			BuildConfigurationElementItem bcei = BuildConfigurationElementItem.getInstance(ctx, dbg);
			this.buildConfigurationElementItemMap = bcei.getElementMap();
		} catch (ServiceConfigurationError sce) {
			final String message = NLS.bind(CBD_LOADER_FAILED_ELEMENT_CONFIGURATION, //
					LogString.valueOf(sce.getMessage()));
			throw new BuildException(message, sce);
		}

		try {
			BuildDefinitionElementItem bdei = BuildDefinitionElementItem.getInstance(dbg);
			this.buildDefinitionElementItemMap = bdei.getElementMap();
		} catch (ServiceConfigurationError sce) {
			final String message = NLS.bind(CBD_LOADER_FAILED_ELEMENT_DEFINITION, //
					LogString.valueOf(sce.getMessage()));
			throw new BuildException(message, sce);
		}

	}

	/**
	 * Subclasses can use this to add their attributes to the list.
	 */
	protected void collectAntAttributes(List antAttributes) {
	}

	/**
	 * This is used to assemble the main REQUEST for createBuildDefinition for a
	 * task.
	 */
	abstract void doRequest(IBuildDefinition buildDefinition) throws TeamRepositoryException;

	/**
	 * This is used for common processing of a given request. This is needed by
	 * many tasks, and doing it in a consistent manner is important.
	 */
	protected void doExecute() throws TeamRepositoryException {

		if (dbg.trace) {
			Debug.enter(dbg, simpleName, new MethodName() {
			}.getName());
		}

		// The report folder defaults to the Ant project base directory, but only when a report
		// file is named. With no report file the report goes to the Ant log and the folder is
		// never used.
		if (this.reportFolder == null && this.reportFile != null) {
			this.reportFolder = this.getProject().getBaseDir().getAbsolutePath();
		}

		// Check for a valid process area

		if (!Verification.isNonBlank(processAreaName)) {
			final String message = NLS.bind(CBD_REQUIRED_ATTRIBUTE, CBD_REQUIRED_ATTRIBUTE_PROCESS);
			throw new TeamRepositoryException(message);
		}

		/*
		 * Use a dummy progress monitor
		 */
		Statistics.logTiming("Initialization", dbg);
		// Timing starts after the attribute checks, so a missing process area is not timed.
		timingEnter = System.nanoTime();

		repo = getTeamRepository();
		monitor = new NullProgressMonitor();

		// The build client is needed by getBuildDefinition, so it must be set before the
		// definition is retrieved below.
		buildClient = (ITeamBuildClient) repo.getClientLibrary(ITeamBuildClient.class);

		Statistics.logTiming("Get the processArea", dbg);

		this.processAreaCacheItem = BuildCacheFactory.createProcessArea(repo, dbg);

		this.processArea = BuildCacheFactory.addProcessArea(repo, processAreaName, monitor, dbg);
		if (this.processArea == null) {
			final String message = NLS.bind(CBD_NOTFOUND_PROCESSAREA, processAreaName);
			throw new TeamRepositoryException(message);
		}
		this.processAreaHandle = (IProcessAreaHandle) this.processArea.getItemHandle();

		Statistics.logTiming("Get definition area", dbg);

		// The definitions area is looked up separately only when it is named and differs from the
		// main area. Otherwise both fields refer to the same process area object.
		if (Verification.isNonBlank(processAreaNameDefinitions) && !this.processAreaNameDefinitions.equals(this.processAreaName)) {
			this.processAreaDefinitions = BuildCacheFactory.addProcessArea(repo, processAreaNameDefinitions, monitor, dbg);
			if (this.processAreaDefinitions == null) {
				final String message = NLS.bind(CBD_NOTFOUND_PROCESSAREA, processAreaNameDefinitions);
				throw new TeamRepositoryException(message);
			}
		} else {
			this.processAreaDefinitions = this.processArea;
		}

		Statistics.logTiming("Retrieve definition", dbg);

		// Retrieve build definition (if it exists)
		IBuildDefinition bd = null;
		if (buildId != null) {
			bd = getBuildDefinition(repo, buildId);
		}

		Statistics.logTiming("Validate templateId", dbg);

		// An explicit templateId wins. Otherwise the template id stored on an existing definition
		// is used, and if there is neither, the "none" details are used.
		if (templateId == null && bd != null) {
			templateId = bd.getPropertyValue("com.ibm.team.build.internal.template.id", null);
		}

		Statistics.logTiming("Create the template", dbg);

		// Build Definition template
		if (templateId != null) {
			buildDefinitionDetails = BuildDefinitionFactory.createDefinitionDetails(templateId);
			buildDefinitionDetailsTeam = new BuildDefinitionDetailsTeam(buildDefinitionDetails);
			// setPreDefinedList needs buildDefinitionDetailsTeam set just above and the element
			// map loaded in init, so it must stay after both.
			setPreDefinedList();
		} else {
			buildDefinitionDetails = BuildDefinitionFactory.createDefinitionDetails("none");
			buildDefinitionDetailsTeam = new BuildDefinitionDetailsTeam(buildDefinitionDetails);
			setPreDefinedList();
		}

		Statistics.logTiming("Process the request", dbg);

		// Do the request
		doRequest(bd);

		timingLeave = System.nanoTime();
		Statistics.logTiming("Termination", timingEnter, timingLeave, dbg);

		if (dbg.trace) {
			Debug.lvmth(dbg, simpleName, new MethodName() {
			}.getName());
		}

	}

	/**
	 * This is used to report the Build Definition
	 */
	protected final void reportBuildDefinition(IBuildDefinition buildDefinition) throws TeamRepositoryException {

		if (dbg.trace) {
			Debug.enter(dbg, simpleName, new MethodName() {
			}.getName());
		}

		// Nothing is built or written when createReport is false.
		if (this.createReport) {

			StringBuilder display = new StringBuilder();
			String newLine = System.getProperty("line.separator");

			display.append(newLine);
			display.append(CBD_LOGGING_DEFINITION).append(newLine);
			display.append(NLS.bind(CBD_LOGGING_DEFINITION_ID, LogString.valueOf(buildDefinition.getId()))).append(newLine);
			display.append(NLS.bind(CBD_LOGGING_DEFINITION_DESC, LogString.valueOf(buildDefinition.getDescription()))).append(newLine);
			display.append(NLS.bind(CBD_LOGGING_DEFINITION_AREA, LogString.valueOf(buildDefinition.getProcessArea())))
					.append(newLine);
			display.append(newLine);

			display.append(CBD_LOGGING_PRUNING).append(newLine);
			display.append(NLS.bind(CBD_LOGGING_PRUNING_ENAB, //
					LogString.valueOf(buildDefinition.getBuildResultPruningPolicy().isEnabled())))
					.append(newLine);
			display.append(NLS.bind(CBD_LOGGING_PRUNING_FAIL, //
					LogString.valueOf(buildDefinition.getBuildResultPruningPolicy().getFailedResultsToKeep())))
					.append(newLine);
			display.append(NLS.bind(CBD_LOGGING_PRUNING_SUCC, //
					LogString.valueOf(buildDefinition.getBuildResultPruningPolicy().getSuccessfulResultsToKeep())))
					.append(newLine);
			display.append(newLine);

			display.append(CBD_LOGGING_SCHEDULE).append(newLine);
			display.append(NLS.bind(CBD_LOGGING_SCHEDULE_ENAB, LogString.valueOf(buildDefinition.getBuildSchedule().isScheduleEnabled()))).append(newLine);
			display.append(newLine);

			List<IBuildScheduleEntry> ibses = buildDefinition.getBuildSchedule().getBuildScheduleEntries();

			for (IBuildScheduleEntry ibse : ibses) {
				display.append(
						NLS.bind(CBD_LOGGING_SCHEDULE_NTRY, LogString.valueOf(BuildScheduleTools.getName(ibse))))
						.append(newLine);
				display.append(
						NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_DAYS, LogString.valueOf(BuildScheduleTools.getDays(ibse))))
						.append(newLine);
				// Hour and minute are zero-padded to two digits, e.g. 7 becomes "07".
				display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_HOUR,
						LogString.valueOf(String.format("%02d", ibse.toLocalTime().getBuildHour()))))
						.append(newLine);
				display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_MINS,
						LogString.valueOf(String.format("%02d", ibse.toLocalTime().getBuildMinute()))))
						.append(newLine);
				display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_INTR, LogString.valueOf(ibse.getBuildInterval())))
						.append(newLine);

				if (this.reportSorted) {

					// Sorting goes through a TreeMap keyed by name, so the order is case-sensitive
					// String order. Properties with the same name collapse to the last one.
					Map<String, IBuildProperty> sortedPropertyMap = getSortedPropertyMap(ibse.getBuildScheduleProperties());

					for (String key : sortedPropertyMap.keySet()) {
						IBuildProperty ibsp = sortedPropertyMap.get(key);
						if (!this.reportCondensed) {
							display.append(CBD_LOGGING_SCHEDULE_NTRY_PROP).append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_NAME, LogString.valueOf(ibsp.getName())))
									.append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_VALU, LogString.valueOf(ibsp.getValue())))
									.append(newLine);
							display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_DESC,
									LogString.valueOf(ibsp.getDescription()))).append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_KIND, LogString.valueOf(ibsp.getKind())))
									.append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_LABL, LogString.valueOf(ibsp.getLabel())))
									.append(newLine);
							display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_REQD,
									LogString.valueOf(ibsp.isRequired()))).append(newLine);
							display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_EDIT,
									LogString.valueOf(ibsp.isGenericEditAllowed()))).append(newLine);
							display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_WELL,
									LogString.valueOf(ibsp.isWellKnown()))).append(newLine);
							display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_OVER,
									LogString.valueOf(ibsp.isScheduleOverride()))).append(newLine);
						} else {
							display.append(CBD_LOGGING_SCHEDULE_NTRY_PROP).append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PROP_NAME, LogString.valueOf(ibsp.getName())))
									.append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PROP_VALU, LogString.valueOf(ibsp.getValue())))
									.append(newLine);
						}
					}

				} else {

					List<IBuildProperty> ibsps = ibse.getBuildScheduleProperties();

					// Loop over the properties
					for (IBuildProperty ibsp : ibsps) {
						if (!this.reportCondensed) {
							display.append(CBD_LOGGING_SCHEDULE_NTRY_PROP).append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_NAME, LogString.valueOf(ibsp.getName())))
									.append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_VALU, LogString.valueOf(ibsp.getValue())))
									.append(newLine);
							display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_DESC,
									LogString.valueOf(ibsp.getDescription()))).append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_KIND, LogString.valueOf(ibsp.getKind())))
									.append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_LABL, LogString.valueOf(ibsp.getLabel())))
									.append(newLine);
							display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_REQD,
									LogString.valueOf(ibsp.isRequired()))).append(newLine);
							display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_EDIT,
									LogString.valueOf(ibsp.isGenericEditAllowed()))).append(newLine);
							display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_WELL,
									LogString.valueOf(ibsp.isWellKnown()))).append(newLine);
							display.append(NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PRNC_OVER,
									LogString.valueOf(ibsp.isScheduleOverride()))).append(newLine);
						} else {
							display.append(CBD_LOGGING_SCHEDULE_NTRY_PROP).append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PROP_NAME, LogString.valueOf(ibsp.getName())))
									.append(newLine);
							display.append(
									NLS.bind(CBD_LOGGING_SCHEDULE_NTRY_PROP_VALU, LogString.valueOf(ibsp.getValue())))
									.append(newLine);
						}
					}

				}

				display.append(newLine);
			}

			display.append(CBD_LOGGING_ELEMENTS).append(newLine);

			if (this.reportSorted) {

				// Elements are keyed by name here, not by element id. Two elements with the same
				// name would show only once.
				Map<String, IBuildConfigurationElement> sortedElementMap = getSortedElementMap(buildDefinition);

				// Loop over the elements
				for (String elementName : sortedElementMap.keySet()) {
					IBuildConfigurationElement ibce = sortedElementMap.get(elementName);

					display.append(NLS.bind(CBD_LOGGING_ELEMENTS_NAME, LogString.valueOf(ibce.getName())))
							.append(newLine);
					display.append(NLS.bind(CBD_LOGGING_ELEMENTS_DESC, LogString.valueOf(ibce.getDescription())))
							.append(newLine);
					display.append(NLS.bind(CBD_LOGGING_ELEMENTS_ELID, LogString.valueOf(ibce.getElementId())))
							.append(newLine);
					display.append(NLS.bind(CBD_LOGGING_ELEMENTS_LIID, LogString.valueOf(ibce.getLicenseId())))
							.append(newLine);

					// Establish the properties for this element
					Map<String, IConfigurationProperty> setSortedElementPropertyMap = getSortedElementPropertyMap(
							ibce);

					// Loop over the properties for this element
					for (String elementPropertyName1 : setSortedElementPropertyMap.keySet()) {
						IConfigurationProperty icp = setSortedElementPropertyMap.get(elementPropertyName1);
						display.append(CBD_LOGGING_ELEMENTS_PROP).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_ELEMENTS_PROP_NAME, LogString.valueOf(icp.getName())))
								.append(newLine);
						display.append(NLS.bind(CBD_LOGGING_ELEMENTS_PROP_VALU, LogString.valueOf(icp.getValue())))
								.append(newLine);
					}

					display.append(newLine);
				}

			} else {

				// We have all the elements, iterate across all of them
				List<IBuildConfigurationElement> ibces = buildDefinition.getConfigurationElements();

				// Loop over the elements
				for (IBuildConfigurationElement ibce : ibces) {
					display.append(NLS.bind(CBD_LOGGING_ELEMENTS_NAME, LogString.valueOf(ibce.getName())))
							.append(newLine);
					display.append(NLS.bind(CBD_LOGGING_ELEMENTS_DESC, LogString.valueOf(ibce.getDescription())))
							.append(newLine);
					display.append(NLS.bind(CBD_LOGGING_ELEMENTS_ELID, LogString.valueOf(ibce.getElementId())))
							.append(newLine);
					display.append(NLS.bind(CBD_LOGGING_ELEMENTS_LIID, LogString.valueOf(ibce.getLicenseId())))
							.append(newLine);

					List<IConfigurationProperty> icps = ibce.getConfigurationProperties();

					for (IConfigurationProperty icp : icps) {
						display.append(CBD_LOGGING_ELEMENTS_PROP).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_ELEMENTS_PROP_NAME, LogString.valueOf(icp.getName())))
								.append(newLine);
						display.append(NLS.bind(CBD_LOGGING_ELEMENTS_PROP_VALU, LogString.valueOf(icp.getValue())))
								.append(newLine);
					}

					display.append(newLine);
				}

			}

			if (this.reportSorted) {

				Map<String, IBuildProperty> sortedPropertyMap = getSortedPropertyMap(buildDefinition);

				if (!this.reportCondensed) {

					// Loop over the properties
					for (String elementPropertyName1 : sortedPropertyMap.keySet()) {
						IBuildProperty ibp = sortedPropertyMap.get(elementPropertyName1);
						display.append(CBD_LOGGING_PROPERTY).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_NAME, LogString.valueOf(ibp.getName()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_VALU, LogString.valueOf(ibp.getValue()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_DESC, LogString.valueOf(ibp.getDescription()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_KIND, LogString.valueOf(ibp.getKind()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_LABL, LogString.valueOf(ibp.getLabel()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_REQD, LogString.valueOf(ibp.isRequired()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_EDIT, LogString.valueOf(ibp.isGenericEditAllowed()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_WELL, LogString.valueOf(ibp.isWellKnown()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_OVER, LogString.valueOf(ibp.isScheduleOverride()))).append(newLine);
						display.append(newLine);
					}

				} else {

					int nameLength = Maximum.nameLength(buildDefinition.getProperties());
					String name;

					display.append(CBD_LOGGING_PROPERTY).append(newLine);

					// Loop over the properties
					for (String elementPropertyName1 : sortedPropertyMap.keySet()) {
						IBuildProperty ibp = sortedPropertyMap.get(elementPropertyName1);
						// The name is left-justified and padded to the longest property name, so
						// values line up. Example: with nameLength 12, "abc" gets 9 trailing
						// spaces.
						name = String.format("%1$-" + nameLength + "s", LogString.valueOf(ibp.getName()));
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_PAIR, name, LogString.valueOf(ibp.getValue()))).append(newLine);
					}

					display.append(newLine);
				}

			} else {

				// We have all the properties, iterate across all of them
				List<IBuildProperty> ibps = buildDefinition.getProperties();

				if (!this.reportCondensed) {

					// Loop over the properties
					for (IBuildProperty ibp : ibps) {
						display.append(CBD_LOGGING_PROPERTY).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_NAME, LogString.valueOf(ibp.getName()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_VALU, LogString.valueOf(ibp.getValue()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_DESC, LogString.valueOf(ibp.getDescription()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_KIND, LogString.valueOf(ibp.getKind()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_LABL, LogString.valueOf(ibp.getLabel()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_REQD, LogString.valueOf(ibp.isRequired()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_EDIT, LogString.valueOf(ibp.isGenericEditAllowed()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_WELL, LogString.valueOf(ibp.isWellKnown()))).append(newLine);
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_OVER, LogString.valueOf(ibp.isScheduleOverride()))).append(newLine);
						display.append(newLine);
					}

				} else {

					int nameLength = Maximum.nameLength(ibps);
					String name;

					display.append(CBD_LOGGING_PROPERTY).append(newLine);

					// Loop over the properties
					for (IBuildProperty ibp : ibps) {
						name = String.format("%1$-" + nameLength + "s", LogString.valueOf(ibp.getName()));
						display.append(NLS.bind(CBD_LOGGING_PROPERTY_PAIR, name, LogString.valueOf(ibp.getValue()))).append(newLine);
					}

					display.append(newLine);
				}

			}

			if (this.reportFile == null) {

				if (!this.reportNoUuid) {
					this.log(display.toString());
				} else {
					// Tokens made of "_" plus 22 characters from [a-zA-Z0-9_-] are replaced when
					// preceded by a space, "=" or ";". Each preceding character has its own
					// replacement message.
					this.log(display.toString()
							.replaceAll(" _[a-zA-Z0-9_-]{22}", CBD_LOGGING_DEFINITION_UUID0).replaceAll("=_[a-zA-Z0-9_-]{22}", CBD_LOGGING_DEFINITION_UUID1)
							.replaceAll(";_[a-zA-Z0-9_-]{22}", CBD_LOGGING_DEFINITION_UUID2));
				}

			} else {

				File rptFolder = new File(reportFolder);
				File rptFile = new File(reportFolder, reportFile);

				// The folder is created only if missing, and a failed mkdirs ends the task before
				// any write.
				if (!rptFolder.exists() && !rptFolder.mkdirs()) {
					throw new TeamRepositoryException(NLS.bind(CBD_REPORT_FAILED_MKDIRS, reportFolder));
				}

				try {
					if (!rptFile.exists() && !rptFile.createNewFile()) {
						throw new TeamRepositoryException(NLS.bind(CBD_REPORT_FAILED_CREATE, rptFile.toString()));
					}
					if (!rptFile.canWrite()) {
						throw new TeamRepositoryException(NLS.bind(CBD_REPORT_FAILED_WRITE, rptFile.toString()));
					}

					// reportAppend chooses between appending to an existing file and overwriting
					// it. The UUID replacement below matches the logging branch.
					BufferedWriter bw = new BufferedWriter(new FileWriter(rptFile, this.reportAppend));
					if (!this.reportNoUuid) {
						bw.write(display.toString());
					} else {
						bw.write(display.toString()
								.replaceAll(" _[a-zA-Z0-9_-]{22}", CBD_LOGGING_DEFINITION_UUID0).replaceAll("=_[a-zA-Z0-9_-]{22}", CBD_LOGGING_DEFINITION_UUID1)
								.replaceAll(";_[a-zA-Z0-9_-]{22}", CBD_LOGGING_DEFINITION_UUID2));
					}
					bw.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}

			}

		}

		if (dbg.trace) {
			Debug.lvmth(dbg, simpleName, new MethodName() {
			}.getName());
		}

	}

	/*
	 * Methods for Build Definition
	 */

	/**
	 * This is used to add an new Build Configuration element.
	 */
	@Override
	public final void addBuildElement(IBuildDefinition buildDefinition, IBuildConfigurationElement buildElement)
			throws TeamRepositoryException {

		// The definition's full property list is reloaded into buildPropertyMap after the element
		// is initialized and mapped, so properties added with the element become visible.
		buildDefinition.initializeConfiguration(buildElement);
		buildElementMap.put(buildElement.getElementId(), buildElement);
		setBuildPropertyMap(buildDefinition);

		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), LogString.valueOf(buildElement.getElementId()));
		}

	}

	/**
	 * This is used to add an new Build fixed property.
	 */
	protected final void addBuildProperty(IBuildDefinition buildDefinition, IBuildProperty buildProperty)
			throws TeamRepositoryException {

		buildDefinition.getProperties().add(buildProperty);
		buildPropertyMap.put(buildProperty.getName(), buildProperty);

		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), LogString.valueOf(buildProperty.getName()));
		}

	}

	/**
	 * This is used to fetch all the required data from the repository. It uses
	 * the cache classes which start workers in the background. Using them late in
	 * the start up process ensures the data will be retrieved in parallel.
	 */
	protected final void fetchRequiredData() throws TeamRepositoryException {

		if (dbg.debug) {
			Debug.enter(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName());
		}

		Statistics.logTiming("Fetch required data", dbg);

		// Setup the resources

		if (buildDefinitionDetails.isDefinitionDataRequired()) {
			datasetResource = BuildDefinitionResourceFactory.createDatasetResourceExisting(repo, processAreaDefinitions, dbg);
			languageResource = BuildDefinitionResourceFactory.createLanguageResource(repo, processAreaDefinitions, dbg);
			translatorResource = BuildDefinitionResourceFactory.createTranslatorResource(repo, processAreaDefinitions, dbg);
		}

		if (buildDefinitionDetails.isIbmiDefinitionDataRequired()) {
			libraryResource = BuildDefinitionResourceFactory.createLibraryResourceExisting(repo, processAreaDefinitions, dbg);
			searchpathResource = BuildDefinitionResourceFactory.createSearchPathResource(repo, processAreaDefinitions, dbg);
		}

		// All cache loads are started before the single wait below, so they can run together.
		// Adding a load after the wait means its data may not be ready.
		workspaceCacheItem = BuildCacheFactory.loadWorkspace(repo, null, null, null, null, buildWorkspace, null, dbg);
		workspaceHandleCacheItem = BuildCacheFactory.createWorkspaceHandle(repo, dbg);
		buildEngineCacheItem = BuildCacheFactory.createBuildEngine(repo, true, true, false, dbg);
		// Build folders are loaded for the main process area, while the resources above use the
		// definitions area.
		buildFolderHandleCacheItem = BuildCacheFactory.createBuildFolderHandle(repo, this.processArea, true, true, false, dbg);
		workItemHandleCacheItem = BuildCacheFactory.createWorkItemHandle(repo, true, true, false, dbg);

		Statistics.logTiming("Wait for cache data", dbg);

		// Wait for the threads to complete
		BuildCacheLoad buildCacheLoad = BuildCacheLoad.getInstance();
		if (buildCacheLoad.isLoading()) {
			buildCacheLoad.loaded();
		}

		Statistics.logTiming("Get data from cache", dbg);

		// The build workspace must exist
		this.workspaceContent = (IWorkspaceContent) this.workspaceCacheItem.getName(this.buildWorkspace);
		if (this.workspaceContent == null) {
			final String message = NLS.bind(Common.COMMON_NOTFOUND_WORKSPACE, this.buildWorkspace);
			throw new TeamRepositoryException(message);
		}
		this.workspaceHandle = this.workspaceContent.getWorkspaceHandle();
		this.workspaceManager = SCMPlatform.getWorkspaceManager(repo);
		this.workspaceConnection = SCMWorkspace.getWorkspaceConnection(repo, this.workspaceHandle);
		BuildCacheFactory.addWorkspaceHandle(repo, this.workspaceHandle, monitor, dbg);

		if (dbg.debug) {
			Debug.lvmth(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName());
		}

	}

	/**
	 * This is used to find the Build Configuration element.
	 */
	@Override
	public final IBuildConfigurationElement findConfigurationElement(IBuildDefinition buildDefinition, String elementId)
			throws TeamRepositoryException {

		IBuildConfigurationElement resultElement = null;

		// Only buildElementMap is consulted, not the definition passed in. An element counts only
		// after setElementMap or addBuildElement has put it there.
		if (buildElementMap.containsKey(elementId)) {
			resultElement = buildElementMap.get(elementId);
		}

		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), LogString.valueOf(elementId));
		}

		return resultElement;

	}

	/**
	 * This is used to get an existing Build Definition.
	 *
	 * @param repo
	 *            ITeamRepository
	 * @param buildId
	 *            Build Definition Id or UUID
	 * @return the build definition, or null
	 * @throws TeamRepositoryException
	 *             - exception from API
	 */
	protected final IBuildDefinition getBuildDefinition(ITeamRepository repo, String buildId) throws TeamRepositoryException {
		IBuildDefinition bd = buildClient.getBuildDefinition(buildId, monitor);
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), LogString.valueOf(buildId));
		}
		return bd;
	}

	/**
	 * This is used to get an instance of the BuildDefinitionDetails.
	 */
	@Override
	public final IBuildDefinitionDetails getBuildDefinitionDetails() {
		return this.buildDefinitionDetails;
	}

	/**
	 * This is used to get an instance of the BuildDefinitionDetailsTeam.
	 */
	@Override
	public final BuildDefinitionDetailsTeam getBuildDefinitionDetailsTeam() {
		return this.buildDefinitionDetailsTeam;
	}

	/**
	 * This is used to get the specific Configuration Element. It throws an
	 * exception if the Element Id is not found. Use it where you know an element
	 * MUST exist in order for it succeed.
	 */
	protected final IBuildConfigurationElement getConfigurationElement(IBuildDefinition buildDefinition, //
			String elementId) throws TeamRepositoryException {

		IBuildConfigurationElement resultElement = null;

		if (buildElementMap.containsKey(elementId)) {
			resultElement = buildElementMap.get(elementId);
		}

		// Unlike findConfigurationElement, a missing element is an error here rather than a null
		// result.
		if (resultElement == null) {
			final String message = NLS.bind(CBD_NOTFOUND_ELEMENT, elementId);
			throw new TeamRepositoryException(message);
		}

		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), LogString.valueOf(elementId));
		}

		return resultElement;

	}

	/**
	 * This is used to get the derived property value.
	 */
	@Override
	public final String getDerivedPropertyValue(IBuildDefinitionProperty buildDefinitionProperty)
			throws TeamRepositoryException {

		if (dbg.debug) {
			Debug.enter(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName());
		}

		String returnValue = null;
		final String propertyValue;

		propertyValue = buildDefinitionProperty.getValue();
		IBuildPropertyKindEnumeration.Kind propertyKind = buildDefinitionProperty.getKindEnum();

		// Properties marked as-is skip all derivation and the items trace, and are returned
		// exactly as given.
		if (buildDefinitionProperty.getAsis()) {
			return propertyValue;
		}

		if (dbg.items) {
			Debug.items(dbg, dbg.itemsLevel, simpleName, new MethodName() {
			}.getName(), "Enter", LogString.valueOf(propertyValue));
		}

		// The COMPONENT, FILEITEM and WORKSPACE branches use workspaceContent, workspaceConnection
		// and workspaceManager. The DATASET, LANGUAGE, LIBRARY, SEARCHPATH and TRANSLATOR branches
		// use the resources. All of these are set only by fetchRequiredData, so it must run before
		// a non-empty value of those kinds is derived.
		switch (propertyKind) {

		case BOOLEAN:
		case INTEGER:
		case STRING: {
			returnValue = propertyValue;
			break;
		}

		case BUILD: {
			// In every kind below, an empty string is returned as is without any lookup. An empty
			// value therefore never raises a not-found error.
			if (!propertyValue.equals("")) {
				IBuildDefinition buildDefinition = BuildDefinition.getBuildDefinition(repo, propertyValue);
				if (buildDefinition != null) {
					returnValue = buildDefinition.getItemId().getUuidValue();
				} else {
					final String message = NLS.bind(CBD_NOTFOUND_BUILDDEFINITION, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case BUILDRESULT: {
			if (!propertyValue.equals("")) {
				final String[] values = propertyValue.split(",");
				// The pair is split on a comma even when commaSeparated is false, and it must give
				// exactly two parts: build definition id and build result label. A label that
				// contains a comma gives three parts and is rejected. The BUILDRESULT branch of
				// getOriginalPropertyValue produces the same "id,label" form.
				if (values.length == 2) {
					final String buildId = values[0];
					final String buildResultLabel = values[1];
					IBuildDefinition buildDefinition = getBuildDefinition(repo, buildId);
					if (buildDefinition == null) {
						final String message = NLS.bind(CBD_NOTFOUND_BUILDDEFINITION, buildId);
						throw new TeamRepositoryException(message);
					}
					IBuildCacheItem<IBuildResult> buildResultCacheItem = BuildCacheFactory.addBuildResult(repo,
							buildDefinition, monitor, dbg);
					if (buildResultCacheItem.itemMapByNameContains(buildResultLabel)) {
						IBuildResult buildResult = buildResultCacheItem.getItemMapByName(buildResultLabel);
						String buildResultResult = buildResult.getItemId().getUuidValue();
						returnValue = buildResultResult;
					} else {
						final String message = NLS.bind(CBD_NOTFOUND_BUILDRESULT, buildResultLabel);
						throw new TeamRepositoryException(message);
					}
				} else {
					final String message = NLS.bind(CBD_INVALID_PAIRED, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case COMPONENT: {
			if (!propertyValue.equals("")) {
				// Input is split with the task separator (comma or space), and output UUIDs are
				// joined with the property's separator. The first value gets no leading separator.
				// Names are trimmed before lookup, so "A, B" in comma mode resolves both
				// components.
				List<String> componentNames = new ArrayList<>(getSeparated(propertyValue));
				StringBuilder componentResult = new StringBuilder();
				String componentSeparator = "";
				for (String componentName : componentNames) {
					if (this.workspaceContent.getComponentMapByName().containsKey(componentName.trim())) {
						IComponent component = this.workspaceContent.getComponentMapByName().get(componentName.trim());
						componentResult.append(componentSeparator).append(component.getItemId().getUuidValue());
						componentSeparator = buildDefinitionProperty.getSeparator();
					} else {
						final String message = NLS.bind(CBD_NOTFOUND_COMPONENT, componentName);
						throw new TeamRepositoryException(message);
					}
				}
				returnValue = componentResult.toString();
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case DATASET: {
			if (!propertyValue.equals("")) {
				returnValue = datasetResource.getDerivedPropertyValue(propertyValue);
				if (returnValue == null) {
					final String message = NLS.bind(CBD_NOTFOUND_DATASET, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case FILEITEM: {
			if (!propertyValue.equals("")) {
				// First part of the path is the component.
				// Second part is the project.
				// Remaining part is the relative path from the project.

				final String[] pathSegments = StringUtil.stripLeading(propertyValue, "/").split("/");
				if (pathSegments.length < 3) {
					final String message = NLS.bind(CBD_INVALID_FILEPATH, propertyValue);
					throw new TeamRepositoryException(message);
				} else {
					final String componentName = pathSegments[0];
					final String projectName = pathSegments[1];
					final String[] filePath = Arrays.copyOfRange(pathSegments, 2, pathSegments.length);

					if (this.workspaceContent.getComponentMapByName().containsKey(componentName.trim())) {

						final IComponent component = this.workspaceContent.getComponentMapByName().get(componentName.trim());

						// Get the project folder
						final IVersionable projectVersionable = SCMComponent.getProjectFolder(repo,
								this.workspaceConnection, component, projectName, monitor, dbg);
						if (projectVersionable == null) {
							final String message = NLS.bind(CBD_NOTFOUND_PROJECT, projectName);
							throw new TeamRepositoryException(message);
						}

						// Get the configuration for the component
						final IConfiguration configuration = SCMComponent.getComponentConfiguration(
								this.workspaceConnection, component, monitor, dbg);

						// Get the file found along the relative path from the
						// project
						final IVersionable fileVersionable = SCMVersionable.findFile(configuration, projectVersionable,
								filePath, monitor, dbg);
						if (fileVersionable == null) {
							final String message = NLS.bind(CBD_NOTFOUND_FILEITEM, propertyValue);
							throw new TeamRepositoryException(message);
						}

						StringBuilder fileitemResult = new StringBuilder();
						fileitemResult.append("component=");
						fileitemResult.append(component.getItemId().getUuidValue());
						fileitemResult.append(" fileitem=");
						// The trailing space after the file item UUID is part of the stored
						// format. The reverse parse in getOriginalPropertyValue reads each UUID up
						// to the next space, so without it the " fileitem=(.*?) " pattern would
						// not match. Example: "component=<uuid> fileitem=<uuid> ".
						fileitemResult.append(fileVersionable.getItemId().getUuidValue());
						fileitemResult.append(" ");
						returnValue = fileitemResult.toString();
					} else {
						final String message = NLS.bind(CBD_NOTFOUND_COMPONENT, componentName);
						throw new TeamRepositoryException(message);
					}
				}
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case LANGUAGE: {
			if (!propertyValue.equals("")) {
				List<String> languageNames = new ArrayList<>(getSeparated(propertyValue));
				StringBuilder languageResult = new StringBuilder();
				String languageSeparator = "";
				for (String languageName : languageNames) {
					if (languageResource.getCacheItem().containsName(languageName.trim())) {
						String languageUuid = languageResource.getDerivedPropertyValue(languageName.trim());
						// Each language UUID is stored with ":Y" appended and joined with the
						// property's separator. The LANGUAGE branch of getOriginalPropertyValue
						// strips every ":Y" before splitting, so both sides must keep this suffix.
						languageResult.append(languageSeparator).append(languageUuid).append(":Y");
						languageSeparator = buildDefinitionProperty.getSeparator();
					} else {
						final String message = NLS.bind(CBD_NOTFOUND_LANGUAGE, languageName);
						throw new TeamRepositoryException(message);
					}
				}
				returnValue = languageResult.toString();
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case LIBRARY: {
			if (!propertyValue.equals("")) {
				returnValue = libraryResource.getDerivedPropertyValue(propertyValue);
				if (returnValue == null) {
					final String message = NLS.bind(CBD_NOTFOUND_LIBRARY, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case LIBRARYLIST: {
			// Replace separator with QUESTION MARK character
			// Append *FIRST
			if (!propertyValue.equals("")) {
				List<String> libraryNames = new ArrayList<>(getSeparated(propertyValue));
				StringBuilder libraryResult = new StringBuilder();
				String librarySeparator = "";
				for (String libraryName : libraryNames) {
					// Each library gets "*FIRST" and the libraries are joined with "?", whatever
					// the task or property separator is. Example: "A,B" becomes "A*FIRST?B*FIRST".
					// The LIBRARYLIST branch of getOriginalPropertyValue reverses exactly this.
					libraryResult.append(librarySeparator).append(libraryName).append("*FIRST");
					librarySeparator = "?";
				}
				returnValue = libraryResult.toString();
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case SEARCHPATH: {
			if (!propertyValue.equals("")) {
				returnValue = searchpathResource.getDerivedPropertyValue(propertyValue);
				if (returnValue == null) {
					final String message = NLS.bind(CBD_NOTFOUND_SEARCHPATH, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case STREAM: {
			if (!propertyValue.equals("")) {
				// It needs to be converted to a UUID
				returnValue = SCMStream.getStreamUUID(repo, propertyValue, monitor, dbg).getUuidValue();
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case STRINGLIST: {
			// The value is separated by the delimiter (comma, space) character
			// Change the value by replacing the old delimiter with the new one
			if (!propertyValue.equals("")) {
				List<String> strings = new ArrayList<>(getSeparated(propertyValue));
				StringBuilder stringResult = new StringBuilder();
				String stringSeparator = "";
				for (String string : strings) {
					stringResult.append(stringSeparator).append(string);
					stringSeparator = buildDefinitionProperty.getSeparator();
				}
				returnValue = stringResult.toString();
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		/*
		 * The value is separated by the delimiter (comma, space) character
		 * There should be only two values
		 */
		case STRINGPAIR: {
			if (!propertyValue.equals("")) {
				List<String> strings = new ArrayList<>(getSeparated(propertyValue));
				StringBuilder stringResult = new StringBuilder();
				String stringSeparator = buildDefinitionProperty.getSeparator();
				if (strings.size() == 2) {
					stringResult.append(strings.get(0)).append(stringSeparator).append(strings.get(1));
					returnValue = stringResult.toString();
				} else {
					final String message = NLS.bind(CBD_INVALID_STRINGPAIR, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		/*
		 *  The value is separated by the delimiter (comma, space) character
		 *  There should be an even number of values
		 *  Change the value by replacing the old delimiter with the new one
		 */
		case STRINGPAIRLIST: {
			if (!propertyValue.equals("")) {
				List<String> strings = new ArrayList<>(getSeparated(propertyValue));
				StringBuilder stringResult = new StringBuilder();
				String stringSeparator = "";
				if (Numerics.isEven(strings.size())) {
					for (String string : strings) {
						stringResult.append(stringSeparator).append(string);
						stringSeparator = buildDefinitionProperty.getSeparator();
					}
					returnValue = stringResult.toString();
				} else {
					final String message = NLS.bind(CBD_INVALID_STRINGPAIR, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case TIMESTAMP: {
			if (!propertyValue.equals("")) {
				// A new formatter is made on each call, so no formatter instance is shared between
				// threads. The value is only checked against the pattern and is returned
				// unchanged. DateFormat.parse(String) fails only when the start of the text cannot
				// be parsed.
				DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmssSSSS"); /* Thread Safe */
				try {
					dateFormat.parse(propertyValue);
					returnValue = propertyValue;
				} catch (Exception e) {
					final String message = NLS.bind(CBD_INVALID_TIMESTAMP, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case TRANSLATOR: {
			if (!propertyValue.equals("")) {
				returnValue = translatorResource.getDerivedPropertyValue(propertyValue);
				if (returnValue == null) {
					final String message = NLS.bind(CBD_NOTFOUND_TRANSLATOR, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case WORKITEM: {
			if (!propertyValue.equals("")) {
				List<String> workItemIds = new ArrayList<>(getSeparated(propertyValue));
				StringBuilder workItemResult = new StringBuilder();
				String workItemSeparator = "";
				for (String workItemId : workItemIds) {
					/*
					 * Convert to Integer as it has to be an integer before it can be an ID. The
					 * WorkItemHandle call will fail if not a valid handle.
					 */
					final Integer itemId;
					try {
						// Parsing to Integer only checks that the id is numeric. The original
						// string, not the parsed number, is passed to the cache. In comma mode an
						// entry with surrounding spaces, such as " 12", fails here because it is
						// not trimmed. Example: "12,34" yields two work item UUIDs joined by the
						// property separator.
						itemId = Integer.valueOf(workItemId);
					} catch (final NumberFormatException nfe) {
						final String message = NLS.bind(Common.COMMON_INVALID_INTEGER, workItemId);
						throw new TeamRepositoryException(message);
					}
					IWorkItemHandle workItemHandle = BuildCacheFactory.addWorkItemHandle(repo, workItemId, monitor, dbg);

					if (workItemHandle != null) {
						workItemResult.append(workItemSeparator).append(workItemHandle.getItemId().getUuidValue());
						workItemSeparator = buildDefinitionProperty.getSeparator();
					} else {
						final String message = NLS.bind(Common.COMMON_NOTFOUND_WORKITEM, itemId);
						throw new TeamRepositoryException(message);
					}
				}
				returnValue = workItemResult.toString();
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case WORKSPACE: {
			if (!propertyValue.equals("")) {
				IWorkspaceHandle workspaceHandle = null;
				try
				{
					// A lookup failure is rethrown as "workspace not found" with the cause kept. A
					// null result without an exception goes on to the create-or-fail branch below.
					workspaceHandle = BuildCacheFactory.addWorkspaceHandle(repo, propertyValue, monitor, dbg);
				}
				catch (TeamRepositoryException e)
				{
					final String message = NLS.bind( Common.COMMON_NOTFOUND_WORKSPACE, propertyValue );
					throw new TeamRepositoryException( message, e );
				}
				if (workspaceHandle != null) {
					returnValue = workspaceHandle.getItemId().getUuidValue();
				} else {
					if (this.createWorkspace) {
						/*
						 *  We have a workspace name to use. Now we need to create a workspace based on the
						 *  supplied workspace.
						 */
						IWorkspaceConnection newWorkspace = this.workspaceManager.copyWorkspace(repo.loggedInContributor(),
								this.workspaceConnection, propertyValue, Messages.CBD_DESCRIPTION_WORKSPACE, monitor);

						IReadScope readScope = IReadScope.FACTORY.createPublicScope();
						newWorkspace.setOwnerAndVisibility(repo.loggedInContributor(), readScope, null);
						returnValue = newWorkspace.getResolvedWorkspace().getItemId().getUuidValue();
						BuildCacheFactory.addWorkspaceHandle(repo, newWorkspace.getResolvedWorkspace(), monitor, dbg);
					} else {
						final String message = NLS.bind(Common.COMMON_NOTFOUND_WORKSPACE, propertyValue);
						throw new TeamRepositoryException(message);
					}
				}
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		default: {
			returnValue = propertyValue;
			break;
		}

		}

		if (dbg.items) {
			Debug.items(dbg, dbg.itemsLevel, simpleName, new MethodName() {
			}.getName(), "Leave", LogString.valueOf(returnValue));
		}

		if (dbg.debug) {
			Debug.leave(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), LogString.valueOf(propertyKind.toString()));
		}

		return returnValue;

	}

	/**
	 * This is used to get the original property value.
	 */
	protected final String getOriginalPropertyValue(IBuildDefinitionProperty buildDefinitionProperty)
			throws TeamRepositoryException {

		if (dbg.debug) {
			Debug.enter(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName());
		}

		String returnValue = null;

		final String propertyValue = buildDefinitionProperty.getValue();
		IBuildPropertyKindEnumeration.Kind propertyKind = buildDefinitionProperty.getKindEnum();

		if (buildDefinitionProperty.getAsis()) {
			return propertyValue;
		}

		if (dbg.items) {
			Debug.items(dbg, dbg.itemsLevel, simpleName, new MethodName() {
			}.getName(), "Enter", LogString.valueOf(propertyValue));
		}

		// Each branch here turns a stored value (mostly UUIDs) back into the names the task
		// accepts as input. It is the inverse of getDerivedPropertyValue, with the same as-is and
		// empty-string rules.
		switch (propertyKind) {

		case BOOLEAN:
		case INTEGER:
		case STRING: {
			returnValue = propertyValue;
			break;
		}

		case BUILD: {
			if (!propertyValue.equals("")) {
				IBuildDefinitionHandle buildDefinitionHandle = BuildDefinition.getBuildDefinitionHandle(repo,
						propertyValue, monitor, dbg);
				if (buildDefinitionHandle == null) {
					final String message = NLS.bind(CBD_NOTFOUND_BUILDDEFINITION, propertyValue);
					throw new TeamRepositoryException(message);
				}
				IBuildDefinition buildDefinition = BuildDefinition.getBuildDefinition(repo, buildDefinitionHandle,
						monitor, dbg);
				if (buildDefinition == null) {
					final String message = NLS.bind(CBD_NOTFOUND_BUILDDEFINITION, propertyValue);
					throw new TeamRepositoryException(message);
				}
				returnValue = buildDefinition.getId();
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case BUILDRESULT: {
			if (!propertyValue.equals("")) {
				IBuildResult buildResult = BuildResult.getBuildResult(repo, propertyValue, monitor, dbg);
				if (buildResult == null) {
					final String message = NLS.bind(CBD_NOTFOUND_BUILDRESULT, propertyValue);
					throw new TeamRepositoryException(message);
				}
				IBuildDefinition buildDefinition = BuildDefinition.getBuildDefinition(repo,
						buildResult.getBuildDefinition(), monitor, dbg);
				if (buildDefinition == null) {
					final String message = NLS.bind(CBD_NOTFOUND_BUILDRESULT, propertyValue);
					throw new TeamRepositoryException(message);
				}
				// This rebuilds the "definitionId,label" pair that the BUILDRESULT branch of
				// getDerivedPropertyValue accepts.
				returnValue = new StringBuilder(String.valueOf(buildDefinition.getId())).append(",")
						.append(buildResult.getLabel()).toString();
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case COMPONENT: {
			if (!propertyValue.equals("")) {
				// The stored value is split on the property's own separator, which String.split
				// reads as a regular expression. Names are joined back with the task separator
				// from getSeparator. This is the opposite direction to getDerivedPropertyValue.
				List<String> componentUuids = new ArrayList<String>(
						Arrays.asList(propertyValue.split(buildDefinitionProperty.getSeparator())));
				StringBuilder componentResult = new StringBuilder();
				String componentSeparator = "";
				for (String componentUuid : componentUuids) {
					if (this.workspaceContent.getComponentMapByUuid().containsKey(componentUuid)) {
						IComponent component = this.workspaceContent.getComponentMapByUuid().get(componentUuid);
						componentResult.append(componentSeparator).append(component.getName());
						componentSeparator = getSeparator();
					} else {
						final String message = NLS.bind(CBD_NOTFOUND_COMPONENT, componentUuid);
						throw new TeamRepositoryException(message);
					}
				}
				returnValue = componentResult.toString();
			} else {
				returnValue = propertyValue;
			}
			break;
		}

		case DATASET: {

			if (!propertyValue.equals("")) {
				returnValue = datasetResource.getOriginalPropertyValue(propertyValue);
				if (returnValue == null) {
					final String message = NLS.bind(CBD_NOTFOUND_DATASET, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}

			break;
		}

		case FILEITEM:

			if (!propertyValue.equals("")) {

				// Get the component information
				Pattern p = Pattern.compile("component=(.*?) ");
				Matcher m = p.matcher(propertyValue);

				if (m.find()) {
					final String componentUuid = m.group(1); // The matched substring
					final IComponent component = this.workspaceContent.getComponentMapByUuid().get(componentUuid);
					if (component == null) {
						final String message = NLS.bind(CBD_NOTFOUND_COMPONENT, propertyValue);
						throw new TeamRepositoryException(message);
					}
					IComponentHandle componentHandle = (IComponentHandle) component.getItemHandle();

					// Get the fileitem information
					p = Pattern.compile(" fileitem=(.*?) ");
					m = p.matcher(propertyValue);

					if (m.find()) {

						final String fileItemUuid = m.group(1); // The matched substring
						IFileItemHandle fileItemHandle = SCMFileUtils.getFileItemHandle(fileItemUuid, dbg);
						if (fileItemHandle == null) {
							final String message = NLS.bind(CBD_NOTFOUND_FILEITEM, propertyValue);
							throw new TeamRepositoryException(message);
						}

						// Get the file item
						IFileItem fileItem = SCMFileUtils.getFileItem(this.workspaceConnection, componentHandle,
								fileItemHandle, monitor, dbg);
						if (fileItem == null) {
							final String message = NLS.bind(CBD_NOTFOUND_FILEITEM, propertyValue);
							throw new TeamRepositoryException(message);
						}

						String filePath = SCMFileUtils.getFileFullPath(this.workspaceConnection, componentHandle,
								fileItem, monitor, dbg);
						if (filePath == null) {
							final String message = NLS.bind(CBD_NOTFOUND_FILEITEM, propertyValue);
							throw new TeamRepositoryException(message);
						}

						returnValue = filePath;

					} else {
						final String message = NLS.bind(CBD_NOTFOUND_FILEITEM, propertyValue);
						throw new TeamRepositoryException(message);
					}
				} else {
					final String message = NLS.bind(CBD_NOTFOUND_COMPONENT, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}

			break;

		case LANGUAGE:

			if (!propertyValue.equals("")) {
				List<String> languageUuids = new ArrayList<String>(
						Arrays.asList(propertyValue.replace(":Y", "").split(buildDefinitionProperty.getSeparator())));
				StringBuilder languageResult = new StringBuilder();
				String languageSeparator = "";
				for (String languageUuid : languageUuids) {
					if (languageResource.getCacheItem().containsUuid(languageUuid)) {
						String languageName = languageResource.getOriginalPropertyValue(languageUuid);
						languageResult.append(languageSeparator).append(languageName);
						languageSeparator = getSeparator();
					} else {
						final String message = NLS.bind(CBD_NOTFOUND_LANGUAGE, languageUuid);
						throw new TeamRepositoryException(message);
					}
				}
				returnValue = languageResult.toString();
			} else {
				returnValue = propertyValue;
			}
			break;

		case LIBRARY:

			if (!propertyValue.equals("")) {
				returnValue = libraryResource.getOriginalPropertyValue(propertyValue);
				if (returnValue == null) {
					final String message = NLS.bind(CBD_NOTFOUND_LIBRARY, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}

			break;

		case LIBRARYLIST:

			// Remove *FIRST
			// Replace separator

			if (!propertyValue.equals("")) {
				// This reverses the derived form. Example: "A*FIRST?B*FIRST" becomes "A,B" when
				// commaSeparated is true and "A B" otherwise. Both replacements are literal, not
				// regular expressions.
				returnValue = propertyValue.replace("*FIRST", "").replace("?", getSeparator());
			} else {
				returnValue = propertyValue;
			}

			break;

		case SEARCHPATH:
			if (!propertyValue.equals("")) {
				returnValue = searchpathResource.getOriginalPropertyValue(propertyValue);
				if (returnValue == null) {
					final String message = NLS.bind(CBD_NOTFOUND_SEARCHPATH, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}

			break;

		case STREAM:

			// It needs to converted from a UUID to internal name
			if (!propertyValue.equals("")) {
				IWorkspaceHandle workspaceHandle = SCMWorkspace.getWorkspaceHandle(propertyValue);
				if (workspaceHandle == null) {
					final String message = NLS.bind(CBD_NOTFOUND_STREAM, propertyValue);
					throw new TeamRepositoryException(message);
				}
				IWorkspace workspace = SCMWorkspace.getWorkspace(repo, workspaceHandle, monitor, dbg);
				if (workspace == null) {
					final String message = NLS.bind(CBD_NOTFOUND_STREAM, propertyValue);
					throw new TeamRepositoryException(message);
				}
				returnValue = workspace.getName();
			} else {
				returnValue = propertyValue;
			}

			break;

		case STRINGLIST:
		case STRINGPAIR:
		case STRINGPAIRLIST:
			if (!propertyValue.equals("")) {
				// String.replace is literal here. Every occurrence of the property's separator
				// becomes the task separator, e.g. "a;b" becomes "a,b" when the property separator
				// is ";" and commaSeparated is true.
				returnValue = propertyValue.replace(buildDefinitionProperty.getSeparator(), getSeparator());
			} else {
				returnValue = propertyValue;
			}

			break;

		case TIMESTAMP:
			// Returned unchanged
			returnValue = propertyValue;
			break;

		case TRANSLATOR: {

			if (!propertyValue.equals("")) {
				returnValue = translatorResource.getOriginalPropertyValue(propertyValue);
				if (returnValue == null) {
					final String message = NLS.bind(CBD_NOTFOUND_TRANSLATOR, propertyValue);
					throw new TeamRepositoryException(message);
				}
			} else {
				returnValue = propertyValue;
			}

			break;
		}

		case WORKITEM:
			if (!propertyValue.equals("")) {
				List<String> workItemUuids = new ArrayList<String>(
						Arrays.asList(propertyValue.split(buildDefinitionProperty.getSeparator())));
				List<IWorkItemHandle> workItemHandles = CCMWorkItem.getWorkItemHandles(workItemUuids);
				List<String> workItemIds = CCMWorkItem.getWorkItemIds(repo, workItemHandles, monitor, dbg);
				StringBuilder workItemResult = new StringBuilder();
				String workItemSeparator = "";
				for (String workItemId : workItemIds) {
					workItemResult.append(workItemSeparator).append(workItemId);
					workItemSeparator = getSeparator();
				}
				returnValue = workItemResult.toString();
			} else {
				returnValue = propertyValue;
			}

			break;

		case WORKSPACE:
			// It needs to converted from a UUID to internal name
			if (!propertyValue.equals("")) {
				IWorkspaceHandle workspaceHandle = SCMWorkspace.getWorkspaceHandle(propertyValue);
				if (workspaceHandle == null) {
					final String message = NLS.bind(CBD_NOTFOUND_STREAM, propertyValue);
					throw new TeamRepositoryException(message);
				}
				IWorkspace workspace = SCMWorkspace.getWorkspace(repo, workspaceHandle, monitor, dbg);
				if (workspace == null) {
					final String message = NLS.bind(CBD_NOTFOUND_STREAM, propertyValue);
					throw new TeamRepositoryException(message);
				}
				returnValue = workspace.getName();
			} else {
				returnValue = propertyValue;
			}

			break;

		default:
			returnValue = propertyValue;
			break;

		}

		if (dbg.items) {
			Debug.items(dbg, dbg.itemsLevel, simpleName, new MethodName() {
			}.getName(), "Leave", LogString.valueOf(returnValue));
		}

		if (dbg.debug) {
			Debug.leave(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), LogString.valueOf(propertyKind.toString()));
		}

		return returnValue;

	}

	/**
	 * Return the package antlib.
	 */
	public final String getPackageAntlib() {
		return packageAntlib;
	}

	/**
	 * This is used to get a converted Property Map.
	 */
	protected final Map<String, IBuildProperty> getPropertyMap(List<IBuildProperty> propertyList) {
		// Later properties with the same name replace earlier ones.
		final Map<String, IBuildProperty> result = new HashMap<>();
		for (IBuildProperty property : propertyList) {
			result.put(property.getName(), property);
		}
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), result.size());
		}
		return result;
	}

	/**
	 * This is used to get the required build configuration elements for the
	 * task.
	 */
	@Override
	public final Set<String> getRequiredConfigurationElements() {
		// The live set is returned, so callers and subclasses share and can modify it.
		return requiredConfigurationElements;
	}

	/**
	 * This is used to split a string separated by either comma or space.
	 */
	protected final List<String> getSeparated(String valueString) {
		// In comma mode, blanks around entries are kept, and trailing empty entries are dropped by
		// String.split. Example: "a,b," gives [a, b], while "a,,b" keeps an empty middle entry.
		if (this.commaSeparated) {
			return Arrays.asList(valueString.split(","));
		} else {
			return Arrays.asList(StringUtil.space(valueString).split(" "));
		}
	}

	/**
	 * This is used to create a separator of either comma or space.
	 */
	protected final String getSeparator() {
		// This is the task's own input and output separator. It is distinct from the per-property
		// separator used in stored values.
		if (this.commaSeparated) {
			return ",";
		} else {
			return " ";
		}
	}

	/**
	 * This is used to get a sorted map
	 *
	 * @throws TeamRepositoryException
	 */
	protected final Map<String, IBuildConfigurationElement> getSortedElementMap(IBuildDefinition buildDefinition)
			throws TeamRepositoryException {
		List<IBuildConfigurationElement> buildElementList = buildDefinition.getConfigurationElements();
		Map<String, IBuildConfigurationElement> sortedElementMap = new TreeMap<>();
		for (IBuildConfigurationElement element : buildElementList) {
			sortedElementMap.put(element.getName(), element);
		}
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), sortedElementMap.size());
		}
		return sortedElementMap;
	}

	/**
	 * This is used to get a Sorted Property Element Map.
	 */
	protected final Map<String, IConfigurationProperty> getSortedElementPropertyMap(IBuildConfigurationElement element)
			throws TeamRepositoryException {
		List<IConfigurationProperty> elementPropertyList = element.getConfigurationProperties();
		Map<String, IConfigurationProperty> sortedPropertyMap = new TreeMap<>();
		for (IConfigurationProperty property : elementPropertyList) {
			sortedPropertyMap.put(property.getName(), property);
		}
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), sortedPropertyMap.size());
		}
		return sortedPropertyMap;
	}

	/**
	 * This is used to get a sorted map
	 *
	 * @throws TeamRepositoryException
	 */
	protected final Map<String, IBuildProperty> getSortedPropertyMap(IBuildDefinition buildDefinition)
			throws TeamRepositoryException {
		return getSortedPropertyMap(buildDefinition.getProperties());
	}

	/**
	 * This is used to get a sorted map
	 *
	 * @throws TeamRepositoryException
	 */
	protected final Map<String, IBuildProperty> getSortedPropertyMap(List<IBuildProperty> propertyList)
			throws TeamRepositoryException {
		Map<String, IBuildProperty> sortedPropertyMap = new TreeMap<>();
		for (IBuildProperty property : propertyList) {
			sortedPropertyMap.put(property.getName(), property);
		}
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), sortedPropertyMap.size());
		}
		return sortedPropertyMap;
	}

	/**
	 * This is used find all the custom properties in the Schedule Team elements.
	 */
	protected final Set<String> getTeamScheduleProperties() throws TeamRepositoryException {
		// This is the key set view of the template's custom kind map, so it reflects changes to
		// that map.
		Set<String> result = this.buildDefinitionDetailsTeam.getKindCustom().keySet();
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), result.size());
		}
		return result;
	}

	/**
	 * This is used to test for an element without a build definition.
	 */
	public final boolean hasConfigurationElement(String elementId) {
		// A null definition is acceptable because presence is decided from buildElementMap alone.
		return hasConfigurationElement(null, elementId);
	}

	/**
	 * This is used to test if the Build Configuration element is present or not.
	 */
	@Override
	public final boolean hasConfigurationElement(IBuildDefinition buildDefinition, String elementId) {

		boolean result = false;

		if (buildElementMap.containsKey(elementId)) {
			result = true;
		}

		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), result);
		}

		return result;

	}

	/**
	 * This is used to test if the current process area is valid.
	 *
	 * @throws TeamRepositoryException
	 *             - Any exception from the API
	 */
	protected final boolean isProcessAreaValid(IBuildDefinition buildDefinition) throws TeamRepositoryException {

		boolean result = true;

		// The definition is checked against the main process area handle, not the definitions
		// area.
		if (!buildDefinition.getProcessArea().sameItemId(processAreaHandle)) {
			result = false;
		}

		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), result);
		}

		return result;

	}

	/**
	 * This is used to test if the required template is being used or not.
	 */
	protected final boolean isTemplateValid(IBuildDefinition buildDefinition, String templateId)
			throws TeamRepositoryException {

		boolean result = false;

		List<IBuildProperty> searchPropertyList = buildDefinition.getProperties();

		for (IBuildProperty property : searchPropertyList) {
			// Only the template id property is checked, and its value must match exactly. The
			// first match ends the search.
			if ((property.getName().equals("com.ibm.team.build.internal.template.id"))
					&& (property.getValue().equals(templateId))) {
				result = true;
				break;
			}
		}

		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), result);
		}

		return result;

	}

	/*
	 *  Returns true, if updating only<br>
	 */
	@Override
	public final boolean isUpdateOnly() {
		return this.updateOnly;
	}

	/**
	 * This is used to remove a Build Configuration element.
	 */
	@Override
	public final void removeBuildElement(IBuildDefinition buildDefinition, IBuildConfigurationElement buildElement)
			throws TeamRepositoryException {

		final String elementId = buildElement.getElementId();

		buildElementMap.remove(buildElement.getElementId());
		buildDefinition.getConfigurationElements().remove(buildElement);

		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), LogString.valueOf(elementId));
		}

	}

	/**
	 * This is used to remove a Build fixed property.
	 *
	 * @param buildDefinition
	 *            Build Definition
	 * @param buildProperty
	 *            Build Property
	 */
	protected final void removeBuildProperty(IBuildDefinition buildDefinition, IBuildProperty buildProperty)
			throws TeamRepositoryException {

		final String propertyName = buildProperty.getName();

		buildPropertyMap.remove(buildProperty.getName());
		buildDefinition.getProperties().remove(buildProperty);

		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), LogString.valueOf(propertyName));
		}

	}

	/**
	 * This is used to update the Build Property value. It temporarily marks the
	 * property as generic edit allowed so it can be updated.
	 */
	protected final void setBuildProperty(IBuildProperty buildProperty,
			IBuildDefinitionProperty buildDefinitionProperty) throws TeamRepositoryException {

		/*
		 * Temporarily set Generic Edit Allowed to true, then restore it.
		 */
		final boolean currentGEA = buildProperty.isGenericEditAllowed();
		// The previous flag is captured first and put back after the value is set, so the
		// property's stored edit setting is unchanged by this update.
		buildProperty.setGenericEditAllowed(true);

		buildProperty.setValue(getDerivedPropertyValue(buildDefinitionProperty));

		buildProperty.setGenericEditAllowed(currentGEA);

		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), buildProperty.getName());
		}

	}

	/**
	 * This is used to make a necessary change to a fixed property.
	 */
	protected final void setBuildPropertyDefault(IBuildDefinition buildDefinition,
			IBuildProperty buildProperty, IBuildDefinitionProperty buildDefinitionProperty) throws TeamRepositoryException {

		if (dbg.debug) {
			Debug.enter(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName());
		}

		/*
		 * Property exists
		 */
		if (buildProperty != null) {

			// Rules: an included property with no element, or whose element is present, is kept
			// and its value updated. An included property whose element is absent, or a property
			// not included, is removed.
			if (buildDefinitionProperty.isInclude()) {
				if (buildDefinitionProperty.getElement() == null) {
					// The stored value is compared with the raw input value, not the derived one.
					// For kinds that derive to UUIDs the two differ, so the value is derived again
					// and rewritten on every run.
					if (!buildProperty.getValue().equals(buildDefinitionProperty.getValue())) {
						buildProperty.setValue(getDerivedPropertyValue(buildDefinitionProperty));
					}
				} else {
					if (hasConfigurationElement(buildDefinition, buildDefinitionProperty.getElement())) {
						if (!buildProperty.getValue().equals(buildDefinitionProperty.getValue())) {
							buildProperty.setValue(getDerivedPropertyValue(buildDefinitionProperty));
						}
					} else {
						removeBuildProperty(buildDefinition, buildProperty);
					}
				}
			} else {
				removeBuildProperty(buildDefinition, buildProperty);
			}

			/*
			 * Property does NOT exist
			 */
		} else {

			// When the property is missing, it is created only if included and either has no
			// element or its element is present. All attributes are copied from the definition
			// property, and it is added to both the definition and buildPropertyMap.
			if (buildDefinitionProperty.isInclude()) {
				if (buildDefinitionProperty.getElement() == null) {

					IBuildProperty property = BuildItemFactory.createBuildProperty();
					property.setName(buildDefinitionProperty.getName());
					property.setValue(getDerivedPropertyValue(buildDefinitionProperty));
					property.setDescription(buildDefinitionProperty.getDescription());
					property.setKind(buildDefinitionProperty.getKind());
					property.setLabel(buildDefinitionProperty.getLabel());
					property.setRequired(buildDefinitionProperty.getRequired());
					property.setWellKnown(buildDefinitionProperty.getWellKnown());
					property.setScheduleOverride(buildDefinitionProperty.getScheduleOverride());
					property.setGenericEditAllowed(buildDefinitionProperty.getGenericEditAllowed());
					addBuildProperty(buildDefinition, property);

				} else {
					if (hasConfigurationElement(buildDefinition, buildDefinitionProperty.getElement())) {
						IBuildProperty property = BuildItemFactory.createBuildProperty();
						property.setName(buildDefinitionProperty.getName());
						property.setValue(getDerivedPropertyValue(buildDefinitionProperty));
						property.setDescription(buildDefinitionProperty.getDescription());
						property.setKind(buildDefinitionProperty.getKind());
						property.setLabel(buildDefinitionProperty.getLabel());
						property.setRequired(buildDefinitionProperty.getRequired());
						property.setWellKnown(buildDefinitionProperty.getWellKnown());
						property.setScheduleOverride(buildDefinitionProperty.getScheduleOverride());
						property.setGenericEditAllowed(buildDefinitionProperty.getGenericEditAllowed());
						addBuildProperty(buildDefinition, property);
					}
				}
			}
		}

		if (dbg.debug) {
			Debug.lvmth(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName());
		}

	}

	/**
	 * This is used to create the initial map of built properties.
	 */
	protected final void setBuildPropertyMap(IBuildDefinition buildDefinition) throws TeamRepositoryException {
		for (IBuildProperty property : buildDefinition.getProperties()) {
			// Entries are added or replaced by name but never cleared here. Only
			// removeBuildProperty drops one.
			buildPropertyMap.put(property.getName(), property);
		}
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), buildPropertyMap.size());
		}
	}

	/**
	 * This is used to make a necessary change to a schedule fixed property.
	 */
	protected final void setBuildScheduleProperty(IBuildDefinition buildDefinition,
			IBuildScheduleEntry buildScheduleEntry, IBuildProperty buildProperty,
			IBuildDefinitionProperty buildDefinitionProperty)
					throws TeamRepositoryException {

		if (dbg.debug) {
			Debug.enter(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName());
		}

		/*
		 * Property exists
		 */
		if (buildProperty != null) {

			// Same rules as setBuildPropertyDefault, but the property lives in the schedule
			// entry's own list. Removal and addition touch only that list, never buildPropertyMap.
			if (buildDefinitionProperty.isInclude()) {
				if (buildDefinitionProperty.getElement() == null) {
					if (buildProperty.getValue().equals(buildDefinitionProperty.getValue())) {
						// Do nothing
					} else {
						buildProperty.setValue(getDerivedPropertyValue(buildDefinitionProperty));
					}
				} else {
					if (hasConfigurationElement(buildDefinition, buildDefinitionProperty.getElement())) {
						if (buildProperty.getValue().equals(buildDefinitionProperty.getValue())) {
							// Do nothing
						} else {
							buildProperty.setValue(getDerivedPropertyValue(buildDefinitionProperty));
						}
					} else {
						buildScheduleEntry.getBuildScheduleProperties().remove(buildProperty);
					}
				}
			} else {
				buildScheduleEntry.getBuildScheduleProperties().remove(buildProperty);
			}

			/*
			 * Property does NOT exist
			 */
		} else {

			if (buildDefinitionProperty.isInclude()) {
				if (buildDefinitionProperty.getElement() == null) {

					IBuildProperty property = BuildItemFactory.createBuildProperty();
					property.setName(buildDefinitionProperty.getName());
					property.setValue(getDerivedPropertyValue(buildDefinitionProperty));
					property.setDescription(buildDefinitionProperty.getDescription());
					property.setKind(buildDefinitionProperty.getKind());
					property.setLabel(buildDefinitionProperty.getLabel());
					property.setRequired(buildDefinitionProperty.getRequired());
					property.setWellKnown(buildDefinitionProperty.getWellKnown());
					property.setScheduleOverride(buildDefinitionProperty.getScheduleOverride());
					property.setGenericEditAllowed(buildDefinitionProperty.getGenericEditAllowed());
					buildScheduleEntry.getBuildScheduleProperties().add(property);

				} else {
					if (hasConfigurationElement(buildDefinition, buildDefinitionProperty.getElement())) {

						IBuildProperty property = BuildItemFactory.createBuildProperty();
						property.setName(buildDefinitionProperty.getName());
						property.setValue(getDerivedPropertyValue(buildDefinitionProperty));
						property.setDescription(buildDefinitionProperty.getDescription());
						property.setKind(buildDefinitionProperty.getKind());
						property.setLabel(buildDefinitionProperty.getLabel());
						property.setRequired(buildDefinitionProperty.getRequired());
						property.setWellKnown(buildDefinitionProperty.getWellKnown());
						property.setScheduleOverride(buildDefinitionProperty.getScheduleOverride());
						property.setGenericEditAllowed(buildDefinitionProperty.getGenericEditAllowed());

						buildScheduleEntry.getBuildScheduleProperties().add(property);
					}
				}
			}
		}

		if (dbg.debug) {
			Debug.lvmth(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName());
		}

	}

	/**
	 * Sets the value for the configuration property.<br>
	 * <p>
	 * The property is removed when it is not included or its element is not
	 * present.
	 * </p>
	 *
	 * @param buildDefinition IBuildDefinition
	 * @param configDetails IBuildConfigurationDetails
	 * @param configProperty IConfigurationProperty
	 * @param buildDefinitionProperty IBuildDefinitionProperty
	 * @throws TeamRepositoryException - any error returned from the API
	 */
	@Override
	public final void setConfigPropertyDefault(IBuildDefinition buildDefinition,//
			IBuildConfigurationDetails configDetails,//
			IConfigurationProperty configProperty,//
			IBuildDefinitionProperty buildDefinitionProperty)//
					throws TeamRepositoryException {

		if (dbg.debug) {
			Debug.enter(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName());
		}

		/*
		 * Property exists
		 */
		if (configProperty != null) {

			// Same include and element rules as setBuildPropertyDefault. Removal and creation go
			// through the definition, keyed by the configuration element id from configDetails.
			if (buildDefinitionProperty.isInclude()) {
				if (buildDefinitionProperty.getElement() == null) {
					if (configProperty.getValue().equals(buildDefinitionProperty.getValue())) {
						// Do nothing
					} else {
						configProperty.setValue(getDerivedPropertyValue(buildDefinitionProperty));
					}
				} else {
					if (hasConfigurationElement(buildDefinition, buildDefinitionProperty.getElement())) {
						if (configProperty.getValue().equals(buildDefinitionProperty.getValue())) {
							// Do nothing
						} else {
							configProperty.setValue(getDerivedPropertyValue(buildDefinitionProperty));
						}
					} else {
						buildDefinition.removeConfigurationProperty(configDetails.getId(), configProperty.getName());
					}
				}
			} else {
				buildDefinition.removeConfigurationProperty(configDetails.getId(), configProperty.getName());
			}

			/*
			 * Property does NOT exist
			 */
		} else {

			if (buildDefinitionProperty.isInclude()) {
				if (buildDefinitionProperty.getElement() == null) {
					buildDefinition.setConfigurationProperty(configDetails.getId(),
							buildDefinitionProperty.getName(),
							getDerivedPropertyValue(buildDefinitionProperty));
				} else {
					if (hasConfigurationElement(buildDefinition, buildDefinitionProperty.getElement())) {
						buildDefinition.setConfigurationProperty(configDetails.getId(),
								buildDefinitionProperty.getName(),
								getDerivedPropertyValue(buildDefinitionProperty));
					}
				}
			}
		}

		if (dbg.debug) {
			Debug.lvmth(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName());
		}

	}

	/**
	 * This is used to create the initial map of elements.
	 */
	protected final void setElementMap(IBuildDefinition buildDefinition) throws TeamRepositoryException {
		List<IBuildConfigurationElement> buildConfigurationElements = buildDefinition.getConfigurationElements();
		for (IBuildConfigurationElement buildConfigurationElement : buildConfigurationElements) {
			// Keyed by element id. addBuildElement and removeBuildElement keep this map in step
			// afterwards.
			buildElementMap.put(buildConfigurationElement.getElementId(), buildConfigurationElement);
		}
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), buildElementMap.size());
		}
	}

	/**
	 * This is used to collect the names of all predefined properties.
	 */
	protected final void setPreDefinedList() throws TeamRepositoryException {

		// Add all the "built-in" pre-defined attributes
		preDefinedList.addAll(this.buildDefinitionDetailsTeam.getName());
		// Names are collected from every loaded element item, not only from elements present on
		// the definition. Duplicates collapse because the list is a set.
		preDefinedList.addAll(BuildDefinitionDetailsDeliver.getName());

		// Add all the attributes from every Element
		for (IBuildConfigurationElementItem<?> buildElementItem : buildConfigurationElementItemMap.values()) {
			if (Verification.isNonEmpty(buildElementItem.getPropertyNameList())) {
				preDefinedList.addAll(buildElementItem.getPropertyNameList());
			}
		}

		if (dbg.items) {
			for (String propertyName : preDefinedList) {
				Debug.items(dbg, dbg.itemsLevel, simpleName, "setPreDefinedList",
						"property", propertyName);
			}
		}

		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), preDefinedList.size());
		}

	}

	/**
	 * This is used to create the initial map of properties.
	 */
	protected final void setPropertyMap(IBuildDefinition buildDefinition) throws TeamRepositoryException {
		for (IBuildProperty property : buildDefinition.getProperties()) {
			// Unlike buildPropertyMap, this map is filled only here and holds every property on
			// the definition, fixed or custom.
			propertyMap.put(property.getName(), property);
		}
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, simpleName, new MethodName() {
			}.getName(), propertyMap.size());
		}
	}

	/*
	 * DebugAnt implementation
	 */

	/**
	 * Sets the debugOn attribute to true or false,
	 *
	 * @param debugOn
	 *            Boolean
	 * @ant.attribute-show
	 */
	@Override
	public final void setDebugOn(Boolean debugOn) {
		// Depends on dbg created in init, as do the other debug setters and getters below.
		dbg.debugOn = debugOn;
	}

	/**
	 * Sets the timerOn attribute to true or false,
	 *
	 * @param timerOn
	 *            Boolean
	 * @ant.attribute-show
	 */
	@Override
	public final void setTimerOn(Boolean timerOn) {
		dbg.timerOn = timerOn;
	}

	/**
	 * Sets the debug attribute to true or false,
	 *
	 * @param debug
	 *            Boolean
	 * @ant.attribute-show
	 */
	@Override
	public final void setDebug(Boolean debug) {
		dbg.debug = debug;
	}

	/**
	 * Sets the items attribute to true or false,
	 *
	 * @param items
	 *            Boolean
	 * @ant.attribute-show
	 */
	@Override
	public final void setItems(Boolean items) {
		dbg.items = items;
	}

	/**
	 * Sets the timer attribute to true or false,
	 *
	 * @param timer
	 *            Boolean
	 * @ant.attribute-show
	 */
	@Override
	public final void setTimer(Boolean timer) {
		dbg.timer = timer;
	}

	/**
	 * Sets the trace attribute to true or false,
	 *
	 * @param trace
	 *            Boolean
	 * @ant.attribute-show
	 */
	@Override
	public final void setTrace(Boolean trace) {
		dbg.trace = trace;
	}

	/**
	 * Get the debugOn attribute.
	 *
	 * @return the debugOn attribute.
	 */
	@Override
	public final Boolean isDebugOn() {
		return dbg.debugOn;
	}

	/**
	 * Get the timerOn attribute.
	 *
	 * @return the timerOn attribute.
	 */
	@Override
	public final Boolean isTimerOn() {
		return dbg.timerOn;
	}

	/**
	 * Get the debug attribute.
	 *
	 * @return the debug attribute.
	 */
	@Override
	public final Boolean isDebug() {
		return dbg.debug;
	}

	/**
	 * Get the items attribute.
	 *
	 * @return the items attribute.
	 */
	@Override
	public final Boolean isItems() {
		return dbg.items;
	}

	/**
	 * Get the timer attribute.
	 *
	 * @return the timer attribute.
	 */
	@Override
	public final Boolean isTimer() {
		return dbg.timer;
	}

	/**
	 * Get the trace attribute.
	 *
	 * @return the trace attribute.
	 */
	@Override
	public final Boolean isTrace() {
		return dbg.trace;
	}

	/**
	 * Get the buildId attribute.
	 *
	 * @return the buildId attribute.
	 */
	protected final String getBuildId() {
		return buildId;
	}

	/**
	 * Set the buildId attribute.<br>
	 * This used as the basis for creating a build definition.
	 *
	 * @ant.attribute required="true"
	 * @param buildId
	 *            the buildId attribute
	 */
	public final void setBuildId(String buildId) {
		this.buildId = buildId;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.buildId);
		}
	}

	/**
	 * Get the buildWorkspace attribute.
	 *
	 * @return the buildWorkspace attribute.
	 */
	protected final String getBuildWorkspace() {
		return buildWorkspace;
	}

	/**
	 * Set the buildWorkspace attribute.<br>
	 * This used as the basis for creating a build definition.
	 *
	 * @ant.attribute required="true"
	 * @param buildWorkspace
	 *            the buildWorkspace attribute
	 */
	public final void setBuildWorkspace(String buildWorkspace) {
		this.buildWorkspace = buildWorkspace;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.buildWorkspace);
		}
	}

	/**
	 * Get the commaSeparated attribute.<br>
	 *
	 * @return commaSeparated
	 */
	protected final Boolean getCommaSeparated() {
		return commaSeparated;
	}

	/**
	 * Set the commaSeparated attribute.<br>
	 *
	 * @param commaSeparated
	 * @ant.attribute-show
	 */
	public final void setCommaSeparated(Boolean commaSeparated) {
		this.commaSeparated = commaSeparated;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.commaSeparated);
		}
	}

	/**
	 * Get the createReport attribute.<br>
	 *
	 * @return createReport
	 */
	protected final Boolean getCreateReport() {
		return createReport;
	}

	/**
	 * Set the createReport attribute.<br>
	 *
	 * @param createReport
	 * @ant.attribute-show
	 */
	public final void setCreateReport(Boolean createReport) {
		this.createReport = createReport;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.createReport);
		}
	}

	/**
	 * Get the createWorkspace attribute.<br>
	 *
	 * @return createWorkspace
	 */
	protected final Boolean getCreateWorkspace() {
		return createWorkspace;
	}

	/**
	 * Set the createWorkspace attribute.<br>
	 *
	 * @param createWorkspace
	 * @ant.attribute-show
	 */
	public final void setCreateWorkspace(Boolean createWorkspace) {
		this.createWorkspace = createWorkspace;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.createWorkspace);
		}
	}

	/**
	 * Get the processAreaName attribute.
	 *
	 * @return the processAreaName
	 */
	protected final String getProcessAreaName() {
		return processAreaName;
	}

	/**
	 * Set the processAreaName attribute.<br>
	 *
	 * @param processAreaName
	 *            the processAreaName attribute
	 * @ant.attribute required="true"
	 */
	public final void setProcessAreaName(String processAreaName) {
		this.processAreaName = processAreaName;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.processAreaName);
		}
	}

	/**
	 * Get the processAreaNameDefinitions attribute.
	 *
	 * @return the processAreaNameDefinitions
	 */
	protected final String getProcessAreaNameDefinitions() {
		return processAreaNameDefinitions;
	}

	/**
	 * Set the processAreaNameDefinitions attribute.<br>
	 *
	 * @param processAreaNameDefinitions
	 *            the processAreaNameDefinitions attribute
	 * @ant.attribute required="false"
	 */
	public final void setProcessAreaNameDefinitions(String processAreaNameDefinitions) {
		this.processAreaNameDefinitions = processAreaNameDefinitions;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.processAreaNameDefinitions);
		}
	}

	/**
	 * Get the reportAppend attribute.<br>
	 *
	 * @return reportAppend
	 */
	protected final Boolean getReportAppend() {
		return reportAppend;
	}

	/**
	 * Set the reportAppend attribute.<br>
	 *
	 * @param reportAppend
	 * @ant.attribute-show
	 */
	public final void setReportAppend(Boolean reportAppend) {
		this.reportAppend = reportAppend;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.reportAppend);
		}
	}

	/**
	 * Get the reportCondensed attribute.<br>
	 *
	 * @return reportCondensed
	 */
	protected final Boolean getReportCondensed() {
		return reportCondensed;
	}

	/**
	 * Set the reportCondensed attribute.<br>
	 *
	 * @param reportCondensed
	 * @ant.attribute-show
	 */
	public final void setReportCondensed(Boolean reportCondensed) {
		this.reportCondensed = reportCondensed;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.reportCondensed);
		}
	}

	/**
	 * Get the reportFile attribute.
	 *
	 * @return the reportFile
	 */
	protected final String getReportFile() {
		return reportFile;
	}

	/**
	 * Set the reportFile attribute.<br>
	 *
	 * @param reportFile
	 *            the reportFile attribute
	 * @ant.attribute required="false"
	 */
	public final void setReportFile(String reportFile) {
		this.reportFile = reportFile;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.reportFile);
		}
	}

	/**
	 * Get the reportFolder attribute.
	 *
	 * @return the reportFolder
	 */
	protected final String getReportFolder() {
		return reportFolder;
	}

	/**
	 * Set the reportFolder attribute.<br>
	 *
	 * @param reportFolder
	 *            the reportFolder attribute
	 * @ant.attribute required="false"
	 */
	public final void setReportFolder(String reportFolder) {
		this.reportFolder = reportFolder;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.reportFolder);
		}
	}

	/**
	 * Get the reportNoUuid attribute.<br>
	 *
	 * @return reportNoUuid
	 */
	protected final Boolean getReportNoUuid() {
		return reportNoUuid;
	}

	/**
	 * Set the reportNoUuid attribute.<br>
	 *
	 * @param reportNoUuid
	 * @ant.attribute-show
	 */
	public final void setReportNoUuid(Boolean reportNoUuid) {
		this.reportNoUuid = reportNoUuid;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.reportNoUuid);
		}
	}

	/**
	 * Get the reportSorted attribute.<br>
	 *
	 * @return reportSorted
	 */
	protected final Boolean getReportSorted() {
		return reportSorted;
	}

	/**
	 * Set the reportSorted attribute.<br>
	 *
	 * @param reportSorted
	 * @ant.attribute-show
	 */
	public final void setReportSorted(Boolean reportSorted) {
		this.reportSorted = reportSorted;
		if (dbg.trace) {
			Debug.inout(dbg, simpleName, new MethodName() {
			}.getName(), this.reportSorted);
		}
	}

}
