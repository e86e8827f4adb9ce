package com.ibm.team.build.extensions.client;

/**
 * The loads that the cache factory runs in the background, and the wait for them.
 * 
 */
public final class BuildCacheLoad {

	private static final BuildCacheLoad instance = new BuildCacheLoad();

	/**
	 * Guarded by this: the loads started and not yet finished.
	 */
	private int loading;

	public static BuildCacheLoad getInstance() {
		return instance;
	}

	/**
	 * @return true while a load runs.
	 */
	public synchronized boolean isLoading() {
		return loading > 0;
	}

	/**
	 * Wait until every load has finished; an interrupt ends the wait early.
	 */
	public synchronized void loaded() {
		while (loading > 0) {
			try {
				wait();
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/**
	 * Run the load on a thread of its own.
	 */
	synchronized void start(final Runnable load) {
		// Counted before the thread starts, so loaded() called just after start() already waits
		// for it.
		loading++;
		final Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					load.run();
				} finally {
					// In finally, so that a load that throws still lowers the count; otherwise
					// loaded() would wait forever.
					finish();
				}
			}
		}, "BuildCacheLoad");
		// Daemon, so that a pending load does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	private synchronized void finish() {
		loading--;
		notifyAll();
	}

	private BuildCacheLoad() {
	}
}
