/*
 * Base class for Ant tasks that read or change a build engine. doExecute checks the required
 * process area attribute, connects the repository, build client and workspace manager, resolves
 * the main process area and the one holding definitions, looks up the optional engine, and picks
 * an engine template from the engine's kind. It then hands the engine, which may be null, to the
 * subclass's doRequest. Subclasses share the fields filled here, call fetchRequiredData to load
 * resource caches, and use getDerivedPropertyValue and getOriginalPropertyValue to convert values
 * between readable names and their stored UUID forms. reportBuildEngine writes an engine's
 * settings to the Ant log or a file, and the element and property maps mirror the engine's lists
 * for lookup and removal.
 */
package team.ant.task;

import com.ibm.team.build.ant.task.AbstractTeamBuildTask;
import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.client.BuildCacheLoad;
import com.ibm.team.build.extensions.client.IBuildCacheItem;
import com.ibm.team.build.extensions.client.IBuildEngineResource;
import com.ibm.team.build.extensions.client.util.BuildDefinition;
import com.ibm.team.build.extensions.client.util.BuildResult;
import com.ibm.team.build.extensions.client.util.CCMWorkItem;
import com.ibm.team.build.extensions.client.util.SCMComponent;
import com.ibm.team.build.extensions.client.util.SCMFileUtils;
import com.ibm.team.build.extensions.client.util.SCMStream;
import com.ibm.team.build.extensions.client.util.SCMVersionable;
import com.ibm.team.build.extensions.client.util.SCMWorkspace;
import com.ibm.team.build.extensions.common.BuildEngineConfigurationDetailsHdsn;
import com.ibm.team.build.extensions.common.BuildEngineConfigurationDetailsRba;
import com.ibm.team.build.extensions.common.BuildEngineConfigurationDetailsRbf;
import com.ibm.team.build.extensions.common.BuildEngineDetailsTeam;
import com.ibm.team.build.extensions.common.BuildEngineDetailsTeamAll;
import com.ibm.team.build.extensions.common.IBuildEngineDetails;
import com.ibm.team.build.extensions.common.IBuildEngineDetailsEnumeration;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.IBuildEnginePropertyKindEnumeration;
import com.ibm.team.build.extensions.common.IBuildEngineTask;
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
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.util.BuildEngineFactory;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.util.BuildEngineResourceFactory;
import com.ibm.team.build.internal.common.helper.BuildEngineHelper;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Generic attributes class.
 */
abstract public class AbstractBuildEngineTask extends AbstractTeamBuildTask
												implements IBuildEngineTask, IDebugAnt {
	/** Engine template details. */
	protected IBuildEngineDetails			engineTemplate;									
	/** Build client. */
	protected ITeamBuildClient			    buildClient;									
	/** Team repository. */
	protected ITeamRepository				repo;											
	/** Define the process area. */
	protected IProcessArea					processArea;									
	/** Process area for the definitions. */
	protected IProcessArea					processAreaDefinitions;							
	/** Process area handle. */
	protected IProcessAreaHandle			processAreaHandle;								
	/** Workspace connection. */
	protected IWorkspaceConnection			workspaceConnection;							
	/** Workspace content. */
	protected IWorkspaceContent				workspaceContent;								
	/** Workspace handle. */
	protected IWorkspaceHandle				workspaceHandle;								
	/** Workspace manager. */
	protected IWorkspaceManager				workspaceManager;								
	/** Null progress monitor. */
	protected NullProgressMonitor			monitor;											
	/** Build engine details team. */
	protected BuildEngineDetailsTeam		buildEngineDetailsTeam;						
	/** Debug support. */
	protected DebuggerAnt					dbg;										
	/** Debugging name. */
	protected String						simpleName;										
	/** Timing for enter. */
	protected long							timingEnter;									
	/** Timing for leave. */
	protected long							timingLeave;									

	/** Separation character. */
	protected Boolean commaSeparated							= true;						
	/** Create reports. */
	protected Boolean createReport								= true;						
	/** Create a workspace if one doesn't exist. */
	protected Boolean createWorkspace							= true;						
	/** Append to the report. */
	protected Boolean reportAppend								= false;					
	/** Condensed properties. */
	protected Boolean reportCondensed							= false;					
	/** Don't report UUIDs. */
	protected Boolean reportNoUuid								= false;					
	/** Sort the properties and elements. */
	protected Boolean reportSorted								= false;					
	/** Update only. */
	protected Boolean updateOnly								= false;					
	
	/** Process area name. */
	protected String processAreaName;												
	/** Process area name for the definitions. */
	protected String processAreaNameDefinitions;									
	/** Build engine id. */
	protected String engineId;														
	/** Build engine description. */
	protected String engineDescription;												
	/** File Name. */
	protected String reportFile;													
	/** Folder Name. */
	protected String reportFolder;																									
	/** Template Id. */
	protected String										templateId;						
	
    /** Process Area. */
    protected IBuildCacheItem<IProcessArea>					processAreaCacheItem;			
	/** Work item handles. */
	protected IBuildCacheItem<IWorkItemHandle>				workItemHandleCacheItem;		
    /** New workspace cache item. */
    protected IBuildCacheItem<IWorkspaceContent>			workspaceCacheItem;			
    /** New workspace handle cache item. */
    protected IBuildCacheItem<IWorkspaceHandle>				workspaceHandleCacheItem;		

	/** Dataset Resources. */
	protected IBuildEngineResource							datasetResource;				
	/** Language Resources. */
	protected IBuildEngineResource							languageResource;				
	/** Library Resources. */
	protected IBuildEngineResource							libraryResource;				
	/** Search Path Resources. */
	protected IBuildEngineResource							searchpathResource;			
	/** Translator Resources. */
	protected IBuildEngineResource							translatorResource;			

	/** Optional predefined list. */
	final protected List<String>							preDefinedList					= new ArrayList<String>();										
	/** Build Engine configuration element map. */
	final protected Map<String, IBuildConfigurationElement>	engineElementMap	 			= new HashMap<String, IBuildConfigurationElement>();	
	/** Build Engine Property map. */
	final protected Map<String, IBuildProperty>				enginePropertyMap				= new HashMap<String, IBuildProperty>();			
	
	/**
	 * dbg is built here, and every setter and debug check below reads it, so init has to run
	 * before any of them.
	 */
	@Override
	public void init() {
		super.init();
		/*
		 * Activate debugging.
		 */
		this.dbg					= new DebuggerAnt(this);
		// simpleName is the runtime subclass name, so debug and trace output names the concrete
		// task rather than this base class.
		this.simpleName				= this.getClass().getSimpleName();	
	}
	/**
	 * Adds nothing to the list it is given; a subclass that needs to contribute attributes
	 * overrides it.
	 */
	protected void collectAntAttributes(List attributes) {
		// nothing to collect
	}
	
    /**
     * Subclass hook that doExecute calls last, after the repository, process areas, template and
     * predefined names are set. buildEngine is null at least when no engineId attribute was given,
     * so implementations must handle a null engine.
     */
    protected abstract void doRequest(IBuildEngine buildEngine) throws TeamRepositoryException;
    
    /**
     * Sets up the shared state in a fixed order: validate attributes, connect the client
     * libraries, resolve the process areas, fetch the engine, choose the template, then call
     * doRequest. Each step relies on fields set by the steps before it. Any failure stops the run
     * with a TeamRepositoryException before doRequest is reached.
     */
    protected void doExecute() throws TeamRepositoryException {
    	if (dbg.trace) {
    		Debug.enter(dbg, this.simpleName, new MethodName() {}.getName());
    	}
    	/*
    	 * Initialize file settings as necessary.
    	 */
    	if(this.reportFolder == null && this.reportFile != null) {
    		// A report file without a folder is written to the Ant project's base directory. An
    		// explicit folder is kept as given, and when reportFile is null the report goes to the
    		// log, so the folder is left unset.
    		this.reportFolder = getProject().getBaseDir().getAbsolutePath();
    	}
    	// processAreaName is the one attribute that is checked up front; a value that fails the
    	// isNonBlank check stops the task before any repository work is done.
    	if(!Verification.isNonBlank(this.processAreaName)) {
    		throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE,
    												   Messages.CBE_REQUIRED_ATTRIBUTE_PROCESS));
    	}
    	Statistics.logTiming("Initialization", dbg);
    	// timingEnter is taken after validation, so the Termination timing covers the repository
    	// work and doRequest but not the attribute checks.
    	timingEnter				= System.nanoTime();
    	repo					= this.getTeamRepository();
        monitor					= new NullProgressMonitor();
        // buildClient is used by getBuildEngine and getBuildDefinition, so neither may be called
        // before this assignment has run.
        buildClient				= (ITeamBuildClient) repo.getClientLibrary(ITeamBuildClient.class);
        // workspaceManager is needed later by the WORKSPACE conversion, which copies a workspace
        // when the named one does not exist.
        workspaceManager		= SCMPlatform.getWorkspaceManager(repo);
        
    	Statistics.logTiming("Get the processArea", dbg);
		processAreaCacheItem	= BuildCacheFactory.createProcessArea(repo, dbg);
		// The name is resolved through the build cache. A null result means there is no process
		// area with that name, and this is fatal here because processAreaHandle and the
		// definitions area fallback both depend on it.
		processArea			    = BuildCacheFactory.addProcessArea(repo, processAreaName, monitor, dbg);
        if(processArea != null) {
        	processAreaHandle	= (IProcessAreaHandle) processArea.getItemHandle();
        } else {
    		throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_PROCESSAREA, processAreaName));
        }
        
       	Statistics.logTiming("Get definition area", dbg);
       	// A separate definitions area is resolved only when a non-blank name differs from
       	// processAreaName. Otherwise both fields hold the same object: with both names set to "A",
       	// processAreaDefinitions == processArea, and fetchRequiredData reads its resources from
       	// the main area.
       	if(Verification.isNonBlank(processAreaNameDefinitions) && !processAreaNameDefinitions.equals(processAreaName)) {
       			processAreaDefinitions 	= BuildCacheFactory.addProcessArea(repo, processAreaNameDefinitions, monitor, dbg);
       			if(processAreaDefinitions == null) {
       				throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_PROCESSAREA, processAreaNameDefinitions));
       			}
       	} else {
       		processAreaDefinitions	= processArea;
       	}
       	
    	Statistics.logTiming("Retrieve definition", dbg);
    	IBuildEngine buildEngine	= null;
        // The engine is optional. Without an engineId, buildEngine stays null, no kind can be
        // detected below, and the template falls back to templateId or to DEFAULT.
        if(this.engineId != null) {
        	buildEngine	= this.getBuildEngine(repo, this.engineId);
        } 

    	Statistics.logTiming("Validate templateId", dbg);
        if(buildEngine != null) {
        	boolean isHudsonEngine	= BuildEngineHelper.isHudsonEngine(buildEngine);
	        boolean isBuildAgentEngine	= BuildEngineHelper.isBuildAgentEngine(buildEngine);
	        boolean isBuildForgeEngine	= BuildEngineHelper.isBuildForgeEngine(buildEngine);
	        // An engine that is none of the three recognised kinds counts as JBE. The checks are
	        // independent, and the chain tests HUDSON first, so an engine reported as more than
	        // one kind takes the first match in the order HUDSON, JBE, RBA, RBF.
	        boolean isJazzBuildEngine	= (!isBuildForgeEngine && !isBuildAgentEngine && !isHudsonEngine);
	        if(isHudsonEngine) {
	        	this.templateId	= IBuildEngineDetailsEnumeration.EngineTemplate.HUDSON.getId();
	        } else if(isJazzBuildEngine) {
	        	this.templateId	= IBuildEngineDetailsEnumeration.EngineTemplate.JBE.getId();
	        } else if(isBuildAgentEngine) {
	        	this.templateId	= IBuildEngineDetailsEnumeration.EngineTemplate.RBA.getId();
	        } else if(isBuildForgeEngine) {
	        	this.templateId	= IBuildEngineDetailsEnumeration.EngineTemplate.RBF.getId();
	        } 
        }
	        
	    Statistics.logTiming("Create the template", dbg);
		// A detected engine kind overwrites any templateId already held. With no engine, a
		// templateId that was set elsewhere is used, and otherwise the DEFAULT template. Both
		// branches build buildEngineDetailsTeam before setPreDefinedList, which reads it.
		if(this.templateId != null) {
        	this.engineTemplate	= BuildEngineFactory.createEngineDetails(this.templateId);
        	this.buildEngineDetailsTeam	= new BuildEngineDetailsTeam(this.engineTemplate);
	        	this.setPreDefinedList();
		} else {
        	this.engineTemplate	= BuildEngineFactory.createEngineDetails(IBuildEngineDetailsEnumeration.EngineTemplate.DEFAULT.getId());
        	this.buildEngineDetailsTeam	= new BuildEngineDetailsTeam(this.engineTemplate);
        	this.setPreDefinedList();	        	
		}

		Statistics.logTiming("Process the request", dbg);
		// doRequest runs only after every earlier step has succeeded. Its exceptions propagate, so
		// on failure the Termination timing and the trace exit are skipped.
		this.doRequest(buildEngine);
     	timingLeave				= System.nanoTime();
    	Statistics.logTiming("Termination", timingEnter, timingLeave, dbg);
		/*
		 * All done, nothing to see here.
		 */
		if (dbg.trace) {
			Debug.lvmth(dbg, this.simpleName, new MethodName() {}.getName());
		}
    }
   	/**
   	 * Builds the whole report in memory and emits it once: to the Ant log when reportFile is null,
   	 * otherwise to reportFolder/reportFile. Nothing is produced unless createReport is true.
   	 * buildEngine must be non-null, because its getters are called without checks.
   	 */
   	protected void reportBuildEngine(IBuildEngine buildEngine) throws TeamRepositoryException {
		if (dbg.trace) {
			Debug.enter(dbg, this.simpleName, new MethodName() {}.getName());
		}
   		if(this.createReport) {
			StringBuilder display			= new StringBuilder();  
			// The platform line separator is used, so a written report file has the local line
			// endings.
			String newLine					= System.getProperty("line.separator");
			/*
			 * General Information
			 * Engine Id 
			 * Engine Description
			 * Engine Process Area
			 */
			display.append(newLine);
			display.append(Messages.CBE_LOGGING_ENGINE).append(newLine);
			display.append(NLS.bind(Messages.CBE_LOGGING_ENGINE_ID,LogString.valueOf(buildEngine.getId()))).append(newLine);						
			display.append(NLS.bind(Messages.CBE_LOGGING_ENGINE_DESC,LogString.valueOf(buildEngine.getDescription()))).append(newLine);		
			display.append(NLS.bind(Messages.CBE_LOGGING_ENGINE_AREA,LogString.valueOf(buildEngine.getProcessArea()))).append(newLine);	
			display.append(NLS.bind(Messages.CBE_LOGGING_ENGINE_ACTIVE,LogString.valueOf(buildEngine.isActive()))).append(newLine);	
			display.append(NLS.bind(Messages.CBE_LOGGING_ENGINE_REQUESTS,LogString.valueOf(buildEngine.isRequestProcessingEnabled()))).append(newLine);
			display.append(NLS.bind(Messages.CBE_LOGGING_ENGINE_MONITOR,LogString.valueOf(buildEngine.isThresholdMonitoringEnabled()))).append(newLine);
			display.append(NLS.bind(Messages.CBE_LOGGING_ENGINE_MONTHLD,LogString.valueOf(buildEngine.getMonitoringThreshold()))).append(newLine);
			/*
			 * Elements
			 */
			display.append(newLine);
			display.append(Messages.CBE_LOGGING_ELEMENTS).append(newLine);
			// Sorted mode orders elements by name through a TreeMap and orders each element's
			// properties by name too. Unsorted mode keeps the engine's list order. Only in sorted
			// mode do two elements with the same name collapse into the last one.
			if(this.reportSorted) {
				Map<String,IBuildConfigurationElement>	sortedElementMap	= getSortedElementMap(buildEngine);
				for (String elementName : sortedElementMap.keySet()) {
					IBuildConfigurationElement ibce		= sortedElementMap.get(elementName);
					display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_NAME,LogString.valueOf(ibce.getName()))).append(newLine);
					display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_DESC,LogString.valueOf(ibce.getDescription()))).append(newLine);
					display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_ELID,LogString.valueOf(ibce.getElementId()))).append(newLine);
					display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_LIID,LogString.valueOf(ibce.getLicenseId()))).append(newLine);
					Map<String,IConfigurationProperty>	sortedElementPropertyMap	= getSortedElementPropertyMap(ibce);	
					for(String elementPropertyName : sortedElementPropertyMap.keySet()) {
						IConfigurationProperty icp		= sortedElementPropertyMap.get(elementPropertyName);
						display.append(Messages.CBE_LOGGING_ELEMENTS_PROP).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_PROP_NAME,LogString.valueOf(icp.getName()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_PROP_VALU,LogString.valueOf(icp.getValue()))).append(newLine);
					}
					display.append(newLine);
				}
			} else {
				/*
				 * Unsorted, in the order the engine returns them.
				 */
				List<IBuildConfigurationElement> ibces = buildEngine.getConfigurationElements();
				for (IBuildConfigurationElement ibce : ibces) {
					display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_NAME,LogString.valueOf(ibce.getName()))).append(newLine);
					display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_DESC,LogString.valueOf(ibce.getDescription()))).append(newLine);
					display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_ELID,LogString.valueOf(ibce.getElementId()))).append(newLine);
					display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_LIID,LogString.valueOf(ibce.getLicenseId()))).append(newLine);
					List<IConfigurationProperty> icps	= ibce.getConfigurationProperties();	
					for(IConfigurationProperty icp : icps) {
						display.append(Messages.CBE_LOGGING_ELEMENTS_PROP).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_PROP_NAME,LogString.valueOf(icp.getName()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_ELEMENTS_PROP_VALU,LogString.valueOf(icp.getValue()))).append(newLine);
					}
					display.append(newLine);
				}
			}
			/*
			 * Properties
			 */
			if(this.reportSorted) {
				// The two flags give four property layouts: sorted or engine order, each either
				// full, with every attribute of each property, or condensed, with one padded name
				// and value line per property.
				Map<String,IBuildProperty>			sortedPropertyMap	= getSortedPropertyMap(buildEngine);
				if(!this.reportCondensed) {
					for(String key : sortedPropertyMap.keySet()) {
						IBuildProperty ibp = sortedPropertyMap.get(key);
						display.append(Messages.CBE_LOGGING_PROPERTY).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_NAME,LogString.valueOf(ibp.getName()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_VALU,LogString.valueOf(ibp.getValue()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_DESC,LogString.valueOf(ibp.getDescription()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_KIND,LogString.valueOf(ibp.getKind()))).append(newLine);    
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_LABL,LogString.valueOf(ibp.getLabel()))).append(newLine);  
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_REQD,LogString.valueOf(ibp.isRequired()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_EDIT,LogString.valueOf(ibp.isGenericEditAllowed()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_WELL,LogString.valueOf(ibp.isWellKnown()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_OVER,LogString.valueOf(ibp.isScheduleOverride()))).append(newLine); 
						display.append(newLine);
					}  
				} else {
					// Condensed lines pad each name to a common width so that the values line up.
					// If Maximum.nameLength returns 12, the format becomes "%1$-12s", and a name
					// "abc" is left-justified with 9 trailing spaces. The width is taken from the
					// engine's full property list, which holds the same entries as the sorted map.
					int nameLength	= Maximum.nameLength(buildEngine.getProperties());
					display.append(Messages.CBE_LOGGING_PROPERTY).append(newLine);
					for(String key : sortedPropertyMap.keySet()) {
						IBuildProperty ibp	= sortedPropertyMap.get(key);
						String name	= String.format("%1$-" + nameLength + "s", LogString.valueOf(ibp.getName()));
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_PAIR,name,LogString.valueOf(ibp.getValue()))).append(newLine);
					}
					display.append(newLine);
				}			
			} else {
				/*
				 * Unsorted, in the order the engine returns them.
				 */
				List<IBuildProperty> ibps = buildEngine.getProperties();
				if(!this.reportCondensed) {
					for(IBuildProperty ibp : ibps) {
						display.append(Messages.CBE_LOGGING_PROPERTY).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_NAME,LogString.valueOf(ibp.getName()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_VALU,LogString.valueOf(ibp.getValue()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_DESC,LogString.valueOf(ibp.getDescription()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_KIND,LogString.valueOf(ibp.getKind()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_LABL,LogString.valueOf(ibp.getLabel()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_REQD,LogString.valueOf(ibp.isRequired()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_EDIT,LogString.valueOf(ibp.isGenericEditAllowed()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_WELL,LogString.valueOf(ibp.isWellKnown()))).append(newLine);
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_OVER,LogString.valueOf(ibp.isScheduleOverride()))).append(newLine);
						display.append(newLine);
					}
				} else {
					int nameLength	= Maximum.nameLength(ibps);
					display.append(Messages.CBE_LOGGING_PROPERTY).append(newLine);
					for(IBuildProperty ibp : ibps) {
						String name	= String.format("%1$-" + nameLength + "s", LogString.valueOf(ibp.getName()));
						display.append(NLS.bind(Messages.CBE_LOGGING_PROPERTY_PAIR,name,LogString.valueOf(ibp.getValue()))).append(newLine);
					}
					display.append(newLine);
					/*
					 * Supported Build Definitions
					 */
					display.append(Messages.CBE_LOGGING_ENGINE_SUPPORTED).append(newLine);
					// The supported build definitions appear only in this unsorted condensed
					// layout, one line per handle showing its item UUID; the other three layouts
					// leave them out.
					List<IBuildDefinitionHandle> buildDefHandles	= buildEngine.getSupportedBuildDefinitions();
					for(IBuildDefinitionHandle definition : buildDefHandles) {
						display.append(NLS.bind(Messages.CBE_LOGGING_ENGINE_DEFS,LogString.valueOf(definition.getItemId().getUuidValue()))).append(newLine);
					}
				}
			}
			// With reportNoUuid, three patterns replace an underscore followed by 22 letters,
			// digits, underscores or hyphens when it comes after a space, an equals sign or a
			// semicolon. Each pattern has its own replacement message, so ids in plain values and
			// in key=value pairs are both masked. All other text is left as built.
			if(this.reportFile == null) {
		        if(!this.reportNoUuid) {
		        	log(display.toString());
		        } else {
		        	log(display.toString()	.replaceAll(" _[a-zA-Z0-9_-]{22}", Messages.CBE_LOGGING_ENGINE_UUID0)
		        							.replaceAll("=_[a-zA-Z0-9_-]{22}", Messages.CBE_LOGGING_ENGINE_UUID1)
		        							.replaceAll(";_[a-zA-Z0-9_-]{22}", Messages.CBE_LOGGING_ENGINE_UUID2));
		        }
			} else {
				// The folder is created together with any missing parents. If that fails, a
				// TeamRepositoryException is raised before the file is touched.
				File rptFolder	= new File(this.reportFolder);
				File rptFile	= new File(this.reportFolder,this.reportFile);
				if (!rptFolder.exists()) {
					if(!rptFolder.mkdirs()) {
						throw new TeamRepositoryException(NLS.bind(Messages.CBE_REPORT_FAILED_MKDIRS,this.reportFolder));
					}
				}
		        // The file checks run in order: create the file if it is absent, require it to be
		        // writable, then open it. A false return from createNewFile or an unwritable file
		        // ends the task with an exception, while an IOException from creating or writing
		        // is only printed and the task carries on.
		        try {
					if (!rptFile.exists()) {
						if (!rptFile.createNewFile()) {
							throw new TeamRepositoryException(NLS.bind(Messages.CBE_REPORT_FAILED_CREATE,rptFile.toString()));
						}
					}
					if(!rptFile.canWrite()) {
						throw new TeamRepositoryException(NLS.bind(Messages.CBE_REPORT_FAILED_WRITE,rptFile.toString()));
					}
			        // reportAppend chooses between adding to an existing report and replacing it;
			        // FileWriter with false as its second argument truncates the file before
			        // writing.
			        BufferedWriter bw = new BufferedWriter(new FileWriter(rptFile, this.reportAppend));
			        if(!this.reportNoUuid) {
				        bw.write(display.toString());
			        } else {
				        bw.write(display.toString()	.replaceAll(" _[a-zA-Z0-9_-]{22}", Messages.CBE_LOGGING_ENGINE_UUID0)
							    							.replaceAll("=_[a-zA-Z0-9_-]{22}", Messages.CBE_LOGGING_ENGINE_UUID1)
							    							.replaceAll(";_[a-zA-Z0-9_-]{22}", Messages.CBE_LOGGING_ENGINE_UUID2));
			        }
			        bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	    }
		/*
		 * All done, nothing to see here.
		 */
		if (dbg.trace) {
			Debug.lvmth(dbg, this.simpleName, new MethodName() {}.getName());
		}
   	}   
   	/**
	 * Handle the resources.
 	 * @throws TeamRepositoryException
	 */
	final protected void fetchRequiredData() throws TeamRepositoryException {
		// Must run after doExecute has set engineTemplate and processAreaDefinitions, because both
		// are read here. Resource caches are loaded only when the template asks for definition
		// data. Otherwise the five resource fields stay null, and the DATASET, LANGUAGE, LIBRARY,
		// SEARCHPATH and TRANSLATOR conversions throw not-found for any non-empty value.
		if (dbg.debug) {
			Debug.enter(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName());
		}
		Statistics.logTiming("Fetch required data", dbg);
	    /*
	     * Load the required items, if necessary.
	     */
	    if(this.engineTemplate.isDefinitionDataRequired()) {
			// Every resource is read from processAreaDefinitions, which is the main process area
			// unless a different definitions area was named.
			this.datasetResource	= BuildEngineResourceFactory.createDatasetResourceExisting(repo, this.processAreaDefinitions,false,dbg);
			this.languageResource	= BuildEngineResourceFactory.createLanguageResource(repo, this.processAreaDefinitions,false,dbg);
			this.libraryResource	= BuildEngineResourceFactory.createLibraryResourceExisting(repo, this.processAreaDefinitions,false,dbg);
			this.searchpathResource	= BuildEngineResourceFactory.createSearchPathResource(repo, this.processAreaDefinitions,false,dbg);
			this.translatorResource	= BuildEngineResourceFactory.createTranslatorResource(repo, this.processAreaDefinitions,false,dbg);
        }
	    /*
	     * Wait for the cache loading to complete.
	     */
		Statistics.logTiming("Wait for cache data", dbg);
        BuildCacheLoad buildCacheLoad = BuildCacheLoad.getInstance();
        // BuildCacheLoad is a shared singleton. The wait happens only while isLoading reports
        // true; an idle cache lets the method return at once.
        if (buildCacheLoad.isLoading()) {
        	buildCacheLoad.loaded();
        }
		/*
		 * Leaving, nothing to see here.
		 */
		if (dbg.debug) {
			Debug.lvmth(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName());
		}	
    }
	/**
	 * Get the build definition or null
	 * 
	 * @param repo
	 * @param buildId
	 * @return
	 * @throws TeamRepositoryException
	 */
	final protected IBuildDefinition getBuildDefinition(final ITeamRepository repo, final String buildId) throws TeamRepositoryException {
		// Looks the definition up by its id string through the buildClient field, so it can only
		// be used after doExecute has set that field.
		IBuildDefinition definition = buildClient.getBuildDefinition(buildId, monitor);
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),LogString.valueOf(buildId));
		}	
 		return definition;
	}
   	/**
	 * Get the build engine or null
	 * 
	 * @param repo
	 * @param engineId
	 * @return
	 * @throws TeamRepositoryException
	 */
	final protected IBuildEngine getBuildEngine(final ITeamRepository repo, final String engineId) throws TeamRepositoryException {
		// Looks the engine up by its id string through buildClient, so, like getBuildDefinition,
		// it depends on doExecute having set that field.
		IBuildEngine buildEngine = buildClient.getBuildEngine(engineId, monitor);
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),LogString.valueOf(engineId));
		}	
 		return buildEngine;
	}
	/**
	 * @return Build engine details team
	 */
	@Override
	final public BuildEngineDetailsTeam getBuildEngineDetailsTeam() {
		// Stays null until doExecute has chosen a template.
		return buildEngineDetailsTeam;
	}
	/**
	 * Get the build configuration element for the elementId.
	 * 
	 * @param buildEngine
	 * @param elementId
	 * @return
	 * @throws TeamRepositoryException
	 */
	final protected IBuildConfigurationElement getConfigurationElement(final IBuildEngine buildEngine, final String elementId) throws TeamRepositoryException {
		// Lookups go only through engineElementMap, so setEngineElementMap must have been called
		// for the same engine first. An id that is absent from the map, or that maps to null, is
		// reported as a not-found element instead of being returned.
		IBuildConfigurationElement	resultElement							= null;
		/*
		 * Search for the element id.
		 */
		if (engineElementMap.containsKey(elementId)) { 
			resultElement 											= engineElementMap.get(elementId);
		} 
		if(resultElement == null) {
			throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_ELEMENT, elementId));
		}
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),LogString.valueOf(elementId));
		}	
		return resultElement;
	}
	/**
	 * Converts a value as the user writes it (names, ids, paths, comma or space lists) into the
	 * form the engine stores, mostly item UUIDs; getOriginalPropertyValue does the reverse. An
	 * as-is property skips all conversion, and an empty value is returned unchanged for every
	 * kind. Any name that cannot be resolved throws a TeamRepositoryException naming the value.
	 * Lookups rely on workspaceContent, workspaceConnection, the resource fields and the caches
	 * being set up first.
	 */
	final protected String getDerivedPropertyValue(final IBuildEngineProperty buildEngineProperty) throws TeamRepositoryException {
 		if (dbg.debug) {
 			Debug.enter(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName());
 		}
		String		returnValue														= null;
		String 		propertyValue													= buildEngineProperty.getValue();
		IBuildEnginePropertyKindEnumeration.Kind	propertyKind						= buildEngineProperty.getKindEnum();
		// An as-is property returns the raw value before the switch, skipping every lookup and
		// validation below.
		if(buildEngineProperty.getAsis()) {
			return propertyValue;
		}
		if (dbg.items) {
			Debug.items(dbg, dbg.itemsLevel, this.simpleName, new MethodName() {}.getName(), "Enter",LogString.valueOf(propertyValue));
		}
		switch (propertyKind) {
		/*
		 * Return Original Value
		 */
		case BOOLEAN : 
		case INTEGER : 
		case STRING	 : 
			returnValue		= propertyValue; 
	 		break;
		case BUILD : 					// UUID of the IBuildDefinition
	    	/*
	    	 * Build definition id
	    	 */
	    	if(!propertyValue.equals("")) {
	    		// A build definition id is replaced by the definition's item UUID. An id with no
	    		// matching definition throws instead of being stored as written.
	    		IBuildDefinition buildDefinition	= BuildDefinition.getBuildDefinition(repo, propertyValue);
	    		if(buildDefinition != null) {
	    			returnValue		= buildDefinition.getItemId().getUuidValue();
	    		} else {
	        		throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDDEFINITION,propertyValue));	    			
	    		}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case BUILDRESULT : 				// BuildDefinitionId,BuildResultLabel
	    	/*
	    	 * Build result id
	    	 */
	    	if(!propertyValue.equals("")) {
				// The value must be exactly "definitionId,label". "nightly,20" splits into two
				// parts; a label containing a comma, or "nightly," whose trailing empty part is
				// dropped by split, gives a different count and throws.
				String[] values = propertyValue.split(",");
				if (values.length != 2) {
					throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_PAIRED, propertyValue));
				}	
				String buildId 					= values[0];
				String buildResultLabel 		= values[1];
	    		IBuildDefinition buildDefinition	= getBuildDefinition(repo,buildId);
	    		if(buildDefinition != null) {
					// The label is matched by name against the build results cached for that
					// definition, and only a found result yields its UUID.
					IBuildCacheItem<IBuildResult> 	buildResultCacheItem	= BuildCacheFactory.addBuildResult(repo,buildDefinition, monitor, dbg);
					if (buildResultCacheItem.itemMapByNameContains(buildResultLabel)) {
						IBuildResult buildResult 		= buildResultCacheItem.getItemMapByName(buildResultLabel);
		    			returnValue		= buildResult.getItemId().getUuidValue();
					} else {
						throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDRESULT,buildResultLabel));	    			
					}
	    		} else {
	        		throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDDEFINITION,buildId));	    			
	    		}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case COMPONENT : 				// IComponent UUID
	    	/*
	    	 * Component id
	    	 */
	    	if(!propertyValue.equals("")) {
	    		// Each name is trimmed and looked up by name in the workspace content. With comma
	    		// separation, "A, B" becomes UUID-A, then the property's separator, then UUID-B.
	    		// The first unknown name throws, so a partial list is never returned.
	    		List<String> componentNames 					= new ArrayList<String>(this.getSeparated(propertyValue));
	    		/*
	    		 * Loop through the separated values
	    		 */
	    		StringBuilder componentResult	= new StringBuilder();
	    		String componentSeparator 		= "";
	    		for (String componentName : componentNames) {
					if (this.workspaceContent.getComponentMapByName().containsKey(componentName.trim())) {
						IComponent component 	= this.workspaceContent.getComponentMapByName().get(componentName.trim());
						componentResult.append(componentSeparator).append(component.getItemId().getUuidValue());
						// The separator is assigned only after the first item, so it appears
						// between items and never at the start; the other list kinds below use the
						// same pattern.
						componentSeparator 		= buildEngineProperty.getSeparator();
					} else {
						throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_COMPONENT,componentName));	    			
					}
				}
				returnValue			= componentResult.toString();	
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case DATASET : 
	    	/*
	    	 * Dataset
	    	 */
	    	if(!propertyValue.equals("")) {
				// The resource converts the name to its stored form. A null result, or a null
				// resource because definition data was not loaded, both end in the not-found
				// error.
				if (this.datasetResource != null) {
					returnValue	= this.datasetResource.getDerivedPropertyValue(propertyValue);
				}
				if (returnValue == null) {
					throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_DATASET,propertyValue));	    			
				}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case FILEITEM : 				// /component/project/.../filename
	    	/*
	    	 * Fileitem
	    	 */
	    	if(!propertyValue.equals("")) {
				// The leading slash is stripped before splitting: "/comp/proj/src/a.cbl" gives
				// [comp, proj, src, a.cbl], meaning component comp, project proj and file path
				// [src, a.cbl]. Fewer than three segments, such as "/comp/proj", leave no file
				// part and throw.
				String[] pathSegments	= StringUtil.stripLeading(propertyValue, "/").split("/");
	 			if (pathSegments.length < 3) {
					throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_FILEPATH, propertyValue));
				}
				String 		componentName	= pathSegments[0];
				String 		projectName		= pathSegments[1];
				String[] 	filePath		= Arrays.copyOfRange(pathSegments, 2, pathSegments.length);
				/*
				 * Do we know the component?
				 */
				if (this.workspaceContent.getComponentMapByName().containsKey(componentName.trim())) {
					IComponent component 				= this.workspaceContent.getComponentMapByName().get(componentName.trim());
					// The project folder is resolved inside the component through
					// workspaceConnection, and the file path is then searched below it in the
					// component's configuration; both must exist.
					IVersionable projectVersionable 	= SCMComponent.getProjectFolder(repo, this.workspaceConnection, component, projectName, monitor, dbg);
					if (projectVersionable==null) {
						throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_PROJECT, projectName));
					}
					IConfiguration configuration 		= SCMComponent.getComponentConfiguration(this.workspaceConnection, component, monitor, dbg);
					IVersionable fileVersionable 		= SCMVersionable.findFile(configuration, projectVersionable, filePath, monitor, dbg);
					if (fileVersionable == null) {
						throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_FILEITEM, propertyValue));
					}
					StringBuilder fileitemResult		= new StringBuilder();
					fileitemResult.append("component=").append(component.getItemId().getUuidValue());
					// The result has the form "component=<uuid> fileitem=<uuid> ", ending in a
					// space. getOriginalPropertyValue's patterns need a space after each UUID to
					// find where it ends, so this spacing must not change.
					fileitemResult.append(" fileitem=").append(fileVersionable.getItemId().getUuidValue()).append(" ");
					returnValue			= fileitemResult.toString();
				} else {
					throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_COMPONENT, componentName));
				} 
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case LANGUAGE : 				// UUID:Y,UUID:Y,...
	    	/*
	    	 * Language
	    	 */
	    	if(!propertyValue.equals("")) {
	    		List<String> languageNames 					= new ArrayList<String>(this.getSeparated(propertyValue));
	    		/*
	    		 * Loop through the separated values
	    		 */
	    		StringBuilder languageResult	= new StringBuilder();
	    		String languageSeparator 		= "";
	    		for (String languageName : languageNames) {
					// Each trimmed name must be in the language cache, and its stored value gets
					// the suffix ":Y". So "L1,L2" becomes "u1:Y", the separator, then "u2:Y".
					// getOriginalPropertyValue removes every ":Y" before it splits the value.
					if ((this.languageResource !=null) && (this.languageResource.getCacheItem().containsName(languageName.trim()))) {
						String languageUuid			= this.languageResource.getDerivedPropertyValue(languageName.trim());
						languageResult.append(languageSeparator).append(languageUuid).append(":Y");
						languageSeparator 			= buildEngineProperty.getSeparator();
					} else {
						throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_LANGUAGE,languageName));	    			
					}
				}
				returnValue			= languageResult.toString();	
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case LIBRARY : 
	    	/*
	    	 * Library
	    	 */
	    	if(!propertyValue.equals("")) {
				if (this.libraryResource != null) {
					returnValue	= this.libraryResource.getDerivedPropertyValue(propertyValue);
				}
				if (returnValue == null) {
					throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_LIBRARY,propertyValue));	    			
				}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case LIBRARYLIST : 				// library*FIRST?library*FIRST...
	    	/*
	    	 * Library list
	    	 */
	    	if(!propertyValue.equals("")) {
	    		List<String> libraryNames 					= new ArrayList<String>(this.getSeparated(propertyValue));
	    		/*
	    		 * Loop through the separated values
	    		 */
	    		StringBuilder libraryResult	= new StringBuilder();
	    		String librarySeparator 		= "";
	    		for (String libraryName : libraryNames) {
					// No lookup is done here. Each name gets "*FIRST" appended, and the names are
					// joined with "?" whatever the property separator is, so "LIBA,LIBB" becomes
					// "LIBA*FIRST?LIBB*FIRST". Names are not trimmed.
					libraryResult.append(librarySeparator).append(libraryName).append("*FIRST");
					librarySeparator 			= String.valueOf("?");
				}
				returnValue			= libraryResult.toString();	
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case SEARCHPATH : 
	    	/*
	    	 * Search path
	    	 */
	    	if(!propertyValue.equals("")) {
				if (this.searchpathResource != null) {
					returnValue	= this.searchpathResource.getDerivedPropertyValue(propertyValue);
				}
				if (returnValue == null) {
					throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_SEARCHPATH,propertyValue));	    			
				}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case STREAM : 					// IWorkspaceHandle UUID
	    	/*
	    	 * Stream
	    	 */
	    	if(!propertyValue.equals("")) {
				// The stream name is resolved to its UUID value through SCMStream.
				returnValue					= SCMStream.getStreamUUID(repo,propertyValue,monitor,dbg).getUuidValue();
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case STRINGLIST : 				// string,string,...
	    	/*
	    	 * String list
	    	 */
	    	if(!propertyValue.equals("")) {
	    		// Items are rejoined with the property's own separator and are not trimmed. With
	    		// comma separation, "a, b" becomes "a", the separator, then " b".
	    		List<String> strings 						= new ArrayList<String>(this.getSeparated(propertyValue));
	    		/*
	    		 * Loop through the separated values
	    		 */
	    		StringBuilder stringResult		= new StringBuilder();
	    		String stringSeparator 			= "";
	    		for (String string : strings) {
					stringResult.append(stringSeparator).append(string);
					stringSeparator 			= buildEngineProperty.getSeparator();
				}
				returnValue			= stringResult.toString();	
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case STRINGPAIR : 				// string,string
	    	/*
	    	 * String pair
	    	 */
	    	if(!propertyValue.equals("")) {
	    		List<String> strings 						= new ArrayList<String>(this.getSeparated(propertyValue));
	    		StringBuilder stringResult		= new StringBuilder();
	    		String stringSeparator 			= buildEngineProperty.getSeparator();
	    		// Exactly two items are required. "a,b" becomes "a", the separator, then "b",
	    		// while "a,b,c" or a single item throws.
	    		if(strings.size() == 2) {
					stringResult.append(strings.get(0)).append(stringSeparator).append(strings.get(1));
	    		} else {
	    			throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_STRINGPAIR,propertyValue));	    			
	    		}
				returnValue			= stringResult.toString();	
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case STRINGPAIRLIST: 			// string,string,string,string,...
	    	/*
	    	 * String pair list
	    	 */
	    	if(!propertyValue.equals("")) {
	    		List<String> strings 						= new ArrayList<String>(this.getSeparated(propertyValue));
	    		/*
	    		 * Loop through the separated values
	    		 */
	    		StringBuilder stringResult		= new StringBuilder();
	    		String stringSeparator 			= "";
	    		// Items must come in pairs. "k1,v1,k2,v2" has four items and is rejoined;
	    		// "k1,v1,k2" has three and throws.
	    		if(Numerics.isEven(strings.size())) {
		    		for (String string : strings) {
						stringResult.append(stringSeparator).append(string);
						stringSeparator 			= buildEngineProperty.getSeparator();
					}
	    		} else {
	    			throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_STRINGPAIR,propertyValue));	    			
	    		}
				returnValue			= stringResult.toString();	
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case TIMESTAMP : 				// yyyyMMdd-HHmmssSSSS
	    	/*
	    	 * Timestamp
	    	 */
	    	if(!propertyValue.equals("")) {
				// The value is only validated against the pattern yyyyMMdd-HHmmssSSSS and is
				// stored unchanged. A parse failure of any kind becomes an invalid-timestamp
				// error.
				DateFormat dateFormat	= new SimpleDateFormat("yyyyMMdd-HHmmssSSSS");
				try {
					dateFormat.parse(propertyValue);  
				} catch (Exception e) {
        			throw new TeamRepositoryException(NLS.bind(Messages.CBE_INVALID_TIMESTAMP, propertyValue));	
				}
	    		returnValue	= propertyValue;
	    	} else {
	    		returnValue	= propertyValue;
	    	}
			break;
		case TRANSLATOR : 
	    	/*
	    	 * Translator
	    	 */
	    	if(!propertyValue.equals("")) {
				if (this.translatorResource != null) {
					returnValue	= this.translatorResource.getDerivedPropertyValue(propertyValue);
				}
				if (returnValue==null) {
					throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_TRANSLATOR,propertyValue));	    			
				}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case WORKITEM :				// IWorkItemHandle UUID
	    	/*
	    	 * Work items
	    	 */
	    	if(!propertyValue.equals("")) {
	    		List<String> workItemIds 						= new ArrayList<String>(this.getSeparated(propertyValue));
	    		/*
	    		 * Loop through the separated values
	    		 */
	    		StringBuilder workItemResult		= new StringBuilder();
	    		String workItemSeparator 			= "";
	    		for (String workItemId : workItemIds) {
	    			Integer itemId;
	    			try {
	    			     // Each id is parsed as an Integer only to validate it. Ids are not
	    			     // trimmed, so "12x", or " 12" after a comma, fails here. The lookup uses
	    			     // the original string, and the parsed number appears only in the
	    			     // not-found message.
	    			     itemId 		= Integer.valueOf(workItemId);
	    			} catch (NumberFormatException ex) {
	        			throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_INTEGER, workItemId));	
	    			}
					IWorkItemHandle workItemHandle					= BuildCacheFactory.addWorkItemHandle(repo, workItemId, monitor, dbg);
					if (workItemHandle != null) {
						workItemResult.append(workItemSeparator).append(workItemHandle.getItemId().getUuidValue());
						workItemSeparator 				= buildEngineProperty.getSeparator();
					} else {
	        			throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_WORKITEM, itemId));	
					}
				}
				returnValue			= workItemResult.toString();	
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case WORKSPACE :				// IWorkspaceHandle UUID
	    	/*
	    	 * Workspace
	    	 */
	    	if(!propertyValue.equals("")) {
				IWorkspaceHandle workspaceHandle = null;
				try {
					// A lookup failure is wrapped in an error naming the workspace. A null handle
					// means no workspace has that name, and what follows depends on
					// createWorkspace.
					workspaceHandle   = BuildCacheFactory.addWorkspaceHandle(repo, propertyValue, monitor, dbg);
				} catch(TeamRepositoryException trx) {
					throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_WORKSPACE, propertyValue),trx);	    			
				}
	        	if(workspaceHandle != null) {
		    		returnValue	= workspaceHandle.getItemId().getUuidValue();
				} else {
					if(this.createWorkspace) {
		    			// A missing workspace is created as a copy of workspaceConnection owned by
		    			// the logged-in contributor and made publicly readable. Its UUID is
		    			// stored, and the new workspace is added to the workspace cache.
		    			IWorkspaceConnection newWorkspace = workspaceManager.copyWorkspace(repo.loggedInContributor(), this.workspaceConnection, propertyValue, Messages.CBE_DESCRIPTION_WORKSPACE, monitor);
				        IReadScope		readScope		= IReadScope.FACTORY.createPublicScope();
				        newWorkspace.setOwnerAndVisibility(repo.loggedInContributor(), readScope, null);
			    		returnValue	= newWorkspace.getResolvedWorkspace().getItemId().getUuidValue();
			    		BuildCacheFactory.addWorkspaceHandle(repo, newWorkspace.getResolvedWorkspace(), monitor, dbg);
					} else {
						throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_WORKSPACE, propertyValue));	    				
					}
				}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		default: 
			/*
			 * Any other kind is returned unchanged.
			 */
    		returnValue	= propertyValue;
		}
		if (dbg.items) {
			Debug.items(dbg, dbg.itemsLevel, this.simpleName, new MethodName() {}.getName(), "Leave",LogString.valueOf(returnValue));
		}
 		if (dbg.debug) {
 			Debug.leave(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),LogString.valueOf(propertyKind.toString()));
 		}
        return returnValue;
	}
	/**
	 * @return Engine template
	 */
	final public IBuildEngineDetailsEnumeration.EngineTemplate getEngineTemplate() {
		// Reads from engineTemplate, so it is valid only after doExecute has created the template.
		return engineTemplate.getEngineTemplate();
	}
	/**
	 * 
	 * @param buildEngineProperty
	 * @return
	 * @throws TeamRepositoryException
	 */
	final protected String getOriginalPropertyValue(final IBuildEngineProperty buildEngineProperty) throws TeamRepositoryException {
 		// Reverses getDerivedPropertyValue, turning stored UUID forms back into readable names and
 		// lists. Output lists are joined with this task's getSeparator, not the property's
 		// separator, so with commaSeparated false a stored component list "u1,u2" comes back as "A
 		// B". As-is properties and empty values are returned unchanged, and a UUID that cannot be
 		// resolved throws.
 		if (dbg.debug) {
 			Debug.enter(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName());
 		}
		String		returnValue														= null;
		String 		propertyValue													= buildEngineProperty.getValue();
		IBuildEnginePropertyKindEnumeration.Kind	propertyKind						= buildEngineProperty.getKindEnum();
		if(buildEngineProperty.getAsis()) {
			return propertyValue;
		}
		if (dbg.items) {
			Debug.items(dbg, dbg.itemsLevel, this.simpleName, new MethodName() {}.getName(), "Enter",LogString.valueOf(propertyValue));
		}
		switch (propertyKind) {
		/*
		 * Return Original Value
		 */
		case BOOLEAN : 
		case INTEGER : 
		case STRING	 : 
			returnValue		= propertyValue; 
	 		break;
		case BUILD : 					// UUID of the IBuildDefinition
	    	/*
	    	 * Build definition id
	    	 */
	    	if(!propertyValue.equals("")) {
	    		// The stored UUID is turned into a handle and the definition is fetched, and its
	    		// readable id is returned. Either step failing gives the same not-found message.
	    		IBuildDefinitionHandle buildDefinitionHandle	= BuildDefinition.getBuildDefinitionHandle(repo,propertyValue,monitor,dbg);
	    		if(buildDefinitionHandle != null) {
	    			IBuildDefinition buildDefinition	= BuildDefinition.getBuildDefinition(repo,buildDefinitionHandle,monitor,dbg);
	    			if(buildDefinition != null) {
	    				returnValue		= buildDefinition.getId();
	    			} else {
	    				throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDDEFINITION, propertyValue));	    				
	    			}
	    		} else {
	        		throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDDEFINITION,propertyValue));	    			
	    		}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case BUILDRESULT : 				// BuildDefinitionId,BuildResultLabel
	    	/*
	    	 * Build result id
	    	 */
	    	if(!propertyValue.equals("")) {
	    		// The stored result UUID is fetched, its definition is read, and the pair is
	    		// rebuilt as "definitionId,label". It always uses a comma, matching what the
	    		// derived side splits on, whatever commaSeparated is.
	    		IBuildResult	buildResult			= BuildResult.getBuildResult(repo, propertyValue,monitor,dbg);
				if (buildResult != null) {
					IBuildDefinition buildDefinition = BuildDefinition.getBuildDefinition(repo,buildResult.getBuildDefinition(),monitor,dbg);
					if(buildDefinition != null) {
						returnValue	= buildDefinition.getId() + "," + buildResult.getLabel();
					} else {
						throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDRESULT, propertyValue));	    				
					}
				} else {
        			throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDRESULT, propertyValue));	    			
				}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case COMPONENT : 				// IComponent UUID
	    	/*
	    	 * Component id
	    	 */
	    	if(!propertyValue.equals("")) {
	    		// Stored UUIDs are split on the property's own separator and matched untrimmed
	    		// against the workspace content's UUID map.
	    		List<String> componentUuids 					= new ArrayList<String>(Arrays.asList(propertyValue.split(buildEngineProperty.getSeparator())));
	    		/*
	    		 * Loop through the separated values
	    		 */
	    		StringBuilder componentResult	= new StringBuilder();
	    		String componentSeparator 		= "";
	    		for (String componentUuid : componentUuids) {
					if (this.workspaceContent.getComponentMapByUuid().containsKey(componentUuid)) {
						IComponent component 	= this.workspaceContent.getComponentMapByUuid().get(componentUuid);
						componentResult.append(componentSeparator).append(component.getName());
						componentSeparator 		= getSeparator();
					} else {
						throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_COMPONENT,componentUuid));	    			
					}
				}
				returnValue			= componentResult.toString();	
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case DATASET : 
	    	/*
	    	 * Dataset
	    	 */
	    	if(!propertyValue.equals("")) {
				if (this.datasetResource != null) {
					returnValue	= this.datasetResource.getOriginalPropertyValue(propertyValue);
				}
				if (returnValue == null) {
					throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_DATASET,propertyValue));	    			
				}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case FILEITEM : 				// component=UUID fileitem=UUID 
	    	/*
	    	 * Fileitem
	    	 */
	    	if(!propertyValue.equals("")) {
				// The patterns read the form the derived side writes. "component=(.*?) " takes the
				// shortest text up to the next space, so for "component=U1 fileitem=U2 " it
				// captures U1, and " fileitem=(.*?) " captures U2. A value without those spaces
				// does not match and is reported as an unknown component or file item.
				Pattern p = Pattern.compile("component=(.*?) ");
				Matcher m = p.matcher(propertyValue); 
				/*
				 * Do we know the component?
				 */
				if(m.find()) {
		    		String componentUuid	= m.group(1);
	    			// The component must be in workspaceContent; here it is looked up by UUID
	    			// instead of by name.
	    			IComponent component 	= this.workspaceContent.getComponentMapByUuid().get(componentUuid);
					if(component != null) {
						IComponentHandle	componentHandle	= (IComponentHandle) component.getItemHandle();
						p = Pattern.compile(" fileitem=(.*?) ");
						m = p.matcher(propertyValue); 
						/*
						 * Do we know the file item?
						 */
						if(m.find()) {
				    		String fileItemUuid	= m.group(1);
				    		// The file item UUID becomes a handle, the item is fetched in the
				    		// component through workspaceConnection, and its full path is
				    		// returned. A null at any of these steps gives the same file-item
				    		// not-found error.
				    		IFileItemHandle fileItemHandle	= SCMFileUtils.getFileItemHandle(fileItemUuid, dbg);
				    		if(fileItemHandle != null) {
				    			IFileItem fileItem	= SCMFileUtils.getFileItem(this.workspaceConnection, componentHandle, fileItemHandle, monitor, dbg);
				    			if(fileItem != null) {
				    				String filePath	= SCMFileUtils.getFileFullPath(this.workspaceConnection, componentHandle, fileItem, monitor, dbg);
					    			if(filePath != null) {
					    				returnValue	= filePath;
					    			} else {
					    				throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_FILEITEM, propertyValue));
					    			}
				    			} else {
				    				throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_FILEITEM, propertyValue));	    				
				    			}
				    		} else {
				        		throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_FILEITEM, propertyValue));	    			
				    		}
						} else {
				    		throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_FILEITEM, propertyValue));	    			
						}
					} else {
		    			throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_COMPONENT, propertyValue));	    				
					}
				} else {
	    			throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_COMPONENT, propertyValue));	    				
				} 
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case LANGUAGE : 				// UUID:Y,UUID:Y,...
	    	/*
	    	 * Language
	    	 */
	    	if(!propertyValue.equals("")) {
	    		// Every ":Y" suffix is removed before splitting, so "u1:Y,u2:Y" becomes [u1, u2].
	    		// Each entry must be a UUID in the language cache and maps back to its name.
	    		List<String> languageUuids 					= new ArrayList<String>(Arrays.asList(propertyValue.replace(":Y", "").split(buildEngineProperty.getSeparator())));
	    		/*
	    		 * Loop through the separated values
	    		 */
	    		StringBuilder languageResult	= new StringBuilder();
	    		String languageSeparator 		= "";
	    		for (String languageUuid : languageUuids) {
					if ((this.languageResource !=null) && (this.languageResource.getCacheItem().containsUuid(languageUuid))) {
						String languageName			= this.languageResource.getOriginalPropertyValue(languageUuid);
						languageResult.append(languageSeparator).append(languageName);
						languageSeparator 			= getSeparator();
					} else {
						throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_LANGUAGE,languageUuid));	    			
					}
				}
				returnValue			= languageResult.toString();	
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case LIBRARY : 
	    	/*
	    	 * Library
	    	 */
	    	if(!propertyValue.equals("")) {
				if (this.libraryResource != null) {
					returnValue	= this.libraryResource.getOriginalPropertyValue(propertyValue);
				}
				if (returnValue == null) {
					throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_LIBRARY,propertyValue));	    			
				}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case LIBRARYLIST : 				// library*FIRST?library*FIRST...
	    	/*
	    	 * Library list
	    	 */
	    	if(!propertyValue.equals("")) {
	    		// No lookup is done. "LIBA*FIRST?LIBB*FIRST" becomes "LIBA,LIBB" with comma
	    		// separation, or "LIBA LIBB" otherwise. Every "*FIRST" is removed, wherever it
	    		// occurs.
	    		returnValue	= propertyValue.replace("*FIRST", "").replace(String.valueOf("?"), getSeparator());	
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case SEARCHPATH : 
	    	/*
	    	 * Search path
	    	 */
	    	if(!propertyValue.equals("")) {
				if (this.searchpathResource != null) {
					returnValue	= this.searchpathResource.getOriginalPropertyValue(propertyValue);
				}
				if (returnValue == null) {
					throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_SEARCHPATH,propertyValue));	    			
				}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case STREAM : 					// IWorkspaceHandle UUID
	    	/*
	    	 * Stream
	    	 */
	    	if(!propertyValue.equals("")) {
				// The stored UUID becomes a handle and the stream is fetched so its name can be
				// returned. A null handle or a null stream gives the not-found stream error.
				IWorkspaceHandle	workspaceHandle	= SCMWorkspace.getWorkspaceHandle(propertyValue);
	    		if (workspaceHandle != null) {
		    		IWorkspace workspace	= SCMWorkspace.getWorkspace(repo, workspaceHandle, monitor, dbg);
		    		if(workspace!=null) {
						returnValue					= workspace.getName();
		    		} else {
	        			throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_STREAM, propertyValue));	    			
		    		}
	    		} else {
        			throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_STREAM, propertyValue));	    			
	    		}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case STRINGLIST : 				// string,string,...
		case STRINGPAIR : 				// string,string
		case STRINGPAIRLIST: 			// string,string,string,string,...
	    	/*
	    	 * String list
	    	 */
	     	if(!propertyValue.equals("")) {
	     		// All three string kinds are converted the same way, by swapping the property
	     		// separator for the task separator, so pair counts are not checked again. With
	     		// property separator ";", "a;b" becomes "a,b"; String.replace matches the
	     		// separator literally.
	     		returnValue	= propertyValue.replace(buildEngineProperty.getSeparator(), getSeparator());	
	     	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case TIMESTAMP : 				// yyyyMMdd-HHmmssSSSS
	    	/*
	    	 * Timestamp
	    	 */
	    		returnValue	= propertyValue;
			break;
		case TRANSLATOR : 
	    	/*
	    	 * Translator
	    	 */
	    	if(!propertyValue.equals("")) {
				if (this.translatorResource != null) {
					returnValue	= this.translatorResource.getOriginalPropertyValue(propertyValue);
				}
				if (returnValue==null) {
					throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_TRANSLATOR,propertyValue));	    			
				}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case WORKITEM :				// IWorkItemHandle UUID
	    	/*
	    	 * Work items
	    	 */
	    	if(!propertyValue.equals("")) {
	    		List<String> workItemUuids 						= new ArrayList<String>(Arrays.asList(propertyValue.split(buildEngineProperty.getSeparator())));
	    		/*
	    		 * Loop through the separated values
	    		 */
	    		List<IWorkItemHandle>	workItemHandles				= CCMWorkItem.getWorkItemHandles(workItemUuids);
	    		List<String>			workItemIds					= CCMWorkItem.getWorkItemIds(repo, workItemHandles, monitor, dbg);
	    		StringBuilder	workItemResult					= new StringBuilder();
	    		String 			workItemSeparator 				= "";
	    		for (String workItemId : workItemIds) {
					workItemResult.append(workItemSeparator).append(workItemId);
					workItemSeparator 							= getSeparator();
				}
				returnValue		= workItemResult.toString();	
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		case WORKSPACE :				// IWorkspaceHandle UUID
	    	/*
	    	 * Workspace
	    	 */
	    	if(!propertyValue.equals("")) {
				// Resolved the same way as STREAM: the UUID becomes a handle, the workspace is
				// fetched, and its name is returned.
				IWorkspaceHandle	workspaceHandle	= SCMWorkspace.getWorkspaceHandle(propertyValue);
	    		if (workspaceHandle != null) {
		    		IWorkspace workspace	= SCMWorkspace.getWorkspace(repo, workspaceHandle, monitor, dbg);
		    		if(workspace!=null) {
						returnValue					= workspace.getName();
		    		} else {
	        			throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_STREAM, propertyValue));	    			
		    		}
	    		} else {
        			throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_STREAM, propertyValue));	    			
	    		}
	    	} else {
	    		returnValue		= propertyValue;
	    	}
			break;
		default: 
			/*
			 * Any other kind is returned unchanged.
			 */
    		returnValue	= propertyValue;
		}
		if (dbg.items) {
			Debug.items(dbg, dbg.itemsLevel, this.simpleName, new MethodName() {}.getName(), "Leave",LogString.valueOf(returnValue));
		}
 		if (dbg.debug) {
 			Debug.leave(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),LogString.valueOf(propertyKind.toString()));
 		}
        return returnValue;
	}
	/**
	 * Split comma or space separated strings
	 * @param valueString
	 * @return
	 */
	final protected List<String> getSeparated(final String valueString) {
		// With commaSeparated, the value is split on every comma, keeping surrounding spaces and
		// dropping trailing empty items, so "a, b," gives ["a", " b"]. Otherwise the value is
		// first passed through StringUtil.space and then split on single spaces. Arrays.asList
		// returns a fixed-size view, and each caller here copies it into an ArrayList.
		if(commaSeparated) {
			return Arrays.asList(valueString.split(","));
		}
		return Arrays.asList(StringUtil.space(valueString).split(" "));
	}
	/**
	 * Get the property separator
	 * @return
	 */
	final protected String getSeparator() {
		// Must agree with getSeparated: original values are joined with the same character that
		// derived values are split on, so a round trip keeps the user's chosen style.
		if(commaSeparated) {
			return ",";
		}
		return " ";
	}
	/**
	 * Sort a list of build configuration elements.
	 * 
	 * @param buildEngine
	 * @return
	 * @throws TeamRepositoryException
	 */
	protected final Map<String, IBuildConfigurationElement> getSortedElementMap(final IBuildEngine buildEngine) throws TeamRepositoryException {
		/*
		 * Get a list of the current elements.
		 */
		List<IBuildConfigurationElement>		buildElementList			= buildEngine.getConfigurationElements();
		/*
		 * Create a map for sorting.
		 */
		Map<String, IBuildConfigurationElement>	sortedElementMap			= new TreeMap<String, IBuildConfigurationElement>();
		/*
		 * Sort the elements.
		 */
		for (IBuildConfigurationElement element : buildElementList) {
			// Keys are element names in natural String order, which is case-sensitive, so "Zeta"
			// sorts before "alpha". When elements share a name, only the last one listed is kept.
			sortedElementMap.put(element.getName(), element);
		}
		/*
		 * Leaving.
		 */
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),sortedElementMap.size());
		}
		return sortedElementMap;
	}
	/**
	 * Sort the properties of a build configuration element.
	 * 
	 * @param element
	 * @return
	 * @throws TeamRepositoryException
	 */
	protected final Map<String, IConfigurationProperty> getSortedElementPropertyMap(final IBuildConfigurationElement element) throws TeamRepositoryException {
		List<IConfigurationProperty>			elementPropertyList			= element.getConfigurationProperties();					
		Map<String, IConfigurationProperty>		sortedPropertyMap			= new TreeMap<String, IConfigurationProperty>();
		/*
		 * Sort the properties.
		 */
		for (IConfigurationProperty property : elementPropertyList) {
			// Keyed by name in the same way; a later property with the same name replaces an
			// earlier one.
			sortedPropertyMap.put(property.getName(), property);
		}
		/*
		 * Leaving.
		 */
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),sortedPropertyMap.size());
		}
		return sortedPropertyMap;
	}
	/**
	 * Sort a list of build properties.
	 * 
	 * @param buildEngine
	 * @return
	 * @throws TeamRepositoryException
	 */
	protected final Map<String, IBuildProperty> getSortedPropertyMap(final IBuildEngine buildEngine) throws TeamRepositoryException {
		// Delegates to the list overload, so engine properties and any other property list are
		// ordered the same way.
		return getSortedPropertyMap(buildEngine.getProperties());
	}
	/**
	 * Sort a list of build properties.
	 * 
	 * @param propertyList
	 * @return Map of Build Properties
	 * @throws TeamRepositoryException
	 */
	protected final Map<String, IBuildProperty> getSortedPropertyMap(final List<IBuildProperty> propertyList)  throws TeamRepositoryException {
		Map<String, IBuildProperty>				sortedPropertyMap			= new TreeMap <String , IBuildProperty>();
		/*
		 * Sort the properties.
		 */
		for (IBuildProperty property : propertyList) {
			sortedPropertyMap.put(property.getName(), property);
		}
		/*
		 * Leaving.
		 */
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),sortedPropertyMap.size());
		}
		return sortedPropertyMap;
	}
	/**
	 * Remove a build configuration element from the engine.
	 */
	final protected void removeEngineElement(final IBuildEngine buildEngine, final IBuildConfigurationElement configElement) throws TeamRepositoryException {
		String elementId	= configElement.getElementId();
		// Removes the element from the lookup map and from the list returned by
		// getConfigurationElements, changing that list in place, so getConfigurationElement and
		// the engine agree afterwards.
		engineElementMap.remove(configElement.getElementId());
		buildEngine.getConfigurationElements().remove(configElement);
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),LogString.valueOf(elementId));
		}
	}
	/**
	 * Remove a build property from the engine.
	 */
	final protected void removeEngineProperty(final IBuildEngine buildEngine, final IBuildProperty engineProperty) throws TeamRepositoryException {
		String propertyName	= engineProperty.getName();
		// Removes the property from the name-keyed map and from the engine's property list in
		// place, keeping the two in step.
		enginePropertyMap.remove(engineProperty.getName());
		buildEngine.getProperties().remove(engineProperty);
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),LogString.valueOf(propertyName));
		}
	}
    final protected void setEngineElementMap(final IBuildEngine buildEngine) throws TeamRepositoryException {
		// Adds every element keyed by element id without clearing the map first, so entries from
		// an earlier call stay. A repeated id keeps the last element.
		for(IBuildConfigurationElement engineConfigurationElement : buildEngine.getConfigurationElements()) { 
			engineElementMap.put(engineConfigurationElement.getElementId(), engineConfigurationElement);
    	}
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),engineElementMap.size());
		}
    }
    /**
     * 
     * @param buildEngine
     * @throws TeamRepositoryException
     */
    final protected void setEnginePropertyMap(final IBuildEngine buildEngine) throws TeamRepositoryException {
    	// Adds every property keyed by name without clearing the map first; when two properties
    	// share a name, the last one wins.
    	for(IBuildProperty property : buildEngine.getProperties()) {
    		enginePropertyMap.put(property.getName(), property);
    	}
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),enginePropertyMap.size());
		}
    }
    /**
     * 
     * @throws TeamRepositoryException 
     */
    final protected void setPreDefinedList() throws TeamRepositoryException {
    	/*
    	 * Collect the predefined property names.
    	 */
    	preDefinedList.addAll(this.buildEngineDetailsTeam.getName());
    	// After the current template's names, the fixed name sets from BuildEngineDetailsTeamAll
    	// and from the Hdsn, Rba and Rbf configuration details are added, whatever the engine
    	// kind. The list is only ever appended to, so calling this again repeats every name.
    	preDefinedList.addAll(BuildEngineDetailsTeamAll.getName());
    	preDefinedList.addAll(BuildEngineConfigurationDetailsHdsn.getName());
    	preDefinedList.addAll(BuildEngineConfigurationDetailsRba.getName());
    	preDefinedList.addAll(BuildEngineConfigurationDetailsRbf.getName());
		if (dbg.items) {
			for(String propertyName : preDefinedList) {
				Debug.items(dbg, dbg.itemsLevel, this.simpleName, "setPreDefinedList", "property",propertyName);
			}
		}
		if (dbg.debug) {
			Debug.inout(dbg, dbg.debugLevel, this.simpleName, new MethodName() {}.getName(),preDefinedList.size());
		}
    }
	/**
	 * @param debugOn the debugOn to set
	 */
	@Override
	final public void setDebugOn(Boolean debugOn) {
		// These flags live on dbg, not in fields of the task, so every Debug call reads them. Each
		// setter needs dbg from init.
		dbg.debugOn	= debugOn;
	}
	/**
	 * @param timerOn the timerOn to set
	 */
	@Override
	final public void setTimerOn(Boolean timerOn) {
		dbg.timerOn = timerOn;
	}
	/**
	 * @param debug the debug to set
	 */
	@Override
	final public void setDebug(Boolean debug) {
		dbg.debug	= debug;
	}
	/**
	 * @param items the items to set
	 */
	@Override
	final public void setItems(Boolean items) {
		dbg.items	= items;
	}
	/**
	 * @param timer the timer to set
	 */
	@Override
	final public void setTimer(Boolean timer) {
		dbg.timer	= timer;
	}
	/**
	 * @param trace the trace to set
	 */
	@Override
	final public void setTrace(Boolean trace) {
		dbg.trace = trace;
	}
	/**
	 * Accessor methods
	 * @return the debugOn
	 */
	@Override
	final public Boolean isDebugOn() {
		// Returns the live flag held by dbg, so a value changed through the setters above is seen
		// at once.
		return dbg.debugOn;
	}
	/**
	 * @return the timerOn
	 */
	@Override
	final public Boolean isTimerOn() {
		return dbg.timerOn;
	}
	/**
	 * @return the debug
	 */
	@Override
	final public Boolean isDebug() {
		return dbg.debug;
	}
	/**
	 * @return the items
	 */
	@Override
	final public Boolean isItems() {
		return dbg.items;
	}
	/**
	 * @return the timer
	 */
	@Override
	final public Boolean isTimer() {
		return dbg.timer;
	}
	/**
	 * @return the trace
	 */
	@Override
	final public Boolean isTrace() {
		return dbg.trace;
	}
	/**
	 * Accessor methods
	 */
	final protected String getEngineId() {return engineId;}
	/**
	 * 
	 * @param engineId
	 */
	final public void setEngineId(final String engineId) {
		// The id is only stored here; doExecute fetches the engine, and an unset id leaves the
		// engine null there.
		this.engineId	= engineId;
		if (dbg.trace) {
			Debug.inout(dbg, this.simpleName, new MethodName() {}.getName(), this.engineId);
		}
	}	
	/**
	 * Accessor methods
	 */
	final protected Boolean getCommaSeparated() {return commaSeparated;}	
	/**
	 *
	 * @param commaSeparated
	 */
	final public void setCommaSeparated(final Boolean commaSeparated) {
		// Changes how getSeparated splits input and which character getSeparator joins output
		// with, for every later conversion in this task.
		this.commaSeparated	= commaSeparated;
		if (dbg.trace) {
			Debug.inout(dbg, this.simpleName, new MethodName() {}.getName(), this.commaSeparated);
		}
	}		
	/**
	 * Accessor methods
	 */
	final protected Boolean getCreateReport() {return createReport;}	
	/**
	 *
	 * @param createReport 
	 */
	final public void setCreateReport(final Boolean createReport) {
		// When false, reportBuildEngine produces nothing at all, neither log output nor a file.
		this.createReport	= createReport;
		if (dbg.trace) {
			Debug.inout(dbg, this.simpleName, new MethodName() {}.getName(), this.createReport);
		}
	}		
	/**
	 * Accessor methods
	 */
	final protected String getProcessAreaName() {return processAreaName;}
	/**
	 * 
	 * @param processAreaName
	 */
	final public void setProcessAreaName(final String processAreaName) {
		// doExecute rejects a blank value and fails if no process area has this name.
		this.processAreaName	= processAreaName;
		if (dbg.trace) {
			Debug.inout(dbg, this.simpleName, new MethodName() {}.getName(), this.processAreaName);
		}
	}	
	/**
	 * Accessor methods
	 */
	final protected String getProcessAreaNameDefinitions() {return processAreaNameDefinitions;}
	/**
	 * 
	 * @param processAreaNameDefinitions
	 */
	final public void setProcessAreaNameDefinitions(final String processAreaNameDefinitions) {
		// Optional. A blank value, or one equal to processAreaName, makes the resources load from
		// the main process area.
		this.processAreaNameDefinitions	= processAreaNameDefinitions;
		if (dbg.trace) {
			Debug.inout(dbg, this.simpleName, new MethodName() {}.getName(), this.processAreaNameDefinitions);
		}
	}	
	/**
	 * Accessor methods
	 */
	final protected Boolean getReportAppend() {return reportAppend;}	
	/**
	 *
	 * @param reportAppend
	 */
	final public void setReportAppend(final Boolean reportAppend) {
		// Used only when the report goes to reportFile; log output is not affected.
		this.reportAppend	= reportAppend;
		if (dbg.trace) {
			Debug.inout(dbg, this.simpleName, new MethodName() {}.getName(), this.reportAppend);
		}
	}		
	/**
	 * Accessor methods
	 */
	final protected Boolean getReportCondensed() {return reportCondensed;}	
	/**
	 * 
	 * @param reportCondensed
	 */
	final public void setReportCondensed(final Boolean reportCondensed) {
		// Only changes the property section, giving one padded name and value line per property
		// instead of the full attribute block.
		this.reportCondensed	= reportCondensed;
		if (dbg.trace) {
			Debug.inout(dbg, this.simpleName, new MethodName() {}.getName(), this.reportCondensed);
		}
	}		
	/**
	 * Accessor methods
	 */
	final protected String getReportFile() {return reportFile;}	
	/**
	 * 
	 * @param reportFile
	 */
	final public void setReportFile(final String reportFile) {
		// Setting a file moves reportBuildEngine's output from the Ant log to that file. Without
		// reportFolder, the file is placed in the project base directory.
		this.reportFile	= reportFile;
		if (dbg.trace) {
			Debug.inout(dbg, this.simpleName, new MethodName() {}.getName(), this.reportFile);
		}
	}		
	/**
	 * Accessor methods
	 */
	final protected String getReportFolder() {return reportFolder;}	
	/**
	 * 
	 * @param reportFolder
	 */
	final public void setReportFolder(final String reportFolder) {
		// Used only together with reportFile; the folder and any missing parents are created when
		// the report is written.
		this.reportFolder	= reportFolder;
		if (dbg.trace) {
			Debug.inout(dbg, this.simpleName, new MethodName() {}.getName(), this.reportFolder);
		}
	}		
	/**
	 * Accessor methods
	 */
	final protected Boolean getReportNoUuid() {return reportNoUuid;}	
	/**
	 * 
	 * @param reportNoUuid
	 */
	final public void setReportNoUuid(final Boolean reportNoUuid) {
		// Masks the UUID-like tokens in log output and in file output alike.
		this.reportNoUuid	= reportNoUuid;
		if (dbg.trace) {
			Debug.inout(dbg, this.simpleName, new MethodName() {}.getName(), this.reportNoUuid);
		}
	}		
	/**
	 * Accessor methods
	 */
	final protected Boolean getReportSorted() {return reportSorted;}	
	/**
	 *
	 * @param reportSorted
	 */
	final public void setReportSorted(final Boolean reportSorted) {
		// Sorts both the element section and the property section by name instead of keeping the
		// engine's order.
		this.reportSorted	= reportSorted;
		if (dbg.trace) {
			Debug.inout(dbg, this.simpleName, new MethodName() {}.getName(), this.reportSorted);
		}
	}

}
