/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.client.internal;

import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;

/** A user of the server, with the password that logs it in. */
public final class Contributor extends Item implements IContributor {

	private final String userId;
	private final String name;
	private final String emailAddress;
	private final String password;

	public Contributor(UUID itemId, String userId, String name, String emailAddress, String password) {
		super(itemId);
		this.userId = userId;
		this.name = name;
		this.emailAddress = emailAddress;
		this.password = password;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getEmailAddress() {
		return emailAddress;
	}

	boolean hasPassword(String candidate) {
		return password != null && password.equals(candidate);
	}
}
