/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.client.internal;

import com.ibm.team.links.common.factory.IReferenceFactory;
import com.ibm.team.links.common.registry.ILinkTypeRegistry;
import com.ibm.team.process.client.internal.ProcessArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.internal.Contributor;
import com.ibm.team.repository.client.internal.ISeedReader;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.client.IWorkItemWorkingCopyManager;
import com.ibm.team.workitem.client.WorkItemWorkingCopy;
import com.ibm.team.workitem.common.internal.model.Attachment;
import com.ibm.team.workitem.common.internal.model.NamedItem;
import com.ibm.team.workitem.common.internal.model.NamedItem.Kind;
import com.ibm.team.workitem.common.internal.model.WorkItem;
import com.ibm.team.workitem.common.model.IApprovalDescriptor;
import com.ibm.team.workitem.common.model.IAttachment;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.IAttributeHandle;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.IDeliverable;
import com.ibm.team.workitem.common.model.IEnumeration;
import com.ibm.team.workitem.common.model.IIteration;
import com.ibm.team.workitem.common.model.ILiteral;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.model.IWorkItemType;
import com.ibm.team.workitem.common.model.WorkItemApprovals;
import com.ibm.team.workitem.common.model.XMLString;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * The work items of one repository: attributes, types, categories, iterations, deliverables and
 * enumerations of each project area, work items by id, working copies and attachments.
 */
public final class WorkItemClient implements IWorkItemClient {

	private final TeamRepository repository;
	private final Map<UUID, WorkItemWorkingCopy> workingCopies = new HashMap<>();

	public WorkItemClient(TeamRepository repository) {
		this.repository = repository;
	}

	@Override
	public IWorkItemWorkingCopyManager getWorkItemWorkingCopyManager() {
		return new IWorkItemWorkingCopyManager() {
			// Each connect replaces any existing copy with a fresh one from the stored item,
			// dropping unsaved changes, while the real manager keeps an already connected copy and
			// counts connections; no entry here is ever removed.
			@Override
			public void connect(IWorkItemHandle handle, String profile, IProgressMonitor monitor) throws TeamRepositoryException {
				IItem item = repository.get(handle.getItemId());
				if (!(item instanceof WorkItem)) {
					throw new ItemNotFoundException("Work item not found: " + handle);
				}
				synchronized (workingCopies) {
					workingCopies.put(handle.getItemId(), new WorkItemWorkingCopy(repository, new WorkItem((WorkItem) item)));
				}
			}

			@Override
			public WorkItemWorkingCopy getWorkingCopy(IWorkItemHandle handle) {
				synchronized (workingCopies) {
					return workingCopies.get(handle.getItemId());
				}
			}
		};
	}

	private NamedItem named(Kind kind, IProjectAreaHandle projectArea, String identifierOrName) {
		return repository.find(NamedItem.class,
				n -> n.is(kind, projectArea) && (n.getIdentifier().equals(identifierOrName) || n.getName().equals(identifierOrName)));
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> all(Kind kind, IProjectAreaHandle projectArea) {
		List<T> result = new ArrayList<>();
		for (NamedItem item : repository.all(NamedItem.class)) {
			if (item.is(kind, projectArea)) {
				result.add((T) item);
			}
		}
		return result;
	}

	@Override
	public IAttribute findAttribute(IProjectAreaHandle projectArea, String identifier, IProgressMonitor monitor) {
		NamedItem attribute = repository.find(NamedItem.class, n -> n.is(Kind.ATTRIBUTE, projectArea) && n.getIdentifier().equals(identifier));
		if (attribute == null && WorkItem.BUILT_IN.containsKey(identifier)) {
			attribute = repository.store(new NamedItem(repository, null, Kind.ATTRIBUTE, projectArea, identifier, null, WorkItem.BUILT_IN.get(identifier)));
		}
		return attribute;
	}

	/**
	 * Ignores the profile and returns a full copy of the stored work item, where the real client
	 * fetches only the properties the profile names.
	 */
	@Override
	public IWorkItem findWorkItemById(int id, String profile, IProgressMonitor monitor) {
		WorkItem workItem = repository.find(WorkItem.class, w -> w.getId() == id);
		return (workItem == null) ? null : new WorkItem(workItem);
	}

	@Override
	public IWorkItemType findWorkItemType(IProjectAreaHandle projectArea, String identifier, IProgressMonitor monitor) {
		return repository.find(NamedItem.class, n -> n.is(Kind.TYPE, projectArea) && n.getIdentifier().equals(identifier));
	}

	@Override
	public List<IWorkItemType> findWorkItemTypes(IProjectAreaHandle projectArea, IProgressMonitor monitor) {
		return all(Kind.TYPE, projectArea);
	}

	@Override
	public List<ICategory> findCategories(IProjectAreaHandle projectArea, IProgressMonitor monitor) {
		return all(Kind.CATEGORY, projectArea);
	}

	@Override
	public List<IIteration> findIterations(IProjectAreaHandle projectArea, IProgressMonitor monitor) {
		return all(Kind.ITERATION, projectArea);
	}

	@Override
	public List<IDeliverable> findDeliverablesByProjectArea(IProjectAreaHandle projectArea, IProgressMonitor monitor) {
		return all(Kind.DELIVERABLE, projectArea);
	}

	@Override
	public IEnumeration resolveEnumeration(IAttribute attribute, IProgressMonitor monitor) {
		return repository.find(NamedItem.class,
				n -> n.is(Kind.ENUMERATION, ((NamedItem) attribute).getProjectArea()) && n.getIdentifier().equals(attribute.getAttributeType()));
	}

	@Override
	public synchronized IAttachment createAttachment(IProjectAreaHandle projectArea, String name, String contentType, String encoding,
			InputStream content, IProgressMonitor monitor) throws TeamRepositoryException {
		try {
			int id = repository.all(Attachment.class).stream().mapToInt(Attachment::getId).max().orElse(0) + 1;
			return repository.store(new Attachment(id, name, contentType, encoding, content.readAllBytes()));
		} catch (IOException e) {
			throw new TeamRepositoryException("Attachment " + name + ": " + e.getMessage(), e);
		}
	}

	/** A working copy of a new work item of the type, with the next id. */
	public static WorkItemWorkingCopy newWorkingCopy(NamedItem type) {
		TeamRepository repository = type.getRepository();
		synchronized (repository) {
			// The id is taken here, when the copy is created, whereas the real server assigns it
			// on first save; two copies created before either is saved get the same id.
			int id = repository.all(WorkItem.class).stream().mapToInt(WorkItem::getId).max().orElse(0) + 1;
			return new WorkItemWorkingCopy(repository, newWorkItem(type, id, null));
		}
	}

	/** A work item with its type's custom attributes and the first literal of each enumeration. */
	private static WorkItem newWorkItem(NamedItem type, int id, UUID itemId) {
		TeamRepository repository = type.getRepository();
		List<IAttributeHandle> custom = new ArrayList<>();
		for (NamedItem attribute : repository.all(NamedItem.class)) {
			if (attribute.is(Kind.ATTRIBUTE, type.getProjectArea()) && !WorkItem.BUILT_IN.containsKey(attribute.getIdentifier())
					&& (attribute.getTypes().isEmpty() || attribute.getTypes().contains(type.getIdentifier()))) {
				custom.add(attribute);
			}
		}
		WorkItem workItem = new WorkItem(itemId, id, type.getIdentifier(), type.getProjectArea(), custom);
		// Takes the first literal of each of these enumerations, where the real client uses the
		// process's configured default values and the workflow's start state.
		for (String attribute : new String[] { "priority", "severity", "state" }) {
			NamedItem enumeration = repository.find(NamedItem.class, n -> n.is(Kind.ENUMERATION, type.getProjectArea()) && n.getIdentifier().equals(attribute));
			if (enumeration != null && !enumeration.getEnumerationLiterals().isEmpty()) {
				workItem.set(attribute, enumeration.getEnumerationLiterals().get(0).getIdentifier2());
			}
		}
		workItem.set("creator", repository.loggedInContributor());
		workItem.set("creationDate", new Timestamp(System.currentTimeMillis()));
		return workItem;
	}

	/**
	 * Seeds the work item setup and the work items of each &lt;projectArea&gt;: &lt;workItemType id=""
	 * name=""/&gt;, &lt;category name=""/&gt;, &lt;iteration name=""/&gt;, &lt;deliverable name=""/&gt;,
	 * &lt;enumeration id=""&gt;&lt;literal id="" name=""/&gt;&lt;/enumeration&gt;, custom &lt;attribute id=""
	 * name="" type="" types="type ids"/&gt;, and &lt;workItem id="" type=""&gt; whose other attributes
	 * are built-in attribute values (users by userId, dates yyyy-MM-dd[ HH:mm[:ss]] UTC, durations in
	 * ms, items by name, enumerations by literal id, tags comma separated), with nested &lt;value
	 * attribute="" value=""/&gt;, &lt;comment author="" date=""&gt;text&lt;/comment&gt;, &lt;subscriber
	 * userId=""/&gt;, &lt;approval type="" name="" approver="" state="" dueDate=""/&gt; and &lt;link
	 * type="link type id" workItem="id" | uri="" comment=""/&gt;.
	 */
	public static final class Reader implements ISeedReader {
		@Override
		public void read(TeamRepository repository, Element seed) {
			Map<WorkItem, Element> workItems = new HashMap<>();
			for (Element project : TeamRepository.children(seed, "projectArea")) {
				IProjectAreaHandle area = repository.find(ProcessArea.class, a -> a.getPath().equals(project.getAttribute("name"))).getProjectArea();
				for (String tag : new String[] { "workItemType", "category", "iteration", "deliverable", "enumeration", "attribute" }) {
					for (Element element : TeamRepository.children(project, tag)) {
						Kind kind = tag.equals("workItemType") ? Kind.TYPE : Kind.valueOf(tag.toUpperCase());
						String id = TeamRepository.attribute(element, "id");
						NamedItem item = repository.store(new NamedItem(repository, TeamRepository.itemId(element), kind, area,
								(id == null) ? element.getAttribute("name") : id, TeamRepository.attribute(element, "name"),
								TeamRepository.attribute(element, "type")));
						String types = TeamRepository.attribute(element, "types");
						if (types != null) {
							item.getTypes().addAll(Arrays.asList(types.trim().split("\\s+")));
						}
						for (Element literal : TeamRepository.children(element, "literal")) {
							item.getEnumerationLiterals().add(new NamedItem(repository, null, Kind.LITERAL, area, literal.getAttribute("id"),
									TeamRepository.attribute(literal, "name"), null));
						}
					}
				}
				for (Element element : TeamRepository.children(project, "workItem")) {
					NamedItem type = repository.find(NamedItem.class, n -> n.is(Kind.TYPE, area) && n.getIdentifier().equals(element.getAttribute("type")));
					if (type == null) {
						throw new IllegalStateException("Work item " + element.getAttribute("id") + ": no type " + element.getAttribute("type"));
					}
					workItems.put(repository.store(newWorkItem(type, Integer.parseInt(element.getAttribute("id")), TeamRepository.itemId(element))), element);
				}
			}
			WorkItemClient client = (WorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
			workItems.forEach((workItem, element) -> client.fill(workItem, element));
		}
	}

	private void fill(WorkItem workItem, Element element) {
		IProjectAreaHandle area = workItem.getProjectArea();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			String name = attributes.item(i).getNodeName();
			if (WorkItem.BUILT_IN.containsKey(name) && !Arrays.asList("id", "workItemType", "projectArea").contains(name)) {
				workItem.set(name, parse(WorkItem.BUILT_IN.get(name), attributes.item(i).getNodeValue(), area));
			}
		}
		for (Element value : TeamRepository.children(element, "value")) {
			IAttribute attribute = findAttribute(area, value.getAttribute("attribute"), null);
			workItem.setValue(attribute, parse(attribute.getAttributeType(), value.getAttribute("value"), area));
		}
		for (Element comment : TeamRepository.children(element, "comment")) {
			workItem.getComments().append(WorkItem.comment(user(comment.getAttribute("author")), timestamp(comment.getAttribute("date")),
					XMLString.createFromXMLText(comment.getTextContent().trim())));
		}
		for (Element subscriber : TeamRepository.children(element, "subscriber")) {
			workItem.getSubscriptions().add(user(subscriber.getAttribute("userId")));
		}
		for (Element approval : TeamRepository.children(element, "approval")) {
			IApprovalDescriptor descriptor = workItem.getApprovals().createDescriptor(WorkItemApprovals.getType(approval.getAttribute("type")).getIdentifier(),
					approval.getAttribute("name"));
			if (approval.hasAttribute("dueDate")) {
				descriptor.setDueDate(timestamp(approval.getAttribute("dueDate")));
			}
			String state = approval.hasAttribute("state") ? approval.getAttribute("state") : "pending";
			workItem.getApprovals().add(WorkItem.approval(descriptor, user(approval.getAttribute("approver")),
					"com.ibm.team.workitem.approvalState." + state));
		}
		for (Element link : TeamRepository.children(element, "link")) {
			String comment = TeamRepository.attribute(link, "comment");
			workItem.references().add(ILinkTypeRegistry.INSTANCE.getTargetEndPointDescriptor(link.getAttribute("type")),
					link.hasAttribute("uri") ? IReferenceFactory.INSTANCE.createReferenceFromURI(URI.create(link.getAttribute("uri")), comment)
							: IReferenceFactory.INSTANCE.createReferenceToItem((IItem) parse("workItem", link.getAttribute("workItem"), area), comment));
		}
	}

	/** The seed text of a value of the kind. */
	private Object parse(String type, String text, IProjectAreaHandle area) {
		switch (type) {
		case "contributor":
			return user(text);
		case "timestamp":
			return timestamp(text);
		case "duration":
		case "long":
			return Long.valueOf(text);
		case "integer":
			return Integer.valueOf(text);
		case "boolean":
			return Boolean.valueOf(text);
		case "mediumHtml":
		case "html":
			return XMLString.createFromXMLText(text);
		case "tags":
			return new ArrayList<>(Arrays.asList(text.split("\\s*,\\s*")));
		case "category":
		case "iteration":
		case "deliverable":
			return required(named(Kind.valueOf(type.toUpperCase()), area, text), type, text);
		case "projectArea":
		case "teamArea":
		case "processArea":
			return required(repository.find(ProcessArea.class, a -> a.getPath().equals(text)), type, text);
		case "uuid":
			return UUID.valueOf(text);
		case "workItem":
			return required(repository.find(WorkItem.class, w -> String.valueOf(w.getId()).equals(text)), type, text);
		default:
			NamedItem enumeration = named(Kind.ENUMERATION, area, type);
			if (enumeration != null) {
				for (ILiteral literal : enumeration.getEnumerationLiterals()) {
					if (literal.getIdentifier2().getStringIdentifier().equals(text)) {
						return literal.getIdentifier2();
					}
				}
				throw new IllegalStateException("No literal " + text + " in enumeration " + type);
			}
			return text;
		}
	}

	private static <T> T required(T item, String type, String text) {
		if (item == null) {
			throw new IllegalStateException("No " + type + " " + text);
		}
		return item;
	}

	private Contributor user(String userId) {
		return required(repository.find(Contributor.class, c -> c.getUserId().equals(userId)), "contributor", userId);
	}

	private static Timestamp timestamp(String text) {
		LocalDateTime time = (text.length() <= 10) ? LocalDate.parse(text).atStartOfDay() : LocalDateTime.parse(text.replace(" ", "T"));
		return new Timestamp(time.toInstant(ZoneOffset.UTC).toEpochMilli());
	}
}
