/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common.dto;

/** Who may read a workspace: everybody (public) or only its owner (private). */
public interface IReadScope {

	Factory FACTORY = new Factory();

	final class Factory {

		private static final IReadScope PUBLIC = () -> true;

		private static final IReadScope PRIVATE = () -> false;

		public IReadScope createPublicScope() {
			return PUBLIC;
		}

		public IReadScope createPrivateScope() {
			return PRIVATE;
		}
	}

	boolean isPublic();
}
