/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.expression;

import com.ibm.team.workitem.common.model.IWorkItem;

import java.util.ArrayList;
import java.util.List;

/** Expressions joined with AND: all match (true when there are none). */
public class Term extends Expression {

	public enum Operator {
		AND
	}

	private final List<Expression> expressions = new ArrayList<>();

	/**
	 * The operator is ignored: terms here always join with AND, while the real client API's Term
	 * also offers OR.
	 */
	public Term(Operator operator) {
	}

	public void add(Expression expression) {
		expressions.add(expression);
	}

	@Override
	public boolean matches(IWorkItem workItem) {
		return expressions.stream().allMatch(e -> e.matches(workItem));
	}
}
