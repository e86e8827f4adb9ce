/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.links.common.factory;

import com.ibm.team.links.common.IReference;
import com.ibm.team.links.internal.Links;
import com.ibm.team.repository.common.IItemHandle;

import java.net.URI;

public interface IReferenceFactory {

	IReferenceFactory INSTANCE = Links.INSTANCE;

	IReference createReferenceToItem(IItemHandle item, String comment);

	IReference createReferenceFromURI(URI uri, String comment);
}
