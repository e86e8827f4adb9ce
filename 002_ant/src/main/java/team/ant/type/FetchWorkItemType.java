/*
 * Holds the options for fetching one work item value in an Ant build: a required name and
 * property, optional attachment and custom strings, and ten groups of Boolean format switches such
 * as csv or json output, date style, contributor form and link rendering. Within each group the
 * setters keep the switches mutually exclusive: setting one to true clears its siblings, while
 * setting one to false clears only that one. validate() then checks the required strings and, for
 * any group that does not hold exactly one true switch, restores that group's defaults. The
 * setters and validate read the debugger's trace flag, so setDebugger has to be called before
 * them; read after validate, the is* and get* accessors report the normalized choices.
 */
package team.ant.type;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

import team.ant.task.GetWorkItemTask;

/**
 * Extends Ant's DataType, but the shown code uses none of the inherited members; all state lives
 * in the fields below.
 */
public class FetchWorkItemType extends DataType {

    /**
     * Single-element list holding Boolean false, passed to removeAll in validate so that every
     * false entry is stripped from a group's list and only the true entries remain to be counted.
     * It is shared by all instances and is only read by the shown code.
     */
    private static List<Boolean> falseList = new ArrayList<Boolean>(Arrays.asList(false));

    /**
     * Class simple name, computed once in the constructor and passed as the label to every Debug
     * trace call.
     */
    private final String simpleName;
    /**
     * Debugger supplied through setDebugger; validate and every Boolean and String setter
     * dereference it for its trace flag, so it must be set before those calls or they throw
     * NullPointerException.
     */
    private DebuggerAnt dbg;

    // output: csv/json
    private static Boolean default_csv = false;
    /**
     * Each option group pairs static defaults with instance fields initialised from them, and
     * every group's defaults mark exactly one switch as true; that is the state validate restores.
     * The defaults are plain static fields, so changing one would affect every instance created
     * afterwards and every later reset.
     */
    private static Boolean default_json = true;
    /**
     * Output format switches; json starts true and csv false.
     */
    private Boolean csv = default_csv;
    private Boolean json = default_json;

    // approval descriptors: list/map
    private static Boolean default_approvalList = false;
    private static Boolean default_approvalMap = true;
    /**
     * List versus map rendering of approval descriptors; map is the default.
     */
    private Boolean approvalList = default_approvalList;
    private Boolean approvalMap = default_approvalMap;

    // approvals: approver/array/cumulative state/due date/json/name/state/type
    private static Boolean     default_approvalsApprover = false;
    private static Boolean     default_approvalsArray    = false;
    private static Boolean     default_approvalsCumState = false;
    private static Boolean     default_approvalsDueDate  = false;
    private static Boolean     default_approvalsJson     = false;
    private static Boolean     default_approvalsName     = true;
    private static Boolean     default_approvalsState    = false;
    private static Boolean     default_approvalsType     = false;
    /**
     * Eight approval switches, with name as the only default that is true; validate counts all
     * eight together.
     */
    private Boolean approvalsApprover = default_approvalsApprover;
    private Boolean approvalsArray    = default_approvalsArray;
    private Boolean approvalsCumState = default_approvalsCumState;
    private Boolean approvalsDueDate  = default_approvalsDueDate;
    private Boolean approvalsJson     = default_approvalsJson;
    private Boolean approvalsName     = default_approvalsName;
    private Boolean approvalsState    = default_approvalsState;
    private Boolean approvalsType     = default_approvalsType;

    // comments: array/author/date/json/text
    private static Boolean     default_commentsArray  = false;
    private static Boolean     default_commentsAuthor = false;
    private static Boolean     default_commentsDate   = false;
    private static Boolean     default_commentsJson   = false;
    private static Boolean     default_commentsText   = true;
    /**
     * Five comment switches; text is the default.
     */
    private Boolean commentsArray  = default_commentsArray;
    private Boolean commentsAuthor = default_commentsAuthor;
    private Boolean commentsDate   = default_commentsDate;
    private Boolean commentsJson   = default_commentsJson;
    private Boolean commentsText   = default_commentsText;

    // contributors: email/userid/username
    private static Boolean     default_email    = false;
    private static Boolean     default_userid   = true;
    private static Boolean     default_username = false;
    /**
     * Contributor rendering switches; userid is the default.
     */
    private Boolean email    = default_email;
    private Boolean userid   = default_userid;
    private Boolean username = default_username;

    // dates: date/date-time/long date/time
    private static Boolean     default_date     = true;
    private static Boolean     default_dateTime = false;
    private static Boolean     default_dateLong = false;
    private static Boolean     default_time     = false;
    /**
     * Four date style switches; date is the default.
     */
    private Boolean date     = default_date;
    private Boolean dateTime = default_dateTime;
    private Boolean dateLong = default_dateLong;
    private Boolean time     = default_time;

    // durations: msecs/units
    private static Boolean     default_msecs = false;
    private static Boolean     default_units = true;
    /**
     * Duration switches; units is the default.
     */
    private Boolean msecs = default_msecs;
    private Boolean units = default_units;

    // enumerations: id/label
    private static Boolean     default_id    = false;
    private static Boolean     default_label = true;
    /**
     * Enumeration switches; label is the default.
     */
    private Boolean id    = default_id;
    private Boolean label = default_label;

    // links: array/comment/end point/json/type
    private static Boolean     default_linkArray   = false;
    private static Boolean     default_linkComment = true;
    private static Boolean     default_linkEndPoint = false;
    private static Boolean     default_linkJson    = false;
    private static Boolean     default_linkType    = false;
    /**
     * Five link switches; comment is the default.
     */
    private Boolean linkArray   = default_linkArray;
    private Boolean linkComment = default_linkComment;
    private Boolean linkEndPoint = default_linkEndPoint;
    private Boolean linkJson    = default_linkJson;
    private Boolean linkType    = default_linkType;

    // text: plain/xml
    private static Boolean     default_plainText = true;
    private static Boolean     default_xmlText   = false;
    /**
     * Text rendering switches; plain is the default.
     */
    private Boolean plainText = default_plainText;
    private Boolean xmlText   = default_xmlText;

    /**
     * Optional attachment selectors; isSetAttachmentFile and isSetAttachmentId report whether each
     * was given.
     */
    private String attachmentFile;
    private Integer attachmentId;
    /**
     * name and property are the two strings validate requires; custom is optional and is tested
     * through isSetCustom.
     */
    private String name;
    private String custom;
    private String property;
    /**
     * Attribute descriptor handed in through setWorkitemAttribute; this class only stores and
     * returns it.
     */
    private GetWorkItemTask.WorkitemAttribute workitemAttribute;
    
    /**
     * The Project argument is neither stored nor passed on; the constructor only records the
     * simple class name used in trace output. dbg is still null at this point, so setDebugger has
     * to follow before any traced call.
     */
    public FetchWorkItemType(Project project) {
        this.simpleName = this.getClass().getSimpleName();
    }
    
    /**
     * Checks the required strings, then normalizes every option group by mutating the fields in
     * place. Call it after all setters, since a setter run afterwards can leave a group with no
     * switch on again. If name or property is missing it throws before reaching the groups,
     * leaving the flags as the setters left them.
     */
    public final void validate() throws TeamRepositoryException {
        // Traces entry when enabled; the exit trace at the end runs only on the normal path, so a
        // thrown exception leaves no matching exit entry.
        if (dbg.trace) Debug.enter(dbg,simpleName,new MethodName(){}.getName());
        
        // A null or empty name is rejected; a value made only of spaces is not equal to the empty
        // string and passes.
        if (name == null || name.equals("")) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, 
                                                       Common.COMMON_ATTRIBUTE_NAME));        }
        // Same rule for property: null or empty throws, while whitespace passes.
        if (property == null || property.equals("")) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, 
                                                       Common.COMMON_ATTRIBUTE_PROPERTY));
        }

        // each option group must have exactly one option set, otherwise the group falls back to its defaults
        List<Boolean> outputOptions = new ArrayList<Boolean>(Arrays.asList(csv,json));
        // removeAll deletes every element equal to false, not just the first, so one entry remains
        // per true switch; for example csv=false and json=false leave an empty list.
        outputOptions.removeAll(falseList);
        // Both zero true switches and more than one trigger the reset. With the shown setters a
        // group can only reach zero, because turning a switch on clears the others. Example: on
        // defaults, setJson(false) leaves csv and json both false, the list is empty, and json is
        // set back to true.
        if (outputOptions.size() != 1) {
            csv    = default_csv;
            json   = default_json;
        }
        // Same pattern for the descriptor group; an empty result restores map.
        List<Boolean> approvalDescriptorsOptions = new ArrayList<Boolean>(Arrays.asList(approvalList,approvalMap));
        approvalDescriptorsOptions.removeAll(falseList);
        if (approvalDescriptorsOptions.size() != 1) {
            approvalList = default_approvalList;
            approvalMap  = default_approvalMap;
        }
        // All eight approval switches are counted at once: setApprovalsName(false) with nothing
        // else turned on leaves zero true entries, so the whole group is reset and name is on
        // again.
        List<Boolean> approvalsOptions = new ArrayList<Boolean>(Arrays.asList(approvalsApprover,approvalsArray,approvalsCumState,approvalsDueDate,approvalsJson,approvalsName,approvalsState,approvalsType));
        approvalsOptions.removeAll(falseList);
        if (approvalsOptions.size() != 1) {
            approvalsApprover = default_approvalsApprover;
            approvalsArray    = default_approvalsArray;
            approvalsCumState = default_approvalsCumState;
            approvalsDueDate  = default_approvalsDueDate;
            approvalsJson     = default_approvalsJson;
            approvalsName     = default_approvalsName;
            approvalsState    = default_approvalsState;
            approvalsType     = default_approvalsType;
        }
        // Comment switches; a reset restores text alone.
        List<Boolean> commentOptions = new ArrayList<Boolean>(Arrays.asList(commentsArray,commentsAuthor,commentsDate,commentsJson,commentsText));
        commentOptions.removeAll(falseList);
        if (commentOptions.size() != 1) {
            commentsArray  = default_commentsArray;
            commentsAuthor = default_commentsAuthor;
            commentsDate   = default_commentsDate;
            commentsJson   = default_commentsJson;
            commentsText   = default_commentsText;
        }
        // Contributor switches; for example setEmail(false) on defaults changes nothing, because
        // userid is still the single true entry.
        List<Boolean> contributorOptions = new ArrayList<Boolean>(Arrays.asList(email,userid,username));
        contributorOptions.removeAll(falseList);
        if (contributorOptions.size() != 1) {
            email    = default_email;
            userid   = default_userid;
            username = default_username;
        }
        // Date switches: setTime(true) followed by setTime(false) leaves all four false, so date
        // is restored.
        List<Boolean> dateOptions = new ArrayList<Boolean>(Arrays.asList(date,dateTime,dateLong,time));
        dateOptions.removeAll(falseList);
        if (dateOptions.size() != 1) {
            date     = default_date;
            dateTime = default_dateTime;
            dateLong = default_dateLong;
            time     = default_time;
        }
        // Duration switches; a reset restores units.
        List<Boolean> durationOptions = new ArrayList<Boolean>(Arrays.asList(msecs,units));
        durationOptions.removeAll(falseList);
        if (durationOptions.size() != 1) {
            msecs = default_msecs;
            units = default_units;
        }
        // Enumeration switches; a reset restores label.
        List<Boolean> enumerationOptions = new ArrayList<Boolean>(Arrays.asList(id,label));
        enumerationOptions.removeAll(falseList);
        if (enumerationOptions.size() != 1) {
            id    = default_id;
            label = default_label;
        }
        // Link switches; a reset restores comment.
        List<Boolean> linkOptions = new ArrayList<Boolean>(Arrays.asList(linkArray,linkComment,linkEndPoint,linkJson,linkType));
        linkOptions.removeAll(falseList);
        if (linkOptions.size() != 1) {
            linkArray    = default_linkArray;
            linkComment  = default_linkComment;
            linkEndPoint = default_linkEndPoint;
            linkJson     = default_linkJson;
            linkType     = default_linkType;
        }
        // Text switches; a reset restores plain text.
        List<Boolean> textOptions = new ArrayList<Boolean>(Arrays.asList(plainText,xmlText));
        textOptions.removeAll(falseList);
        if (textOptions.size() != 1) {
            plainText = default_plainText;
            xmlText   = default_xmlText;
        }
        // Exit trace, reached only when both required strings were present.
        if (dbg.trace) Debug.lvmth(dbg,simpleName,new MethodName(){}.getName());
    }
    
    /**
     * Returns the descriptor as stored, which is null until setWorkitemAttribute has been called.
     */
    public final GetWorkItemTask.WorkitemAttribute getWorkitemAttribute() { return workitemAttribute;}

    /**
     * The is* accessors return the same fields as the matching get* accessors. After validate
     * returns normally, exactly one switch in each group is true.
     */
    public final Boolean isCsv() { return csv; }
    public final Boolean isJson() { return json; }

    public final Boolean isApprovalList() { return approvalList; }
    public final Boolean isApprovalMap() { return approvalMap; }

    public final Boolean isApprovalsApprover() { return approvalsApprover; }
    public final Boolean isApprovalsArray() { return approvalsArray; }
    public final Boolean isApprovalsCumState() { return approvalsCumState; }
    public final Boolean isApprovalsDueDate() { return approvalsDueDate; }
    public final Boolean isApprovalsJson() { return approvalsJson; }
    public final Boolean isApprovalsName() { return approvalsName; }
    public final Boolean isApprovalsState() { return approvalsState; }
    public final Boolean isApprovalsType() { return approvalsType; }

    public final Boolean isCommentsArray() { return commentsArray; }
    public final Boolean isCommentsAuthor() { return commentsAuthor; }
    public final Boolean isCommentsDate() { return commentsDate; }
    public final Boolean isCommentsJson() { return commentsJson; }
    public final Boolean isCommentsText() { return commentsText; }

    public final Boolean isEmail() { return email; }
    public final Boolean isUserid() { return userid; }
    public final Boolean isUsername() { return username; }

    public final Boolean isDate() { return date; }
    public final Boolean isDateTime() { return dateTime; }
    public final Boolean isDateLong() { return dateLong; }
    public final Boolean isTime() { return time; }

    public final Boolean isMsecs() { return msecs; }
    public final Boolean isUnits() { return units; }

    public final Boolean isId() { return id; }
    public final Boolean isLabel() { return label; }

    public final Boolean isLinkArray() { return linkArray; }
    public final Boolean isLinkComment() { return linkComment; }
    public final Boolean isLinkEndPoint() { return linkEndPoint; }
    public final Boolean isLinkJson() { return linkJson; }
    public final Boolean isLinkType() { return linkType; }

    public final Boolean isPlainText() { return plainText; }
    public final Boolean isXmlText() { return xmlText; }

    /**
     * Delegates the blank test on the file name to Verification.isNonBlank.
     */
    public final Boolean isSetAttachmentFile() { return Verification.isNonBlank(attachmentFile); }
    /**
     * Any non-null id counts as set, including zero or a negative number.
     */
    public final Boolean isSetAttachmentId() {
        if (attachmentId != null) return true;
        return false;
    }
    /**
     * Delegates the blank test on the custom string to Verification.isNonBlank.
     */
    public final Boolean isSetCustom() { return Verification.isNonBlank(custom); }

    /**
     * Forces the output group directly and without tracing, so unlike setCsv and setJson these two
     * work even before a debugger is set.
     */
    public final void setCsvOnly() { csv = true; json = false; }
    public final void setJsonOnly() { csv = false; json = true; }

    /**
     * Stores the descriptor without tracing, so it does not need dbg.
     */
    public final void setWorkitemAttribute(GetWorkItemTask.WorkitemAttribute workitemAttribute) { this.workitemAttribute = workitemAttribute; }
    /**
     * Must come before every traced setter and before validate, all of which read dbg.trace.
     */
    public final void setDebugger(DebuggerAnt d) { this.dbg = d; }
    
    public final Boolean getCsv() { return csv; }
    /**
     * Turning csv on clears json; turning it off leaves json unchanged, so both can end up false
     * until validate restores json. A null argument fails while unboxing in the if, before any
     * field changes.
     */
    public final void setCsv(Boolean csv) { 
        if (csv) {
            this.csv  = csv; 
            this.json = false;
        } else {
            this.csv = csv; 
        }
        // Logs the resulting csv value when tracing is enabled.
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.csv);
    }
    public final Boolean getJson() { return json; }
    /**
     * Mirror of setCsv: true clears csv, while false only clears json and can leave the group
     * empty for validate to reset to json.
     */
    public final void setJson(Boolean json) { 
        if (json) {
            this.csv = false;
            this.json = json; 
        } else {
            this.json = json; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.json);
    }

    public final Boolean getApprovalList() { return approvalList; }
    /**
     * True makes list the only descriptor switch; false clears list alone and can leave neither
     * switch on.
     */
    public final void setApprovalList(Boolean approvalList) { 
        if (approvalList) {
            this.approvalList = approvalList; 
            this.approvalMap = false;
        } else {
            this.approvalList = approvalList; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.approvalList);
    }
    public final Boolean getApprovalMap() { return approvalMap; }
    /**
     * True makes map the only descriptor switch; false leaves both off unless list was already
     * set.
     */
    public final void setApprovalMap(Boolean approvalMap) { 
        if (approvalMap) {
            this.approvalList = false;
            this.approvalMap = approvalMap; 
        } else {
            this.approvalMap = approvalMap; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.approvalMap);
    }

    public final Boolean getApprovalsApprover() { return approvalsApprover; }
    /**
     * On true, approver becomes the only approval switch set and the other seven are cleared; on
     * false, only approver is cleared, which can leave no approval switch on.
     */
    public final void setApprovalsApprover(Boolean approvalsApprover) { 
        if (approvalsApprover) {
            this.approvalsApprover = approvalsApprover; 
            this.approvalsArray = false;
            this.approvalsCumState = false;
            this.approvalsDueDate = false;
            this.approvalsJson = false;
            this.approvalsName = false;
            this.approvalsState = false;
            this.approvalsType = false;
        } else {
            this.approvalsApprover = approvalsApprover; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.approvalsApprover);
    }
    public final Boolean getApprovalsArray() { return approvalsArray; }
    /**
     * Same exclusive rule for the array form of approvals.
     */
    public final void setApprovalsArray(Boolean approvalsArray) { 
        if (approvalsArray) {
            this.approvalsApprover = false;
            this.approvalsArray = approvalsArray; 
            this.approvalsCumState = false;
            this.approvalsDueDate = false;
            this.approvalsJson = false;
            this.approvalsName = false;
            this.approvalsState = false;
            this.approvalsType = false;
        } else {
            this.approvalsArray = approvalsArray; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.approvalsArray);
    }
    public final Boolean getApprovalsCumState() { return approvalsCumState; }
    /**
     * Same exclusive rule for cumulative state.
     */
    public final void setApprovalsCumState(Boolean approvalsCumState) { 
        if (approvalsCumState) {
            this.approvalsApprover = false;
            this.approvalsArray = false;
            this.approvalsCumState = approvalsCumState; 
            this.approvalsDueDate = false;
            this.approvalsJson = false;
            this.approvalsName = false;
            this.approvalsState = false;
            this.approvalsType = false;
        } else {
            this.approvalsCumState = approvalsCumState; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.approvalsCumState);
    }
    public final Boolean getApprovalsDueDate() { return approvalsDueDate; }
    /**
     * Same exclusive rule for due date.
     */
    public final void setApprovalsDueDate(Boolean approvalsDueDate) { 
        if (approvalsDueDate) {
            this.approvalsApprover = false;
            this.approvalsArray = false;
            this.approvalsCumState = false;
            this.approvalsDueDate = approvalsDueDate; 
            this.approvalsJson = false;
            this.approvalsName = false;
            this.approvalsState = false;
            this.approvalsType = false;
        } else {
            this.approvalsDueDate = approvalsDueDate; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.approvalsDueDate);
    }
    public final Boolean getApprovalsJson() { return approvalsJson; }
    /**
     * Same exclusive rule for the json form of approvals.
     */
    public final void setApprovalsJson(Boolean approvalsJson) { 
        if (approvalsJson) {
            this.approvalsApprover = false;
            this.approvalsArray = false;
            this.approvalsCumState = false;
            this.approvalsDueDate = false;
            this.approvalsJson = approvalsJson; 
            this.approvalsName = false;
            this.approvalsState = false;
            this.approvalsType = false;
        } else {
            this.approvalsJson = approvalsJson; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.approvalsJson);
    }
    public final Boolean getApprovalsName() { return approvalsName; }
    /**
     * name is the group default, so passing false here on a fresh instance empties the group and
     * validate turns name back on.
     */
    public final void setApprovalsName(Boolean approvalsName) { 
        if (approvalsName) {
            this.approvalsApprover = false;
            this.approvalsArray = false;
            this.approvalsCumState = false;
            this.approvalsDueDate = false;
            this.approvalsJson = false;
            this.approvalsName = approvalsName; 
            this.approvalsState = false;
            this.approvalsType = false;
        } else {
            this.approvalsName = approvalsName; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.approvalsName);
    }
    public final Boolean getApprovalsState() { return approvalsState; }
    /**
     * Same exclusive rule for approval state.
     */
    public final void setApprovalsState(Boolean approvalsState) { 
        if (approvalsState) {
            this.approvalsApprover = false;
            this.approvalsArray = false;
            this.approvalsCumState = false;
            this.approvalsDueDate = false;
            this.approvalsJson = false;
            this.approvalsName = false;
            this.approvalsState = approvalsState; 
            this.approvalsType = false;
        } else {
            this.approvalsState = approvalsState; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.approvalsState);
    }
    public final Boolean getApprovalsType() { return approvalsType; }
    /**
     * Same exclusive rule for approval type, the last of the eight.
     */
    public final void setApprovalsType(Boolean approvalsType) { 
        if (approvalsType) {
            this.approvalsApprover = false;
            this.approvalsArray = false;
            this.approvalsCumState = false;
            this.approvalsDueDate = false;
            this.approvalsJson = false;
            this.approvalsName = false;
            this.approvalsState = false;
            this.approvalsType = approvalsType; 
        } else {
            this.approvalsType = approvalsType; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.approvalsType);
    }

    public final Boolean getCommentsArray() { return commentsArray; }
    /**
     * True makes array the only comment switch; false clears it alone.
     */
    public final void setCommentsArray(Boolean commentsArray) { 
        if (commentsArray) {
            this.commentsArray = commentsArray;
            this.commentsAuthor = false;
            this.commentsDate = false;
            this.commentsJson = false;
            this.commentsText = false;
        } else {
            this.commentsArray = commentsArray; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.commentsArray);
    }
    public final Boolean getCommentsAuthor() { return commentsAuthor; }
    /**
     * Same exclusive rule for comment author.
     */
    public final void setCommentsAuthor(Boolean commentsAuthor) { 
        if (commentsAuthor) {
            this.commentsArray = false;
            this.commentsAuthor = commentsAuthor;
            this.commentsDate = false;
            this.commentsJson = false;
            this.commentsText = false;
        } else {
            this.commentsAuthor = commentsAuthor; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.commentsAuthor);
    }
    public final Boolean getCommentsDate() { return commentsDate; }
    /**
     * Same exclusive rule for comment date.
     */
    public final void setCommentsDate(Boolean commentsDate) { 
        if (commentsDate) {
            this.commentsArray = false;
            this.commentsAuthor = false;
            this.commentsDate = commentsDate;
            this.commentsJson = false;
            this.commentsText = false;
        } else {
            this.commentsDate = commentsDate; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.commentsDate);
    }
    public final Boolean getCommentsJson() { return commentsJson; }
    /**
     * Same exclusive rule for the json form of comments.
     */
    public final void setCommentsJson(Boolean commentsJson) { 
        if (commentsJson) {
            this.commentsArray = false;
            this.commentsAuthor = false;
            this.commentsDate = false;
            this.commentsJson = commentsJson;
            this.commentsText = false;
        } else {
            this.commentsJson = commentsJson; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.commentsJson);
    }
    public final Boolean getCommentsText() { return commentsText; }
    /**
     * text is the comment default, so false here on a fresh instance is undone by validate.
     */
    public final void setCommentsText(Boolean commentsText) { 
        if (commentsText) {
            this.commentsArray = false;
            this.commentsAuthor = false;
            this.commentsDate = false;
            this.commentsJson = false;
            this.commentsText = commentsText;
        } else {
            this.commentsText = commentsText; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.commentsText);
    }

    public final Boolean getEmail() { return email; }
    /**
     * True makes email the only contributor switch and clears userid and username.
     */
    public final void setEmail(Boolean email) { 
        if (email) {
            this.email = email;
            this.userid = false;
            this.username = false;
        } else {
            this.email = email; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.email);
    }
    public final Boolean getUserid() { return userid; }
    /**
     * userid is the contributor default; false alone empties the group and validate restores it.
     */
    public final void setUserid(Boolean userid) { 
        if (userid) {
            this.email = false;
            this.userid = userid;
            this.username = false;
        } else {
            this.userid = userid; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.userid);
    }
    public final Boolean getUsername() { return username; }
    /**
     * Same exclusive rule for username.
     */
    public final void setUsername(Boolean username) { 
        if (username) {
            this.email = false;
            this.userid = false;
            this.username = username;
        } else {
            this.username = username;
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.username);
    }

    public final Boolean getDate() { return date; }
    /**
     * date is the default style; false alone empties the group and validate restores it.
     */
    public final void setDate(Boolean date) { 
        if (date) {
            this.date = date;
            this.dateTime = false;
            this.dateLong = false;
            this.time = false;
        } else {
            this.date = date; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.date);
    }
    public final Boolean getDateTime() { return dateTime; }
    /**
     * True makes dateTime the only date switch.
     */
    public final void setDateTime(Boolean dateTime) { 
        if (dateTime) {
            this.date = false;
            this.dateTime = dateTime;
            this.dateLong = false;
            this.time = false;
        } else {
            this.dateTime = dateTime; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.dateTime);
    }
    public final Boolean getDateLong() { return dateLong; }
    /**
     * True makes dateLong the only date switch.
     */
    public final void setDateLong(Boolean dateLong) { 
        if (dateLong) {
            this.date = false;
            this.dateTime = false;
            this.dateLong = dateLong;
            this.time = false;
        } else {
            this.dateLong = dateLong; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.dateLong);
    }
    public final Boolean getTime() { return time; }
    /**
     * True makes time the only date switch; false clears it without turning date back on.
     */
    public final void setTime(Boolean time) { 
        if (time) {
            this.date = false;
            this.dateTime = false;
            this.dateLong = false;
            this.time = time;
        } else {
            this.time = time; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.time);
    }

    public final Boolean getMsecs() { return msecs; }
    /**
     * True clears units; false clears msecs alone, leaving the group empty if units was already
     * off.
     */
    public final void setMsecs(Boolean msecs) { 
        if (msecs) {
            this.msecs = msecs;
            this.units = false;
        } else {
            this.msecs = msecs; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.msecs);
    }
    public final Boolean getUnits() { return units; }
    /**
     * units is the duration default; false alone empties the group until validate restores it.
     */
    public final void setUnits(Boolean units) { 
        if (units) {
            this.msecs = false;
            this.units = units;
        } else {
            this.units = units; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.units);
    }

    public final Boolean getId() { return id; }
    /**
     * True clears label; false clears id only.
     */
    public final void setId(Boolean id) { 
        if (id) {
            this.id = id;
            this.label  = false;
        } else {
            this.id = id; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.id);
    }
    public final Boolean getLabel() { return label; }
    /**
     * label is the enumeration default; false alone empties the group until validate restores it.
     */
    public final void setLabel(Boolean label) { 
        if (label) {
            this.id  = false;
            this.label = label;
        } else {
            this.label = label; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.label);
    }

    public final Boolean getLinkArray() { return linkArray; }
    /**
     * True makes array the only link switch and clears the other four.
     */
    public final void setLinkArray(Boolean linkArray) { 
        if (linkArray) {
            this.linkArray = linkArray;
            this.linkComment = false;
            this.linkEndPoint = false;
            this.linkJson = false;
            this.linkType = false;
        } else {
            this.linkArray = linkArray; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.linkArray);
    }
    public final Boolean getLinkComment() { return linkComment; }
    /**
     * comment is the link default; false alone empties the group and validate restores it.
     */
    public final void setLinkComment(Boolean linkComment) { 
        if (linkComment) {
            this.linkArray = false;
            this.linkComment = linkComment;
            this.linkEndPoint = false;
            this.linkJson = false;
            this.linkType = false;
        } else {
            this.linkComment = linkComment; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.linkComment);
    }
    public final Boolean getLinkEndPoint() { return linkEndPoint; }
    /**
     * Same exclusive rule for link end point.
     */
    public final void setLinkEndPoint(Boolean linkEndPoint) { 
        if (linkEndPoint) {
            this.linkArray = false;
            this.linkComment = false;
            this.linkEndPoint = linkEndPoint;
            this.linkJson = false;
            this.linkType = false;
        } else {
            this.linkEndPoint = linkEndPoint; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.linkEndPoint);
    }
    public final Boolean getLinkJson() { return linkJson; }
    /**
     * Same exclusive rule for the json form of links.
     */
    public final void setLinkJson(Boolean linkJson) { 
        if (linkJson) {
            this.linkArray = false;
            this.linkComment = false;
            this.linkEndPoint = false;
            this.linkJson = linkJson;
            this.linkType = false;
        } else {
            this.linkJson = linkJson; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.linkJson);
    }
    public final Boolean getLinkType() { return linkType; }
    /**
     * Same exclusive rule for link type.
     */
    public final void setLinkType(Boolean linkType) { 
        if (linkType) {
            this.linkArray = false;
            this.linkComment = false;
            this.linkEndPoint = false;
            this.linkJson = false;
            this.linkType = linkType;
        } else {
            this.linkType = linkType; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.linkType);
    }

    public final Boolean getPlainText() { return plainText; }
    /**
     * True clears xmlText; false clears plainText only, leaving both off until validate restores
     * plain.
     */
    public final void setPlainText(Boolean plainText) { 
        if (plainText) {
            this.plainText = plainText;
            this.xmlText   = false;
        } else {
            this.plainText = plainText; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.plainText);
    }
    public final Boolean getXmlText() { return xmlText; }
    /**
     * True clears plainText; false clears xmlText only.
     */
    public final void setXmlText(Boolean xmlText) { 
        if (xmlText) {
            this.plainText = false;
            this.xmlText   = xmlText;
        } else {
            this.xmlText = xmlText; 
        }
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.xmlText);
    }

    public final String getAttachmentFile() { return attachmentFile; }
    /**
     * Stored as given, blank included; isSetAttachmentFile decides whether it counts.
     */
    public final void setAttachmentFile(String attachmentFile) { 
        this.attachmentFile = attachmentFile;
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.attachmentFile);
    }

    public final Integer getAttachmentId() { return attachmentId; }
    /**
     * The trace converts the id with Integer.toString(int), which unboxes it, so with tracing on a
     * null id throws NullPointerException after the field has already been assigned.
     */
    public final void setAttachmentId(Integer attachmentId) { 
        this.attachmentId = attachmentId;
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),Integer.toString(this.attachmentId));
    }

    public final String getName() { return name; }
    /**
     * Stored without checks; validate later rejects a null or empty name.
     */
    public final void setName(String name) { 
        this.name = name;
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.name);
    }

    public final String getCustom() { return custom; }
    /**
     * Optional and stored as given; isSetCustom reports whether it is non-blank.
     */
    public final void setCustom(String custom) { 
        this.custom = custom;
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.custom);
    }
    
    public final String getProperty() { return property; }
    /**
     * Stored without checks; validate later rejects a null or empty property.
     */
    public final void setProperty(String property) { 
        this.property = property;
        if (dbg.trace) Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.property);
    }

}
