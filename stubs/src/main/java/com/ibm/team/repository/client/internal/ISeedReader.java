/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.client.internal;

import org.w3c.dom.Element;

/**
 * Puts the items of one kind from the seed file into a new repository. Readers are found with
 * java.util.ServiceLoader (META-INF/services of the stand-in).
 */
public interface ISeedReader {

	void read(TeamRepository repository, Element seed);
}
