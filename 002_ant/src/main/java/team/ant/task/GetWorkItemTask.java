/*
 * Reads one work item and sets an Ant property for each nested fetchWorkItem element. doWorkItem
 * requires workItemId, connects a working copy of the item with its references, and stores the
 * project area in the shared fields that getItem later reads. Each element is then validated and
 * mapped to a WorkitemAttribute, and getValue turns it into a string. List attributes become lists
 * or maps of fields, which select narrows and render writes as csv or json. Single attributes go
 * through show and getItem, which format each value by its Java type and the attribute's kind.
 */
package team.ant.task;

import com.ibm.team.build.extensions.client.util.CCMAttributeId;
import com.ibm.team.build.extensions.client.util.CCMProcessArea;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.internal.ccmutilities.nls.Messages;
import com.ibm.team.links.common.IReference;
import com.ibm.team.links.common.registry.IEndPointDescriptor;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.workitem.common.model.IApproval;
import com.ibm.team.workitem.common.model.IAttachment;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.IComment;
import com.ibm.team.workitem.common.model.ILiteral;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.model.IWorkItemReferences;
import com.ibm.team.workitem.common.model.Identifier;
import com.ibm.team.workitem.common.model.WorkItemApprovals;
import com.ibm.team.workitem.common.model.XMLString;

import java.io.IOException;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TimeZone;

import team.ant.type.FetchWorkItemType;

/**
 * Ant task to read a work item into Ant properties.
 * <br>
 * Each nested fetchWorkItem element names an attribute and the property that receives its value.
 * Supported attributes are:
 * <ul>
 * <li><b>workItemId</b> - Required. Id of the work item.</li>
 * </ul>
 * Single values are set as they are. Lists (tags, subscriptions, comments, approvals, links,
 * attachments) are set as csv (elements separated by ",", the fields of an element by ";", the
 * approvals of a name by ";" and their fields by "|") or as json. Each comment gives its text,
 * author or date, or all of them as an array or a json object; each approval its name, type, due
 * date, approver, state or cumulative state (of all the approvers of its name), or all of them;
 * approvalMap groups the approvals by name. Each link gives its comment, type or end point (a work
 * item id, an item UUID or a URI), or all of them. Attachments give id, name, content type and
 * encoding; attachmentFile saves the attachment attachmentId (default the first) to a file.
 */
public class GetWorkItemTask extends AbstractWorkItemTask {

    /**
     * The names a fetchWorkItem element may give, without the "workitem" prefix and in any case,
     * with the identifier of the work item attribute they read (none for lists).
     */
    public enum WorkitemAttribute {
        /**
         * A null id marks the list attributes and workitemCustom; getValue handles each of these
         * in a case of its own and never passes their id to attribute().
         */
        workitemApprovals(null),
        workitemAttachments(null),
        workitemCategory("category"),
        workitemComments(null),
        workitemContextId("contextId"),
        workitemCorrectedEstimate("correctedEstimate"),
        workitemCreationDate("creationDate"),
        workitemCreator("creator"),
        workitemCustom(null),
        workitemDescription("description"),
        workitemDueDate("dueDate"),
        workitemDuration("duration"),
        /**
         * Some names are aliases for the same attribute: Estimate and Duration both read duration,
         * FiledAgainst and Category read category, OwnedBy and Owner read owner, PlannedFor and
         * Target read target, and RestrictedAccess and ContextId read contextId.
         */
        workitemEstimate("duration"),
        workitemFiledAgainst("category"),
        workitemFoundIn("foundIn"),
        workitemId("id"),
        workitemLinks(null),
        workitemModified("modified"),
        workitemModifiedBy("modifiedBy"),
        workitemOwnedBy("owner"),
        workitemOwner("owner"),
        workitemPlannedFor("target"),
        workitemPriority("priority"),
        workitemProjectArea("projectArea"),
        workitemResolution("resolution"),
        workitemResolutionDate("resolutionDate"),
        workitemResolvedBy("resolver"),
        workitemResolver("resolver"),
        workitemRestrictedAccess("contextId"),
        workitemSeverity("severity"),
        workitemStartDate(CCMAttributeId.STARTDATE),
        workitemState("state"),
        workitemSubscriptions(null),
        workitemSummary("summary"),
        workitemTags("tags"),
        workitemTarget("target"),
        workitemTimeSpent("timeSpent"),
        workitemType("workItemType");

        /**
         * Read only in getValue's default case, where it names the attribute that attribute()
         * looks up.
         */
        private final String attributeId;

        private WorkitemAttribute(String attributeId) {
            this.attributeId = attributeId;
        }
    }

    /**
     * csv separators by nesting depth, taken at index min(depth, 3): the top list joins with ",",
     * an element's fields with ";", the next level with "|", and every deeper level with a space.
     */
    private static final String[] SEPARATORS = { ",", ";", "|", " " };

    /**
     * Required; doWorkItem throws before any repository call when it is blank.
     */
    private String workItemId;
    /**
     * One entry per nested element, in the order add received them; each entry sets one property.
     */
    private final List<FetchWorkItemType> fetchWorkItemList = new ArrayList<FetchWorkItemType>();

    @Override
    protected void doWorkItem() throws TeamRepositoryException {
        Debug.enter(dbg, simpleName);
        if (!Verification.isNonBlank(workItemId)) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, "workItemId"));
        }
        IWorkItemHandle handle = (IWorkItemHandle) findItem("workItem", workItemId, null);
        // The working copy must be connected before getWorkingCopy, and the full profile loads the
        // comments, approvals and subscriptions that getValue reads.
        workItemCopyManager.connect(handle, IWorkItem.FULL_PROFILE, monitor);
        IWorkItem workItem = workItemCopyManager.getWorkingCopy(handle).getWorkItem();
        IWorkItemReferences references = workItemCopyManager.getWorkingCopy(handle).getReferences();
        // These are shared fields, set before the loop because getItem needs projectAreaHandle to
        // look up work item type names.
        projectAreaHandle = workItem.getProjectArea();
        projectArea = CCMProcessArea.getProjectArea(repo, projectAreaHandle, monitor, dbg);
        for (FetchWorkItemType fetch : fetchWorkItemList) {
            // Elements are validated and resolved one at a time, so a bad element later in the
            // list throws after the earlier properties have already been set.
            fetch.validate();
            fetch.setWorkitemAttribute(toWorkitemAttribute(WorkitemAttribute.class, fetch.getName()));
            String value = getValue(fetch, workItem, references);
            Debug.inout(dbg, simpleName, fetch.getProperty(), value);
            // Ant's setNewProperty leaves an existing property unchanged, so a property that is
            // already defined keeps its old value.
            getProject().setNewProperty(fetch.getProperty(), value);
        }
        Debug.leave(dbg, simpleName);
    }

    /**
     * The value of the element's attribute, formatted as its flags say.
     */
    private String getValue(FetchWorkItemType fetch, IWorkItem workItem, IWorkItemReferences references) throws TeamRepositoryException {
        // Filled only by the comments, links and subscriptions cases; every other case returns
        // without using it.
        List<Object> values = new ArrayList<Object>();
        switch (fetch.getWorkitemAttribute()) {
        case workitemApprovals:
            // getApprovals may return a map (approvalMap), which render writes as a json object or
            // as name=value csv entries.
            return render(getApprovals(fetch, workItem), fetch.isCsv(), 0);
        case workitemAttachments:
            return render(getAttachments(fetch, workItem, references), fetch.isCsv(), 0);
        case workitemComments:
            // Fields go in the order author, date, text, and that order carries into the array and
            // json forms; the single-field form prefers author, then date, and falls back to text.
            for (IComment comment : workItem.getComments().getContents()) {
                Map<String, Object> fields = new LinkedHashMap<String, Object>();
                fields.put("author", getUser(fetch, comment.getCreator()));
                fields.put("date", getDate(fetch, comment.getCreationDate()));
                fields.put("text", getText(fetch, comment.getHTMLContent()));
                values.add(select(fields, fetch.isCommentsArray(), fetch.isCommentsJson(), fetch.isCommentsAuthor() ? "author" : fetch.isCommentsDate() ? "date" : "text"));
            }
            return render(values, fetch.isCsv(), 0);
        case workitemLinks:
            // Every reference of every link type is listed. getItem with a null attribute skips
            // the typed branches, so an item reference gives a work item's or attachment's id, or
            // else the item's name.
            for (IEndPointDescriptor endPoint : references.getTypes()) {
                for (IReference reference : references.getReferences(endPoint)) {
                    Map<String, Object> fields = new LinkedHashMap<String, Object>();
                    fields.put("type", endPoint.getLinkTypeId());
                    fields.put("endPoint", reference.isItemReference() ? getItem(fetch, null, reference.getReferencedItem()) : reference.getURI().toString());
                    fields.put("comment", Verification.toNonNull(reference.getComment()));
                    // With no type or endPoint flag, the single-field form gives the link's
                    // comment.
                    values.add(select(fields, fetch.isLinkArray(), fetch.isLinkJson(), fetch.isLinkType() ? "type" : fetch.isLinkEndPoint() ? "endPoint" : "comment"));
                }
            }
            return render(values, fetch.isCsv(), 0);
        case workitemSubscriptions:
            for (IContributorHandle subscriber : workItem.getSubscriptions().getContents()) {
                values.add(getUser(fetch, subscriber));
            }
            return render(values, fetch.isCsv(), 0);
        case workitemCustom:
            // workitemCustom has no fixed attribute id, so the element must name one.
            if (!fetch.isSetCustom()) {
                throw new TeamRepositoryException(Common.COMMON_REQUIRED_CUSTOMATTRIBUTE);
            }
            return show(fetch, attribute(workItem, fetch.getCustom()), workItem);
        default:
            return show(fetch, attribute(workItem, fetch.getWorkitemAttribute().attributeId), workItem);
        }
    }

    /**
     * A list value renders each element through getItem, a null value gives "", and any other
     * value is formatted once.
     */
    private String show(FetchWorkItemType fetch, IAttribute attribute, IWorkItem workItem) throws TeamRepositoryException {
        Object value = workItem.getValue(attribute);
        if (value instanceof List) {
            List<Object> values = new ArrayList<Object>();
            for (Object element : (List<?>) value) {
                values.add(getItem(fetch, attribute, element));
            }
            return render(values, fetch.isCsv(), 0);
        }
        return (value == null) ? "" : getItem(fetch, attribute, value);
    }

    /**
     * One value of the attribute: users, dates, durations, literals, text and items as the flags
     * say; work items by id, other items by name.
     */
    private String getItem(FetchWorkItemType fetch, IAttribute attribute, Object value) throws TeamRepositoryException {
        // With no attribute the kind is "", so the duration and type branches cannot apply to link
        // end points.
        String kind = (attribute == null) ? "" : attribute.getAttributeType();
        // Users and timestamps are recognised by their Java type before the kind is checked.
        if (value instanceof IContributorHandle) {
            return getUser(fetch, (IContributorHandle) value);
        }
        if (value instanceof Timestamp) {
            return getDate(fetch, (Timestamp) value);
        }
        if (kind.equals("duration")) {
            // Milliseconds are cut down to whole minutes: 5400000 gives 90 minutes, shown as "1h
            // 30m"; 7200000 gives "2h"; 2700000 gives "45m"; anything under 60000 gives "0m". The
            // msecs flag returns the raw number.
            long minutes = ((Long) value) / 60000;
            return fetch.isMsecs() ? value.toString() : ((minutes >= 60) ? (minutes / 60) + "h" + ((minutes % 60 > 0) ? " " + (minutes % 60) + "m" : "") : minutes + "m");
        }
        if (value instanceof Identifier) {
            if (!fetch.isId()) {
                // Unless the id flag is set, the enumeration's literal name replaces the
                // identifier; when no literal matches, control falls through to the string
                // identifier.
                for (ILiteral literal : workItemClient.resolveEnumeration(attribute, monitor).getEnumerationLiterals()) {
                    if (literal.getIdentifier2().equals(value)) {
                        return literal.getName();
                    }
                }
            }
            return ((Identifier) value).getStringIdentifier();
        }
        if (value instanceof XMLString) {
            return getText(fetch, (XMLString) value);
        }
        // The value is a work item type id, shown by its display name from the project area that
        // doWorkItem stored.
        if (kind.equals("type") && !fetch.isId()) {
            return workItemClient.findWorkItemType(projectAreaHandle, (String) value, monitor).getDisplayName();
        }
        if (value instanceof UUID) {
            // A UUID is looked up as a process area; if none is found, the UUID's own string is
            // returned.
            try {
                value = fetch(IItemType.of(IProcessAreaHandle.class).createItemHandle((UUID) value, null));
            } catch (ItemNotFoundException e) {
                return value.toString();
            }
        }
        if (value instanceof IItemHandle) {
            IItem item = fetch((IItemHandle) value);
            // Work items and attachments show their numeric id; any other item shows the name
            // given by nameOf.
            return (item instanceof IWorkItem) ? String.valueOf(((IWorkItem) item).getId())
                    : (item instanceof IAttachment) ? String.valueOf(((IAttachment) item).getId()) : nameOf(item);
        }
        return value.toString();
    }

    /**
     * The approvals, one by one (approvalList) or by name (approvalMap).
     */
    private Object getApprovals(FetchWorkItemType fetch, IWorkItem workItem) throws TeamRepositoryException {
        // A LinkedHashMap keeps names in the order they first appear. Flattening it groups
        // approvals of the same name together, so A1, B1, A2 comes out as A1, A2, B1.
        Map<String, List<Object>> byName = new LinkedHashMap<String, List<Object>>();
        List<IApproval> approvals = workItem.getApprovals().getContents();
        for (IApproval approval : approvals) {
            String name = approval.getDescriptor().getName();
            List<String> states = new ArrayList<String>();
            // Collects the states of every approval with this name, this one included, so that
            // each of them can carry the cumulative state.
            for (IApproval other : approvals) {
                if (other.getDescriptor().getName().equals(name)) {
                    states.add(other.getStateIdentifier());
                }
            }
            // Any rejection makes the cumulative state rejected; otherwise any pending one makes
            // it pending; otherwise it is approved. For example, approved plus pending gives
            // pending.
            String cumulative = states.contains(WorkItemApprovals.REJECTED_STATE) ? WorkItemApprovals.REJECTED_STATE
                    : states.contains(WorkItemApprovals.PENDING_STATE) ? WorkItemApprovals.PENDING_STATE : WorkItemApprovals.APPROVED_STATE;
            Map<String, Object> fields = new LinkedHashMap<String, Object>();
            fields.put("name", name);
            fields.put("type", WorkItemApprovals.getType(approval.getDescriptor().getTypeIdentifier()).getDisplayName());
            fields.put("dueDate", (approval.getDescriptor().getDueDate() == null) ? "" : getDate(fetch, approval.getDescriptor().getDueDate()));
            fields.put("approver", getUser(fetch, approval.getApprover()));
            // Keeps only the text after the last dot of the identifier; for example "x.y.z"
            // becomes "z".
            fields.put("state", approval.getStateIdentifier().replaceAll(".*\\.", ""));
            fields.put("cumState", cumulative.replaceAll(".*\\.", ""));
            // The flags line up with the field names below, and the first true flag wins, so
            // approver takes precedence over cumState and so on; with no flag set, the field is
            // the name.
            Boolean[] flags = { fetch.isApprovalsApprover(), fetch.isApprovalsCumState(), fetch.isApprovalsDueDate(), fetch.isApprovalsState(),
                    fetch.isApprovalsType() };
            int field = Arrays.asList(flags).indexOf(Boolean.TRUE);
            byName.computeIfAbsent(name, k -> new ArrayList<Object>()).add(select(fields, fetch.isApprovalsArray(), fetch.isApprovalsJson(),
                    (field < 0) ? "name" : new String[] { "approver", "cumState", "dueDate", "state", "type" }[field]));
        }
        // As a map in csv, names are joined by ",", a name's approvals by ";" and their fields by
        // "|", following the depth separators.
        if (fetch.isApprovalMap()) {
            return byName;
        }
        List<Object> list = new ArrayList<Object>();
        byName.values().forEach(list::addAll);
        return list;
    }

    /**
     * The attachments; with attachmentFile the one with attachmentId, or the first, is saved to it.
     */
    private List<Object> getAttachments(FetchWorkItemType fetch, IWorkItem workItem, IWorkItemReferences references) throws TeamRepositoryException {
        List<Object> values = new ArrayList<Object>();
        IAttachment saved = null;
        for (IEndPointDescriptor endPoint : references.getTypes()) {
            for (IReference reference : references.getReferences(endPoint)) {
                if (!endPoint.getLinkTypeId().equals(IAttachment.LINK_TYPE)) {
                    continue;
                }
                IAttachment attachment = (IAttachment) fetch(reference.getReferencedItem());
                // Keeps the first attachment, or the first whose id equals attachmentId; later
                // matches are ignored.
                if (saved == null && (!fetch.isSetAttachmentId() || fetch.getAttachmentId() == attachment.getId())) {
                    saved = attachment;
                }
                Map<String, Object> fields = new LinkedHashMap<String, Object>();
                // The whole field map is always kept, so csv gives entries such as
                // "id=3;name=a.txt;contentType=text/plain;encoding=UTF-8".
                fields.put("id", attachment.getId());
                fields.put("name", attachment.getName());
                fields.put("contentType", attachment.getContentType());
                fields.put("encoding", attachment.getCharacterEncoding());
                values.add(fields);
            }
        }
        if (fetch.isSetAttachmentFile()) {
            if (saved == null) {
                throw new TeamRepositoryException(NLS.bind(Messages.CCM_NOTFOUND_ATTACHMENT, fetch.getAttachmentId(), workItem.getId()));
            }
            try {
                // Ant resolves a relative path against the project's base directory, and
                // Files.write replaces any existing file.
                Files.write(getProject().resolveFile(fetch.getAttachmentFile()).toPath(), saved.getContent());
            } catch (IOException e) {
                // Wrapping the IOException lets the failure leave through the method's declared
                // exception type.
                throw new TeamRepositoryException(e.getMessage(), e);
            }
        }
        return values;
    }

    /**
     * The fields as an array or a json object, or the one field.
     */
    private static Object select(Map<String, Object> fields, boolean array, boolean json, String field) {
        // The array flag takes precedence over json; with neither set, only the named field is
        // returned.
        return array ? new ArrayList<Object>(fields.values()) : json ? fields : fields.get(field);
    }

    private String getUser(FetchWorkItemType fetch, IContributorHandle handle) throws TeamRepositoryException {
        IContributor contributor = (IContributor) fetch(handle);
        // Email takes precedence over the user's name, which takes precedence over the user id.
        return fetch.isEmail() ? contributor.getEmailAddress() : fetch.isUsername() ? contributor.getName() : contributor.getUserId();
    }

    private static String getDate(FetchWorkItemType fetch, Timestamp date) {
        if (fetch.isDateLong()) {
            // dateLong gives milliseconds since the epoch.
            return String.valueOf(date.getTime());
        }
        SimpleDateFormat format = fetch.isTime() ? new SimpleDateFormat("HH:mm:ss") : dateFormat(fetch.isDateTime(), false);
        // Both the time-only and the date formats are written in UTC, whatever the local zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String getText(FetchWorkItemType fetch, XMLString text) {
        return fetch.isXmlText() ? text.getXMLText() : text.getPlainText();
    }

    /**
     * Lists and maps as csv or json; nested ones take the next csv separator.
     */
    private static String render(Object value, boolean csv, int depth) {
        // Lists and maps recurse with depth + 1, which picks the next csv separator; json ignores
        // depth.
        if (value instanceof List || value instanceof Map) {
            boolean map = value instanceof Map;
            // csv adds no brackets; json wraps a map in braces and a list in brackets, with ","
            // between entries.
            StringJoiner joiner = csv ? new StringJoiner(SEPARATORS[Math.min(depth, 3)]) : new StringJoiner(",", map ? "{" : "[", map ? "}" : "]");
            for (Object element : map ? ((Map<?, ?>) value).entrySet() : (List<?>) value) {
                if (map) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) element;
                    // csv writes raw keys followed by "="; json quotes the key and follows it with
                    // ":".
                    joiner.add((csv ? entry.getKey() + "=" : quote(entry.getKey()) + ":") + render(entry.getValue(), csv, depth + 1));
                } else {
                    joiner.add(render(element, csv, depth + 1));
                }
            }
            return joiner.toString();
        }
        // In json, only numbers stay bare; a Boolean or a null is written as a quoted string such
        // as "null". csv writes every scalar through String.valueOf.
        return (csv || value instanceof Number) ? String.valueOf(value) : quote(value);
    }

    private static String quote(Object value) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    /**
     * A nested fetchWorkItem element, in document order.
     */
    public void add(FetchWorkItemType fetchWorkItem) {
        // Ant calls add once for each nested element; the element gets the task's debugger before
        // it is stored.
        fetchWorkItem.setDebugger(dbg);
        fetchWorkItemList.add(fetchWorkItem);
    }

    public final void setWorkItemId(String workItemId) {
        this.workItemId = workItemId;
        Debug.inout(dbg, simpleName, new MethodName() {
        }.getName(), this.workItemId);
    }
}
