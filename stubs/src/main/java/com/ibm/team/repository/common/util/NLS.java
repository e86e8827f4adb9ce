/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.common.util;

/** Fills {0}, {1}, ... of a message with the bindings. */
public final class NLS {

	public static String bind(String message, Object binding, Object... bindings) {
		Object[] all = new Object[1 + (bindings == null ? 0 : bindings.length)];
		all[0] = binding;
		if (bindings != null) {
			System.arraycopy(bindings, 0, all, 1, bindings.length);
		}
		return org.eclipse.osgi.util.NLS.bind(message, all);
	}

	private NLS() {
	}
}
