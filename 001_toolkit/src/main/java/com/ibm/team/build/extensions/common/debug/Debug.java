/*
 * Writes trace, debug and item lines through an IDebugger. Trace lines are gated by isTrace, debug
 * lines by isDebug and item lines by isItems, and a null debugger writes nothing. Forms that take
 * no level log at getDebugLevel, or 0 when the debugger is null. setup stores a static default
 * debugger and name, which the inout form without a debugger then uses.
 */
package com.ibm.team.build.extensions.common.debug;

/**
 * Trace and debug lines written through a task's debugger. Each method checks the debugger's flags
 * itself, so callers may call it unconditionally.
 * 
 */
public final class Debug {

	/**
	 * These statics are shared by every caller, and each setup call replaces both, so the
	 * debugger-less inout writes through the most recent registration.
	 */
	private static IDebugger defaultDebugger;
	private static String defaultName;

	/**
	 * Register the debugger that the forms without a debugger write through.
	 */
	public static void setup(final IDebugger dbg, final String cls) {
		defaultDebugger = dbg;
		defaultName = cls;
		// dbg must not be null here: getDebugLevel is called on it before trace makes its null
		// check.
		trace(dbg, dbg.getDebugLevel(), "Setup " + cls);
	}

	public static void enter(final IDebugger dbg, final String cls) {
		trace(dbg, level(dbg), "Enter " + cls);
	}

	public static void enter(final IDebugger dbg, final String cls, final String method) {
		trace(dbg, level(dbg), "Enter " + cls + "." + method);
	}

	/**
	 * The forms that take a level go through debug, so this "Enter" line depends on isDebug, not
	 * isTrace.
	 */
	public static void enter(final IDebugger dbg, final int level, final String cls, final String method) {
		debug(dbg, level, "Enter " + cls + "." + method);
	}

	public static void leave(final IDebugger dbg, final String cls) {
		trace(dbg, level(dbg), "Leave " + cls);
	}

	public static void leave(final IDebugger dbg, final int level, final String cls, final String method, final String value) {
		debug(dbg, level, "Leave " + cls + "." + method + ": " + value);
	}

	/**
	 * This writes the same "Leave cls.method" text as the level-taking form, but it depends on
	 * isTrace and has no value part.
	 */
	public static void lvmth(final IDebugger dbg, final String cls, final String method) {
		trace(dbg, level(dbg), "Leave " + cls + "." + method);
	}

	public static void lvmth(final IDebugger dbg, final int level, final String cls, final String method) {
		debug(dbg, level, "Leave " + cls + "." + method);
	}

	/**
	 * Write through the debugger registered by {@link #setup(IDebugger, String)}; without one
	 * nothing is written.
	 */
	public static void inout(final String cls, final String method, final Object value) {
		// For example, after setup with the name "Task", inout("A", "m", x) logs "Task: A.m: "
		// followed by LogString.valueOf(x).
		final IDebugger dbg = defaultDebugger;
		if (dbg != null) {
			trace(dbg, dbg.getDebugLevel(), defaultName + ": " + cls + "." + method + ": " + LogString.valueOf(value));
		}
	}

	public static void inout(final IDebugger dbg, final String cls, final String method, final Object value) {
		trace(dbg, level(dbg), cls + "." + method + ": " + LogString.valueOf(value));
	}

	public static void inout(final IDebugger dbg, final int level, final String cls, final String method, final Object value) {
		debug(dbg, level, cls + "." + method + ": " + LogString.valueOf(value));
	}

	public static void items(final IDebugger dbg, final int level, final String cls, final String method, final String tag, final Object value) {
		if ((dbg != null) && dbg.isItems()) {
			dbg.log(cls + "." + method + " " + tag + ": " + LogString.valueOf(value), level);
		}
	}

	/**
	 * Here the value is appended as given and only when goes through LogString; the line uses the
	 * debugger's items level.
	 */
	public static void items(final IDebugger dbg, final String cls, final Object when, final String tag, final String value) {
		if ((dbg != null) && dbg.isItems()) {
			dbg.log(cls + " " + LogString.valueOf(when) + " " + tag + ": " + value, dbg.getItemsLevel());
		}
	}

	/**
	 * The 0 for a null debugger never reaches a log, because trace and debug skip a null debugger.
	 */
	private static int level(final IDebugger dbg) {
		return (dbg == null) ? 0 : dbg.getDebugLevel();
	}

	private static void trace(final IDebugger dbg, final int level, final String line) {
		if ((dbg != null) && dbg.isTrace()) {
			dbg.log(line, level);
		}
	}

	private static void debug(final IDebugger dbg, final int level, final String line) {
		if ((dbg != null) && dbg.isDebug()) {
			dbg.log(line, level);
		}
	}

	private Debug() {
	}
}
