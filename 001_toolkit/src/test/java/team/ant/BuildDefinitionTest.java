/*
 * Drives definition.xml with the def property naming a build definition, then checks the text
 * reports its targets write under target/test-work/definition, each named after the definition and
 * the target. The helpers rebuild report lines from the same message keys the tasks log with.
 * Property and element join a name line to its value line. Supported runs reportEngine and looks
 * for a definition UUID line in the engine report. The failure test reuses one build for several
 * failing targets.
 */
package team.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.extensions.client.util.BuildResult;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.util.NLS;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class BuildDefinitionTest {

	private static final TeamRepository SERVER = TeamRepository.getInstance("https://localhost:9443/definition");

	private static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File("target/test-work/definition", file).toPath()), "UTF-8");
	}

	private static AntBuild build(String definition) {
		AntBuild build = new AntBuild("definition.xml");
		// Set after the file is parsed and before any target runs, so each target of this build
		// reads this def.
		build.project().setProperty("def", definition);
		return build;
	}

	/**
	 * NLS.bind fills the message key's placeholder with value, giving the exact line that a task
	 * writes.
	 */
	private static String line(String key, Object value) {
		return NLS.bind(key, value);
	}

	/** Whether the report of the definition's engine lists a supported definition. */
	private static boolean supported(AntBuild build) throws Exception {
		// The report name is built from the def property read back after reportEngine, giving a
		// file such as created-engine.txt.
		return read(build.run("reportEngine").property("def") + "-engine.txt").contains("Build definition UUID");
	}

	private static String property(String name, String value) {
		// The two lines are joined by the platform line separator, so a match needs the value line
		// directly under its name line.
		return line(Messages.CBD_LOGGING_PROPERTY_NAME, name) + System.lineSeparator() + line(Messages.CBD_LOGGING_PROPERTY_VALU, value);
	}

	private static String element(String name, String value) {
		return line(Messages.CBD_LOGGING_ELEMENTS_PROP_NAME, name) + System.lineSeparator() + line(Messages.CBD_LOGGING_ELEMENTS_PROP_VALU, value);
	}

	@Test
	void createBuildDefinitionWithConfigurationUserAndTeamPropertiesScheduleDeliverAndEngine() throws Exception {
		AntBuild build = build("created").run("create");
		String report = read("created-create.txt");
		assertTrue(report.contains(line(Messages.CBD_LOGGING_DEFINITION_DESC, "Nightly Ant build")), report);
		assertTrue(report.contains(element("com.ibm.team.build.ant.buildFile", "build.xml")));
		assertTrue(report.contains(element("com.ibm.team.build.ant.targets", "all")));
		assertTrue(report.contains(element("team.deliver.target", "_streamMain")));
		assertTrue(report.contains(property("release", "1.0")));
		// a string pair keeps its separator; a build names the definition's UUID
		assertTrue(report.contains(property("pair", "left right")));
		assertTrue(report.contains(property("base", "_nightlyDefinition00000")));
		assertTrue(report.contains(property("com.ibm.team.build.internal.template.id", "com.ibm.team.build.ant")));
		assertTrue(report.contains(property("team.scm.workspaceUUID", "_wsDev")));
		assertTrue(report.contains(property("team.udeploy.personalBuilds", "true")));
		assertTrue(report.contains(line(Messages.CBD_LOGGING_SCHEDULE_NTRY, "at 02:30")));
		assertTrue(report.contains(line(Messages.CBD_LOGGING_SCHEDULE_NTRY_DAYS, "mon wed fri")));
		// After create, the engine's report lists a supported definition.
		assertTrue(supported(build));
	}

	@Test
	void updateBuildDefinitionReplacesValuesDropsUndeclaredPropertiesAndEngines() throws Exception {
		AntBuild build = build("updated").run("update");
		String report = read("updated-update.txt");
		assertTrue(report.contains(line(Messages.CBD_LOGGING_DEFINITION_DESC, "Updated Ant build")));
		assertTrue(report.contains(element("com.ibm.team.build.ant.targets", "clean all")));
		assertTrue(report.contains(property("release", "2.0")));
		// The pair property is gone from the report, and the log records its deletion.
		assertFalse(report.contains(line(Messages.CBD_LOGGING_PROPERTY_NAME, "pair")));
		assertTrue(build.log().contains(NLS.bind(Messages.CBD_LOGGING_PROPERTY_DELETE, "pair")));
		assertTrue(report.contains(line(Messages.CBD_LOGGING_SCHEDULE_NTRY, "at 02:30")));
		// After update the engine report has no definition UUID line, so supported returns false.
		assertFalse(supported(build));
	}

	@Test
	void deleteBuildDefinitionDeletesItsResultsAndLogsAMissingDefinition() throws Exception {
		AntBuild build = build("doomed").run("delete");
		assertTrue(read("doomed-delete.txt").contains(line(Messages.CBD_LOGGING_DEFINITION_ID, "doomed")));
		// A lookup of either result of the definition now returns null.
		assertNull(BuildResult.getBuildResult(SERVER, "_doomedResult1", null, null));
		assertNull(BuildResult.getBuildResult(SERVER, "_doomedResult2", null, null));
		// The missing definition is logged rather than thrown, since run would have failed the
		// test on a BuildException.
		assertTrue(build.log().contains(NLS.bind(Messages.CBD_NOTFOUND_BUILDDEFINITION, "doomed")));
	}

	@Test
	void createRefusesMissingAttributesUnknownTemplateWorkspaceEngineAndBadProperties() throws Exception {
		AntBuild build = build("bad");
		// Each failing target's message is compared whole, so any change to a message text breaks
		// these checks.
		assertEquals(NLS.bind(Messages.CBD_REQUIRED_ATTRIBUTE, Messages.CBD_REQUIRED_ATTRIBUTE_BLDDESC), build.fails("noDescription").getMessage());
		assertEquals(NLS.bind(Messages.CBD_REQUIRED_ATTRIBUTE, Messages.CBD_REQUIRED_ATTRIBUTE_TEMPLATE), build.fails("noTemplate").getMessage());
		assertEquals(NLS.bind(Messages.CBD_NOTFOUND_TEMPLATEID, "nosuch"), build.fails("unknownTemplate").getMessage());
		assertEquals(NLS.bind(Common.COMMON_NOTFOUND_WORKSPACE, "Nowhere"), build.fails("unknownWorkspace").getMessage());
		// The cast makes null one binding rather than a null argument array, matching a message
		// bound with no workspace name.
		assertEquals(NLS.bind(Common.COMMON_NOTFOUND_WORKSPACE, (Object) null), build.fails("noWorkspace").getMessage());
		assertEquals(NLS.bind(Messages.CBD_NOTFOUND_BUILDENGINE, "noEngine"), build.fails("unknownEngine").getMessage());
		assertEquals(NLS.bind(Messages.CBD_INVALID_CONFIG_NAME, "com.ibm.team.build.ant", "com.ibm.team.build.ant.nosuch"),
				build.fails("unknownName").getMessage());
		// Besides the exception, the same build's log names the property type and the unknown
		// name.
		assertTrue(build.log().contains(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND, Messages.CBD_TYPE_ANTBUILDPROPERTY, "com.ibm.team.build.ant.nosuch")));
		assertEquals(NLS.bind(Messages.CBD_INVALID_CONFIG_VALUE, "com.ibm.team.build.ant", "com.ibm.team.build.ant.includeToolkit", "maybe"),
				build.fails("wrongKind").getMessage());
		// nothing was saved on the way: without deleteIgnore, deleting it fails
		assertEquals(NLS.bind(Messages.CBD_NOTFOUND_BUILDDEFINITION, "bad"), build.fails("deleteMissing").getMessage());
	}
}
