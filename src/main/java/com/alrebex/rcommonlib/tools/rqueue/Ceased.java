package com.alrebex.rcommonlib.tools.rqueue;

import android.os.Bundle;

/**
 * to inform you when error coming.
 */
public interface Ceased {
	/**
	 * Receives a Throwable raised by a worker's Doable, together with the queue's current worker
	 * argument; RWorker calls it on the queue's UI handler.
	 */
	void doing(Throwable e, Bundle argument);
}
