package team.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.internal.ccmutilities.nls.Messages;
import com.ibm.team.links.common.IReference;
import com.ibm.team.links.common.registry.ILinkTypeRegistry;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.common.model.IApproval;
import com.ibm.team.workitem.common.model.IAttachment;
import com.ibm.team.workitem.common.model.IComment;
import com.ibm.team.workitem.common.model.IWorkItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class WorkItemTest {

	private static final TeamRepository SERVER = TeamRepository.getInstance("https://localhost:9443/workitem");

	static IWorkItem workItem(TeamRepository server, String id) throws Exception {
		return ((IWorkItemClient) server.getClientLibrary(IWorkItemClient.class)).findWorkItemById(Integer.parseInt(id), IWorkItem.FULL_PROFILE, null);
	}

	static String value(TeamRepository server, IWorkItem workItem, String attribute) throws Exception {
		IWorkItemClient client = (IWorkItemClient) server.getClientLibrary(IWorkItemClient.class);
		return String.valueOf(workItem.getValue(client.findAttribute(workItem.getProjectArea(), attribute, null)));
	}

	static String user(IItemHandle handle) {
		return ((IContributor) SERVER.get(handle.getItemId())).getUserId();
	}

	static List<String> users(IContributorHandle[] handles) {
		List<String> users = new ArrayList<>();
		for (IContributorHandle handle : handles) {
			users.add(user(handle));
		}
		return users;
	}

	static List<String> comments(IWorkItem workItem) {
		List<String> comments = new ArrayList<>();
		for (IComment comment : workItem.getComments().getContents()) {
			comments.add(user(comment.getCreator()) + ": " + comment.getHTMLContent().getPlainText());
		}
		return comments;
	}

	@Test
	void createWorkItemStoresTheNestedValues() throws Exception {
		AntBuild build = new AntBuild("workitem.xml").run("create");
		IWorkItem created = workItem(SERVER, build.property("returnWorkItemId"));
		assertTrue(created.getId() > 3);
		assertEquals("Nightly build &lt;fails&gt;", created.getHTMLSummary().getXMLText());
		assertEquals("The <b>compile</b> step fails.", created.getHTMLDescription().getXMLText());
		assertEquals("dev", user(created.getOwner()));
		assertEquals(Arrays.asList("builder: Seen twice this week."), comments(created));
		assertEquals("Tools", value(SERVER, created, "category"));
		assertEquals("Sprint 1", value(SERVER, created, "target"));
		assertEquals("priority.l2", created.getPriority().getStringIdentifier());
		assertEquals("severity.l2", created.getSeverity().getStringIdentifier());
		assertEquals(Arrays.asList("nightly"), created.getTags2());
		assertEquals(Arrays.asList("dev", "builder"), users(created.getSubscriptions().getContents()));
		assertEquals("2024-05-01 12:30:00.0", created.getDueDate().toInstant().toString().replace("T", " ").replace("Z", ".0"));
		assertEquals(5400000L, created.getDuration());
		assertEquals("600000", value(SERVER, created, "timeSpent"));
		assertEquals("Initech", value(SERVER, created, "customer"));
		assertEquals("platform.zos", value(SERVER, created, "platform"));
		assertEquals(workItem(SERVER, "2").getItemId(), ((IItemHandle) created.getValue(
				((IWorkItemClient) SERVER.getClientLibrary(IWorkItemClient.class)).findAttribute(created.getProjectArea(), "related", null))).getItemId());
		List<String> approvals = new ArrayList<>();
		for (IApproval approval : created.getApprovals().getContents()) {
			approvals.add(approval.getDescriptor().getName() + " " + user(approval.getApprover()) + " " + approval.getStateIdentifier().replaceAll(".*\\.", ""));
		}
		assertEquals(Arrays.asList("Code review dev pending", "Code review builder pending"), approvals);
		IReference related = ((com.ibm.team.workitem.common.internal.model.WorkItem) created).references()
				.getReferences(ILinkTypeRegistry.INSTANCE.getTargetEndPointDescriptor("com.ibm.team.workitem.linktype.relatedworkitem")).get(0);
		assertEquals("Same failure", related.getComment());
		assertEquals(workItem(SERVER, "1").getItemId(), related.getReferencedItem().getItemId());
		IReference attached = ((com.ibm.team.workitem.common.internal.model.WorkItem) created).references()
				.getReferences(ILinkTypeRegistry.INSTANCE.getTargetEndPointDescriptor(IAttachment.LINK_TYPE)).get(0);
		IAttachment attachment = (IAttachment) SERVER.get(attached.getReferencedItem().getItemId());
		assertEquals("attachment.txt text/plain UTF-8", attachment.getName() + " " + attachment.getContentType() + " " + attachment.getCharacterEncoding());
		assertEquals("Build log of the nightly run.\n", new String(attachment.getContent(), "UTF-8"));
	}

	@Test
	void copyWorkItemCopiesTheValuesThenStores() throws Exception {
		AntBuild build = new AntBuild("workitem.xml").run("copy");
		IWorkItem from = workItem(SERVER, "1");
		IWorkItem to = workItem(SERVER, build.property("returnWorkItemId"));
		assertEquals("task", value(SERVER, to, "workItemType"));
		assertEquals("Build fails on Linux", to.getHTMLSummary().getPlainText());
		assertEquals("dev", user(to.getOwner()));
		assertEquals("Build", value(SERVER, to, "category"));
		assertEquals(from.getPriority(), to.getPriority());
		assertEquals(Arrays.asList("linux", "nightly"), to.getTags2());
		assertEquals(Arrays.asList("dev: Reproduced on the build machine.", "builder: Fixed in the toolchain.", "builder: Copied from 1."), comments(to));
		assertEquals(2, to.getApprovals().getContents().size());
		assertEquals(Arrays.asList("dev", "builder"), users(to.getSubscriptions().getContents()));
		assertEquals(from.getDueDate(), to.getDueDate());
		assertEquals(value(SERVER, from, "startDate"), value(SERVER, to, "startDate"));
		assertEquals("ACME Corp", value(SERVER, to, "client"));
		assertEquals(2, ((com.ibm.team.workitem.common.internal.model.WorkItem) to).references().getTypes().size());
		assertEquals("null", value(SERVER, to, "customer"));
	}

	@Test
	void workItemJobsRefuseWhatIsMissingOrUnknown() {
		AntBuild build = new AntBuild("workitem.xml");
		assertEquals(Common.COMMON_REQUIRED_PROCESSAREANAME, build.fails("noProcessArea").getMessage());
		assertEquals(Common.COMMON_REQUIRED_WORKITEM_TYPE, build.fails("noType").getMessage());
		assertEquals(NLS.bind(Common.COMMON_NOTFOUND_PROCESSAREA, "Nowhere"), build.fails("unknownProcessArea").getMessage());
		assertEquals(NLS.bind(Messages.CCM_NOTFOUND_WORKITEMTYPE, "Epic", "Project"), build.fails("unknownType").getMessage());
		assertEquals(NLS.bind(Common.COMMON_INVALID_WORKITEM_ATTRIBUTENAME, "colour"), build.fails("unknownName").getMessage());
		assertTrue(build.fails("noSummary").getMessage().contains("summary is required"));
		assertEquals(NLS.bind(Common.COMMON_INVALID_ATTRIBUTE, "linkType", "FOLLOWS"), build.fails("badLinkType").getMessage());
		assertEquals(NLS.bind(Common.COMMON_NOTFOUND_CONTRIBUTOR, "nobody"), build.fails("unknownUser").getMessage());
		assertEquals(Common.COMMON_REQUIRED_VALUEELEMENT, build.fails("noValues").getMessage());
		assertEquals(NLS.bind(Common.COMMON_INVALID_INTEGER, "one"), build.fails("fromNotANumber").getMessage());
		assertEquals(NLS.bind(Common.COMMON_NOTFOUND_WORKITEM, "99"), build.fails("toMissing").getMessage());
		assertEquals(NLS.bind(Common.COMMON_INVALID_WORKITEM_ATTRIBUTENAME, "colour"), build.fails("copyUnknownName").getMessage());
		assertEquals(NLS.bind(Common.COMMON_INVALID_ATTRIBUTE_MISMATCH, "customer", "score"), build.fails("copyMismatch").getMessage());
		assertEquals(NLS.bind(Common.COMMON_NOTDEFINED_WORKITEM_ATTRIBUTE, "cost", "2"), build.fails("copyUndefined").getMessage());
	}
}
