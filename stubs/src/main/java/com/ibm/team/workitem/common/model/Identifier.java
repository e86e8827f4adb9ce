/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

/** The identifier of an enumeration literal (priority, severity, resolution, state, ...). */
public final class Identifier {

	private final String id;

	private Identifier(String id) {
		this.id = id;
	}

	public static Identifier create(String id) {
		return new Identifier(id);
	}

	public String getStringIdentifier() {
		return id;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Identifier && ((Identifier) other).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
