package com.alrebex.rcommonlib.tools.rqueue;

import android.os.Bundle;

/**
 * As the interface class to do something you may want to do.
 */
public interface Doable {
	/**
	 * Runs the job; the queue is passed so the job can reach its handlers and argument. Exceptions
	 * thrown here are routed to the queue's Ceased rather than propagated.
	 */
	public void doing(RQueue worker, Bundle argument);
}
