/*
 * Checks the work item Ant jobs by running targets of workitem.xml and comparing what they leave
 * behind. Each test builds an AntBuild, runs one named target, then reads properties back by name.
 * assertValues walks a table of name and expected-value pairs. The failure test reuses one
 * AntBuild and compares the message of each thrown exception with the expected text.
 */
package team.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.internal.ccmutilities.nls.Messages;
import com.ibm.team.repository.common.util.NLS;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class WorkItemTest {

	/** The values that getWorkItem read back from the work item, by property; comments without their dates. */
	private static void assertValues(AntBuild build, String[][] expected) {
		for (String[] value : expected) {
			String actual = build.property(value[0]);
			// Dates inside comments are dropped before comparing, e.g. "dev;2024-05-01;Seen"
			// becomes "dev;Seen"; any other all-digit or dash field between semicolons is dropped
			// too. The property name is passed as the assertion message, so a failure names the
			// property.
			assertEquals(value[1], value[0].equals("comments") ? actual.replaceAll(";[\\d-]+;", ";") : actual, value[0]);
		}
	}

	@Test
	void createWorkItemStoresTheNestedValues() throws Exception {
		AntBuild build = new AntBuild("workitem.xml").run("create");
		// Pairs are checked in table order, and the first mismatch stops the test, so later
		// properties go unchecked.
		assertValues(build, new String[][] { { "summary", "Nightly build &lt;fails&gt;" }, { "description", "The <b>compile</b> step fails." },
				{ "owner", "dev" }, { "comments", "Seen twice this week." }, { "category", "Tools" }, { "target", "Sprint 1" },
				{ "priority", "priority.l2" }, { "severity", "severity.l2" }, { "tags", "[\"nightly\"]" }, { "subscriptions", "dev,builder" },
				{ "dueDate", "2024-05-01 12:30:00" }, { "estimate", "5400000" }, { "timeSpent", "600000" }, { "customer", "Initech" },
				{ "platform", "platform.zos" }, { "related", "2" },
				{ "approvals", "Code review;Review;2024-05-02;dev;pending;pending,Code review;Review;2024-05-02;builder;pending;pending" },
				{ "links", "com.ibm.team.workitem.linktype.relatedworkitem;1;Same failure,com.ibm.team.workitem.linktype.relatedartifact;https://example.com/logs/7;,"
						+ "com.ibm.team.workitem.linktype.attachment;1;" },
				{ "attachments", "id=1;name=attachment.txt;contentType=text/plain;encoding=UTF-8" } });
		// The create target is expected to leave this file; the bytes are decoded as UTF-8, and
		// the trailing newline is part of the expected content.
		assertEquals("Build log of the nightly run.\n", new String(Files.readAllBytes(new File("target/test-work/saved.txt").toPath()), "UTF-8"));
	}

	@Test
	void createWorkItemInATeamAreaFilesItInTheProjectArea() {
		// The team area target is expected to report the name of its project area.
		assertEquals("Project", new AntBuild("workitem.xml").run("createInTeamArea").property("projectArea"));
	}

	@Test
	void copyWorkItemCopiesTheValuesThenStores() {
		AntBuild build = new AntBuild("workitem.xml").run("copy");
		// After dates are stripped, the comments read as author;text entries joined by commas. The
		// last entry is the one the copy adds about its source, and customer is expected to be
		// empty.
		assertValues(build, new String[][] { { "type", "Task" }, { "summary", "Build fails on Linux" }, { "owner", "dev" }, { "category", "Build" },
				{ "priority", "High" }, { "tags", "[\"linux\",\"nightly\"]" },
				{ "comments", "dev;Reproduced on the build machine.,builder;Fixed in the toolchain.,builder;Copied from 1." },
				{ "approvals", "Code review;Review;2024-01-20;dev;approved;approved,Release;Approval;;builder;pending;pending" },
				{ "subscriptions", "dev,builder" }, { "dueDate", "2024-02-01" }, { "startDate", "2024-01-15" }, { "client", "ACME Corp" }, { "customer", "" },
				{ "links", "com.ibm.team.workitem.linktype.relatedworkitem;2;Same toolchain,com.ibm.team.workitem.linktype.relatedartifact;https://example.com/logs/1;Build log" } });
	}

	@Test
	void workItemJobsRefuseWhatIsMissingOrUnknown() {
		AntBuild build = new AntBuild("workitem.xml");
		// Most expected messages are built with NLS.bind from the same message keys, so a reworded
		// template changes both sides alike. Only the chosen key and the bound values are checked.
		assertEquals(Common.COMMON_REQUIRED_PROCESSAREANAME, build.fails("noProcessArea").getMessage());
		assertEquals(Common.COMMON_REQUIRED_WORKITEM_TYPE, build.fails("noType").getMessage());
		assertEquals(NLS.bind(Common.COMMON_NOTFOUND_PROCESSAREA, "Nowhere"), build.fails("unknownProcessArea").getMessage());
		assertEquals(NLS.bind(Messages.CCM_NOTFOUND_WORKITEMTYPE, "Epic", "Project"), build.fails("unknownType").getMessage());
		assertEquals(NLS.bind(Common.COMMON_INVALID_WORKITEM_ATTRIBUTENAME, "colour"), build.fails("unknownName").getMessage());
		// Only a fragment of this message is checked, not a bound template.
		assertTrue(build.fails("noSummary").getMessage().contains("summary is required"));
		assertEquals(NLS.bind(Common.COMMON_INVALID_ATTRIBUTE, "linkType", "FOLLOWS"), build.fails("badLinkType").getMessage());
		assertEquals(NLS.bind(Common.COMMON_NOTFOUND_CONTRIBUTOR, "nobody"), build.fails("unknownUser").getMessage());
		assertEquals(Common.COMMON_REQUIRED_VALUEELEMENT, build.fails("noValues").getMessage());
		assertEquals(NLS.bind(Common.COMMON_INVALID_INTEGER, "one"), build.fails("fromNotANumber").getMessage());
		assertEquals(NLS.bind(Common.COMMON_NOTFOUND_WORKITEM, "99"), build.fails("toMissing").getMessage());
		assertEquals(NLS.bind(Common.COMMON_INVALID_WORKITEM_ATTRIBUTENAME, "colour"), build.fails("copyUnknownName").getMessage());
		assertEquals(NLS.bind(Common.COMMON_INVALID_ATTRIBUTE_MISMATCH, "customer", "score"), build.fails("copyMismatch").getMessage());
		// The attribute name comes first, then the id of the work item that lacks it.
		assertEquals(NLS.bind(Common.COMMON_NOTDEFINED_WORKITEM_ATTRIBUTE, "cost", "2"), build.fails("copyUndefined").getMessage());
	}
}
