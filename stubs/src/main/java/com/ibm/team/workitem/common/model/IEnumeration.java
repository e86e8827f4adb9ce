/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import java.util.List;

public interface IEnumeration {

	List<ILiteral> getEnumerationLiterals();
}
