package team.ant.task;

import com.ibm.team.build.ant.task.AbstractTeamBuildTask;
import com.ibm.team.build.extensions.client.util.CCMAttributeId;
import com.ibm.team.build.extensions.client.util.CCMWorkItem;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.links.common.IReference;
import com.ibm.team.links.common.registry.IEndPointDescriptor;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.workitem.client.IDetailedStatus;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.client.IWorkItemWorkingCopyManager;
import com.ibm.team.workitem.client.WorkItemWorkingCopy;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.IAttributeHandle;
import com.ibm.team.workitem.common.model.IComment;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;

import team.ant.type.StoreWorkItemType;
import team.ant.type.ValueWorkItemType;

public class CopyWorkItemTask extends AbstractTeamBuildTask implements
		IDebugAnt {
	
	// --------------------------------------------------------------------------
	// definitions
	// --------------------------------------------------------------------------
	private ITeamRepository repo;
	private IWorkItemClient workItemClient;
	private NullProgressMonitor monitor;
	private IWorkItem fromWorkItem;
	private IWorkItemHandle fromWorkItemHandle;
	private IWorkItemWorkingCopyManager fromWorkItemCopyManager;
	private WorkItemWorkingCopy fromWorkItemWorkingCopy;
	private IWorkItem toWorkItem;
	private IWorkItemHandle toWorkItemHandle;
	private IWorkItemWorkingCopyManager toWorkItemCopyManager;
	private WorkItemWorkingCopy toWorkItemWorkingCopy;

	protected DebuggerAnt dbg;
	protected String simpleName;

	// for ant_attributes
	private Integer fromItemId;
	private String fromWorkItemId;
	/**
	 * Fetched means the custom attribute list has been loaded; defined means that loaded list is
	 * non-empty. The same pair below serves the target item.
	 */
	private Boolean fromCustomDefined = false;
	private Boolean fromCustomFetched = false;
	private List<IAttribute> fromCustomAttributeList = new ArrayList<IAttribute>();
	private Integer toItemId;
	private String toWorkItemId;
	private Boolean toCustomDefined = false;
	private Boolean toCustomFetched = false;
	private List<IAttribute> toCustomAttributeList = new ArrayList<IAttribute>();

	/**
	 * Nested array lists these nested elements in the ArrayList: StoreWorkItem
	 * - type{@link StoreWorkItemType} ValueWorkItem - type
	 * {@link ValueWorkItemType}
	 * 
	 * Nested elements are added (by calling "add") in the order they occur
	 * inside the copyWorkItem ant element. The execute() method of those nested
	 * elements is not called prior to these operations. The add method forces
	 * fromCopyWorkItem element to handle these nested elements the not so
	 * typical way -- executing only the nested elements of copyWorkItem
	 */
	private final List<StoreWorkItemType> storeWorkItemRuleList = new ArrayList<StoreWorkItemType>();
	private final List<ValueWorkItemType> valueWorkItemRuleList = new ArrayList<ValueWorkItemType>();

	/*
	 * Lower-case WorkitemAttribute names without the "workitem" prefix, used
	 * to look up the attribute name given in a value element
	 */
	private static List<String> WorkitemAttributeSearch = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
			WorkitemAttribute[] workitemAttributes = WorkitemAttribute.values();
			for (int i = 0; i < workitemAttributes.length; i++) {
				// The stored key drops the "workitem" prefix and is lower-cased, so
				// "workitemDueDate" becomes "duedate". A value element named DueDate, dueDate or
				// DUEDATE therefore matches the same constant.
				add(workitemAttributes[i].name().replace("workitem", "")
						.toLowerCase());
			}
		}
	};

	/*
	 * WorkitemAttribute names, in the same order as WorkitemAttributeSearch
	 */
	private static List<String> WorkitemAttributeString = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
			// Both lists are built from WorkitemAttribute.values() in declaration order. Index i
			// in this list names the same constant as index i in WorkitemAttributeSearch, and
			// setWorkitemAttribute depends on that pairing.
			WorkitemAttribute[] workitemAttributes = WorkitemAttribute.values();
			for (int i = 0; i < workitemAttributes.length; i++) {
				add(workitemAttributes[i].name());
			}
		}
	};

	// ------------------------------------------------------------
	public enum WorkitemAttribute {
		/**
		 * Each constant becomes a legal value element name through the two lookup lists. A
		 * constant added here without a case in the doExecute switch reaches the default branch
		 * and fails the task.
		 */
		workitemApprovals, // Approvals
		workitemCategory, // Category
		workitemComments, // Comments
		workitemContextId, // ContextId
		workitemCorrectedEstimate, // CorrectedEstimate
		workitemCustom, // Customs
		workitemDescription, // Description
		workitemDueDate, // DueDate
		workitemDuration, // Duration
		workitemEstimate, // Estimate
		workitemFiledAgainst, // FiledAgainst
		workitemFoundIn, // FoundIn
		workitemLinks, // .linkedTo
		workitemModified, // Modified
		workitemModifiedBy, // ModifiedBy
		workitemModifiedDate, // ModifiedDate
		workitemOwnedBy, // OwnedBy
		workitemOwner, // Owner
		workitemPlannedFor, // PlannedFor
		workitemPriority, // Priority
		workitemResolution, // Resolution2
		workitemResolutionDate, // ResolutionDate
		workitemResolvedBy, // ResolvedBy
		workitemResolver, // Resolver
		workitemRestrictedAccess, // ContextId
		workitemSeverity, // Severity
		workitemStartDate, // startDate
		workitemSubscriptions, // Subscriptions
		workitemSummary, // Summary
		workitemTags, // Tags2
		workitemTarget, // Target
		workitemTimeSpent, // TimeSpent
	}

	// --------------------------------------------------------------------------
	// fromCopyWorkItem methods
	// --------------------------------------------------------------------------
	public CopyWorkItemTask() {
		super();
		// The debugger is created in the constructor because Ant calls the debug setters below
		// after construction and before execute, and those setters write into dbg.
		dbg = new DebuggerAnt(this);
		simpleName = getClass().getSimpleName();
	}

	protected void collectAntAttributes(List antAttributes) {
	}

	// --------------------------------------------------------------------------
	// doExecute - execute the Task(ice)
	// --------------------------------------------------------------------------
	protected void doExecute() throws TeamRepositoryException { // uses fromCustomAttributeList,
												// fromCustomFetched,
												// fromItemId, fromWorkItem,
												// fromWorkItemHandle, monitor,
												// repo, storeWorkItemRuleList,
												// workItemClient,
												// toWorkItem, toWorkItemHandle,
												// valueWorkItemRuleList,
												// workItemClient
		// for debugging
		Debug.enter(dbg, simpleName);
		// validate requireds
		if (!Verification.isNonBlank(fromWorkItemId)) {
			throw new TeamRepositoryException(
					Common.COMMON_REQUIRED_WORKITEM_ID_FROM);
		}

		if (!Verification.isNonBlank(toWorkItemId)) {
			throw new TeamRepositoryException(
					Common.COMMON_REQUIRED_WORKITEM_ID_TO);
		}

		// At least one value element is required; store elements alone are rejected. All three
		// checks run before any repository access. Value rules are applied in the order they were
		// added, so a later rule for the same attribute overwrites an earlier one.
		if (valueWorkItemRuleList.size() == 0) {
			throw new TeamRepositoryException(
					Common.COMMON_REQUIRED_VALUEELEMENT);
		}
		// -----------------------------------
		// initialize from work item
		// -----------------------------------
		Statistics.logTiming("Initialization", dbg);
		repo = getTeamRepository();
		workItemClient = (IWorkItemClient) repo
				.getClientLibrary(IWorkItemClient.class);
		fromWorkItemCopyManager = workItemClient.getWorkItemWorkingCopyManager();
		toWorkItemCopyManager = workItemClient.getWorkItemWorkingCopyManager();

		// convert from work item Id to Integer
		Statistics.logTiming("Convert fromWorkItemId", dbg);
		try {
			// Integer.valueOf needs plain decimal digits with an optional sign. "1234" gives 1234,
			// while "12a" or " 12" fails with the invalid-integer message. Blank input was already
			// rejected above.
			fromItemId = Integer.valueOf(fromWorkItemId);
		} catch (NumberFormatException e) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_INVALID_INTEGER, fromWorkItemId));
		}

		// get the IWorkItemHandle for from work item
		Statistics.logTiming("Get the from wi handle", dbg);
		fromWorkItemHandle = CCMWorkItem.getWorkItemHandle(workItemClient,
				fromItemId, monitor, dbg);
		if (fromWorkItemHandle == null) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_NOTFOUND_WORKITEM, fromItemId));
		}

		// get the IWorkItem for from work item
		Statistics.logTiming("Get the from work item", dbg);
		// The handle must be connected before getWorkingCopy can return a copy. FULL_PROFILE loads
		// every attribute, because any rule may read any of them.
		fromWorkItemCopyManager.connect(fromWorkItemHandle,
				IWorkItem.FULL_PROFILE, monitor);
		try {
			// Any failure while getting the working copy or its work item is wrapped in a general
			// error, with the original exception kept as the cause.
			fromWorkItemWorkingCopy = fromWorkItemCopyManager
					.getWorkingCopy(fromWorkItemHandle);
			fromWorkItem = fromWorkItemWorkingCopy.getWorkItem();
		} catch (Exception e) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_EXCEPTION_GENERAL, simpleName), e);
		}

		// -----------------------------------
		// initialize to work item
		// -----------------------------------

		// convert to work item Id to Integer
		Statistics.logTiming("Convert toWorkItemId", dbg);
		try {
			toItemId = Integer.valueOf(toWorkItemId);
		} catch (NumberFormatException e) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_INVALID_INTEGER, toWorkItemId));
		}

		// get the IWorkItemHandle for to work item
		Statistics.logTiming("Get the to wi handle", dbg);
		toWorkItemHandle = CCMWorkItem.getWorkItemHandle(workItemClient,
				toItemId, monitor, dbg);
		if (toWorkItemHandle == null) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_NOTFOUND_WORKITEM, toItemId));
		}

		// get the IWorkItem for to work item
		Statistics.logTiming("Get the to work item", dbg);
		// Same connect-then-get sequence as for the source. The target copy is the one modified by
		// the rules and saved at the end.
		toWorkItemCopyManager.connect(toWorkItemHandle, IWorkItem.FULL_PROFILE,
				monitor);
		try {
			toWorkItemWorkingCopy = toWorkItemCopyManager
					.getWorkingCopy(toWorkItemHandle);
			toWorkItem = toWorkItemWorkingCopy.getWorkItem();
		} catch (Exception e) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_EXCEPTION_GENERAL, simpleName), e);
		}
		// -----------------------------------
		// process each workitem rule
		// -----------------------------------
		Statistics.logTiming("Set WI properties", dbg);
		// update to workitem with values from from-workitem
		for (ValueWorkItemType valueWorkItemRule : valueWorkItemRuleList) {
			// validate rule
			valueWorkItemRule.validate();
			// ensure workitem is defined
			setWorkitemAttribute(valueWorkItemRule);
			// if items
			if (dbg.items) {
				Debug.items(dbg, simpleName, new Date(), "workitem",
						valueWorkItemRule.getWorkitemAttribute().toString());
			}
			// workitem attribute
			switch (valueWorkItemRule.getWorkitemAttribute()) {
			// Approvals are replaced, not merged. Clearing first leaves the target with exactly
			// the source's approvals.
			case workitemApprovals: // *
				toWorkItem.getApprovals().getContents().clear(); //clear existing approvals
				toWorkItem.getApprovals().getContents().addAll(
						fromWorkItem.getApprovals().getContents());
				break;
			case workitemCategory: // *
				toWorkItem.setCategory(fromWorkItem.getCategory());
				break;
			case workitemComments:
				// Comments are merged: only source comments not already on the target are
				// appended.
				setComments(toWorkItem, fromWorkItem);
				break;
			case workitemContextId:
				toWorkItem.setContextId(fromWorkItem.getContextId());
				break;
			case workitemCorrectedEstimate:
				// The attribute is looked up separately for each work item because the two may
				// belong to different project areas. The task fails if either item lacks the
				// attribute.
				toWorkItem.setValue(fetchAttribute("correctedEstimate",
						toWorkItem), fromWorkItem
						.getValue(fetchAttribute("correctedEstimate",
								fromWorkItem)));
				break;
			case workitemCustom:
				// Both custom attribute identifiers are required. Each side's custom attributes
				// are looked up in that work item's own list, and their types must match before
				// the value is copied.
				IAttribute fromAttribute = fetchFromCustomAttribute(valueWorkItemRule
						.getFromCustom());
				IAttribute toAttribute = fetchToCustomAttribute(valueWorkItemRule
						.getToCustom());
				checkCustomAttribute(toAttribute, fromAttribute);
				toWorkItem.setValue(toAttribute,
						fromWorkItem.getValue(fromAttribute));
				break;
			case workitemDescription: // *
				toWorkItem.setHTMLDescription(fromWorkItem.getHTMLDescription());
				break;
			case workitemDueDate:
				toWorkItem.setDueDate(fromWorkItem.getDueDate());
				break;
			case workitemDuration:
				toWorkItem.setDuration(fromWorkItem.getDuration());
				break;
			case workitemEstimate:
				toWorkItem.setDuration(fromWorkItem.getDuration());
				break;
			case workitemFiledAgainst: // *
				toWorkItem.setCategory(fromWorkItem.getCategory());
				break;
			case workitemFoundIn:
				toWorkItem.setValue(
						fetchAttribute("foundIn", toWorkItem),
						fromWorkItem.getValue(fetchAttribute("foundIn",
								fromWorkItem)));
				break;
			case workitemLinks:
				// Links are replaced. All target references are removed before the source's are
				// added.
				setReferences(toWorkItemWorkingCopy, fromWorkItemWorkingCopy);
				break;
			case workitemModified:
				toWorkItem.setValue(
						fetchAttribute("modified", toWorkItem),
						fromWorkItem.getValue(fetchAttribute("modified",
								fromWorkItem)));
				break;
			case workitemModifiedBy: // *
				toWorkItem.setValue(
						fetchAttribute("modifiedBy", toWorkItem),
						fromWorkItem.getValue(fetchAttribute("modifiedBy",
								fromWorkItem)));
				break;
			case workitemModifiedDate: // *
				toWorkItem.setValue(
						fetchAttribute("modified", toWorkItem),
						fromWorkItem.getValue(fetchAttribute("modified",
								fromWorkItem)));
				break;
			case workitemOwnedBy: // *
				toWorkItem.setOwner(fromWorkItem.getOwner());
				break;
			case workitemOwner: // *
				toWorkItem.setOwner(fromWorkItem.getOwner());
				break;
			case workitemPlannedFor:
				toWorkItem.setTarget(fromWorkItem.getTarget());
				break;
			case workitemPriority:
				toWorkItem.setPriority(fromWorkItem.getPriority());
				break;
			case workitemResolution:
				toWorkItem.setResolution2(fromWorkItem.getResolution2());
				break;
			case workitemResolutionDate:
				toWorkItem.setValue(fetchAttribute("resolutionDate",
						toWorkItem),
						fromWorkItem.getValue(fetchAttribute("resolutionDate",
								fromWorkItem)));
				break;
			case workitemResolvedBy:
				toWorkItem.setValue(
						fetchAttribute("resolver", toWorkItem),
						fromWorkItem.getValue(fetchAttribute("resolver",
								fromWorkItem)));
				break;
			case workitemResolver:
				toWorkItem.setValue(
						fetchAttribute("resolver", toWorkItem),
						fromWorkItem.getValue(fetchAttribute("resolver",
								fromWorkItem)));
				break;
			case workitemRestrictedAccess:
				toWorkItem.setContextId(fromWorkItem.getContextId());
				break;
			case workitemSeverity:
				toWorkItem.setSeverity(fromWorkItem.getSeverity());
				break;
			case workitemStartDate:
				toWorkItem.setValue(
						fetchAttribute(CCMAttributeId.STARTDATE,
								toWorkItem),
						fromWorkItem.getValue(fetchAttribute(
								CCMAttributeId.STARTDATE, fromWorkItem)));
				break;
			case workitemSubscriptions:
				// Subscribers are replaced. Existing target subscribers are removed before the
				// source's are added.
				setSubscriptions(toWorkItem, fromWorkItem);
				break;
			case workitemSummary:
				toWorkItem.setHTMLSummary(fromWorkItem.getHTMLSummary());
				break;
			case workitemTags: // *
				toWorkItem.setTags2(fromWorkItem.getTags2());
				break;
			case workitemTarget: // *
				toWorkItem.setTarget(fromWorkItem.getTarget());
				break;
			case workitemTimeSpent:
				toWorkItem.setValue(
						fetchAttribute("timeSpent", toWorkItem),
						fromWorkItem.getValue(fetchAttribute("timeSpent",
								fromWorkItem)));
				break;
			default:
				throw new TeamRepositoryException(NLS.bind(
						Common.COMMON_NOTFOUND_WORKITEM_ATTRIBUTENAME,
						valueWorkItemRule.getWorkitemAttribute().toString()));
			}
		}
		// -----------------------------------
		// process each store rule
		// -----------------------------------
		if (storeWorkItemRuleList.size() > 0) {
			// Store rules run in a nested task only after every value rule has been applied, so
			// they see the copied values. The nested task gets the same repository, target work
			// item, copy manager and working copy, so its changes land in the working copy saved
			// below. The inherited Ant settings are copied so that it connects and reports like
			// this task.
			CopyUpdateWorkItemTask copyUpdateWorkItem = new CopyUpdateWorkItemTask();
			// copy inherited arguments
			copyUpdateWorkItem.setAuthenticationPolicy(getAuthenticationPolicy());
			copyUpdateWorkItem.setCertificateFile(getCertificateFile());
			copyUpdateWorkItem.setDescription(getDescription());
			copyUpdateWorkItem.setFailOnError(shouldFailOnError());
			copyUpdateWorkItem.setLocation((getLocation()));
			copyUpdateWorkItem.setOwningTarget(getOwningTarget());
			copyUpdateWorkItem.setPassword(getPassword());
			copyUpdateWorkItem.setPasswordFile(getPasswordFile());
			copyUpdateWorkItem.setProject(getProject());
			copyUpdateWorkItem.setRepositoryAddress(getRepositoryAddress());
			copyUpdateWorkItem.setRepositoriesFile(getRepositoriesFile());
			copyUpdateWorkItem.setSmartCard(isSmartCard());
			copyUpdateWorkItem.setTaskName(getTaskName());
			copyUpdateWorkItem.setTaskType(getTaskType());
			copyUpdateWorkItem.setUserId(getUserId());
			copyUpdateWorkItem.setVerbose(isVerbose());
			// copy other attributes
			copyUpdateWorkItem.setStoreWorkItemRuleList(storeWorkItemRuleList);
			copyUpdateWorkItem.setTeamRepository(repo);
			copyUpdateWorkItem.setWorkItem(toWorkItem);
			copyUpdateWorkItem.setWorkItemClient(workItemClient);
			copyUpdateWorkItem.setWorkItemCopyManager(toWorkItemCopyManager);
			copyUpdateWorkItem.setWorkItemWorkingCopy(toWorkItemWorkingCopy);
			// execute the task
			copyUpdateWorkItem.execute();
		}

		// -----------------------------------
		// save workitem
		// -----------------------------------
		Statistics.logTiming("Save updated work item", dbg);
		// In this class the target is saved only here, once, after all value and store rules. A
		// rule that throws earlier ends the task before this save, so its changes to the working
		// copy are not stored by this class.
		IDetailedStatus workItemSaveStatus = toWorkItemWorkingCopy.save(monitor);

		// check save results
		Statistics.logTiming("Check the save results", dbg);
		// A failed save is logged with its status message and rethrown, with the status exception
		// kept as the cause.
		if (!workItemSaveStatus.isOK()) {
			log(workItemSaveStatus.getMessage());
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_EXCEPTION_WORKITEMSAVE,
					toWorkItem.getId()), workItemSaveStatus.getException());
		}
		// display this message
		Statistics.logTiming("Termination", dbg);
		Debug.leave(dbg, simpleName);
	}

	// --------------------------------------------------------------------------
	// checkCustomAttribute - verify to/from custom attributes
	// --------------------------------------------------------------------------
	private void checkCustomAttribute(IAttribute toAttribute,
			IAttribute fromAttribute) throws TeamRepositoryException {
		// get method name
		final String methodName = new MethodName() {
		}.getName();
		Debug.enter(dbg, simpleName, methodName);

		// ensure types match
		if (!fromAttribute.getAttributeType().equals(
				toAttribute.getAttributeType())) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_INVALID_ATTRIBUTE_MISMATCH,
					fromAttribute.getIdentifier(), toAttribute.getIdentifier()));
		}

		// return to caller
		Debug.lvmth(dbg, simpleName, methodName);
	}

	// --------------------------------------------------------------------------
	// fetchAttribute - fetch and return attribute
	// --------------------------------------------------------------------------
	private IAttribute fetchAttribute(String attributeId, IWorkItem workItem)
			throws TeamRepositoryException {
		// get method name
		final String methodName = new MethodName() {
		}.getName();
		Debug.enter(dbg, simpleName, methodName);

		// get the IAttribute for attributeId
		IAttribute attribute = workItemClient.findAttribute(
				workItem.getProjectArea(), attributeId, monitor);
		// findAttribute returns null when the identifier is unknown in the work item's project
		// area.
		if (attribute == null) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_INVALID_WORKITEM_ATTRIBUTE, attributeId));
		}

		// ensure work item has the attribute
		if (!workItem.hasAttribute(attribute)) {
			throw new TeamRepositoryException(
					NLS.bind(Common.COMMON_NOTDEFINED_WORKITEM_ATTRIBUTE,
							attributeId, workItem.getId()));
		}

		// return data handle
		Debug.lvmth(dbg, simpleName, methodName);
		return attribute;
	}

	// --------------------------------------------------------------------------
	// fetchFromCustomAttribute - fetch and return custom attribute of from work item
	// --------------------------------------------------------------------------
	private IAttribute fetchFromCustomAttribute(String attributeId)
			throws TeamRepositoryException {
		// get method name
		final String methodName = new MethodName() {
		}.getName();
		Debug.enter(dbg, simpleName, methodName);

		// ensure attributeId, name not blank
		if (attributeId == null) {
			throw new TeamRepositoryException(
					Common.COMMON_REQUIRED_CUSTOMATTRIBUTE);
		}

		// search attributes for attributeId
		IAttribute attribute = null;
		// The flag is set before the fetch, so the list is loaded at most once per task run and
		// reused by every later custom rule for the source.
		if (!fromCustomFetched) {
			fromCustomFetched = true;
			fromCustomAttributeList = fetchCustomAttributes(fromWorkItem);
			if (fromCustomAttributeList.size() > 0) {
				fromCustomDefined = true;
			}
		}
		// With no custom attributes the search is skipped, attribute stays null and the
		// not-defined error below is thrown.
		if (fromCustomDefined) {
			for (IAttribute customAttribute : fromCustomAttributeList) {
				// Identifiers are compared exactly and case-sensitively with String.equals.
				if (customAttribute.getIdentifier().equals(attributeId)) {
					attribute = customAttribute;
					break;
				}
			}
		}

		// ensure attribute defined
		if (attribute == null) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_NOTDEFINED_WORKITEM_ATTRIBUTE, attributeId,
					fromWorkItemId));
		}

		// return data handle
		Debug.lvmth(dbg, simpleName, methodName);
		return attribute;
	}

	// --------------------------------------------------------------------------
	// fetchToCustomAttribute - fetch and return custom attribute of to work item
	// --------------------------------------------------------------------------
	private IAttribute fetchToCustomAttribute(String attributeId)
			throws TeamRepositoryException {
		// get method name
		final String methodName = new MethodName() {
		}.getName();
		Debug.enter(dbg, simpleName, methodName);

		// ensure attributeId, name not blank
		if (attributeId == null) {
			throw new TeamRepositoryException(
					Common.COMMON_REQUIRED_CUSTOMATTRIBUTE);
		}

		// search attributes for attributeId
		IAttribute attribute = null;
		// The flag is set before the fetch, so the list is loaded at most once per task run and
		// reused by every later custom rule for the target.
		if (!toCustomFetched) {
			toCustomFetched = true;
			toCustomAttributeList = fetchCustomAttributes(toWorkItem);
			if (toCustomAttributeList.size() > 0) {
				toCustomDefined = true;
			}
		}
		if (toCustomDefined) {
			for (IAttribute customAttribute : toCustomAttributeList) {
				if (customAttribute.getIdentifier().equals(attributeId)) {
					attribute = customAttribute;
					break;
				}
			}
		}

		// ensure attribute defined
		if (attribute == null) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_NOTDEFINED_WORKITEM_ATTRIBUTE,
					attributeId, toWorkItemId));
		}

		// return data handle
		Debug.lvmth(dbg, simpleName, methodName);
		return attribute;
	}

	// --------------------------------------------------------------------------
	// fetchCustomAttributes - fetch custom attribute defined within a workitem
	// --------------------------------------------------------------------------
	private List<IAttribute> fetchCustomAttributes(IWorkItem workItem)
			throws TeamRepositoryException {
		// get method name
		final String methodName = new MethodName() {
		}.getName();
		Debug.enter(dbg, simpleName, methodName);

		// get custom attribute handles
		List<IAttributeHandle> customAttributeHandles = workItem
				.getCustomAttributes();
		// The handles from the work item are resolved into complete IAttribute items, which are
		// needed for getIdentifier and getAttributeType.
		List<IAttribute> customAttributes = repo.itemManager()
				.fetchCompleteItems(customAttributeHandles,
						IItemManager.DEFAULT, monitor);

		// return data handle
		Debug.lvmth(dbg, simpleName, methodName);
		return customAttributes;
	}

	// --------------------------------------------------------------------------
	// setComments - copy comments missing in toWorkItem from fromWorkItem
	// --------------------------------------------------------------------------
	private void setComments(IWorkItem toWorkItem, IWorkItem fromWorkItem)
			throws TeamRepositoryException {
		// get method name
		final String methodName = new MethodName() {
		}.getName();
		Debug.enter(dbg, simpleName, methodName);

		// if source commments exist
		if (fromWorkItem.getComments().getContents().length > 0) {
			// for each from comment
			IComment[] fromComment = fromWorkItem.getComments().getContents();
			for (int i = 0; i < fromComment.length; i++) {
				// for each to comment
				IComment[] toComment = toWorkItem.getComments().getContents();
				boolean found = false;
				for (int j = 0; j < toComment.length; j++) {
					// if comments match, mark as found
					if (toComment[j].getCreationDate().equals(
							fromComment[i].getCreationDate())
							&& toComment[j].getHTMLContent().equals(
									fromComment[i].getHTMLContent())) {
						found = true;
						break;
					}
				}
				// if not found
				if (!found) {
					// set source comment to target work item
					toWorkItem.getComments().append(fromComment[i]);
				}
			}
		}
		// return to caller
		Debug.lvmth(dbg, simpleName, methodName);
	}

	// --------------------------------------------------------------------------
	// setReferences - copy from fromWorkItemReferences to toWorkItemReferences
	// --------------------------------------------------------------------------
	private void setReferences(
			WorkItemWorkingCopy toWorkItemWorkingCopy,
			WorkItemWorkingCopy fromWorkItemWorkingCopy)
			throws TeamRepositoryException {
		// get method name
		final String methodName = new MethodName() {
		}.getName();
		Debug.enter(dbg, simpleName, methodName);

		// if target work item references exist
		if (toWorkItemWorkingCopy.getReferences() != null
				&& toWorkItemWorkingCopy.getReferences().getTypes().size() > 0) {
			// remove existing references
			List<IEndPointDescriptor> endPointDescriptors = toWorkItemWorkingCopy
					.getReferences().getTypes();
			for (IEndPointDescriptor endPointDescriptor : endPointDescriptors) {
				// remove existing references
				List<IReference> referenceList = toWorkItemWorkingCopy
						.getReferences().getReferences(endPointDescriptor);
				for (IReference reference : referenceList) {
					toWorkItemWorkingCopy.getReferences().remove(reference);
				}
			}
		}

		// add reference from fromWorkItem to toWorkItem
		if (fromWorkItemWorkingCopy.getReferences() != null
				&& fromWorkItemWorkingCopy.getReferences().getTypes().size() > 0) {
			List<IEndPointDescriptor> endPointDescriptors = fromWorkItemWorkingCopy
					.getReferences().getTypes(); // type of object to reference
			for (IEndPointDescriptor endPointDescriptor : endPointDescriptors) {
				List<IReference> referenceList = fromWorkItemWorkingCopy
						.getReferences().getReferences(endPointDescriptor);
				for (IReference reference : referenceList) {
					// Each reference is added under the same end point descriptor it had on the
					// source, keeping its link type.
					toWorkItemWorkingCopy.getReferences().add(
							endPointDescriptor, reference);
				}
			}
		}

		// return to caller
		Debug.lvmth(dbg, simpleName, methodName);
	}

	// --------------------------------------------------------------------------
	// setSubscriptions - copy from fromWorkItemSubscriptions to
	// toWorkItemSubscriptions
	// --------------------------------------------------------------------------
	private void setSubscriptions(IWorkItem toWorkItem, IWorkItem fromWorkItem)
			throws TeamRepositoryException {
		// get method name
		final String methodName = new MethodName() {
		}.getName();
		Debug.enter(dbg, simpleName, methodName);

		// if target work item subscriptions exist
		if (toWorkItem.getSubscriptions().getContents().length > 0) {
			// remove existing subscriptions
			IContributorHandle[] contributorHandles = toWorkItem
					.getSubscriptions().getContents();
			for (int i = 0; i < contributorHandles.length; i++) {
				toWorkItem.getSubscriptions().remove(contributorHandles[i]);
			}
		}

		// add subscription from fromWorkItem to toWorkItem
		if (fromWorkItem.getSubscriptions().getContents().length > 0) {
			IContributorHandle[] contributorHandles = fromWorkItem
					.getSubscriptions().getContents();
			for (int i = 0; i < contributorHandles.length; i++) {
				toWorkItem.getSubscriptions().add(contributorHandles[i]);
			}
		}

		// return to caller
		Debug.lvmth(dbg, simpleName, methodName);
	}

	// --------------------------------------------------------------------------
	// setWorkitemAttribute - ensure attribute element value defined as
	// WorkitemAttribute enum
	// --------------------------------------------------------------------------
	private void setWorkitemAttribute(ValueWorkItemType valueWorkItemRule)
			throws TeamRepositoryException {
		// get method name
		final String methodName = new MethodName() {
		}.getName();
		Debug.enter(dbg, simpleName, methodName);

		// if workitem not in WorkitemAttribute enum
		if (!WorkitemAttributeSearch.contains(valueWorkItemRule.getName()
				.toLowerCase())) {
			throw new TeamRepositoryException(
					NLS.bind(Common.COMMON_INVALID_WORKITEM_ATTRIBUTENAME,
							valueWorkItemRule.getName()));
		}

		// set special attribute processing enum
		try {
			// The contains check above guarantees indexOf is not -1. The index is then mapped from
			// the lower-case key back to the exact enum name, for example "duedate" at index 7 to
			// "workitemDueDate", which valueOf needs. Any failure here is reported as an invalid
			// attribute name.
			String workitemAttribute = WorkitemAttributeString
					.get(WorkitemAttributeSearch.indexOf(valueWorkItemRule
							.getName().toLowerCase()));
			valueWorkItemRule.setWorkitemAttribute(WorkitemAttribute
					.valueOf(workitemAttribute));
		} catch (Exception e) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_INVALID_WORKITEM_ATTRIBUTENAME,
					valueWorkItemRule.getName()));
		}

		// return to caller
		Debug.lvmth(dbg, simpleName, methodName);
	}

	// --------------------------------------------------------------------------
	// setter/getter - for attributes for messages and simpleName attributes
	// --------------------------------------------------------------------------
	@Override
	public final void setDebugOn(Boolean debugOn) {
		dbg.debugOn = debugOn;
	}

	@Override
	public final void setTimerOn(Boolean timerOn) {
		dbg.timerOn = timerOn;
	}

	@Override
	public final void setDebug(Boolean debug) {
		dbg.debug = debug;
	}

	@Override
	public final void setItems(Boolean items) {
		dbg.items = items;
	}

	@Override
	public final void setTimer(Boolean timer) {
		dbg.timer = timer;
	}

	@Override
	public final void setTrace(Boolean trace) {
		dbg.trace = trace;
	}

	@Override
	public final Boolean isDebugOn() {
		return dbg.debugOn;
	}

	@Override
	public final Boolean isTimerOn() {
		return dbg.timerOn;
	}

	@Override
	public final Boolean isDebug() {
		return dbg.debug;
	}

	@Override
	public final Boolean isItems() {
		return dbg.items;
	}

	@Override
	public final Boolean isTimer() {
		return dbg.timer;
	}

	@Override
	public final Boolean isTrace() {
		return dbg.trace;
	}

	/**
	 * @return the from workItemId
	 */
	protected final String getFromWorkItemId() {
		return fromWorkItemId;
	}

	/**
	 * @param fromWorkItemId
	 *            set the from workItemId
	 */
	public final void setFromWorkItemId(String fromWorkItemId) {
		// The value is only stored and logged here. It is checked for blanks and converted to an
		// integer in doExecute.
		this.fromWorkItemId = fromWorkItemId;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.fromWorkItemId);
	}

	/**
	 * @return the to workItemId
	 */
	protected final String getToWorkItemId() {
		return toWorkItemId;
	}

	/**
	 * @param toWorkItemId
	 *            set the to workItemId
	 */
	public final void setToWorkItemId(String toWorkItemId) {
		// The value is only stored and logged here. It is checked for blanks and converted to an
		// integer in doExecute.
		this.toWorkItemId = toWorkItemId;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.toWorkItemId);
	}

	// -----------------------------------------------
	// add methods for nested: gets called before execute of this Task(ice)
	// -----------------------------------------------
	/**
	 * This method is invoked before execute() is called on the task. The
	 * arguments WorkItemId and CopyWorkItemRule are set prior to
	 * CopyWorkItemTask.execute() which calls this method by the Ant framework
	 * and the rules are executed in the order they occur as child nodes of
	 * fromCopyWorkItem.
	 */
	public void add(StoreWorkItemType storeWorkItemRule)
			throws TeamRepositoryException {
		// Ant calls add once per nested element, in document order, before doExecute. The element
		// is given this task's debugger so that its output follows this task's debug flags.
		storeWorkItemRule.setDebugger(dbg);
		storeWorkItemRuleList.add(storeWorkItemRule);
	}

	/**
	 * This method is invoked before execute() is called on the task. The
	 * arguments WorkItemId and CopyWorkItemRule are set prior to
	 * CopyWorkItemTask.execute() which calls this method by the Ant framework
	 * and the rules are executed in the order they occur as child nodes of
	 * fromCopyWorkItem.
	 */
	public void add(ValueWorkItemType valueWorkItemRule)
			throws TeamRepositoryException {
		// The value rule is only stored here. It is validated and resolved to a WorkitemAttribute
		// later, in doExecute.
		valueWorkItemRule.setDebugger(dbg);
		valueWorkItemRuleList.add(valueWorkItemRule);
	}

}
