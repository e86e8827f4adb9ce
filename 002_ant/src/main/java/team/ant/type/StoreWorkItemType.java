/*
 * Ant data type that gathers the settings for one work item value: a required name and value,
 * optional approval, link, content encoding and content type strings, and several groups of
 * mutually exclusive boolean options. Ant fills it through the setters and addText. Every setter
 * that traces reads dbg, so setDebugger has to run first. validate then checks the required
 * attributes, turns approvalType and linkType into an approval type constant and a link type
 * identifier with a category flag, and leaves each option group with exactly one true member.
 * Callers read the results through the getters and can attach a work item, an attribute and a
 * working copy through their own setters.
 */
package team.ant.type;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.workitem.client.WorkItemWorkingCopy;
import com.ibm.team.workitem.common.model.IApprovalType;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.WorkItemApprovals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

import team.ant.task.AbstractWorkItemTask;

/**
 * Each option group pairs static default fields with instance fields initialised from them.
 * validate copies the static defaults back into any group that does not end with exactly one true
 * member, so these defaults set both the starting state and the fallback.
 */
public class StoreWorkItemType extends DataType {

    /**
     * Holds a single false so that removeAll strips every false entry from a check list, not just
     * the first one. What remains is one true per selected option, so the list size equals the
     * number of selected options in the group.
     */
    @SuppressWarnings("nls")
    private static List<Boolean> falseList = new ArrayList<Boolean>(Arrays.asList(new Boolean[] {false}));

    protected DebuggerAnt dbg;
    protected String simpleName;

    /**
     * Identity group, defaulting to userid. After validate exactly one of email, userid and
     * username is true.
     */
    private static Boolean default_email = false;
    private static Boolean default_userid = true;
    private static Boolean default_username = false;
    private Boolean email = default_email;
    private Boolean userid = default_userid;
    private Boolean username = default_username;

    /**
     * Date group, defaulting to date. After validate exactly one of date, dateTime and dateLong is
     * true.
     */
    private static Boolean default_date = true;
    private static Boolean default_dateTime = false;
    private static Boolean default_dateLong = false;
    private Boolean date = default_date;
    private Boolean dateTime = default_dateTime;
    private Boolean dateLong = default_dateLong;

    /**
     * Two-member group, defaulting to units.
     */
    private static Boolean default_msecs = false;
    private static Boolean default_units = true;
    private Boolean msecs = default_msecs;
    private Boolean units = default_units;

    /**
     * id/label pair, defaulting to label.
     */
    private static Boolean default_id = false;
    private static Boolean default_label = true;
    private Boolean id = default_id;
    private Boolean label = default_label;

    /**
     * Nine-member item group, defaulting to itemCategory. Setting any member true clears the other
     * eight.
     */
    private static Boolean default_itemCategory = true;
    private static Boolean default_itemComponent = false;
    private static Boolean default_itemContributor = false;
    private static Boolean default_itemDeliverable = false;
    private static Boolean default_itemIteration = false;
    private static Boolean default_itemProcessArea = false;
    private static Boolean default_itemProjectArea = false;
    private static Boolean default_itemTeamArea = false;
    private static Boolean default_itemWorkItem = false;
    private Boolean itemCategory = default_itemCategory;
    private Boolean itemComponent = default_itemComponent;
    private Boolean itemContributor = default_itemContributor;
    private Boolean itemDeliverable = default_itemDeliverable;
    private Boolean itemIteration = default_itemIteration;
    private Boolean itemProcessArea = default_itemProcessArea;
    private Boolean itemProjectArea = default_itemProjectArea;
    private Boolean itemTeamArea = default_itemTeamArea;
    private Boolean itemWorkItem = default_itemWorkItem;

    /**
     * include/remove pair, defaulting to include.
     */
    private static Boolean default_include = true;
    private static Boolean default_remove = false;
    private Boolean include = default_include;
    private Boolean remove = default_remove;

    /**
     * add/replace pair, defaulting to add.
     */
    private static Boolean default_add = true;
    private static Boolean default_replace = false;
    private Boolean add = default_add;
    private Boolean replace = default_replace;

    /**
     * plainText/xmlText pair, defaulting to plainText. These flags are separate from contentType,
     * and no code here ties one to the other.
     */
    private static Boolean default_plainText = true;
    private static Boolean default_xmlText = false;
    private Boolean plainText = default_plainText;
    private Boolean xmlText = default_xmlText;

    /**
     * No setter writes these link category flags. They start false, and only validate turns one of
     * them true, based on linkType.
     */
    private Boolean workitemLinkBuildResult = false;
    private Boolean workitemLinkChangeSet = false;
    private Boolean workitemLinkRelatedArtifact = false;
    private Boolean workitemLinkWorkItem = false;

    /**
     * Derived by validate from approvalType and linkType. Each stays null when its source string
     * is null.
     */
    private IApprovalType workitemApprovalType;
    private String workitemLinkType;

    /**
     * Work item context stored through its three setters and only handed back by the getters.
     * validate never reads it.
     */
    private IWorkItem workitem;
    private AbstractWorkItemTask.WorkitemAttribute workitemAttribute;
    private WorkItemWorkingCopy workitemWorkingCopy;

    /**
     * Raw string attributes, kept exactly as the setters received them. validate requires name and
     * value, checks approvalType, contentEncoding, contentType and linkType against fixed lists,
     * and leaves approvalApprover, approvalDueDate, custom, linkComment and projectArea unchecked.
     */
    private String approvalApprover;
    private String approvalDueDate;
    private String approvalType;
    private String name;
    private String contentEncoding;
    private String contentType;
    private String custom;
    private String linkComment;
    private String linkType;
    private String projectArea;
    private String value;

    /**
     * The Project argument is not used. Only simpleName is set, and it is the label passed to
     * every Debug call. dbg stays null until setDebugger runs, and every tracing setter, addText
     * and validate read dbg.trace, so setDebugger must be called before any of them.
     */
    @SuppressWarnings("nls")
    public StoreWorkItemType(Project p) {
        simpleName = this.getClass().getSimpleName();
    }

    /*
     * Validate class state by checking and setting values
     */
    public final void validate() throws TeamRepositoryException
    {
        // Checks run in this order: name, value, approvalType, contentEncoding, contentType,
        // linkType. The first failure throws, so later checks and the option-group normalisation
        // are skipped. On success, workitemApprovalType and workitemLinkType are filled when their
        // sources are set, and every option group ends with exactly one true member.
        if (dbg.trace) Debug.enter(dbg, simpleName, new MethodName() {}.getName());
        // name must be non-null and non-empty.
        if (name == null || name.equals("")) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_NAME));
        }
        // value is only checked for null, so an empty string set through setValue or addText
        // passes.
        if (value == null) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_VALUE));
        }
        // Matching ignores case, so "review" and "REVIEW" both select
        // WorkItemApprovals.REVIEW_TYPE. Any other non-null text, including an empty string,
        // throws with the rejected text in the message.
        if (approvalType != null) {
            if (approvalType.equalsIgnoreCase("APPROVAL")) {
                workitemApprovalType = WorkItemApprovals.APPROVAL_TYPE;
            } 
            else if (approvalType.equalsIgnoreCase("REVIEW")) {
                workitemApprovalType = WorkItemApprovals.REVIEW_TYPE;
            } 
            else if (approvalType.equalsIgnoreCase("VERIFICATION")) {
                workitemApprovalType = WorkItemApprovals.VERIFICATION_TYPE;
            } 
            else {
                throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_WORKITEM_APPROVALTYPE, 
                                                           approvalType));
            }
        }
        // contains uses exact, case-sensitive equality, so "utf-8" is rejected while "UTF-8"
        // passes. A null encoding is accepted, and getContentEncoding then reports UTF-8.
        @SuppressWarnings("nls")
        List<String> contentEncodings = Arrays.asList(new String[] {"UTF-8", "us-ascii", "UTF-16BE", "UTF-16LE"});
        if (contentEncoding != null && !contentEncodings.contains(contentEncoding)) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_CONTENT_ENCODING, 
                                                       contentEncoding));
        }            
        // Same exact, case-sensitive match for content types. A null type is accepted, and
        // getContentType then reports text/plain.
        @SuppressWarnings("nls")
        List<String> contentTypes = Arrays.asList(new String[] {"text/plain", "application/unknown", "application/xml"});
        if (contentType != null && !contentTypes.contains(contentType)) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_CONTENT_TYPE, 
                                                       contentType));
        }            
        // Each branch accepts several case-insensitive spellings, sets the category flag for the
        // kind of link target, and stores the link type identifier. For example,
        // "reported_against" sets workitemLinkBuildResult and the reported-work-items identifier,
        // while "Parent" sets workitemLinkWorkItem and the parent identifier. Text matching no
        // branch throws.
        if (linkType != null) {
            if (linkType.equalsIgnoreCase("INCLUDED") ||
                linkType.equalsIgnoreCase("INCLUDEDIN") ||
                linkType.equalsIgnoreCase("INCLUDED_IN") ||
                linkType.equalsIgnoreCase("INCLUDED_IN_BUILD")) 
            {
                workitemLinkBuildResult = true;
                workitemLinkType = "com.ibm.team.build.linktype.includedWorkItems";
            } 
            else if (linkType.equalsIgnoreCase("REPORTED") ||
                     linkType.equalsIgnoreCase("REPORTEDAGAINST") ||
                     linkType.equalsIgnoreCase("REPORTED_AGAINST") ||
                     linkType.equalsIgnoreCase("REPORTED_AGAINST_BUILD")) 
            {
                // Shares workitemLinkBuildResult with the INCLUDED branch; only workitemLinkType
                // tells the two build-result links apart.
                workitemLinkBuildResult = true;
                workitemLinkType = "com.ibm.team.build.linktype.reportedWorkItems";
            } 
            else if (linkType.equalsIgnoreCase("CHANGE") ||
                     linkType.equalsIgnoreCase("CHANGESET") ||
                     linkType.equalsIgnoreCase("CHANGE_SET")) {
                // The only branch that sets workitemLinkChangeSet.
                workitemLinkChangeSet = true;
                workitemLinkType = "com.ibm.team.filesystem.workitems.change_set";
            }
            else if (linkType.equalsIgnoreCase("ARTIFACT") ||
                     linkType.equalsIgnoreCase("RELATED_ARTIFACT")) 
            {
                // Related-artifact links get their own flag.
                workitemLinkRelatedArtifact = true;
                workitemLinkType = "com.ibm.team.workitem.linktype.relatedartifact";
            } 
            else if (linkType.equalsIgnoreCase("BLOCKS") ||
                     linkType.equalsIgnoreCase("BLOCKS_WORK_ITEM")) {
                // This branch and every work-item branch after it set workitemLinkWorkItem, so
                // callers can only tell these relations apart through workitemLinkType.
                workitemLinkWorkItem = true;
                workitemLinkType = "com.ibm.team.workitem.linktype.blocksworkitem";
            }
            else if (linkType.equalsIgnoreCase("DUPLICATE") ||
                     linkType.equalsIgnoreCase("DUPLICATE_WORK_ITEM")) {
                workitemLinkWorkItem = true;
                workitemLinkType = "com.ibm.team.workitem.linktype.duplicateworkitem";
            } 
            else if (linkType.equalsIgnoreCase("PARENT") ||
                     linkType.equalsIgnoreCase("PARENT_WORK_ITEM")) {
                workitemLinkWorkItem = true;
                workitemLinkType = "com.ibm.team.workitem.linktype.parentworkitem";
            } 
            else if (linkType.equalsIgnoreCase("RELATED") ||
                     linkType.equalsIgnoreCase("RELATED_WORK_ITEM")) {
                workitemLinkWorkItem = true;
                workitemLinkType = "com.ibm.team.workitem.linktype.relatedworkitem";
            } 
            else if (linkType.equalsIgnoreCase("RESOLVES") ||
                     linkType.equalsIgnoreCase("RESOLVES_WORK_ITEM")) {
                workitemLinkWorkItem = true;
                workitemLinkType = "com.ibm.team.workitem.linktype.resolvesworkitem";
            } 
            else if (linkType.equalsIgnoreCase("AFFECTED") ||
                     linkType.equalsIgnoreCase("AFFECTEDBY") ||
                     linkType.equalsIgnoreCase("AFFECTED_BY") ||
                     linkType.equalsIgnoreCase("AFFECTED_BY_DEFECT")) {
                // Four spellings, with or without underscores and the trailing noun, all select
                // the affected-by-defect identifier.
                workitemLinkWorkItem = true;
                workitemLinkType = "com.ibm.team.workitem.linktype.cm.affectedByDefect";
            } 
            else if (linkType.equalsIgnoreCase("AFFECTS") ||
                     linkType.equalsIgnoreCase("AFFECTS_PLAN_ITEM")) {
                workitemLinkWorkItem = true;
                workitemLinkType = "com.ibm.team.workitem.linktype.cm.affectsPlanItem";
            } 
            else if (linkType.equalsIgnoreCase("CONTRIBUTES") ||
                     linkType.equalsIgnoreCase("CONTRIBUTESTO") ||
                     linkType.equalsIgnoreCase("CONTRIBUTES_TO") ||
                     linkType.equalsIgnoreCase("CONTRIBUTES_TO_WORK_ITEM")) {
                // The CONTRIBUTES spellings select the trackedworkitem identifier, while the
                // TRACKS branch below selects tracksworkitem.
                workitemLinkWorkItem = true;
                workitemLinkType = "com.ibm.team.workitem.linktype.trackedworkitem";
            } 
            else if (linkType.equalsIgnoreCase("TRACKS") ||
                     linkType.equalsIgnoreCase("TRACKS_WORK_ITEM")) {
                workitemLinkWorkItem = true;
                workitemLinkType = "com.ibm.team.workitem.linktype.tracksworkitem";
            } 
            else {
                // The message carries the literal attribute name "linkType" and the rejected text.
                throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_ATTRIBUTE, 
                                                           "linkType", linkType));
            }
        } 
        /* Reset each group of mutually exclusive options to its defaults
         * unless exactly one option of the group is selected.
         */
        List<Boolean> checks = new ArrayList<Boolean>(Arrays.asList(new Boolean[] {email, userid, username}));
        // Trace for the identity group with defaults email=false, userid=true, username=false:
        // removeAll leaves [true], the size is 1 and nothing changes. After setUserid(false) with
        // nothing else chosen, all three are false, the list empties, the size is 0, and the group
        // resets to userid.
        checks.removeAll(falseList);
        // Every setter given true clears the rest of its group, and only setters and validate
        // write these private fields. So the size here is 0 or 1, and the reset catches groups
        // whose chosen option was switched off.
        if (checks.size() != 1) {
            email = default_email;
            userid = default_userid;
            username = default_username;
        }
        // With dateLong set through setDateLong(true), the list is [true] and the choice stands.
        // setDate(false) alone leaves nothing true, so date is restored.
        checks = new ArrayList<Boolean>(Arrays.asList(new Boolean[] {date, dateTime, dateLong}));
        checks.removeAll(falseList);
        if (checks.size() != 1) {
            date = default_date;
            dateTime = default_dateTime;
            dateLong = default_dateLong;
        }
        // setUnits(false) with msecs still false gives an empty list and restores units=true.
        checks = new ArrayList<Boolean>(Arrays.asList(new Boolean[] {msecs, units}));
        checks.removeAll(falseList);
        if (checks.size() != 1) {
            msecs = default_msecs;
            units = default_units;
        }
        // setId(false) while label is already false empties the list, so label becomes true again.
        checks = new ArrayList<Boolean>(Arrays.asList(new Boolean[] {id, label}));
        checks.removeAll(falseList);
        if (checks.size() != 1) {
            id = default_id;
            label = default_label;
        }
        // A single true member among the nine survives. An empty list restores itemCategory as the
        // only true member.
        checks = new ArrayList<Boolean>(Arrays.asList(new Boolean[] {itemCategory, itemComponent, itemContributor, 
                                                                     itemDeliverable, itemIteration, itemProcessArea, 
                                                                     itemProjectArea, itemTeamArea, itemWorkItem}));
        checks.removeAll(falseList);
        if (checks.size() != 1) {
            itemCategory = default_itemCategory;
            itemComponent = default_itemComponent;
            itemContributor = default_itemContributor;
            itemDeliverable = default_itemDeliverable;
            itemIteration = default_itemIteration;
            itemProcessArea = default_itemProcessArea;
            itemProjectArea = default_itemProjectArea;
            itemTeamArea = default_itemTeamArea;
            itemWorkItem = default_itemWorkItem;
        }
        // setInclude(false) alone leaves neither include nor remove true, so include is restored.
        checks = new ArrayList<Boolean>(Arrays.asList(new Boolean[] {include, remove}));
        checks.removeAll(falseList);
        if (checks.size() != 1) {
            include = default_include;
            remove = default_remove;
        }
        // setAdd(false) alone leaves neither add nor replace true, so add is restored.
        checks = new ArrayList<Boolean>(Arrays.asList(new Boolean[] {add, replace}));
        checks.removeAll(falseList);
        if (checks.size() != 1) {
            add = default_add;
            replace = default_replace;
        }
        // setPlainText(false) alone leaves neither plainText nor xmlText true, so plainText is
        // restored.
        checks = new ArrayList<Boolean>(Arrays.asList(new Boolean[] {plainText, xmlText}));
        checks.removeAll(falseList);
        if (checks.size() != 1) {
            plainText = default_plainText;
            xmlText = default_xmlText;
        }
        // The exit trace runs only on success; every throw above leaves without it.
        if (dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName() {}.getName());
        return;
    }        
    
    /*
     * Accessors
     */
    public final IWorkItem getWorkitem() {
        // Returns whatever setWorkitem stored, or null if it was never called.
        return workitem;
    }
    public final IApprovalType getWorkitemApprovalType() {
        // Null until validate runs with a non-null approvalType, and still null afterwards if
        // approvalType was null.
        return workitemApprovalType;
    }
    public final AbstractWorkItemTask.WorkitemAttribute getWorkitemAttribute() {
        return workitemAttribute;
    }
    public final String getWorkitemLinkType() {
        // Null until validate maps a non-null linkType.
        return workitemLinkType;
    }
    public final WorkItemWorkingCopy getWorkitemWorkingCopy() {
        return workitemWorkingCopy;
    }

    /*
     * Attribute exists
     */
    public final Boolean isEmail() {
        // Each isX method returns the same field as the matching getX method. Before validate, a
        // group may still have no true member.
        return email;
    }
    public final Boolean isUserid() {
        return userid;
    }
    public final Boolean isUsername() {
        return username;
    }
    public final Boolean isDate() {
        return date;
    }
    public final Boolean isDateTime() {
        return dateTime;
    }
    public final Boolean isDateLong() {
        return dateLong;
    }
    public final Boolean isMsecs() {
        return msecs;
    }
    public final Boolean isUnits() {
        return units;
    }
    public final Boolean isId() {
        return id;
    }
    public final Boolean isLabel() {
        return label;
    }
    public final Boolean isItemCategory() {
        return itemCategory;
    }
    public final Boolean isItemComponent() {
        return itemComponent;
    }
    public final Boolean isItemContributor() {
        return itemContributor;
    }
    public final Boolean isItemDeliverable() {
        return itemDeliverable;
    }
    public final Boolean isItemIteration() {
        return itemIteration;
    }
    public final Boolean isItemProcessArea() {
        return itemProcessArea;
    }
    public final Boolean isItemProjectArea() {
        return itemProjectArea;
    }
    public final Boolean isItemTeamArea() {
        return itemTeamArea;
    }
    public final Boolean isItemWorkItem() {
        return itemWorkItem;
    }
    public final Boolean isInclude() {
        return include;
    }
    public final Boolean isRemove() {
        return remove;
    }
    public final Boolean isAdd() {
        return add;
    }
    public final Boolean isReplace() {
        return replace;
    }
    public final Boolean isPlainText() {
        return plainText;
    }
    public final Boolean isXmlText() {
        return xmlText;
    }
    public final Boolean isLinkBuildResult() {
        // Only meaningful after validate; before it, all four link flags are false.
        return workitemLinkBuildResult;
    }
    public final Boolean isLinkChangeSet() {
        return workitemLinkChangeSet;
    }
    public final Boolean isLinkRelatedArtifact() {
        return workitemLinkRelatedArtifact;
    }
    public final Boolean isLinkWorkItem() {
        return workitemLinkWorkItem;
    }

    /*
     * Attribute set
     */
    public final Boolean isSetApprovalApprover() {
        // Each isSet method passes the raw string to Verification.isNonBlank, so it reflects what
        // was given, not what validate derived.
        return Verification.isNonBlank(approvalApprover);
    }
    public final Boolean isSetApprovalDueDate() {
        return Verification.isNonBlank(approvalDueDate);
    }
    public final Boolean isSetApprovalType() {
        return Verification.isNonBlank(approvalType);
    }
    public final Boolean isSetLinkType() {
        return Verification.isNonBlank(linkType);
    }
    public final Boolean isSetProjectArea() {
        return Verification.isNonBlank(projectArea);
    }
    public final Boolean isSetCustom() {
        return Verification.isNonBlank(custom);
    }

    /*
     * Mutators
     */
    public final void setWorkitem(IWorkItem workitem) {
        // These three setters store their argument without tracing or touching dbg, so they also
        // work before setDebugger.
        this.workitem = workitem;
    }
    public final void setWorkitemAttribute(AbstractWorkItemTask.WorkitemAttribute workitemAttribute) {
        this.workitemAttribute = workitemAttribute;
    }
    public final void setWorkitemWorkingCopy(WorkItemWorkingCopy workitemWorkingCopy) {
        this.workitemWorkingCopy = workitemWorkingCopy;
    }
    /*
     * Set debugging values
     */
    public final void setDebugger(DebuggerAnt dbg) {
        // Must run before any tracing setter, addText or validate, since all of them read
        // dbg.trace.
        this.dbg = dbg;
    }
    
    /*
     * Attribute get
     */
    public final Boolean getEmail() {
        return email;
    }
    @SuppressWarnings("nls")
    public final void setEmail(Boolean email) {
        // Unboxing makes a null argument throw NullPointerException. True selects email and clears
        // userid and username. False only clears email, which can leave the group empty until
        // validate restores userid.
        if (email) {
            this.email = email;
            this.userid = false;
            this.username = false;
        } else {
            this.email = email;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.email);
    }    
    public final Boolean getUserid() {
        return userid;
    }
    @SuppressWarnings("nls")
    public final void setUserid(Boolean userid) {
        // Same pattern as setEmail: true makes userid the only choice, false just clears it.
        if (userid) {
            this.email = false;
            this.userid = userid;
            this.username = false;
        } else {
            this.userid = userid;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.userid);
    }    
    public final Boolean getUsername() {
        return username;
    }
    @SuppressWarnings("nls")
    public final void setUsername(Boolean username) {
        // True makes username the only identity choice; false clears it without choosing another.
        if (username) {
            this.email = false;
            this.userid = false;
            this.username = username;
        } else {
            this.username = username;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.username);
    }    
    public final Boolean getDate() {
        return date;
    }
    @SuppressWarnings("nls")
    public final void setDate(Boolean date) {
        // The date setters follow the same select-one pattern. For example, setDateTime(true)
        // followed by setDate(true) ends with only date true.
        if (date) {
            this.date = date;
            this.dateTime = false;
            this.dateLong = false;
        } else {
            this.date = date;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.date);
    }    
    public final Boolean getDateTime() {
        return dateTime;
    }
    @SuppressWarnings("nls")
    public final void setDateTime(Boolean dateTime) {
        // True makes dateTime the only date choice; false clears it alone.
        if (dateTime) {
            this.date = false;
            this.dateTime = dateTime;
            this.dateLong = false;
        } else {
            this.dateTime = dateTime;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.dateTime);
    }    
    public final Boolean getDateLong() {
        return dateLong;
    }
    @SuppressWarnings("nls")
    public final void setDateLong(Boolean dateLong) {
        // True makes dateLong the only date choice; false clears it alone.
        if (dateLong) {
            this.date = false;
            this.dateTime = false;
            this.dateLong = dateLong;
        } else {
            this.dateLong = dateLong;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.dateLong);
    }    
    public final Boolean getMsecs() {
        return msecs;
    }
    @SuppressWarnings("nls")
    public final void setMsecs(Boolean msecs) {
        // True clears units. False leaves units untouched, so setMsecs(false) with defaults keeps
        // units=true.
        if (msecs) {
            this.msecs = msecs;
            this.units = false;
        } else {
            this.msecs = msecs;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.msecs);
    }    
    public final Boolean getUnits() {
        return units;
    }
    @SuppressWarnings("nls")
    public final void setUnits(Boolean units) {
        // True clears msecs; false clears only units, leaving the pair empty until validate.
        if (units) {
            this.msecs = false;
            this.units = units;
        } else {
            this.units = units;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.units);
    }    
    public final Boolean getItemCategory() {
        return itemCategory;
    }
    @SuppressWarnings("nls")
    public final void setItemCategory(Boolean itemCategory) {
        // Selecting one item kind clears the other eight; clearing it changes nothing else.
        if (itemCategory) {
            this.itemCategory = itemCategory;
            this.itemComponent = false;
            this.itemContributor = false;
            this.itemDeliverable = false;
            this.itemIteration = false;
            this.itemProcessArea = false;
            this.itemProjectArea = false;
            this.itemTeamArea = false;
            this.itemWorkItem = false;
        } else {
            this.itemCategory = itemCategory;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.itemCategory);
    }    
    public final Boolean getItemComponent() {
        return itemComponent;
    }
    @SuppressWarnings("nls")
    public final void setItemComponent(Boolean itemComponent) {
        // Same nine-way select-one rule, applied to itemComponent.
        if (itemComponent) {
            this.itemCategory = false;
            this.itemComponent = itemComponent;
            this.itemContributor = false;
            this.itemDeliverable = false;
            this.itemIteration = false;
            this.itemProcessArea = false;
            this.itemProjectArea = false;
            this.itemTeamArea = false;
            this.itemWorkItem = false;
        } else {
            this.itemComponent = itemComponent;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.itemComponent);
    }    
    public final Boolean getItemContributor() {
        return itemContributor;
    }
    @SuppressWarnings("nls")
    public final void setItemContributor(Boolean itemContributor) {
        if (itemContributor) {
            this.itemCategory = false;
            this.itemComponent = false;
            this.itemContributor = itemContributor;
            this.itemDeliverable = false;
            this.itemIteration = false;
            this.itemProcessArea = false;
            this.itemProjectArea = false;
            this.itemTeamArea = false;
            this.itemWorkItem = false;
        } else {
            this.itemContributor = itemContributor;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.itemContributor);
    }            
    public final Boolean getItemDeliverable() {
        return itemDeliverable;
    }
    @SuppressWarnings("nls")
    public final void setItemDeliverable(Boolean itemDeliverable) {
        if (itemDeliverable) {
            this.itemCategory = false;
            this.itemComponent = false;
            this.itemContributor = false;
            this.itemDeliverable = itemDeliverable;
            this.itemIteration = false;
            this.itemProcessArea = false;
            this.itemProjectArea = false;
            this.itemTeamArea = false;
            this.itemWorkItem = false;
        } else {
            this.itemDeliverable = itemDeliverable;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.itemDeliverable);
    }            
    public final Boolean getitemIteration() {
        return itemIteration;
    }
    @SuppressWarnings("nls")
    public final void setitemIteration(Boolean itemIteration) {
        // Same nine-way select-one rule, applied to itemIteration.
        if (itemIteration) {
            this.itemCategory = false;
            this.itemComponent = false;
            this.itemContributor = false;
            this.itemDeliverable = false;
            this.itemIteration = itemIteration;
            this.itemProcessArea = false;
            this.itemProjectArea = false;
            this.itemTeamArea = false;
            this.itemWorkItem = false;
        } else {
            this.itemIteration = itemIteration;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.itemIteration);
    }            
    public final Boolean getItemProcessArea() {
        return itemProcessArea;
    }
    @SuppressWarnings("nls")
    public final void setItemProcessArea(Boolean itemProcessArea) {
        if (itemProcessArea) {
            this.itemCategory = false;
            this.itemComponent = false;
            this.itemContributor = false;
            this.itemDeliverable = false;
            this.itemIteration = false;
            this.itemProcessArea = itemProcessArea;
            this.itemProjectArea = false;
            this.itemTeamArea = false;
            this.itemWorkItem = false;
        } else {
            this.itemProcessArea = itemProcessArea;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.itemProcessArea);
    }            
    public final Boolean getItemProjectArea() {
        return itemProjectArea;
    }
    @SuppressWarnings("nls")
    public final void setItemProjectArea(Boolean itemProjectArea) {
        if (itemProjectArea) {
            this.itemCategory = false;
            this.itemComponent = false;
            this.itemContributor = false;
            this.itemDeliverable = false;
            this.itemIteration = false;
            this.itemProcessArea = false;
            this.itemProjectArea = itemProjectArea;
            this.itemTeamArea = false;
            this.itemWorkItem = false;
        } else {
            this.itemProjectArea = itemProjectArea;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.itemProjectArea);
    }            
    public final Boolean getItemTeamArea() {
        return itemTeamArea;
    }
    @SuppressWarnings("nls")
    public final void setItemTeamArea(Boolean itemTeamArea) {
        if (itemTeamArea) {
            this.itemCategory = false;
            this.itemComponent = false;
            this.itemContributor = false;
            this.itemDeliverable = false;
            this.itemIteration = false;
            this.itemProcessArea = false;
            this.itemProjectArea = false;
            this.itemTeamArea = itemTeamArea;
            this.itemWorkItem = false;
        } else {
            this.itemTeamArea = itemTeamArea;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.itemTeamArea);
    }            
    public final Boolean getItemWorkItem() {
        return itemWorkItem;
    }
    @SuppressWarnings("nls")
    public final void setItemWorkItem(Boolean itemWorkItem) {
        // Same nine-way select-one rule, applied to itemWorkItem, the last member of the group.
        if (itemWorkItem) {
            this.itemCategory = false;
            this.itemComponent = false;
            this.itemContributor = false;
            this.itemDeliverable = false;
            this.itemIteration = false;
            this.itemProcessArea = false;
            this.itemProjectArea = false;
            this.itemTeamArea = false;
            this.itemWorkItem = itemWorkItem;
        } else {
            this.itemWorkItem = itemWorkItem;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.itemWorkItem);
    }            
    public final Boolean getId() {
        return id;
    }
    @SuppressWarnings("nls")
    public final void setId(Boolean id) {
        // True on either id or label clears the other; false clears only the field being set.
        if (id) {
            this.id = id;
            this.label = false;
        } else {
            this.id = id;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.id);
    }    
    public final Boolean getLabel() {
        return label;
    }
    @SuppressWarnings("nls")
    public final void setLabel(Boolean label) {
        if (label) {
            this.id = false;
            this.label = label;
        } else {
            this.label = label;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.label);
    }    
    public final Boolean getInclude() {
        return include;
    }
    @SuppressWarnings("nls")
    public final void setInclude(Boolean include) {
        // True on include clears remove; false clears only include.
        if (include) {
            this.include = include;
            this.remove = false;
        } else {
            this.include = include;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.include);
    }    
    public final Boolean getRemove() {
        return remove;
    }
    @SuppressWarnings("nls")
    public final void setRemove(Boolean remove) {
        if (remove) {
            this.include = false;
            this.remove = remove;
        } else {
            this.remove = remove;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.remove);
    }    
    public final Boolean getAdd() {
        return add;
    }
    @SuppressWarnings("nls")
    public final void setAdd(Boolean add) {
        // True on add clears replace; false clears only add.
        if (add) {
            this.add = add;
            this.replace = false;
        } else {
            this.add = add;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.add);
    }    
    public final Boolean getReplace() {
        return replace;
    }
    @SuppressWarnings("nls")
    public final void setReplace(Boolean replace) {
        if (replace) {
            this.add = false;
            this.replace = replace;
        } else {
            this.replace = replace;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.replace);
    }    
    public final Boolean getPlainText() {
        return plainText;
    }
    @SuppressWarnings("nls")
    public final void setPlainText(Boolean plainText) {
        // True on plainText clears xmlText; false clears only plainText.
        if (plainText) {
            this.plainText = plainText;
            this.xmlText = false;
        } else {
            this.plainText = plainText;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.plainText);
    }    
    public final Boolean getXmlText() {
        return xmlText;
    }
    @SuppressWarnings("nls")
    public final void setXmlText(Boolean xmlText) {
        if (xmlText) {
            this.plainText = false;
            this.xmlText = xmlText;
        } else {
            this.xmlText = xmlText;
        }
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.xmlText);
    }    
    public final String getApprovalApprover() {
        return approvalApprover;
    }
    public final void setApprovalApprover(String approvalApprover) {
        // The string setters store the value as given, including null or empty text. Any checks
        // happen only in validate.
        this.approvalApprover = approvalApprover;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.approvalApprover);
    }
    public final String getApprovalDueDate() {
        return approvalDueDate;
    }
    public final void setApprovalDueDate(String approvalDueDate) {
        this.approvalDueDate = approvalDueDate;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.approvalDueDate);
    }
    public final String getApprovalType() {
        return approvalType;
    }
    public final void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.approvalType);
    }
    public final String getName() {
        return name;
    }
    public final void setName(String name) {
        // An empty name is accepted here but rejected by validate.
        this.name = name;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.name);
    }
    public final String getContentEncoding() {
        // Falls back to UTF-8 when no encoding was set, so callers always get a non-null encoding
        // while validate still sees the null.
        return this.contentEncoding == null ? "UTF-8" : this.contentEncoding;
    }
    public final void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.contentEncoding);
    }
    public final String getContentType() {
        // Falls back to text/plain when no type was set.
        return this.contentType == null ? "text/plain" : this.contentType;
    }
    public final void setContentType(String contentType) {
        this.contentType = contentType;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.contentType);
    }
    public final String getCustom() {
        return custom;
    }
    public final void setCustom(String custom) {
        this.custom = custom;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.custom);
    }
    public final String getLinkComment() {
        return linkComment;
    }
    public final void setLinkComment(String linkComment) {
        this.linkComment = linkComment;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.linkComment);
    }
    public final String getLinkType() {
        return linkType;
    }
    public final void setLinkType(String linkType) {
        // Stored raw; validate turns it into workitemLinkType and a link category flag.
        this.linkType = linkType;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.linkType);
    }
    public final String getProjectArea() {
        return projectArea;
    }
    public final void setProjectArea(String projectArea) {
        this.projectArea = projectArea;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), 
                                   this.projectArea);
    }
    public final String getValue() {
        return value;
    }
    public final void setValue(String value) {
        // Shares the value field with addText, so whichever of the two calls runs last decides
        // value.
        this.value = value;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
    }
    public void addText(final String text)
    {
        // Ant passes the element's nested text here. Each call overwrites value rather than
        // appending to it.
        value = text;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), value);
    }
}
