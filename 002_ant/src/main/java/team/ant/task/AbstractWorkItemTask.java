/*
 * Provides the shared machinery of Ant tasks that create or change work items. doProcess fetches
 * the repository and the work item client libraries into protected fields, calls the subclass's
 * doWorkItem, and then publishes any returnWorkItemId as an Ant property. add collects the nested
 * storeWorkItem elements in document order. A subclass calls addProperties with a working copy and
 * its work item; each element's name is mapped to a WorkitemAttribute and dispatched to converters
 * that turn its string value into the user, date, duration, literal, item or text the attribute
 * needs. projectArea and projectAreaHandle are read here but never assigned, so a subclass sets
 * them before it looks up types or items.
 */
package team.ant.task;

import com.ibm.team.build.extensions.client.util.CCMProcessArea;
import com.ibm.team.build.extensions.client.util.CCMWorkItem;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.ant.AbstractExtensionsTeamTask;
import com.ibm.team.build.extensions.toolkit.internal.ccmutilities.nls.Messages;
import com.ibm.team.links.common.IReference;
import com.ibm.team.links.common.factory.IReferenceFactory;
import com.ibm.team.links.common.registry.IEndPointDescriptor;
import com.ibm.team.links.common.registry.ILinkTypeRegistry;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.workitem.client.IAuditableClient;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.client.IWorkItemWorkingCopyManager;
import com.ibm.team.workitem.client.WorkItemWorkingCopy;
import com.ibm.team.workitem.common.model.IApproval;
import com.ibm.team.workitem.common.model.IApprovalDescriptor;
import com.ibm.team.workitem.common.model.IAttachment;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.ICategoryHandle;
import com.ibm.team.workitem.common.model.IDeliverable;
import com.ibm.team.workitem.common.model.IEnumeration;
import com.ibm.team.workitem.common.model.IIteration;
import com.ibm.team.workitem.common.model.IIterationHandle;
import com.ibm.team.workitem.common.model.ILiteral;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemType;
import com.ibm.team.workitem.common.model.Identifier;
import com.ibm.team.workitem.common.model.WorkItemApprovals;
import com.ibm.team.workitem.common.model.XMLString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

import team.ant.type.StoreWorkItemType;

/**
 * Base of the work item tasks: the work item clients and the nested storeWorkItem elements, which
 * addProperties applies to a work item.
 * <br>
 * A work item id that a task leaves in returnWorkItemId is set as the Ant property
 * returnWorkItemId.
 * <br>
 * Values of the storeWorkItem elements: users by userid (email, username), dates as yyyy-MM-dd
 * (dateTime yyyy-MM-dd HH:mm:ss, dateLong milliseconds, all UTC), durations in units such as
 * "2h 30m" (msecs milliseconds), enumeration literals by label (id), text as plain text (xmlText),
 * categories, iterations and deliverables by name in the work item's project area (projectArea),
 * process areas as "Project" or "Project/Team". Tags, subscriptions, approvers and attachments are
 * added (include), removed (remove) or replace the ones there (replace); several are separated by
 * commas.
 */
public abstract class AbstractWorkItemTask extends AbstractExtensionsTeamTask {

    /**
     * The names a storeWorkItem element may give, without the "workitem" prefix and in any case.
     */
    public enum WorkitemAttribute {
        /**
         * toWorkitemAttribute and addProperties strip the first 8 characters, so every constant
         * must keep the exact "workitem" prefix. Several pairs are aliases that reach the same
         * setter: Category/FiledAgainst, ContextId/RestrictedAccess, Duration/Estimate,
         * OwnedBy/Owner and PlannedFor/Target.
         */
        workitemApprovals,
        workitemAttachments,
        workitemCategory,
        workitemComments,
        workitemContextId,
        workitemCorrectedEstimate,
        workitemCustom,
        workitemDescription,
        workitemDueDate,
        workitemDuration,
        workitemEstimate,
        workitemFiledAgainst,
        workitemFoundIn,
        workitemLinks,
        workitemOwnedBy,
        workitemOwner,
        workitemPlannedFor,
        workitemPriority,
        workitemResolution,
        workitemRestrictedAccess,
        workitemSeverity,
        workitemStartDate,
        workitemSubscriptions,
        workitemSummary,
        workitemTags,
        workitemTarget,
        workitemTimeSpent,
    }

    /** The Ant property that receives returnWorkItemId. */
    private static final String RETURN_WORKITEM_ID = "returnWorkItemId";

    /**
     * Group 1 holds the hours and group 2 the minutes, both optional, with whitespace allowed
     * anywhere. Hours must come before minutes, so "30m 2h" fails. An empty or blank string
     * matches with both groups null, and toDuration rejects that case itself.
     */
    private static final Pattern UNITS = Pattern.compile("\\s*(?:(\\d+)\\s*h)?\\s*(?:(\\d+)\\s*m)?\\s*");

    /**
     * Null until doProcess runs, so the helpers below work only from within doWorkItem.
     */
    protected ITeamRepository repo;
    /**
     * Every remote call in this class passes this monitor, so there is no progress reporting or
     * cancellation.
     */
    protected IProgressMonitor monitor = new NullProgressMonitor();
    /**
     * Read only for the message in getWorkItemType.
     */
    protected IProjectArea projectArea;
    /**
     * The default project area of getWorkItemType and findItem.
     */
    protected IProjectAreaHandle projectAreaHandle;
    protected IAuditableClient auditableClient;
    protected IWorkItemClient workItemClient;
    protected IWorkItemWorkingCopyManager workItemCopyManager;
    /**
     * Left null, no Ant property is set.
     */
    protected String returnWorkItemId;

    /**
     * Iteration order is application order. A later element on the same single-valued attribute
     * overwrites an earlier one, while list attributes such as tags accumulate.
     */
    private List<StoreWorkItemType> storeWorkItemRuleList = new ArrayList<StoreWorkItemType>();

    /**
     * Get the work item clients, run doWorkItem and return the work item id it leaves.
     */
    @Override
    protected void doProcess() throws TeamRepositoryException {
        // The clients must exist before doWorkItem, because the subclass and every helper here
        // dereference them.
        repo = getTeamRepository();
        workItemClient = (IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class);
        auditableClient = (IAuditableClient) repo.getClientLibrary(IAuditableClient.class);
        workItemCopyManager = workItemClient.getWorkItemWorkingCopyManager();
        doWorkItem();
        if (returnWorkItemId != null) {
            getProject().setProperty(RETURN_WORKITEM_ID, returnWorkItemId);
        }
    }

    /**
     * Runs once the clients are set. The implementation sets returnWorkItemId if that id should be
     * published.
     */
    protected abstract void doWorkItem() throws TeamRepositoryException;

    /**
     * The work item type of the project area that the element names: by id when its id flag is
     * set, else by name.
     */
    protected IWorkItemType getWorkItemType(StoreWorkItemType storeWorkItemRule) throws TeamRepositoryException {
        storeWorkItemRule.validate();
        String type = storeWorkItemRule.getValue();
        // With the id flag, the type is looked up directly by its identifier. Otherwise the types
        // are scanned and the first one whose display name matches exactly, case included, wins.
        if (storeWorkItemRule.isId()) {
            IWorkItemType workItemType = workItemClient.findWorkItemType(projectAreaHandle, type, monitor);
            if (workItemType != null) {
                return workItemType;
            }
        } else {
            for (IWorkItemType workItemType : workItemClient.findWorkItemTypes(projectAreaHandle, monitor)) {
                if (workItemType.getDisplayName().equals(type)) {
                    return workItemType;
                }
            }
        }
        // Reached when the id lookup returns null or no display name matches. Building the message
        // needs projectArea to be set as well as the handle.
        throw new TeamRepositoryException(NLS.bind(Messages.CCM_NOTFOUND_WORKITEMTYPE, type, projectArea.getName()));
    }

    /**
     * Apply the storeWorkItem elements, in their order, to the work item of the working copy.
     */
    protected void addProperties(WorkItemWorkingCopy workItemWorkingCopy, IWorkItem workItem) throws TeamRepositoryException {
        // An exception from any element stops the loop, but changes made by earlier elements stay
        // on the work item object.
        for (StoreWorkItemType rule : storeWorkItemRuleList) {
            rule.validate();
            // The name is resolved again for each element; an unknown name throws before anything
            // is changed for that element.
            rule.setWorkitemAttribute(toWorkitemAttribute(WorkitemAttribute.class, rule.getName()));
            rule.setWorkitem(workItem);
            rule.setWorkitemWorkingCopy(workItemWorkingCopy);
            Debug.inout(dbg, simpleName, "addProperties", rule.getWorkitemAttribute() + "=" + rule.getValue());
            String value = rule.getValue();
            switch (rule.getWorkitemAttribute()) {
            case workitemApprovals:
                setApprovals(rule, workItem);
                break;
            case workitemAttachments:
                setAttachments(rule, workItemWorkingCopy);
                break;
            case workitemCategory:
            case workitemFiledAgainst:
                // Category and filedAgainst both write the built-in "category" attribute. The cast
                // expects toValue to yield a category, which for an attribute of type "item"
                // depends on the element's item flags.
                workItem.setCategory((ICategoryHandle) toValue(rule, attribute(workItem, "category"), value));
                break;
            case workitemComments:
                // The comment is authored by the logged-in user and appended after the existing
                // ones; its text is plain unless xmlText is set.
                workItem.getComments().append(workItem.getComments().createComment(repo.loggedInContributor(), toText(rule, value)));
                break;
            case workitemContextId:
            case workitemRestrictedAccess:
                // If the attribute's type is "uuid", toPlainValue resolves the value as a process
                // area name, for example "Project/Team", and stores that area's item id.
                workItem.setContextId((UUID) toValue(rule, attribute(workItem, "contextId"), value));
                break;
            case workitemCorrectedEstimate:
            case workitemStartDate:
            case workitemTimeSpent:
            case workitemFoundIn:
                // substring(8) drops "workitem": workitemCorrectedEstimate becomes
                // "CorrectedEstimate" and then "correctedEstimate", and workitemFoundIn becomes
                // "foundIn". These must be attribute identifiers of the project area, or
                // attribute() throws.
                String id = rule.getWorkitemAttribute().name().substring(8);
                IAttribute builtIn = attribute(workItem, Character.toLowerCase(id.charAt(0)) + id.substring(1));
                workItem.setValue(builtIn, toValue(rule, builtIn, value));
                break;
            case workitemCustom:
                // The custom element must name the attribute identifier; the value alone cannot
                // say which attribute to set.
                if (rule.getCustom() == null) {
                    throw new TeamRepositoryException(Common.COMMON_REQUIRED_CUSTOMATTRIBUTE);
                }
                IAttribute custom = attribute(workItem, rule.getCustom());
                workItem.setValue(custom, toValue(rule, custom, value));
                break;
            case workitemDescription:
                workItem.setHTMLDescription(toText(rule, value));
                break;
            case workitemDueDate:
                // The value is read as yyyy-MM-dd, yyyy-MM-dd HH:mm:ss or milliseconds, depending
                // on the dateTime and dateLong flags.
                workItem.setDueDate(toTimestamp(value, rule.isDateTime(), rule.isDateLong()));
                break;
            case workitemDuration:
            case workitemEstimate:
                // Duration and estimate both set the same field. "2h 30m" becomes 150 minutes,
                // which is 9,000,000 ms.
                workItem.setDuration(toDuration(value, rule.isMsecs()));
                break;
            case workitemLinks:
                setLinks(rule, workItemWorkingCopy);
                break;
            case workitemOwnedBy:
            case workitemOwner:
                // The owner is matched by user id unless the email or username flag is set.
                workItem.setOwner(toContributor(value, rule.isEmail(), rule.isUsername()));
                break;
            case workitemPlannedFor:
            case workitemTarget:
                workItem.setTarget((IIterationHandle) toValue(rule, attribute(workItem, "target"), value));
                break;
            case workitemPriority:
                // Priority, resolution and severity take a literal by its label, or by its
                // identifier when the id flag is set.
                workItem.setPriority(toLiteral(attribute(workItem, "priority"), value, rule.isId()));
                break;
            case workitemResolution:
                workItem.setResolution2(toLiteral(attribute(workItem, "resolution"), value, rule.isId()));
                break;
            case workitemSeverity:
                workItem.setSeverity(toLiteral(attribute(workItem, "severity"), value, rule.isId()));
                break;
            case workitemSubscriptions:
                if (rule.isReplace()) {
                    // With replace, the current subscribers are removed first, so only the listed
                    // users remain afterwards.
                    for (IContributorHandle subscriber : workItem.getSubscriptions().getContents()) {
                        workItem.getSubscriptions().remove(subscriber);
                    }
                }
                // Users are resolved one by one; an unknown user throws after earlier ones in the
                // list have already been changed.
                for (String user : split(value)) {
                    IContributor contributor = toContributor(user, rule.isEmail(), rule.isUsername());
                    if (rule.isRemove()) {
                        workItem.getSubscriptions().remove(contributor);
                    } else {
                        workItem.getSubscriptions().add(contributor);
                    }
                }
                break;
            case workitemSummary:
                workItem.setHTMLSummary(toText(rule, value));
                break;
            case workitemTags:
                // A LinkedHashSet keeps the existing order and drops duplicates. With tags "a,b"
                // on the work item and value "b, c": include gives [a, b, c], remove gives [a],
                // and replace gives [b, c].
                Set<String> tags = new LinkedHashSet<String>(rule.isReplace() ? new ArrayList<String>() : workItem.getTags2());
                if (rule.isRemove()) {
                    tags.removeAll(split(value));
                } else {
                    tags.addAll(split(value));
                }
                workItem.setTags2(new ArrayList<String>(tags));
                break;
            }
        }
    }

    /**
     * Approvals: the value names the approval; approvalApprover lists its approvers, approvalType
     * gives its kind (default approval) and approvalDueDate its due date. With remove, the approvals
     * of that name (of those approvers, when given) are removed.
     */
    private void setApprovals(StoreWorkItemType rule, IWorkItem workItem) throws TeamRepositoryException {
        // Both replace and remove work on this list of current approvals.
        List<IApproval> approvals = workItem.getApprovals().getContents();
        List<IContributor> approvers = new ArrayList<IContributor>();
        // All approvers are resolved before anything changes; without approvalApprover,
        // split(null) yields an empty list.
        for (String user : split(rule.getApprovalApprover())) {
            approvers.add(toContributor(user, rule.isEmail(), rule.isUsername()));
        }
        if (rule.isReplace()) {
            approvals.clear();
        }
        // Iterating a copy lets matching approvals be removed from the live list without
        // disturbing the loop. An approval matches when its descriptor name equals the value and,
        // if approvers were given, its approver is one of them.
        if (rule.isRemove()) {
            for (IApproval approval : new ArrayList<IApproval>(approvals)) {
                if (approval.getDescriptor().getName().equals(rule.getValue())
                        && (approvers.isEmpty() || approvers.stream().anyMatch(a -> a.sameItemId(approval.getApprover())))) {
                    approvals.remove(approval);
                }
            }
            return;
        }
        // Adding needs at least one approver, since an approval is created per approver.
        if (approvers.isEmpty()) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, "approvalApprover"));
        }
        // The kind defaults to WorkItemApprovals.APPROVAL_TYPE. The value becomes the descriptor
        // name, and one descriptor is shared by all approvals created below.
        IApprovalDescriptor descriptor = workItem.getApprovals().createDescriptor(
                (rule.getWorkitemApprovalType() == null ? WorkItemApprovals.APPROVAL_TYPE : rule.getWorkitemApprovalType()).getIdentifier(),
                rule.getValue());
        // The descriptor's due date uses the same date flags as the other date values.
        if (rule.isSetApprovalDueDate()) {
            descriptor.setDueDate(toTimestamp(rule.getApprovalDueDate(), rule.isDateTime(), rule.isDateLong()));
        }
        for (IContributor approver : approvers) {
            workItem.getApprovals().add(workItem.getApprovals().createApproval(descriptor, approver));
        }
    }

    /**
     * Attachments: the value is the file, uploaded with its contentType and contentEncoding. With
     * remove, the attachments with the file's name are removed.
     */
    private void setAttachments(StoreWorkItemType rule, WorkItemWorkingCopy workItemWorkingCopy) throws TeamRepositoryException {
        // Only the work item's references that are attachment links are inspected.
        IEndPointDescriptor endPoint = ILinkTypeRegistry.INSTANCE.getTargetEndPointDescriptor(IAttachment.LINK_TYPE);
        // A relative path is resolved against the Ant project's base directory.
        File file = getProject().resolveFile(rule.getValue());
        for (IReference reference : workItemWorkingCopy.getReferences().getReferences(endPoint)) {
            // Each attachment is fetched in full, one repository call per attachment, to read its
            // name.
            IAttachment attachment = (IAttachment) fetch(reference.getReferencedItem());
            // Replace drops every attachment link. Remove compares only the file's simple name, so
            // value "logs/build.log" removes an attachment named "build.log".
            if (rule.isReplace() || (rule.isRemove() && attachment.getName().equals(file.getName()))) {
                workItemWorkingCopy.getReferences().remove(reference);
            }
        }
        // Remove returns before the file is opened, so the file need not exist.
        if (rule.isRemove()) {
            return;
        }
        // The stream is closed by try-with-resources. The attachment is created in the work item's
        // project area under the file's simple name, and an IOException such as a missing file is
        // rethrown as TeamRepositoryException.
        try (InputStream content = new FileInputStream(file)) {
            IAttachment attachment = workItemClient.createAttachment(workItemWorkingCopy.getWorkItem().getProjectArea(), file.getName(),
                    rule.getContentType(), rule.getContentEncoding(), content, monitor);
            workItemWorkingCopy.getReferences().add(endPoint, IReferenceFactory.INSTANCE.createReferenceToItem(attachment, rule.getLinkComment()));
        } catch (IOException e) {
            throw new TeamRepositoryException(e.getMessage(), e);
        }
    }

    /**
     * Links of the linkType: to work items by id, build results and change sets by UUID, related
     * artifacts by URI; linkComment is the comment of a new link.
     */
    private void setLinks(StoreWorkItemType rule, WorkItemWorkingCopy workItemWorkingCopy) throws TeamRepositoryException {
        // The link type picks the endpoint, so an element without it cannot work and is refused.
        if (rule.getWorkitemLinkType() == null) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, "linkType"));
        }
        IEndPointDescriptor endPoint = ILinkTypeRegistry.INSTANCE.getTargetEndPointDescriptor(rule.getWorkitemLinkType());
        // This list is read once, before replace removes anything, and remove mode compares
        // targets against it.
        List<IReference> references = workItemWorkingCopy.getReferences().getReferences(endPoint);
        if (rule.isReplace()) {
            for (IReference reference : references) {
                workItemWorkingCopy.getReferences().remove(reference);
            }
        }
        for (String target : split(rule.getValue())) {
            IReference link;
            // Related artifacts are referenced by URI; every other target becomes an item
            // reference.
            if (rule.isLinkRelatedArtifact()) {
                link = IReferenceFactory.INSTANCE.createReferenceFromURI(URI.create(target), rule.getLinkComment());
            } else {
                // Work item targets are numeric ids looked up through findItem; any other target
                // is parsed as a UUID. Either way the item is then fetched in full, so it must
                // exist.
                IItemHandle item = rule.isLinkWorkItem() ? (IItemHandle) findItem("workItem", target, null)
                        : IItemType.of(IItemHandle.class).createItemHandle(UUID.valueOf(target), null);
                link = IReferenceFactory.INSTANCE.createReferenceToItem(fetch(item), rule.getLinkComment());
            }
            // Item references match by item id and URI references by URI; a target with no
            // matching link changes nothing.
            if (rule.isRemove()) {
                for (IReference reference : references) {
                    if (link.isItemReference() ? link.getReferencedItem().sameItemId(reference.getReferencedItem()) : link.getURI().equals(reference.getURI())) {
                        workItemWorkingCopy.getReferences().remove(reference);
                    }
                }
            } else {
                workItemWorkingCopy.getReferences().add(endPoint, link);
            }
        }
    }

    /**
     * The value of an attribute of the kind (the attribute type; "item" takes the kind from the
     * item flags), read as the element's flags say.
     */
    private Object toValue(StoreWorkItemType rule, IAttribute attribute, String value) throws TeamRepositoryException {
        String kind = attribute.getAttributeType();
        // For an attribute of type "item", the kind comes from the first set flag in the fixed
        // order category, component, contributor, deliverable, iteration, processArea,
        // projectArea, teamArea, workItem. If both itemIteration and itemWorkItem are set,
        // "iteration" wins.
        if (kind.equals("item")) {
            Boolean[] flags = { rule.isItemCategory(), rule.isItemComponent(), rule.isItemContributor(), rule.isItemDeliverable(),
                    rule.isItemIteration(), rule.isItemProcessArea(), rule.isItemProjectArea(), rule.isItemTeamArea(), rule.isItemWorkItem() };
            kind = new String[] { "category", "component", "contributor", "deliverable", "iteration", "processArea", "projectArea", "teamArea",
                    "workItem" }[Arrays.asList(flags).indexOf(Boolean.TRUE)];
        }
        switch (kind) {
        case "contributor":
            return toContributor(value, rule.isEmail(), rule.isUsername());
        case "timestamp":
            return toTimestamp(value, rule.isDateTime(), rule.isDateLong());
        case "duration":
            return toDuration(value, rule.isMsecs());
        case "mediumHtml":
        case "html":
            return toText(rule, value);
        default:
            // Any attribute backed by an enumeration takes a literal; every other kind falls
            // through to toPlainValue, with the element's projectArea as the area for name
            // lookups.
            if (workItemClient.resolveEnumeration(attribute, monitor) != null) {
                return toLiteral(attribute, value, rule.isId());
            }
            return toPlainValue(kind, value, rule.getProjectArea());
        }
    }

    /**
     * The value of a kind that no flag governs: items by name, numbers, booleans, tags.
     */
    protected Object toPlainValue(String kind, String value, String projectAreaName) throws TeamRepositoryException {
        switch (kind) {
        case "integer":
            // " 42 " passes toNumber as "42" and becomes 42; "4.2" is rejected.
            return Integer.valueOf(toNumber(value));
        case "long":
            return Long.valueOf(toNumber(value));
        case "boolean":
            // Only "true", in any case, gives true; every other text gives false without an error.
            return Boolean.valueOf(value);
        case "tags":
            return split(value);
        case "uuid":
            // The value names a process area, and the item id of that area is returned; the
            // projectArea name is not used here.
            return ((IProcessArea) findItem("processArea", value, null)).getItemId();
        case "category":
        case "component":
        case "deliverable":
        case "iteration":
        case "processArea":
        case "projectArea":
        case "teamArea":
        case "workItem":
            return findItem(kind, value, projectAreaName);
        default:
            // Any other kind receives the raw string.
            return value;
        }
    }

    private static String toNumber(String value) throws TeamRepositoryException {
        // After trimming, only an optional minus sign followed by digits is allowed: " -12 "
        // passes, while "+12" and "" are refused.
        if (!value.trim().matches("-?\\d+")) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_INTEGER, value));
        }
        return value.trim();
    }

    /**
     * The item of the kind with the name: categories, iterations and deliverables of the project
     * area (that of the task when none is named), process areas by name ("Project/Team" for a team
     * area), work items by id.
     */
    protected Object findItem(String kind, String name, String projectAreaName) throws TeamRepositoryException {
        // The task's area is the default. A named project area replaces it only for kinds that do
        // not end in "Area", and the recursive call passes a null area name so it cannot recurse
        // again.
        IProjectAreaHandle area = projectAreaHandle;
        if (projectAreaName != null && !kind.endsWith("Area")) {
            area = (IProjectAreaHandle) findItem("projectArea", projectAreaName, null);
        }
        // Stays empty for the kinds that return directly from the switch.
        List<? extends IItem> items = new ArrayList<IItem>();
        switch (kind) {
        case "category":
            items = workItemClient.findCategories(area, monitor);
            break;
        case "iteration":
            items = workItemClient.findIterations(area, monitor);
            break;
        case "deliverable":
            items = workItemClient.findDeliverablesByProjectArea(area, monitor);
            break;
        case "contributor":
            // Contributors are matched by user id only, whatever the element's flags say.
            return toContributor(name, false, false);
        case "processArea":
        case "projectArea":
        case "teamArea":
            // For a team area the project name is prefixed: name "Team" with project "Project"
            // gives "Project/Team".
            String path = (kind.equals("teamArea") && projectAreaName != null) ? projectAreaName + "/" + name : name;
            IProcessArea processArea = CCMProcessArea.getProcessArea(repo, path, monitor, dbg);
            // Only the projectArea kind is checked to be a project area; processArea and teamArea
            // accept whatever the path resolves to.
            if (processArea == null || (kind.equals("projectArea") && !(processArea instanceof IProjectArea))) {
                throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_PROCESSAREA, path));
            }
            return processArea;
        case "workItem":
            // The name must be integer text. The result is a handle, not a fetched item.
            IItemHandle workItem = CCMWorkItem.getWorkItemHandle(workItemClient, Integer.valueOf(toNumber(name)), monitor, dbg);
            if (workItem == null) {
                throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_WORKITEM, name));
            }
            return workItem;
        default:
            throw new TeamRepositoryException(NLS.bind(Messages.CCM_NOTSUPPORTED_ITEM, kind));
        }
        // A linear scan: the first exact, case-sensitive name match in the list's order wins, so
        // with duplicate names the later ones are never reached.
        for (IItem item : items) {
            if (name.equals(nameOf(item))) {
                return item;
            }
        }
        throw new TeamRepositoryException(NLS.bind(Messages.CCM_NOTFOUND_ITEM, kind, name));
    }

    /**
     * The attribute of the work item's project area with the identifier; one the work item does
     * not have is refused.
     */
    protected IAttribute attribute(IWorkItem workItem, String identifier) throws TeamRepositoryException {
        // The attribute is looked up in the work item's own project area, not in the task's. It
        // must exist there and also be defined for this work item, which are two separate errors.
        IAttribute attribute = workItemClient.findAttribute(workItem.getProjectArea(), identifier, monitor);
        if (attribute == null) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_WORKITEM_ATTRIBUTE, identifier));
        }
        if (!workItem.hasAttribute(attribute)) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTDEFINED_WORKITEM_ATTRIBUTE, identifier, workItem.getId()));
        }
        return attribute;
    }

    /**
     * The name of a category, iteration, deliverable or process area.
     */
    protected static String nameOf(IItem item) {
        if (item instanceof ICategory) {
            return ((ICategory) item).getName();
        }
        if (item instanceof IIteration) {
            return ((IIteration) item).getName();
        }
        if (item instanceof IDeliverable) {
            return ((IDeliverable) item).getName();
        }
        // Any other item falls back to the text of its item id.
        return (item instanceof IProcessArea) ? ((IProcessArea) item).getName() : String.valueOf(item.getItemId());
    }

    protected IItem fetch(IItemHandle handle) throws TeamRepositoryException {
        // Each call is a full fetch from the repository with default flags.
        return repo.itemManager().fetchCompleteItem(handle, IItemManager.DEFAULT, monitor);
    }

    /**
     * The user with the user id, or with the email address or the name.
     */
    protected IContributor toContributor(String value, boolean email, boolean name) throws TeamRepositoryException {
        // With neither flag set, the value is a user id and a failed fetch is rethrown with the
        // not-found message, keeping the cause.
        if (!email && !name) {
            try {
                return repo.contributorManager().fetchContributorByUserId(value, monitor);
            } catch (TeamRepositoryException e) {
                throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_CONTRIBUTOR, value), e);
            }
        }
        // All contributors are scanned with a case-insensitive comparison and the first match
        // wins. With both flags set, the email address is compared.
        for (IContributor contributor : repo.contributorManager().fetchAllContributors(monitor)) {
            if (value.equalsIgnoreCase(email ? contributor.getEmailAddress() : contributor.getName())) {
                return contributor;
            }
        }
        throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_CONTRIBUTOR, value));
    }

    /**
     * The date format of the flags (UTC): yyyy-MM-dd, yyyy-MM-dd HH:mm:ss, or null for milliseconds.
     */
    protected static SimpleDateFormat dateFormat(boolean dateTime, boolean dateLong) {
        // dateLong takes precedence over dateTime.
        if (dateLong) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(dateTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Non-lenient parsing rejects an out-of-range day or month instead of rolling it over. A
        // new instance is made per call.
        format.setLenient(false);
        return format;
    }

    protected Timestamp toTimestamp(String value, boolean dateTime, boolean dateLong) throws TeamRepositoryException {
        try {
            SimpleDateFormat format = dateFormat(dateTime, dateLong);
            // With dateLong the trimmed value is milliseconds since the Unix epoch, so "1000" is
            // one second after it. Parse and number errors both become the same invalid-value
            // error.
            return new Timestamp((format == null) ? Long.parseLong(value.trim()) : format.parse(value.trim()).getTime());
        } catch (ParseException | NumberFormatException e) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_VALUE, value));
        }
    }

    /**
     * Milliseconds of a duration given in milliseconds, or in units of hours and minutes ("2h 30m").
     */
    protected long toDuration(String value, boolean msecs) throws TeamRepositoryException {
        if (msecs) {
            // Milliseconds must pass toNumber.
            return Long.parseLong(toNumber(value));
        }
        Matcher units = UNITS.matcher(value);
        // Text the pattern rejects, and blank text where neither group is present, are both
        // invalid.
        if (!units.matches() || (units.group(1) == null && units.group(2) == null)) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_VALUE, value));
        }
        // "1h 5m" gives 60 + 5 = 65 minutes, which is 3,900,000 ms; "90m" gives 5,400,000 ms.
        long minutes = (units.group(1) == null ? 0 : Long.parseLong(units.group(1)) * 60) + (units.group(2) == null ? 0 : Long.parseLong(units.group(2)));
        return minutes * 60 * 1000;
    }

    /**
     * The literal of the attribute's enumeration with the label, or with the id.
     */
    protected Identifier toLiteral(IAttribute attribute, String value, boolean id) throws TeamRepositoryException {
        // The enumeration is resolved again here even when toValue has just resolved it. A missing
        // enumeration and an unmatched value both end in the not-found error below.
        IEnumeration enumeration = workItemClient.resolveEnumeration(attribute, monitor);
        if (enumeration != null) {
            for (ILiteral literal : enumeration.getEnumerationLiterals()) {
                // The comparison is exact and case-sensitive, against the literal's string
                // identifier with the id flag and against its label otherwise.
                if (value.equals(id ? literal.getIdentifier2().getStringIdentifier() : literal.getName())) {
                    return literal.getIdentifier2();
                }
            }
        }
        throw new TeamRepositoryException(NLS.bind(Messages.CCM_NOTFOUND_ITEM, attribute.getIdentifier(), value));
    }

    private static XMLString toText(StoreWorkItemType rule, String value) {
        // xmlText takes the value as XML text; otherwise it is taken as plain text.
        return rule.isXmlText() ? XMLString.createFromXMLText(value) : XMLString.createFromPlainText(value);
    }

    /**
     * The comma separated values, trimmed; none for null.
     */
    protected static List<String> split(String value) {
        // " a, ,b ," gives [a, b]; null or blank input gives a new empty list.
        List<String> values = new ArrayList<String>();
        if (value != null) {
            for (String part : value.split(",")) {
                if (!part.trim().isEmpty()) {
                    values.add(part.trim());
                }
            }
        }
        return values;
    }

    /**
     * The constant whose name, without the "workitem" prefix, is the name in any case.
     */
    protected static <E extends Enum<E>> E toWorkitemAttribute(Class<E> attributes, String name) throws TeamRepositoryException {
        // Generic so that a subclass can pass its own enum, whose constants also need an
        // 8-character prefix. "owner" and "OWNER" both give workitemOwner, and the first constant
        // in declaration order wins.
        for (E attribute : attributes.getEnumConstants()) {
            if (attribute.name().substring(8).equalsIgnoreCase(name)) {
                return attribute;
            }
        }
        throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_WORKITEM_ATTRIBUTENAME, name));
    }

    /**
     * The rules that addProperties applies.
     */
    public void setStoreWorkItemRuleList(List<StoreWorkItemType> storeWorkItemRuleList) {
        // Drops any elements added earlier. The caller's list itself is kept, so later changes the
        // caller makes to it are seen by addProperties.
        this.storeWorkItemRuleList = storeWorkItemRuleList;
    }

    /**
     * A nested storeWorkItem element, in document order.
     */
    public void add(StoreWorkItemType storeWorkItemRule) {
        // The debugger is handed to the element before it is stored; the element is applied later,
        // in this order, by addProperties.
        storeWorkItemRule.setDebugger(dbg);
        storeWorkItemRuleList.add(storeWorkItemRule);
    }
}
