/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

/** How a query compares a work item's attribute value with the value asked for. */
public enum AttributeOperation {
	EQUALS, NOT_EQUALS, GREATER, GREATER_OR_EQUALS, SMALLER, SMALLER_OR_EQUALS, BEFORE, AFTER, CONTAINS, NOT_CONTAINS, STARTS_WITH, ENDS_WITH
}
