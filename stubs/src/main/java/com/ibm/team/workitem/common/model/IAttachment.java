/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IItem;

/** A file attached to work items through a link of type {@value #LINK_TYPE}. */
public interface IAttachment extends IItem {

	String LINK_TYPE = "com.ibm.team.workitem.linktype.attachment";

	int getId();

	String getName();

	String getContentType();

	String getCharacterEncoding();

	/**
	 * This gives the bytes directly, while the real client API gives a content handle whose bytes
	 * are fetched separately.
	 */
	byte[] getContent();
}
