/*
 * Exports one or more existing build engines from the repository into a generated Ant script that
 * can recreate or update them. The engine named by the task's own engineId, and each nested engine
 * element, are written in turn as a task element under a single "Build.Engines" target of an
 * in-memory XML document. Each engine's configuration properties and build properties go in as
 * child elements. The finished document is serialized, optionally reformatted, optionally printed,
 * and written to the export folder and file. Task-level report options act as defaults, and each
 * nested engine element may override them for its own entry only.
 */
package team.ant.task;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.common.BuildEngineDetailsTeam;
import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetails;
import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.util.StringUtil;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.util.BuildEngineFactory;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import team.ant.data.CreateBuildEnginePropertyData;
import team.ant.data.CreateBuildEnginePropertyTeamData;
import team.ant.type.CreateBuildEnginePropertyTeamType;
import team.ant.type.CreateBuildEnginePropertyType;
import team.ant.type.ExportBuildEngineType;

/**
 * Configured by Ant through the setters and add(); the inherited fields such as repo, monitor,
 * processArea and preDefinedList are shared with the parent task and are reassigned for every
 * engine exported.
 */
public class ExportBuildEngineTask extends AbstractBuildEngineTask implements IDebugAnt {

    /**
     * When true, property values are written exactly as stored, with asis="true"; when false, they
     * go through getOriginalPropertyValue instead.
     */
    private Boolean exportAsis = false;
    /**
     * Chooses between emitting a createBuildEngine element (true) and an updateBuildEngine element
     * (false); it also decides whether templateId and reportOnly are written.
     */
    private Boolean exportCreate = true;
    private String exportFile;
    private String exportFolder;
    /**
     * When true, the serialized XML is passed through the regex reformatting in finishDocument
     * before it is logged or written.
     */
    private Boolean exportFormat = true;
    /**
     * When false, properties whose definition reports them as not visible are left out of the
     * export; when true, they are written and marked override="true".
     */
    private Boolean exportInternal = false;
    /**
     * When true, the final XML text is also printed to standard output.
     */
    private Boolean exportLog = false;

    /**
     * Report options copied onto the generated task element; a null value means the attribute is
     * omitted, so the generated task falls back to its own default.
     */
    private Boolean
        exportReportAppend,
        exportReportCondensed,
        exportReportNoUuid,
        exportReportOnly,
        exportReportSorted;
    private String
        exportReportFile,
        exportReportFolder;
    /**
     * Snapshots of the task-level option values, taken once in doRequest, so that each nested
     * engine falls back to the task's value rather than to whatever the previous nested engine
     * set.
     */
    private Boolean
        specifiedExportReportAppend,
        specifiedExportReportCondensed,
        specifiedExportReportNoUuid,
        specifiedExportReportOnly,
        specifiedExportReportSorted,
        specifiedReportAppend,
        specifiedReportCondensed,
        specifiedReportNoUuid,
        specifiedReportSorted;
    private String
        specifiedExportReportFile,
        specifiedExportReportFolder,
        specifiedProcessAreaNameDefinitions,
        specifiedReportFile,
        specifiedReportFolder;

    /**
     * Handed to the factory when team build properties are wrapped, and when user build properties
     * are wrapped, in addEngine.
     */
    private final IBuildEngineDataCollector<CreateBuildEnginePropertyTeamType> dataCollectorTeam = new CreateBuildEnginePropertyTeamData(this);
    private final IBuildEngineDataCollector<CreateBuildEnginePropertyType> dataCollectorUser = new CreateBuildEnginePropertyData(this);
    /**
     * Nested engine elements in the order Ant added them; they are exported after the task's own
     * engineId, if that is set.
     */
    private final List<ExportBuildEngineType> buildEngineTypes = new ArrayList<ExportBuildEngineType>();

    /**
     * Validates the required attributes before handing over to the parent's execution, so that a
     * missing export target fails before any repository work is done.
     */
    @Override
    public void doExecute() throws TeamRepositoryException
    {
        Debug.enter(dbg, simpleName);

        // At least one engine source is needed: either the engineId attribute or one or more
        // nested engine elements; both may be given.
        if ( ! Verification.isNonBlank(this.engineId) && this.buildEngineTypes.size() == 0)
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE, Messages.CBE_REQUIRED_ATTRIBUTE_ENGINEID));

        if ( ! Verification.isNonBlank(this.exportFile))
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE, Messages.CBE_REQUIRED_ATTRIBUTE_EXPORTFILE));

        if ( ! Verification.isNonBlank(this.exportFolder))
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE, Messages.CBE_REQUIRED_ATTRIBUTE_EXPORTFOLDER));

        // Runs only after all three checks pass; the export file and folder are needed later by
        // finishDocument.
        super.doExecute();

        Debug.leave(dbg,  this.simpleName);
    }

    /**
     * Builds the whole export in one pass, in this order: create the document, add the task-level
     * engine if one was named, add each nested engine, then finish and write the file. buildEngine
     * is null when only nested elements were given, which is why each use of it is guarded. The
     * shared fields engineId, templateId and the process-area fields are overwritten for each
     * nested engine, so every step inside the loop relies on the values set earlier in the same
     * iteration.
     */
    @Override
    protected void doRequest(IBuildEngine buildEngine) throws TeamRepositoryException
    {
        if (dbg.trace)
            Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        Statistics.logTiming("Export build engine", dbg);

        // engineId was set but could not be resolved to an engine, so nothing meaningful can be
        // exported for it.
        if (this.engineId != null && buildEngine == null)
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, engineId));

        Statistics.logTiming("Set export metadata", dbg);
        // Both maps are filled from the first engine only; whatever reads them later sees this
        // engine's data.
        if (buildEngine != null) this.setEngineElementMap(buildEngine);
        if (buildEngine != null) this.setEnginePropertyMap(buildEngine);

        Statistics.logTiming("Set specified value", dbg);
        // Taken once, before the loop mutates the live fields. Example: if the task sets
        // reportSorted=true and the first nested element sets it to false, the second nested
        // element (leaving it unset) still gets true from this snapshot, not false.
        this.specifiedExportReportAppend    = this.exportReportAppend;
        this.specifiedExportReportCondensed = this.exportReportCondensed;
        this.specifiedExportReportNoUuid    = this.exportReportNoUuid;
        this.specifiedExportReportOnly      = this.exportReportOnly;
        this.specifiedExportReportSorted    = this.exportReportSorted;
        this.specifiedReportAppend          = this.reportAppend;
        this.specifiedReportCondensed       = this.reportCondensed;
        this.specifiedReportNoUuid          = this.reportNoUuid;
        this.specifiedReportSorted          = this.reportSorted;
        this.specifiedExportReportFile      = this.exportReportFile;
        this.specifiedExportReportFolder    = this.exportReportFolder;
        this.specifiedProcessAreaNameDefinitions= this.processAreaNameDefinitions;
        this.specifiedReportFile            = this.reportFile;
        this.specifiedReportFolder          = this.reportFolder;

        Statistics.logTiming("Create XML document", dbg);
        final Document document       = createDocument();
        final Node projectElement     = document.getLastChild();
        // The last child of the project is the "Build.Engines" target; it is captured now because
        // finishDocument later appends the default target after it.
        final Node targetElement      = document.getLastChild().getLastChild();

        Statistics.logTiming("Add the definitions", dbg);

        // The task-level engine is exported first, using the fields already set by the parent
        // task.
        if (this.engineId != null)
        {
            fetchRequiredData();
            addEngine(document, targetElement, buildEngine);

            reportBuildEngine(buildEngine);
        }

        // Each nested element is resolved from scratch: engine, template, engine details, process
        // area and definitions area are all looked up again before it is exported.
        for (final ExportBuildEngineType buildEngineType: buildEngineTypes)
        {
            if ( ! Verification.isNonBlank(buildEngineType.getEngineId()))
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE, Messages.CBE_REQUIRED_ATTRIBUTE_ENGINEID));

            this.engineId     = buildEngineType.getEngineId();
            // Replaces the method parameter, so from here on buildEngine refers to the nested
            // element's engine.
            buildEngine       = getBuildEngine(this.repo, this.engineId);

            if (buildEngine == null)
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, this.engineId));

            // The engine's template id is read from its own stored property; null is returned when
            // that property is missing, which is treated as an error.
            this.templateId = buildEngine.getPropertyValue("com.ibm.team.build.internal.engine.template.id", null);

            if (this.templateId == null)
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_TEMPLATEID, "com.ibm.team.build.internal.template.id"));

            this.engineTemplate    = BuildEngineFactory.createEngineDetails(this.templateId);
            this.buildEngineDetailsTeam = new BuildEngineDetailsTeam(engineTemplate);

            this.processAreaHandle = buildEngine.getProcessArea();
            // The process area is resolved through the build cache, using the handle stored on the
            // engine.
            this.processArea       = BuildCacheFactory.addProcessArea(this.repo, this.processAreaHandle, this.monitor, dbg);
            this.processAreaName   = this.processArea.getName();

            // Definitions area precedence is: the nested element's value, then the task-level
            // value from the snapshot, and finally the engine's own process area.
            if (buildEngineType.getProcessAreaNameDefinitions() != null)
            {
                this.processAreaNameDefinitions = buildEngineType.getProcessAreaNameDefinitions();
                this.processAreaDefinitions     = BuildCacheFactory.addProcessArea(this.repo, this.processAreaNameDefinitions, this.monitor, dbg);

                if (this.processAreaDefinitions == null)
                    throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_PROCESSAREA, this.processAreaNameDefinitions));
            }
            else
            {
                this.processAreaNameDefinitions = this.specifiedProcessAreaNameDefinitions;

                // A separate lookup happens only when a non-blank name differs from the engine's
                // process area name; otherwise the already-loaded process area is reused as the
                // definitions area.
                if (Verification.isNonBlank(this.processAreaNameDefinitions) && ! this.processAreaNameDefinitions.equals(this.processAreaName))
                {
                    this.processAreaDefinitions = BuildCacheFactory.addProcessArea(this.repo, this.processAreaNameDefinitions, this.monitor, dbg);

                    if (this.processAreaDefinitions == null)
                        throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_PROCESSAREA, this.processAreaNameDefinitions));
                }
                else
                    this.processAreaDefinitions = this.processArea;
            }

            // Called after the process-area fields are set for this engine, since those fields are
            // what it may draw on.
            fetchRequiredData();

            // The export report options must be resolved before addEngine, because addEngine
            // writes them as attributes of the generated task element.
            this.exportReportAppend    = buildEngineType.getExportReportAppend() == null    ? this.specifiedExportReportAppend    : buildEngineType.getExportReportAppend();
            this.exportReportCondensed = buildEngineType.getExportReportCondensed() == null ? this.specifiedExportReportCondensed : buildEngineType.getExportReportCondensed();
            this.exportReportNoUuid    = buildEngineType.getExportReportNoUuid() == null    ? this.specifiedExportReportNoUuid    : buildEngineType.getExportReportNoUuid();
            this.exportReportOnly      = buildEngineType.getExportReportOnly() == null      ? this.specifiedExportReportOnly      : buildEngineType.getExportReportOnly();
            this.exportReportSorted    = buildEngineType.getExportReportSorted() == null    ? this.specifiedExportReportSorted    : buildEngineType.getExportReportSorted();
            this.exportReportFile      = buildEngineType.getExportReportFile() == null      ? this.specifiedExportReportFile      : buildEngineType.getExportReportFile();
            this.exportReportFolder    = buildEngineType.getExportReportFolder() == null    ? this.specifiedExportReportFolder    : buildEngineType.getExportReportFolder();

            // The report* fields are resolved only after this call, just before reportBuildEngine;
            // addEngine does not read them.
            addEngine(document, targetElement, buildEngine);
            this.reportAppend    = buildEngineType.getReportAppend() == null      ? this.specifiedReportAppend    : buildEngineType.getReportAppend();
            this.reportCondensed = buildEngineType.getReportCondensed() == null    ? this.specifiedReportCondensed : buildEngineType.getReportCondensed();
            this.reportNoUuid    = buildEngineType.getReportNoUuid() == null       ? this.specifiedReportNoUuid    : buildEngineType.getReportNoUuid();
            this.reportSorted    = buildEngineType.getReportSorted() == null       ? this.specifiedReportSorted    : buildEngineType.getReportSorted();
            this.reportFile      = buildEngineType.getReportFile() == null         ? this.specifiedReportFile      : buildEngineType.getReportFile();
            this.reportFolder    = buildEngineType.getReportFolder() == null       ? this.specifiedReportFolder    : buildEngineType.getReportFolder();

            // Runs once per nested engine, after the report* fields above have been assigned.
            reportBuildEngine(buildEngine);
        }

        Statistics.logTiming("Finish the document", dbg);
        // Appends the default target, then serializes and writes the complete document; nothing is
        // written to disk before this point.
        finishDocument(document, projectElement);

        if (dbg.trace)
            Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * Creates the skeleton of the Ant script: a leading comment, then a project whose default
     * target is "all", declaring the xt namespace, followed by a description and an empty
     * "Build.Engines" target that addEngine fills. Only ParserConfigurationException is caught
     * here, and it is rethrown as a repository exception that names the export file.
     */
    private Document createDocument() throws TeamRepositoryException
    {
        if (dbg.trace)
            Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        Document document = null;

        try
        {
            final DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed so that createAttributeNS and createElementNS bind the
            // xt prefix correctly.
            documentFactory.setNamespaceAware(true);
            document = documentFactory.newDocumentBuilder().newDocument();

            final Comment copyright = document.createComment(
                    "\n\tLicensed Materials - Property of Sample Vendor" +
                    "\n\t(c) Copyright Sample Vendor 2014, 2016. All Rights Reserved." +
                    "\n\n\tNote to U.S. Government Users Restricted Rights:" +
                    "\n\tUse, duplication or disclosure restricted by GSA ADP Schedule" +
                    "\n\tContract with Sample Vendor.\n");
            document.appendChild(copyright);

            final Element projectElement = document.createElement("project");
            projectElement.setAttribute("default",     "all");
            projectElement.setAttribute("name",        "BuildEngines");

            // Declares xmlns:xt on the project element so every xt-prefixed task element created
            // later resolves to the toolkit's antlib namespace.
            final Attr xmlnsAttr = document.createAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xt");
            xmlnsAttr.setValue("antlib:com.ibm.team.build.extensions.toolkit");
            projectElement.setAttributeNode(xmlnsAttr);
            document.appendChild(projectElement);

            final Element descriptionElement = document.createElement("description");
            descriptionElement.setTextContent("Build Engines");
            projectElement.appendChild(descriptionElement);

            final Comment comment = document.createComment(" Build Target ");
            projectElement.appendChild(comment);

            // Kept as the last child of the project; doRequest relies on that position to find
            // this element.
            final Element target = document.createElement("target");
            target.setAttribute("description",   "Create build engines");
            target.setAttribute("name",          "Build.Engines");
            projectElement.appendChild(target);
        }
        catch (final ParserConfigurationException exception)
        {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_EXPORT_EXCEPTION, this.exportFile), exception);
        }

        if (dbg.trace)
            Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());

        return document;
    }

    /**
     * Appends a comment naming the engine id, followed by one create- or update-task element, to
     * targetElement. Inside that element come, in order: configuration properties grouped by
     * configuration element, then team build properties, then user build properties. Each group is
     * taken from a sorted map, so the output order is stable from one run to the next. Reads the
     * shared fields processArea, processAreaNameDefinitions, templateId and the exportReport*
     * options, so callers must set them for this engine first.
     */
    private void addEngine(final Document document, final Node targetElement, final IBuildEngine buildEngine) throws TeamRepositoryException
    {
        if (dbg.trace)
            Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        final Comment createComment = document.createComment(new StringBuilder()
            .append(" ").append(buildEngine.getId()).append(" ")
            .toString());
        targetElement.appendChild(createComment);

        final Element createElement;

        // Both element names share the same attribute set, apart from reportOnly and templateId,
        // which are written only in create mode.
        if (this.exportCreate)
            createElement = document.createElementNS("antlib:com.ibm.team.build.extensions.toolkit", "createBuildEngine");
        else
            createElement = document.createElementNS("antlib:com.ibm.team.build.extensions.toolkit", "updateBuildEngine");

        // Setting the prefix makes the serializer write xt:createBuildEngine or
        // xt:updateBuildEngine, which finishDocument's formatting pattern searches for.
        createElement.setPrefix("xt");
        createElement.setAttribute("activateEngine",             String.valueOf(buildEngine.isActive()));
        createElement.setAttribute("createReport",               Boolean.toString(this.createReport));
        createElement.setAttribute("engineDescription",          buildEngine.getDescription());
        createElement.setAttribute("engineId",                   buildEngine.getId());
        createElement.setAttribute("monitorThreshold",           String.valueOf(buildEngine.getMonitoringThreshold()));
        // Login values are written as Ant property references, so the generated script expects
        // password, repositoryAddress and userId to be defined when it runs.
        createElement.setAttribute("password",                   "${password}");
        createElement.setAttribute("processAreaName",            this.processArea.getName());
        createElement.setAttribute("processRequests",            String.valueOf(buildEngine.isRequestProcessingEnabled()));
        // Each optional attribute below is written only when its value is non-null, leaving the
        // generated task's default in effect otherwise.
        if (this.processAreaNameDefinitions != null)
        createElement.setAttribute("processAreaNameDefinitions", this.processAreaNameDefinitions);
        if (this.exportReportAppend != null)
        createElement.setAttribute("reportAppend",               Boolean.toString(this.exportReportAppend));
        if (this.exportReportCondensed != null)
        createElement.setAttribute("reportCondensed",            Boolean.toString(this.exportReportCondensed));
        if (this.exportReportFile != null)
        createElement.setAttribute("reportFile",                 this.exportReportFile);
        // Each backslash is doubled. Example: C:\out becomes C:\\out. When formatting is on, the
        // appendReplacement in finishDocument treats a backslash as an escape and reduces the pair
        // back to one.
        if (this.exportReportFolder != null)
        createElement.setAttribute("reportFolder",               this.exportReportFolder.replace("\\", "\\\\"));
        if (this.exportReportNoUuid != null)
        createElement.setAttribute("reportNoUuid",               Boolean.toString(this.exportReportNoUuid));
        if (this.exportReportOnly != null && this.exportCreate)
        createElement.setAttribute("reportOnly",                 Boolean.toString(this.exportReportOnly));
        if (this.exportReportSorted != null)
        createElement.setAttribute("reportSorted",               Boolean.toString(this.exportReportSorted));
        createElement.setAttribute("repositoryAddress",          "${repositoryAddress}");
        if (this.exportCreate)
        createElement.setAttribute("templateId", this.templateId);
        createElement.setAttribute("userId",                     "${userId}");

        targetElement.appendChild(createElement);

        // Configuration elements are visited in sorted key order, and each one is resolved to its
        // details by its element id.
        final Map<String, IBuildConfigurationElement> sortedElements= getSortedElementMap(buildEngine);
        for (String elementKey : sortedElements.keySet())
        {
            IBuildConfigurationElement configElement = sortedElements.get(elementKey);
            final IBuildEngineConfigurationDetails configDetails = BuildEngineFactory.createElementDetails(configElement.getElementId());

            // An element is emitted only when it has an XML element name and at least one
            // configuration property; otherwise not even its comment is written.
            if (configDetails.getXmlElement() != null && configElement.getConfigurationProperties() != null && configElement.getConfigurationProperties().size() > 0)
            {
                final Comment comment = document.createComment(configDetails.getXmlComment());
                createElement.appendChild(comment);

                final Map<String, IConfigurationProperty> sortedProperties = getSortedElementPropertyMap(configElement);
                for (final IConfigurationProperty configProperty : sortedProperties.values())
                {
                    // These two property names are never exported as child elements.
                    if (configProperty.getName().equals("com.ibm.team.build.configuration.license.id")
                    ||  configProperty.getName().equals("com.ibm.team.build.engine.variable.substitution"))
                        continue;

                    final IBuildEngineProperty buildEngineProperty = BuildEngineFactory.createConfigProperty(configDetails, configProperty, dbg);
                    // A configuration property without a matching definition stops the entire
                    // export rather than being silently dropped.
                    if (buildEngineProperty == null)
                        throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_CONFIGPROPERTY, configElement.getElementId(), new Object[] { configProperty.getName() }));

                    if ( ! buildEngineProperty.isVisible() && ! this.exportInternal)
                        continue;

                    final Element element = document.createElementNS("antlib:com.ibm.team.build.extensions.toolkit", configDetails.getXmlElement());
                    element.setPrefix("xt");
                    element.setAttribute("name",      configProperty.getName());

                    // Credentials are exported as Ant property references instead of their values
                    if (configProperty.getName().equals("com.ibm.rational.connector.hudson.userid"))
                    {
                        setElementValue(element, "${hudsonUserid}");
                    }
                    else if (configProperty.getName().equals("com.ibm.rational.buildforge.buildagent.userid"))
                    {
                        setElementValue(element, "${buildagentUserid}");
                    }
                    else if (configProperty.getName().equals("com.ibm.rational.connector.buildforge.userid"))
                    {
                        setElementValue(element, "${buildforgeUserid}");
                    }
                    else if (configProperty.getName().equals("com.ibm.rational.connector.hudson.password"))
                    {
                        setElementValue(element, "${hudsonPassword}");
                    }
                    else if (configProperty.getName().equals("com.ibm.rational.buildforge.buildagent.password"))
                    {
                        setElementValue(element, "${buildagentPassword}");
                    }
                    else if (configProperty.getName().equals("com.ibm.rational.connector.buildforge.password"))
                    {
                        setElementValue(element, "${buildforgePassword}");
                    }
                    else
                    if (this.exportAsis)
                    {
                        element.setAttribute("asis", "true");
                        setElementValue(element, configProperty.getValue());
                    }
                    else
                    {
                        setElementValue(element, getOriginalPropertyValue(buildEngineProperty));
                    }

                    if ( ! buildEngineProperty.isVisible())
                        element.setAttribute("override", "true");

                    createElement.appendChild(element);
                }
            }
        }

        // Team build properties are those whose names appear in preDefinedList; user properties,
        // handled afterwards, are all the rest.
        final Comment tbpComment = document.createComment("  Team Build Properties  ");
        createElement.appendChild(tbpComment);

        // The same sorted map feeds both loops below. Because one loop tests contains and the
        // other tests not-contains, each property goes into at most one section.
        final Map<String, IBuildProperty> sortedProperties = getSortedPropertyMap(buildEngine);
        // The three excluded names cover template id, monitoring threshold and request processing,
        // which are already written as attributes of the task element above.
        for (final IBuildProperty buildProperty : sortedProperties.values())
            if (preDefinedList.contains(buildProperty.getName())
            &&  ! buildProperty.getName().equals("com.ibm.team.build.internal.engine.template.id")
            &&  ! buildProperty.getName().equals("com.ibm.team.build.internal.engine.monitoring.threshold")
            &&  ! buildProperty.getName().equals("com.ibm.team.build.internal.engine.request.processing.disabled"))
            {
                // Visibility comes from the wrapped property; hidden team properties follow the
                // same exportInternal rule as configuration properties.
                final IBuildEngineProperty buildEngineProperty = BuildEngineFactory.createBuildEnginePropertyTeam(buildProperty, this.dataCollectorTeam, dbg);
                if ( ! buildEngineProperty.isVisible() && ! this.exportInternal)
                    continue;

                final Element element = document.createElementNS("antlib:com.ibm.team.build.extensions.toolkit", "teamEngineProperty");
                element.setPrefix("xt");
                element.setAttribute("name", buildProperty.getName());

                if (this.exportAsis)
                {
                    element.setAttribute("asis", "true");
                    setElementValue(element, buildProperty.getValue());
                }
                else
                    setElementValue(element, getOriginalPropertyValue(buildEngineProperty));

                if ( ! buildEngineProperty.isVisible())
                    element.setAttribute("override", "true");

                createElement.appendChild(element);
            }

        final Comment bpComment = document.createComment("  Build Properties  ");
        createElement.appendChild(bpComment);

        // No visibility filter is applied here, so every non-predefined build property is
        // exported.
        for (final IBuildProperty buildProperty : sortedProperties.values())
            if (! this.preDefinedList.contains(buildProperty.getName()))
            {
                final Element element = document.createElementNS("antlib:com.ibm.team.build.extensions.toolkit", "engineProperty");
                element.setPrefix("xt");
                element.setAttribute("description", buildProperty.getDescription());

                // An empty or null kind falls back to the string property kind, so the generated
                // element always carries a kind attribute.
                if (buildProperty.getKind() != null && ! buildProperty.getKind().equals(""))
                    element.setAttribute("kind", buildProperty.getKind());
                else
                    element.setAttribute("kind", "com.ibm.team.build.property.string");
                element.setAttribute("name", buildProperty.getName());

                if (this.exportAsis)
                {
                    element.setAttribute("asis", "true");
                    setElementValue(element, buildProperty.getValue());
                }
                else
                {
                    // The wrapper is built only in the non-asis branch, because it is needed only
                    // to recover the original value.
                    final IBuildEngineProperty buildEngineProperty = BuildEngineFactory.createBuildEnginePropertyUser(buildProperty, this.dataCollectorUser, dbg);
                    setElementValue(element, getOriginalPropertyValue(buildEngineProperty));
                }

                createElement.appendChild(element);
            }

        if (dbg.trace)
            Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * Appends the default "all" target, which depends on "Build.Engines" and matches the project's
     * default attribute. It then serializes the document to a UTF-8 string with an indent of 4.
     * Optional regex reformatting follows, then optional printing, and finally the string is
     * written to exportFolder/exportFile. Transformer and I/O failures are both rethrown as
     * repository exceptions that name the export file.
     */
    private void finishDocument(final Document document, final Node projectElement) throws TeamRepositoryException
    {
        if (dbg.trace)
            Debug.enter(dbg, simpleName, new MethodName(){}.getName());

        try
        {
            final Comment comment = document.createComment(" Default Target ");
            projectElement.appendChild(comment);

            final Element target = document.createElement("target");
            target.setAttribute("description",   "Default.Target");
            target.setAttribute("depends",       "Build.Engines");
            target.setAttribute("name",          "all");
            projectElement.appendChild(target);

            final TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // The indent width of 4 matches the indent1/indent2/indent3 strings of 4, 8 and 12
            // spaces that the formatting patterns below search for.
            transformerFactory.setAttribute("indent-number", 4);
            final Transformer transformer = transformerFactory.newTransformer();

            transformer.setOutputProperty(OutputKeys.ENCODING,          "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT,            "yes");
            transformer.setOutputProperty(OutputKeys.METHOD,            "xml");

            // Serialized to a string first, so the text can be reformatted before any of it
            // reaches the file.
            final StreamResult result = new StreamResult(new StringWriter());
            final DOMSource source = new DOMSource(document);
            transformer.transform(source, result);
            String xmlString = result.getWriter().toString();

            if (this.exportFormat)
            {
                String             antTask = null;
                Matcher                   m;
                Pattern                   p;
                StringBuffer             sb = new StringBuffer();
                final String indent1 = StringUtil.copies(' ', 4);
                final String indent2 = StringUtil.copies(' ', 8);
                final String indent3 = StringUtil.copies(' ',12);

                // Both replaceFirst calls act only on the first occurrence: the XML declaration
                // and the end of the leading comment, which each get a line break after them.
                xmlString = xmlString.replaceFirst("\\?\\>", "?>\n");
                xmlString = xmlString.replaceFirst("--\\>",  "-->\n");

                // The searched tag must match the element name chosen in addEngine, or the
                // attribute-splitting pass finds nothing.
                if (this.exportCreate)
                    antTask = "xt:createBuildEngine";
                else
                    antTask = "xt:updateBuildEngine";

                // Put each attribute of the task element on its own indented line
                p = Pattern.compile(new StringBuilder("(.*)(\\<").append(antTask).append(" .*?\\>)(.*)").toString());
                // Because '.' does not match a line break, each match stays on the single line
                // holding the task's start tag. The replacement moves the tag's first attribute,
                // and each attribute after a `" ` boundary, onto its own line indented by 12
                // spaces. '$' is escaped because appendReplacement would otherwise read
                // ${password} as a group reference.
                m = p.matcher(xmlString);
                while (m.find())
                    m.appendReplacement(sb, new StringBuilder()
                           .append(m.group(1))
                           .append(m.group(2).replace(new StringBuilder("<").append(antTask).append(" ").toString(), new StringBuilder("<").append(antTask).append("\n").append(indent3).toString())
                                             .replace("\" ", new StringBuilder("\"\n").append(indent3).toString())
                                             .replace("$", "\\$"))
                           .toString());
                m.appendTail(sb);
                xmlString = sb.toString();

                // Insert an empty line before the comments at each indentation level
                p = Pattern.compile(new StringBuilder("(.*)\n(").append(indent1).append("\\<!-- .*? --\\>)(.*)").toString());
                // The shared buffer is cleared before each pass; otherwise the previous pass's
                // output would be carried into the next result.
                m = p.matcher(xmlString); sb.setLength(0);
                while (m.find())
                    m.appendReplacement(sb, new StringBuilder().append(m.group(1)).append(indent1).append("\n").append(m.group(2)).toString());
                m.appendTail(sb);
                xmlString = sb.toString();

                p = Pattern.compile(new StringBuilder("(.*)\n(").append(indent2).append("\\<!-- .*? --\\>)(.*)").toString());
                m = p.matcher(xmlString); sb.setLength(0);
                while (m.find())
                    m.appendReplacement(sb, new StringBuilder().append(m.group(1)).append(indent2).append("\n").append(m.group(2)).toString());
                m.appendTail(sb);
                xmlString = sb.toString();

                p = Pattern.compile(new StringBuilder("(.*)(").append(indent3).append("\\<!-- .*? --\\>)(.*)").toString());
                m = p.matcher(xmlString); sb.setLength(0);
                while (m.find())
                    m.appendReplacement(sb, new StringBuilder().append(m.group(1)).append(indent3).append("\n").append(m.group(2)).toString());
                m.appendTail(sb);
                xmlString = sb.toString();
            }

            // Printing happens before the file is written, so the XML is still printed even if the
            // write below fails.
            if (this.exportLog)
                System.out.println(xmlString);

            if (this.exportFile != null)
            {
                // The folder is created, including any missing parents, when it does not exist; a
                // failed mkdirs stops the export.
                final File xmlFolder = new File(this.exportFolder);
                final File xmlFile   = new File(this.exportFolder, this.exportFile);

                if (! xmlFolder.exists() && ! xmlFolder.mkdirs())
                    throw new TeamRepositoryException(NLS.bind(Messages.CBE_EXPORT_FAILED_MKDIRS, this.exportFolder));

                if (! xmlFile.exists()   && ! xmlFile.createNewFile())
                    throw new TeamRepositoryException(NLS.bind(Messages.CBE_EXPORT_FAILED_CREATE, xmlFile.toString()));

                // An existing file is overwritten, not appended to, as long as it is writable.
                if (! xmlFile.canWrite())
                    throw new TeamRepositoryException(NLS.bind(Messages.CBE_EXPORT_FAILED_WRITE, xmlFile.toString()));

                // Written as UTF-8 to match the encoding declared by the transformer in the XML
                // header.
                final BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), "UTF-8"));
                bw.write(xmlString);
                bw.close();
            }
        }
        catch (final TransformerException exception)
        {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_EXPORT_EXCEPTION, this.exportFile), exception);
        }
        catch (final IOException exception)
        {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_EXPORT_EXCEPTION, this.exportFile), exception);
        }

        if (dbg.trace)
            Debug.lvmth(dbg, simpleName, new MethodName(){}.getName());
    }

    /**
     * Multi-line values are stored as element text, with the platform line separator normalized to
     * "\n"; a single-line value becomes a value attribute. Example: on a platform whose separator
     * is "\r\n", "a\r\nb" becomes text content "a\nb", while "abc" becomes value="abc".
     */
    private final void setElementValue(final Element element, final String value)
    {
        if (value.contains("\n"))
            element.setTextContent(value.replaceAll(System.getProperty("line.separator"), "\n"));
        else
        element.setAttribute("value", value);
    }

    protected final Boolean getExportAsis()
    {
        return this.exportAsis;
    }

    /**
     * Ant calls each public setter by reflection for the matching attribute; every setter stores
     * the value and, when tracing is on, logs it.
     */
    public final void setExportAsis(final Boolean exportAsis)
    {
        this.exportAsis = exportAsis;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportAsis);
    }

    protected final Boolean getExportCreate()
    {
        return this.exportCreate;
    }

    public final void setExportCreate(final Boolean exportCreate)
    {
        this.exportCreate = exportCreate;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportCreate);
    }

    protected final String getExportFile()
    {
        return this.exportFile;
    }

    public final void setExportFile(final String exportFile)
    {
        this.exportFile = exportFile;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportFile);
    }

    protected final String getExportFolder()
    {
        return this.exportFolder;
    }

    public final void setExportFolder(final String exportFolder)
    {
        this.exportFolder = exportFolder;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportFolder);
    }

    protected final Boolean getExportFormat()
    {
        return this.exportFormat;
    }

    public final void setExportFormat(final Boolean exportFormat)
    {
        this.exportFormat = exportFormat;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportFormat);
    }

    protected final Boolean getExportInternal()
    {
        return this.exportInternal;
    }

    public final void setExportInternal(final Boolean exportInternal)
    {
        this.exportInternal = exportInternal;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportInternal);
    }

    protected final Boolean getExportLog()
    {
        return this.exportLog;
    }

    public final void setExportLog(final Boolean exportLog)
    {
        this.exportLog = exportLog;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportLog);
    }

    protected final Boolean getExportReportAppend()
    {
        return this.exportReportAppend;
    }

    public final void setExportReportAppend(final Boolean exportReportAppend)
    {
        this.exportReportAppend = exportReportAppend;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportReportAppend);
    }

    protected final Boolean getExportReportCondensed()
    {
        return this.exportReportCondensed;
    }

    public final void setExportReportCondensed(final Boolean exportReportCondensed)
    {
        this.exportReportCondensed = exportReportCondensed;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportReportCondensed);
    }

    protected final String getExportReportFile()
    {
        return this.exportReportFile;
    }

    public final void setExportReportFile(final String exportReportFile)
    {
        this.exportReportFile = exportReportFile;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportReportFile);
    }

    protected final String getExportReportFolder()
    {
        return this.exportReportFolder;
    }

    public final void setExportReportFolder(final String exportReportFolder)
    {
        this.exportReportFolder = exportReportFolder;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportReportFolder);
    }

    protected final Boolean getExportReportNoUuid()
    {
        return this.exportReportNoUuid;
    }

    public final void setExportReportNoUuid(final Boolean exportReportNoUuid)
    {
        this.exportReportNoUuid = exportReportNoUuid;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportReportNoUuid);
    }

    protected final Boolean getExportReportOnly()
    {
        return this.exportReportOnly;
    }

    public final void setExportReportOnly(final Boolean exportReportOnly)
    {
        this.exportReportOnly = exportReportOnly;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportReportOnly);
    }

    protected final Boolean getExportReportSorted()
    {
        return this.exportReportSorted;
    }

    public final void setExportReportSorted(final Boolean exportReportSorted)
    {
        this.exportReportSorted = exportReportSorted;

        if (dbg.trace)
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.exportReportSorted);
    }

    /**
     * Ant calls this for each nested engine element. The debugger is attached before the element
     * is stored, so the element shares the task's trace settings.
     */
    public final void add(final ExportBuildEngineType buildEngineType) throws TeamRepositoryException
    {
        buildEngineType.setDebugger(dbg);
        this.buildEngineTypes.add(buildEngineType);
    }
}
