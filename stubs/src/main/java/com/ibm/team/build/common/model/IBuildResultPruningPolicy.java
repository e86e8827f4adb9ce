/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

/** How many build results of a definition the server keeps. */
public interface IBuildResultPruningPolicy {

	boolean isEnabled();

	int getFailedResultsToKeep();

	int getSuccessfulResultsToKeep();
}
