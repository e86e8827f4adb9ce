package com.ibm.team.build.extensions.common.debug;

/**
 * Elapsed times between marks, logged when the debugger's timer flag is on.
 * 
 */
public final class Statistics {

	/**
	 * One mark per thread, so concurrent tasks do not measure each other's intervals.
	 */
	private static final ThreadLocal<Long> mark = ThreadLocal.withInitial(System::nanoTime);

	/**
	 * Log the time since the previous mark of this thread under the label, and set a new mark.
	 */
	public static void logTiming(final String label, final IDebugger dbg) {
		// Read before the flag check, so the mark advances even when the timer is off. The first
		// call on a thread logs about 0 ms, since its mark is made only then.
		final long now = System.nanoTime();
		final long previous = mark.get();
		mark.set(now);
		logTiming(label, previous, now, dbg);
	}

	/**
	 * Log the time between the two System.nanoTime() values under the label.
	 */
	public static void logTiming(final String label, final long enterNanos, final long leaveNanos, final IDebugger dbg) {
		// A null debugger logs nothing.
		if ((dbg != null) && dbg.isTimer()) {
			// The label is padded to 40 columns. For example, 2500000 ns logs "2.500 ms".
			dbg.log(String.format("%1$-40s %2$10.3f ms", label, (leaveNanos - enterNanos) / 1000000.0), dbg.getDebugLevel());
		}
	}

	private Statistics() {
	}
}
