/*
 * Runs targets of scm.xml against a repository address of its own per test. It checks workspace
 * creation, naming, ownership and delivery through the properties set and the lines logged.
 * Delivery tests run a target twice on one build, so the second run's lines are searched in a log
 * that still holds the first run's. The last test checks each required attribute and a missing
 * stream, flow target, unique snapshot or owner.
 */
package team.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.repository.common.util.NLS;

import org.junit.jupiter.api.Test;

class ScmTest {

	/** scm.xml on a server of its own. */
	private static AntBuild build(String server) {
		AntBuild build = new AntBuild("scm.xml");
		String address = "https://localhost:9443/scm/" + server;
		build.project().setProperty("repo", address);
		return build;
	}

	@Test
	void createWorkspaceFindsOrCreatesAWorkspaceByName() {
		AntBuild build = build("create").run("createWorkspace");
		assertEquals("dev", build.property("owner"));
		// Creating by the same name finds the created workspace, while the duplicate is a
		// different one.
		assertEquals(build.property("created"), build.property("found"));
		assertNotEquals(build.property("created"), build.property("duplicate"));
	}

	@Test
	void getWorkspaceNameReadsTheWorkspaceOfTheProperty() {
		// getWorkspaceName resolves the workspace from a property and sets its name.
		assertEquals("Dev Workspace", build("getName").run("getWorkspaceName").property("name"));
	}

	@Test
	void setWorkspaceNameRenames() {
		AntBuild build = build("setName").run("setWorkspaceName");
		assertEquals("true", build.property("renamed"));
		assertEquals("Renamed", build.property("name"));
	}

	@Test
	void setWorkspaceOwnerGivesAPrivateWorkspaceToItsNewOwner() {
		AntBuild build = build("setOwner").run("setWorkspaceOwner");
		assertEquals("true", build.property("set"));
		assertEquals("dev", build.property("owner"));
		assertTrue(build.fails("privateOfDev").getMessage().contains("Workspace not found"), "only its owner sees a private workspace");
	}

	@Test
	void deliverWorkspaceSnapshotDeliversTheOutgoingBaselinesToTheFlowTarget() {
		AntBuild build = build("snapshot").run("deliverWorkspaceSnapshot");
		assertTrue(build.log().contains("Number of outgoing baselines for Dev Workspace: 1"), build.log());
		assertTrue(build.log().contains("Number of outgoing change sets for Dev Workspace: 2"));
		assertTrue(build.log().contains("Delivering baseline: Build 1.1"));
		// The second run finds the baseline already delivered, leaving none outgoing and one
		// change set.
		build.run("deliverWorkspaceSnapshot");
		assertTrue(build.log().contains("Number of outgoing baselines for Dev Workspace: 0"), build.log());
		assertTrue(build.log().contains("Number of outgoing change sets for Dev Workspace: 1"));
	}

	@Test
	void setChangeSetsCompleteLetsDeliverChangeSetsToTargetDeliverTheWorkspaceToTheStream() {
		AntBuild build = build("deliver");
		// Delivery fails while the change sets are still active, and succeeds once
		// setChangeSetsComplete reports true.
		assertTrue(build.fails("deliverChangeSets").getMessage().contains("is active"), "an active change set is not delivered");
		assertEquals("true", build.run("setChangeSetsComplete").property("complete"));
		build.run("deliverChangeSets");
		assertTrue(build.log().contains("Delivering change set: Fix the parser"), build.log());
		assertTrue(build.log().contains("Work item 42: Parser fails"));
		assertTrue(build.log().contains("Delivering change set: (no comment)"));
		// A further delivery fails with the required change set message.
		assertEquals(Common.COMMON_REQUIRED_CHANGESET, build.fails("deliverChangeSets").getMessage(), "the stream holds them");
	}

	@Test
	void deliverChangeSetsToTargetTakesTheChangeSetsBetweenSnapshots() {
		AntBuild build = build("snapshots").run("deliverSnapshots");
		// Splitting on the phrase gives one more piece than its occurrences, so three deliveries
		// split the log into four pieces. This holds while the log does not end with the phrase.
		assertEquals(3, build.log().split("Delivering change set: Add the API").length - 1, build.log());
		assertTrue(build.log().contains("Number of outgoing change sets for the before and after snapshots: 1"));
		assertTrue(build.log().contains("Number of outgoing change sets for I1: 1"));
	}

	@Test
	void requiredAttributesAndAStreamOrOwnerThatIsNotThere() {
		AntBuild build = build("errors");
		// Each missing attribute fails with its own common message, compared whole.
		assertEquals(Common.COMMON_REQUIRED_NAME, build.fails("noName").getMessage());
		assertEquals(Common.COMMON_REQUIRED_PROPERTYNAME, build.fails("noProperty").getMessage());
		assertEquals(Common.COMMON_REQUIRED_NAME, build.fails("noNewName").getMessage());
		assertEquals(Common.COMMON_REQUIRED_WORKSPACEUUID, build.fails("noWorkspace").getMessage());
		assertEquals(Common.COMMON_REQUIRED_OWNER, build.fails("noOwner").getMessage());
		assertEquals(Common.COMMON_REQUIRED_STREAMNAME, build.fails("noStreamName").getMessage());
		assertEquals(Common.COMMON_REQUIRED_TARGET, build.fails("noTarget").getMessage());
		assertEquals(NLS.bind(Common.COMMON_NOTFOUND_STREAMNAME, "No Such Stream"), build.fails("noSuchStream").getMessage());
		assertEquals(Common.COMMON_REQUIRED_DEFAULTFLOW, build.fails("noFlow").getMessage());
		// The snapshot name matched twice, so the message binds the name and the count 2.
		assertEquals(NLS.bind(Common.COMMON_NOTUNIQUE_SNAPSHOT, "Twice", 2), build.fails("twoSnapshots").getMessage());
		String message = build.fails("unknownOwner").getMessage();
		// Only the owner name is checked inside the message.
		assertTrue(message.contains("nobody"), message);
	}
}
