/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.expression;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.workitem.common.model.AttributeOperation;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.IComment;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.Identifier;
import com.ibm.team.workitem.common.model.XMLString;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * Compares a work item's value of the attribute with a value. A list value (tags, comments,
 * approvers) matches when one element does; the NOT_ operations when none does. EQUALS with a null
 * value matches an unset or empty value, NOT_EQUALS null a set one. Dates are equal on the same
 * day (UTC); BEFORE and AFTER compare the instants. Items compare by item id, enumeration values by
 * literal id, rich text and comments by their plain text.
 */
public class AttributeExpression extends Expression {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final IAttribute attribute;
	private final AttributeOperation operation;
	private final Object value;

	public AttributeExpression(IAttribute attribute, AttributeOperation operation, Object value) {
		this.attribute = attribute;
		this.operation = operation;
		this.value = value;
	}

	@Override
	public boolean matches(IWorkItem workItem) {
		Object actual = workItem.hasAttribute(attribute) ? workItem.getValue(attribute) : null;
		Collection<?> elements = (actual == null) ? Collections.emptyList()
				: (actual instanceof Collection) ? (Collection<?>) actual : Collections.singletonList(actual);
		switch (operation) {
		case NOT_EQUALS:
			return !any(elements, AttributeOperation.EQUALS);
		case NOT_CONTAINS:
			return !any(elements, AttributeOperation.CONTAINS);
		default:
			return any(elements, operation);
		}
	}

	private boolean any(Collection<?> elements, AttributeOperation op) {
		if (value == null) {
			return elements.isEmpty() == (op == AttributeOperation.EQUALS);
		}
		for (Object element : elements) {
			if (test(key(element), key(value), op)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static boolean test(Comparable actual, Comparable expected, AttributeOperation op) {
		switch (op) {
		case EQUALS:
			return (actual instanceof Day && expected instanceof Day) ? ((Day) actual).day() == ((Day) expected).day() : actual.equals(expected);
		case CONTAINS:
			return actual.toString().contains(expected.toString());
		case STARTS_WITH:
			return actual.toString().startsWith(expected.toString());
		case ENDS_WITH:
			return actual.toString().endsWith(expected.toString());
		default:
			break;
		}
		if (actual.getClass() != expected.getClass()) {
			return false;
		}
		switch (op) {
		case GREATER:
		case AFTER:
			return actual.compareTo(expected) > 0;
		case GREATER_OR_EQUALS:
			return actual.compareTo(expected) >= 0;
		case SMALLER:
		case BEFORE:
			return actual.compareTo(expected) < 0;
		case SMALLER_OR_EQUALS:
			return actual.compareTo(expected) <= 0;
		default:
			return false;
		}
	}

	@SuppressWarnings("rawtypes")
	private static Comparable key(Object value) {
		if (value instanceof Date) {
			return new Day(((Date) value).getTime());
		}
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		if (value instanceof IItemHandle) {
			return ((IItemHandle) value).getItemId().getUuidValue();
		}
		if (value instanceof XMLString) {
			return ((XMLString) value).getPlainText();
		}
		if (value instanceof IComment) {
			return ((IComment) value).getHTMLContent().getPlainText();
		}
		if (value instanceof Identifier) {
			return ((Identifier) value).getStringIdentifier();
		}
		return (value instanceof Comparable) ? (Comparable) value : value.toString();
	}

	/** An instant that equals another on the same UTC day. */
	private static final class Day implements Comparable<Day> {
		private final long time;

		Day(long time) {
			this.time = time;
		}

		long day() {
			return Math.floorDiv(time, DAY);
		}

		@Override
		public int compareTo(Day other) {
			return Long.compare(time, other.time);
		}

		@Override
		public String toString() {
			return String.valueOf(time);
		}
	}
}
