/*
 * Runs targets of conditions.xml and reads the properties they set. A condition that holds leaves
 * its property as the string true, and one that does not leaves it unset, hence the null checks.
 */
package team.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.team.build.extensions.common.nls.Common;

import org.junit.jupiter.api.Test;

class ConditionsTest {

	@Test
	void endsWithIsCaseSensitive() {
		AntBuild build = new AntBuild("conditions.xml").run("endsWith");
		assertEquals("true", build.property("xmlFile"));
		// upperCase stays unset, since endsWith compares letter case.
		assertNull(build.property("upperCase"));
	}

	@Test
	void isPropertyTrueAndFalseReadThePropertyOrTheDefault() {
		AntBuild build = new AntBuild("conditions.xml").run("isProperty");
		assertEquals("true", build.property("onTrue"));
		assertEquals("true", build.property("offFalse"));
		// Without a default, an unset property satisfies neither condition; with one, each
		// condition reads the default instead.
		assertNull(build.property("unsetTrue"));
		assertEquals("true", build.property("unsetTrueDefault"));
		assertNull(build.property("unsetFalse"));
		assertEquals("true", build.property("unsetFalseDefault"));
	}

	@Test
	void isLoggerVerboseReadsTheRequestsAntArguments() {
		AntBuild build = new AntBuild("conditions.xml");
		// A second AntBuild is used because verbose, once set by the first run, would stay set in
		// the same project.
		build.project().setProperty("requestUUID", "_verboseRequest");
		assertEquals("true", build.run("isLoggerVerbose").property("verbose"));
		build = new AntBuild("conditions.xml");
		build.project().setProperty("requestUUID", "_quietRequest");
		assertNull(build.run("isLoggerVerbose").property("verbose"));
	}

	@Test
	void conditionsRequireTheirAttributes() {
		AntBuild build = new AntBuild("conditions.xml");
		// Each missing attribute fails with its own common message, compared whole.
		assertEquals(Common.COMMON_REQUIRED_STRING, build.fails("endsWithNoString").getMessage());
		assertEquals(Common.COMMON_REQUIRED_WITH, build.fails("endsWithNoWith").getMessage());
		assertEquals(Common.COMMON_REQUIRED_PROPERTY, build.fails("isPropertyTrueNoProperty").getMessage());
		assertEquals(Common.COMMON_REQUIRED_PROPERTY, build.fails("isPropertyFalseNoProperty").getMessage());
	}

	@Test
	void evaluatorsSplitCallsAndExpandValues() {
		AntBuild build = new AntBuild("conditions.xml").run("evaluators");
		assertEquals("a,b", build.property("args"));
		assertEquals("run", build.property("param"));
		// An empty list, shown as [], is the result for a plain value, a malformed call and an
		// unset parameter alike.
		assertEquals("[]", build.property("plainArgs"));
		assertEquals("[]", build.property("badArgs"));
		assertEquals("[]", build.property("unsetParam"));
		assertEquals("run(a,b)", build.property("valueOfRef"));
		assertEquals("unset", build.property("valueOfUnset"));
	}
}
