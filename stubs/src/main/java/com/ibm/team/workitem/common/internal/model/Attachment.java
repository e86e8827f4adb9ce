/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.internal.model;

import com.ibm.team.repository.common.internal.Item;
import com.ibm.team.workitem.common.model.IAttachment;

public final class Attachment extends Item implements IAttachment {

	private final int id;
	private final String name;
	private final String contentType;
	private final String encoding;
	private final byte[] content;

	public Attachment(int id, String name, String contentType, String encoding, byte[] content) {
		super(null);
		this.id = id;
		this.name = name;
		this.contentType = contentType;
		this.encoding = encoding;
		this.content = content;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public String getCharacterEncoding() {
		return encoding;
	}

	/**
	 * Gives a copy of the stored bytes, while the library returns an IContent handle read through
	 * the content manager.
	 */
	@Override
	public byte[] getContent() {
		return content.clone();
	}
}
