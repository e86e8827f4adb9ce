/*
 * Carries the attributes for a build engine export as an Ant data type. Each setter stores its
 * value and, when dbg.isTrace() is true, logs the class name, a method name and the new value.
 * Apart from that logging there is no behaviour, and the fields are read back through the getters.
 * setDebugger must be called before any setter, since each one calls dbg.isTrace(). The
 * exportReport flags have no default and stay null until set, while the report flags start as
 * false.
 */
package team.ant.type;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

/**
 * Export Build Engine
 * 
 */
public class ExportBuildEngineType extends DataType {

    /* **************************************************************************
     * Attributes
     * ************************************************************************** */
    private IDebugger dbg;
    /**
     * Short class name, used as the tag in trace output.
     */
    private final String simpleName;

    /**
     * Null until set; nothing here checks it.
     */
    private String engineId;
    private String processAreaNameDefinitions;
    /**
     * Boxed flags with no default: null means the attribute was never given, so a caller can tell
     * unset from false and must handle null before unboxing.
     */
    private Boolean exportReportAppend;
    private Boolean exportReportCondensed;
    private String exportReportFile;
    private String exportReportFolder;
    private Boolean exportReportNoUuid;
    private Boolean exportReportOnly;
    private Boolean exportReportSorted;

    /**
     * These start false, so their getters return false when the attribute is absent, unlike the
     * exportReport flags above.
     */
    private Boolean reportAppend = false;
    private Boolean reportCondensed = false;
    /**
     * Null until set; file and folder are stored as given.
     */
    private String reportFile;
    private String reportFolder;
    private Boolean reportNoUuid = false;
    private Boolean reportSorted = false;

    /* **************************************************************************
     * Constructors
     * ************************************************************************** */
    public ExportBuildEngineType(Project project) {
        // Only the class name is captured here; the debugger arrives later through setDebugger.
        simpleName = getClass().getSimpleName();
    }

    /* ******************************************************************************
     * Debugger
     * ***************************************************************************** */
    final public void setDebugger(DebuggerAnt dbg) {
        // Accepts a DebuggerAnt but stores it as an IDebugger, so the setters test tracing through
        // isTrace() rather than a field.
        this.dbg = dbg;
    }

    /* *****************************************************************************
     * Attributes
     * ***************************************************************************** */
    public final String getEngineId() {
        return engineId;
    }

    public final void setEngineId(String engineId) {
        this.engineId = engineId;
        // Calls dbg, so this setter, like every other one here, needs setDebugger to have run
        // first.
        if (dbg.isTrace()) {
            // Logs the class name, the name returned by the anonymous MethodName and the new
            // value.
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.engineId);
        }
    }

    public final String getProcessAreaNameDefinitions() {
        return processAreaNameDefinitions;
    }

    public final void setProcessAreaNameDefinitions(String processAreaNameDefinitions) {
        // Stored as one string; nothing here splits or validates it.
        this.processAreaNameDefinitions = processAreaNameDefinitions;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.processAreaNameDefinitions);
        }
    }

    public final Boolean getExportReportAppend() {
        return exportReportAppend;
    }

    public final void setExportReportAppend(Boolean exportReportAppend) {
        // The parameter is boxed, so null can be stored, and the getter then returns it.
        this.exportReportAppend = exportReportAppend;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.exportReportAppend);
        }
    }

    public final Boolean getExportReportCondensed() {
        return exportReportCondensed;
    }

    public final void setExportReportCondensed(Boolean exportReportCondensed) {
        this.exportReportCondensed = exportReportCondensed;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.exportReportCondensed);
        }
    }

    public final String getExportReportFile() {
        return exportReportFile;
    }

    public final void setExportReportFile(String exportReportFile) {
        this.exportReportFile = exportReportFile;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.exportReportFile);
        }
    }

    public final String getExportReportFolder() {
        return exportReportFolder;
    }

    public final void setExportReportFolder(String exportReportFolder) {
        this.exportReportFolder = exportReportFolder;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.exportReportFolder);
        }
    }

    public final Boolean getExportReportNoUuid() {
        return exportReportNoUuid;
    }

    public final void setExportReportNoUuid(Boolean exportReportNoUuid) {
        this.exportReportNoUuid = exportReportNoUuid;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.exportReportNoUuid);
        }
    }

    public final Boolean getExportReportOnly() {
        return exportReportOnly;
    }

    public final void setExportReportOnly(Boolean exportReportOnly) {
        // Stored like the other flags; nothing in this class acts on it.
        this.exportReportOnly = exportReportOnly;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.exportReportOnly);
        }
    }

    public final Boolean getExportReportSorted() {
        return exportReportSorted;
    }

    public final void setExportReportSorted(Boolean exportReportSorted) {
        this.exportReportSorted = exportReportSorted;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.exportReportSorted);
        }
    }

    public final Boolean getReportAppend() {
        return reportAppend;
    }

    public final void setReportAppend(Boolean reportAppend) {
        // Passing null replaces the false default with null, so the getter no longer returns
        // false.
        this.reportAppend = reportAppend;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.reportAppend);
        }
    }

    public final Boolean getReportCondensed() {
        return reportCondensed;
    }

    public final void setReportCondensed(Boolean reportCondensed) {
        this.reportCondensed = reportCondensed;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.reportCondensed);
        }
    }

    public final String getReportFile() {
        return reportFile;
    }

    public final void setReportFile(String reportFile) {
        // Stored as given; the report file and folder are not combined here.
        this.reportFile = reportFile;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.reportFile);
        }
    }

    public final String getReportFolder() {
        return reportFolder;
    }

    public final void setReportFolder(String reportFolder) {
        this.reportFolder = reportFolder;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.reportFolder);
        }
    }

    public final Boolean getReportNoUuid() {
        return reportNoUuid;
    }

    public final void setReportNoUuid(Boolean reportNoUuid) {
        this.reportNoUuid = reportNoUuid;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.reportNoUuid);
        }
    }

    public final Boolean getReportSorted() {
        return reportSorted;
    }

    public final void setReportSorted(Boolean reportSorted) {
        // Last setter; like the rest, it stores first and traces only when isTrace() is true.
        this.reportSorted = reportSorted;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.reportSorted);
        }
    }

}
