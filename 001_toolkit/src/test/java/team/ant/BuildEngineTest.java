/*
 * Drives engine.xml with the engine property naming a build engine. It checks the reports its
 * targets write under target/test-work/engine, named after the engine and target, against lines
 * bound from the task's message keys. Tests cover create, a condensed sorted report that is
 * appended to, update, delete, and an export that is run again. They also cover configuration
 * properties that need a matching template element, and refused inputs that each fail on one
 * shared build.
 */
package team.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.repository.common.util.NLS;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class BuildEngineTest {

	/**
	 * The team property name checked in create, update and export, so a kept team property can be
	 * told apart from dropped user properties.
	 */
	private static final String MAXIMUM_BUILDS = "com.ibm.team.build.engine.jbe.maximumBuilds";

	private static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File("target/test-work/engine", file).toPath()), "UTF-8");
	}

	private static AntBuild build(String engine) {
		AntBuild build = new AntBuild("engine.xml");
		build.project().setProperty("engine", engine);
		return build;
	}

	private static String line(String key, Object value) {
		return NLS.bind(key, value);
	}

	/**
	 * The format left-justifies the name to width columns, so with width 12 the name definition
	 * gains two trailing spaces before the message binds it.
	 */
	private static String pair(String name, int width, String value) {
		return NLS.bind(Messages.CBE_LOGGING_PROPERTY_PAIR, String.format("%1$-" + width + "s", name), value);
	}

	@Test
	void createBuildEngineFromATemplateAliasWithUserAndTeamProperties() throws Exception {
		build("created").run("create");
		String report = read("created-create.txt");
		assertTrue(report.contains(line(Messages.CBE_LOGGING_ENGINE_ID, "created")));
		assertTrue(report.contains(line(Messages.CBE_LOGGING_ENGINE_DESC, "First engine")));
		assertTrue(report.contains(line(Messages.CBE_LOGGING_ENGINE_ACTIVE, true)));
		assertTrue(report.contains(line(Messages.CBE_LOGGING_PROPERTY_VALU, "hello")));
		// the build kind stores the definition's UUID; the team property its value
		assertTrue(report.contains(line(Messages.CBE_LOGGING_PROPERTY_VALU, "_nightlyDefinition00000")));
		// The name line must be followed directly by the value 4.
		assertTrue(report.contains(line(Messages.CBE_LOGGING_PROPERTY_NAME, MAXIMUM_BUILDS) + System.lineSeparator()
				+ line(Messages.CBE_LOGGING_PROPERTY_VALU, "4")));
		assertTrue(report.contains(line(Messages.CBE_LOGGING_PROPERTY_VALU, "com.ibm.team.build.engine.template.jbe")));
	}

	@Test
	void reportBuildEngineCondensedSortedAppendedWithoutUuids() throws Exception {
		build("reported").run("report");
		String report = read("reported-report.txt");
		// This name counts 62 characters and sets the width the condensed lines are padded to, so
		// definition is padded with 52 spaces.
		int width = "com.ibm.team.build.internal.engine.request.processing.disabled".length();
		// Joining the two lines shows that definition sorts directly before greeting.
		String sorted = pair("definition", width, "_nightlyDefinition00000") + System.lineSeparator() + pair("greeting", width, "hello");
		assertTrue(report.contains(sorted), report);
		// the second report is appended; it leaves the UUIDs out and lists the supported definitions
		assertTrue(report.contains(pair("definition", width, "<UUID>")), report);
		// The pattern matches an underscore followed by 22 id characters, the shape of
		// _nightlyDefinition00000, and must find none after the last engine header.
		assertFalse(report.substring(report.lastIndexOf(Messages.CBE_LOGGING_ENGINE)).matches("(?s).*_[a-zA-Z0-9_-]{22}.*"), report);
		// Two engine headers mean the second report was added to the file rather than replacing
		// it.
		assertTrue(report.indexOf(Messages.CBE_LOGGING_ENGINE) != report.lastIndexOf(Messages.CBE_LOGGING_ENGINE));
		assertTrue(report.contains(Messages.CBE_LOGGING_ENGINE_SUPPORTED));
	}

	@Test
	void updateBuildEngineCopiesOldValuesKeepsTeamPropertiesAndDropsUndeclaredUserProperties() throws Exception {
		AntBuild build = build("updated").run("update");
		// oldGreeting carries the greeting value that was in place before the update.
		assertEquals("hello", build.property("oldGreeting"));
		String report = read("updated-update.txt");
		assertTrue(report.contains(line(Messages.CBE_LOGGING_ENGINE_DESC, "Updated engine")));
		assertTrue(report.contains(line(Messages.CBE_LOGGING_ENGINE_ACTIVE, false)));
		assertTrue(report.contains(line(Messages.CBE_LOGGING_ENGINE_MONTHLD, 5)));
		assertTrue(report.contains(line(Messages.CBE_LOGGING_PROPERTY_VALU, "bye")));
		assertTrue(report.contains(line(Messages.CBE_LOGGING_PROPERTY_NAME, MAXIMUM_BUILDS)));
		// The team property stays, while the undeclared definition user property is gone.
		assertFalse(report.contains(line(Messages.CBE_LOGGING_PROPERTY_NAME, "definition")));
	}

	@Test
	void deleteBuildEngineLogsOrFailsOnAMissingEngine() {
		AntBuild build = build("deleted").run("delete");
		assertTrue(build.log().contains(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, "deleted")));
		// Delete only logs the missing engine, but deleteMissing turns it into a failure with the
		// same message.
		assertEquals(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, "deleted"), build.fails("deleteMissing").getMessage());
	}

	@Test
	void exportBuildEngineWritesABuildFileThatCreatesTheEngineAgain() throws Exception {
		build("exported").run("export");
		String exported = read("exported-export.xml");
		assertTrue(exported.contains("<xt:createBuildEngine"));
		assertTrue(exported.contains("templateId=\"com.ibm.team.build.engine.template.jbe\""));
		assertTrue(exported.contains("<xt:teamEngineProperty name=\"" + MAXIMUM_BUILDS + "\" value=\"4\"/>"));
		assertTrue(exported.contains("name=\"definition\" value=\"nightly\"/>"));
		// Equal reports taken before and after running the exported file show that it recreates
		// the engine as it was.
		assertEquals(read("exported-before.txt"), read("exported-again.txt"));
	}

	@Test
	void exportBuildEngineOfNestedEnginesOnlyWritesUpdatesThatRun() throws Exception {
		AntBuild build = build("nested").run("exportUpdate");
		assertTrue(read("nested-update.xml").contains("<xt:updateBuildEngine"));
		// An update written for a nested engine carries no templateId, and running it logs the
		// engine's ID.
		assertFalse(read("nested-update.xml").contains("templateId"));
		assertTrue(build.log().contains(line(Messages.CBE_LOGGING_ENGINE_ID, "nested")));
	}

	@Test
	void configurationPropertiesNeedAnEngineWhoseTemplateHasTheirElement() throws Exception {
		AntBuild build = build("hudson").run("hudson");
		String report = read("hudson1.txt");
		assertTrue(report.contains(line(Messages.CBE_LOGGING_ELEMENTS_ELID, "com.ibm.rational.connector.hudson.engine")));
		assertTrue(report.contains(line(Messages.CBE_LOGGING_ELEMENTS_PROP_VALU, "http://ci.example.com")));
		assertTrue(report.contains(line(Messages.CBE_LOGGING_ELEMENTS_PROP_NAME, "com.ibm.rational.connector.hudson.password")));
		// The jbe template lacks a Hudson/Jenkins element, so a configuration property for that
		// element fails the target.
		assertEquals(NLS.bind(Messages.CBE_INVALID_ENGINEELEMENT, "com.ibm.team.build.engine.template.jbe", "Hudson/Jenkins"),
				build.fails("hudsonOnJbe").getMessage());
	}

	@Test
	void createAndUpdateRefuseMissingAttributesUnknownNamesAndBadValues() {
		AntBuild build = build("bad");
		assertEquals(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE, Messages.CBE_REQUIRED_ATTRIBUTE_ENGDESC), build.fails("noDescription").getMessage());
		assertEquals(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE, Messages.CBE_REQUIRED_ATTRIBUTE_TEMPLATE), build.fails("noTemplate").getMessage());
		assertEquals(NLS.bind(Messages.CBE_NOTFOUND_PROCESSAREA, "Nowhere"), build.fails("unknownArea").getMessage());
		assertEquals(NLS.bind(Messages.CBE_NOTFOUND_TEMPLATEID, "nosuch"), build.fails("unknownTemplate").getMessage());
		assertEquals(NLS.bind(Messages.CBE_INVALID_PROPERTY_USER_ATTR, "flag"), build.fails("wrongKind").getMessage());
		// An unknown kind on the flag property is logged with the kind, and the target then fails
		// as an invalid user attribute.
		assertTrue(build.log().contains(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_KIND_NOTFOUND, Messages.CBE_TYPE_ENGINEPROPERTY, "flag", "nosuch")));
		assertEquals(NLS.bind(Messages.CBE_INVALID_PROPERTY_USER_VALUE, "flag", "maybe"), build.fails("notBoolean").getMessage());
		assertEquals(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, "missing"), build.fails("updateMissing").getMessage());
	}
}
