/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.common;

/** An item id; its text is the id that the seed file and the build files use. */
public final class UUID {

	private final String value;

	private UUID(String value) {
		this.value = value;
	}

	public static UUID generate() {
		byte[] bytes = new byte[16];
		java.util.concurrent.ThreadLocalRandom.current().nextBytes(bytes);
		return new UUID("_" + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes));
	}

	public static UUID valueOf(String value) {
		if (value == null || value.trim().isEmpty()) {
			throw new IllegalArgumentException("UUID: " + value);
		}
		return new UUID(value.trim());
	}

	public String getUuidValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof UUID && ((UUID) other).value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
