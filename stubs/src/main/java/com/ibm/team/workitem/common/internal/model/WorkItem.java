/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.internal.model;

import com.ibm.team.links.common.IReference;
import com.ibm.team.links.common.registry.IEndPointDescriptor;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;
import com.ibm.team.workitem.common.model.IApproval;
import com.ibm.team.workitem.common.model.IApprovalDescriptor;
import com.ibm.team.workitem.common.model.IApprovals;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.IAttributeHandle;
import com.ibm.team.workitem.common.model.ICategoryHandle;
import com.ibm.team.workitem.common.model.IComment;
import com.ibm.team.workitem.common.model.IComments;
import com.ibm.team.workitem.common.model.IIterationHandle;
import com.ibm.team.workitem.common.model.ISubscriptions;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemReferences;
import com.ibm.team.workitem.common.model.Identifier;
import com.ibm.team.workitem.common.model.WorkItemApprovals;
import com.ibm.team.workitem.common.model.XMLString;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A work item. Attribute values are kept by attribute identifier; the built-in attributes and their
 * value kinds are in {@link #BUILT_IN}. Copies of it are the working copies and fetched items.
 */
public final class WorkItem extends Item implements IWorkItem {

	/** Built-in attribute identifier to value kind (an enumeration id for enumerations). */
	public static final Map<String, String> BUILT_IN = new LinkedHashMap<>();

	static {
		String[][] table = { { "id", "integer" }, { "workItemType", "type" }, { "projectArea", "projectArea" }, { "summary", "mediumHtml" },
				{ "description", "html" }, { "owner", "contributor" }, { "creator", "contributor" }, { "modifiedBy", "contributor" },
				{ "resolver", "contributor" }, { "creationDate", "timestamp" }, { "modified", "timestamp" }, { "dueDate", "timestamp" },
				{ "startDate", "timestamp" }, { "resolutionDate", "timestamp" }, { "category", "category" }, { "target", "iteration" },
				{ "foundIn", "deliverable" }, { "priority", "priority" }, { "severity", "severity" }, { "resolution", "resolution" },
				{ "state", "state" }, { "duration", "duration" }, { "correctedEstimate", "duration" }, { "timeSpent", "duration" },
				{ "contextId", "uuid" }, { "tags", "tags" }, { "archived", "boolean" }, { "comments", "comments" },
				{ "approvals", "approvers" }, { "approvals.pending", "approvers" }, { "approvals.approved", "approvers" },
				{ "approvals.rejected", "approvers" } };
		for (String[] row : table) {
			BUILT_IN.put(row[0], row[1]);
		}
	}

	private final int id;
	private final String type;
	private final Map<String, Object> values = new HashMap<>();
	private final List<IAttributeHandle> customAttributes;
	private final List<IComment> comments;
	private final List<IContributorHandle> subscriptions;
	private final List<IApproval> approvals;
	private final Map<IEndPointDescriptor, List<IReference>> references = new LinkedHashMap<>();

	public WorkItem(UUID itemId, int id, String type, IProjectAreaHandle projectArea, List<IAttributeHandle> customAttributes) {
		super(itemId);
		this.id = id;
		this.type = type;
		this.customAttributes = customAttributes;
		this.comments = new ArrayList<>();
		this.subscriptions = new ArrayList<>();
		this.approvals = new ArrayList<>();
		values.put("projectArea", projectArea);
	}

	/** A copy that can be changed without changing the original. */
	public WorkItem(WorkItem other) {
		super(other.getItemId());
		id = other.id;
		type = other.type;
		values.putAll(other.values);
		values.computeIfPresent("tags", (k, v) -> new ArrayList<>((List<?>) v));
		customAttributes = new ArrayList<>(other.customAttributes);
		comments = new ArrayList<>(other.comments);
		subscriptions = new ArrayList<>(other.subscriptions);
		approvals = new ArrayList<>(other.approvals);
		other.references.forEach((k, v) -> references.put(k, new ArrayList<>(v)));
	}

	/** The value of a built-in attribute, or of a custom one, by identifier. */
	public Object get(String attributeId) {
		switch (attributeId) {
		case "id":
			return id;
		case "workItemType":
			return type;
		case "comments":
			return new ArrayList<>(comments);
		case "approvals":
			return approvers(null);
		case "approvals.pending":
			return approvers(WorkItemApprovals.PENDING_STATE);
		case "approvals.approved":
			return approvers(WorkItemApprovals.APPROVED_STATE);
		case "approvals.rejected":
			return approvers(WorkItemApprovals.REJECTED_STATE);
		default:
			return values.get(attributeId);
		}
	}

	public void set(String attributeId, Object value) {
		if (value == null) {
			values.remove(attributeId);
		} else {
			values.put(attributeId, value);
		}
	}

	private List<IContributorHandle> approvers(String state) {
		List<IContributorHandle> result = new ArrayList<>();
		for (IApproval approval : approvals) {
			if (state == null || state.equals(approval.getStateIdentifier())) {
				result.add(approval.getApprover());
			}
		}
		return result;
	}

	public IWorkItemReferences references() {
		return new IWorkItemReferences() {
			@Override
			public List<IEndPointDescriptor> getTypes() {
				return new ArrayList<>(references.keySet());
			}

			@Override
			public List<IReference> getReferences(IEndPointDescriptor endPoint) {
				return new ArrayList<>(references.getOrDefault(endPoint, new ArrayList<>()));
			}

			@Override
			public void add(IEndPointDescriptor endPoint, IReference reference) {
				references.computeIfAbsent(endPoint, k -> new ArrayList<>()).add(reference);
			}

			@Override
			public void remove(IReference reference) {
				references.values().forEach(list -> list.remove(reference));
				references.values().removeIf(List::isEmpty);
			}
		};
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public IProjectAreaHandle getProjectArea() {
		return (IProjectAreaHandle) values.get("projectArea");
	}

	@Override
	public XMLString getHTMLSummary() {
		return (XMLString) values.get("summary");
	}

	@Override
	public void setHTMLSummary(XMLString summary) {
		set("summary", summary);
	}

	@Override
	public XMLString getHTMLDescription() {
		return (XMLString) values.get("description");
	}

	@Override
	public void setHTMLDescription(XMLString description) {
		set("description", description);
	}

	@Override
	public ICategoryHandle getCategory() {
		return (ICategoryHandle) values.get("category");
	}

	@Override
	public void setCategory(ICategoryHandle category) {
		set("category", category);
	}

	@Override
	public UUID getContextId() {
		return (UUID) values.get("contextId");
	}

	@Override
	public void setContextId(UUID contextId) {
		set("contextId", contextId);
	}

	@Override
	public Timestamp getDueDate() {
		return (Timestamp) values.get("dueDate");
	}

	@Override
	public void setDueDate(Timestamp dueDate) {
		set("dueDate", dueDate);
	}

	@Override
	public long getDuration() {
		Object duration = values.get("duration");
		return (duration == null) ? -1 : (Long) duration;
	}

	@Override
	public void setDuration(long duration) {
		set("duration", (duration < 0) ? null : duration);
	}

	@Override
	public IContributorHandle getOwner() {
		return (IContributorHandle) values.get("owner");
	}

	@Override
	public void setOwner(IContributorHandle owner) {
		set("owner", owner);
	}

	@Override
	public Identifier getPriority() {
		return (Identifier) values.get("priority");
	}

	@Override
	public void setPriority(Identifier priority) {
		set("priority", priority);
	}

	@Override
	public Identifier getSeverity() {
		return (Identifier) values.get("severity");
	}

	@Override
	public void setSeverity(Identifier severity) {
		set("severity", severity);
	}

	@Override
	public Identifier getResolution2() {
		return (Identifier) values.get("resolution");
	}

	@Override
	public void setResolution2(Identifier resolution) {
		set("resolution", resolution);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<String> getTags2() {
		List<String> tags = (List<String>) values.get("tags");
		return (tags == null) ? new ArrayList<>() : new ArrayList<>(tags);
	}

	@Override
	public void setTags2(List<String> tags) {
		set("tags", (tags == null || tags.isEmpty()) ? null : new ArrayList<>(tags));
	}

	@Override
	public IIterationHandle getTarget() {
		return (IIterationHandle) values.get("target");
	}

	@Override
	public void setTarget(IIterationHandle target) {
		set("target", target);
	}

	@Override
	public Object getValue(IAttribute attribute) {
		return get(attribute.getIdentifier());
	}

	@Override
	public void setValue(IAttribute attribute, Object value) {
		set(attribute.getIdentifier(), value);
	}

	@Override
	public boolean hasAttribute(IAttribute attribute) {
		return BUILT_IN.containsKey(attribute.getIdentifier()) || customAttributes.stream().anyMatch(attribute::sameItemId);
	}

	@Override
	public List<IAttributeHandle> getCustomAttributes() {
		return new ArrayList<>(customAttributes);
	}

	@Override
	public IComments getComments() {
		return new IComments() {
			@Override
			public IComment[] getContents() {
				return comments.toArray(new IComment[0]);
			}

			@Override
			public IComment createComment(IContributorHandle creator, XMLString content) {
				return comment(creator, new Timestamp(System.currentTimeMillis()), content);
			}

			@Override
			public void append(IComment comment) {
				comments.add(comment);
			}
		};
	}

	public static IComment comment(IContributorHandle creator, Timestamp date, XMLString content) {
		return new IComment() {
			@Override
			public Timestamp getCreationDate() {
				return date;
			}

			@Override
			public IContributorHandle getCreator() {
				return creator;
			}

			@Override
			public XMLString getHTMLContent() {
				return content;
			}
		};
	}

	@Override
	public ISubscriptions getSubscriptions() {
		return new ISubscriptions() {
			@Override
			public IContributorHandle[] getContents() {
				return subscriptions.toArray(new IContributorHandle[0]);
			}

			@Override
			public void add(IContributorHandle contributor) {
				if (subscriptions.stream().noneMatch(contributor::sameItemId)) {
					subscriptions.add(contributor);
				}
			}

			@Override
			public void remove(IContributorHandle contributor) {
				subscriptions.removeIf(contributor::sameItemId);
			}
		};
	}

	@Override
	public IApprovals getApprovals() {
		return new IApprovals() {
			@Override
			public List<IApproval> getContents() {
				return approvals;
			}

			@Override
			public IApprovalDescriptor createDescriptor(String typeIdentifier, String name) {
				return new Descriptor(typeIdentifier, name);
			}

			@Override
			public IApproval createApproval(IApprovalDescriptor descriptor, IContributorHandle approver) {
				return approval(descriptor, approver, WorkItemApprovals.PENDING_STATE);
			}

			@Override
			public void add(IApproval approval) {
				approvals.add(approval);
			}
		};
	}

	public static IApproval approval(IApprovalDescriptor descriptor, IContributorHandle approver, String state) {
		return new IApproval() {
			@Override
			public IApprovalDescriptor getDescriptor() {
				return descriptor;
			}

			@Override
			public IContributorHandle getApprover() {
				return approver;
			}

			@Override
			public String getStateIdentifier() {
				return state;
			}
		};
	}

	static final class Descriptor implements IApprovalDescriptor {
		private final String typeIdentifier;
		private final String name;
		private Timestamp dueDate;

		Descriptor(String typeIdentifier, String name) {
			this.typeIdentifier = typeIdentifier;
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getTypeIdentifier() {
			return typeIdentifier;
		}

		@Override
		public Timestamp getDueDate() {
			return dueDate;
		}

		@Override
		public void setDueDate(Timestamp dueDate) {
			this.dueDate = dueDate;
		}
	}
}
