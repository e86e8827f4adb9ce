/*
 * Runs queries and lookups from workitemquery.xml and compares the properties they set with
 * expected text. Queries yield comma-separated work item IDs. Lookups yield each attribute
 * formatted as plain text, CSV, JSON or joined fields. Refused inputs must fail with the matching
 * common message, checked at the end of the text where a prefix may come first.
 */
package team.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.repository.common.util.NLS;

import org.junit.jupiter.api.Test;

class QueryWorkItemTest {

	@Test
	void queryWorkItemSetsTheIdsOfTheMatches() {
		AntBuild build = new AntBuild("workitemquery.xml").run("query");
		// Each pair names the property a query sets and the IDs it must hold, so 1,3 means work
		// items 1 and 3 matched.
		String[][] expected = { { "acmeBuild", "3" }, { "ownedByDev", "1,3" }, { "approved", "1" }, { "rejectedByDev", "2" }, { "archived", "2" },
				{ "commented", "1" }, { "createdBefore", "1,2" }, { "createdOn", "3" }, { "costly", "1" }, { "short", "3" }, { "resolved", "2" },
				{ "team", "1" }, { "reviewed", "1" } };
		for (String[] query : expected) {
			// The property name is the failure message, so a wrong query is named in the report.
			assertEquals(query[1], build.property(query[0]), query[0]);
		}
	}

	@Test
	void getWorkItemSetsTheFormattedValues() {
		AntBuild build = new AntBuild("workitemquery.xml").run("get");
		// Each pair names a property the get target sets and its expected text. Comments come as
		// CSV or as JSON objects of author, date and text. approvalList gives six
		// semicolon-separated fields per approval, with approvals joined by commas and an empty
		// field showing as two adjacent semicolons.
		String[][] expected = { { "summary", "Build fails on Linux" }, { "owner", "Dev User" }, { "description", "The <b>nightly</b> build fails." },
				{ "commentsCsv", "Reproduced on the build machine.,Fixed in the toolchain." },
				{ "commentsJson", "[{\"author\":\"dev\",\"date\":\"2024-01-11 10:00:00\",\"text\":\"Reproduced on the build machine.\"},"
						+ "{\"author\":\"builder\",\"date\":\"2024-01-12 08:15:00\",\"text\":\"Fixed in the toolchain.\"}]" },
				{ "priority", "High" }, { "priorityId", "priority.l2" }, { "dueDate", "1706745600000" }, { "estimate", "2h" },
				{ "tags", "[\"linux\",\"nightly\"]" }, { "subscriptions", "dev@example.com,builder@example.com" },
				{ "approvals", "{\"Code review\":[\"approved\"],\"Release\":[\"pending\"]}" },
				{ "approvalList", "Code review;Review;2024-01-20;dev;approved;approved,Release;Approval;;builder;pending;pending" },
				{ "links", "2,https://example.com/logs/1" }, { "type", "Defect" }, { "category", "Build" }, { "platform", "Linux" }, { "team", "Team" } };
		for (String[] value : expected) {
			assertEquals(value[1], build.property(value[0]), value[0]);
		}
	}

	@Test
	void queryAndGetRefuseWhatTheItemsDoNotTake() {
		AntBuild build = new AntBuild("workitemquery.xml");
		// endsWith is used because these messages may carry text before the bound attribute
		// message.
		assertTrue(build.fails("operatorRefused").getMessage().endsWith(NLS.bind(Common.COMMON_NOTALLOWED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR)));
		assertTrue(build.fails("badOperator").getMessage().endsWith(NLS.bind(Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR, "CONTAINS")));
		assertTrue(build.fails("valueRefused").getMessage().endsWith(NLS.bind(Common.COMMON_NOTALLOWED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_VALUE)));
		assertTrue(build.fails("customRefused").getMessage().endsWith(NLS.bind(Common.COMMON_NOTALLOWED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_CUSTOM)));
		// From here on, messages are compared whole.
		assertEquals(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_VALUE), build.fails("noValue").getMessage());
		assertEquals(Common.COMMON_REQUIRED_PROPERTY, build.fails("noProperty").getMessage());
		assertEquals(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_NAME), build.fails("fetchNoName").getMessage());
		assertEquals(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_PROPERTY), build.fails("fetchNoProperty").getMessage());
		assertEquals(NLS.bind(Common.COMMON_INVALID_WORKITEM_ATTRIBUTENAME, "colour"), build.fails("fetchUnknownName").getMessage());
		assertEquals(NLS.bind(Common.COMMON_NOTFOUND_WORKITEM, "4242"), build.fails("getMissing").getMessage());
	}
}
