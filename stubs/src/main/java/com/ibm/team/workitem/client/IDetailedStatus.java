/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.client;

public interface IDetailedStatus {

	boolean isOK();

	String getMessage();

	Throwable getException();
}
