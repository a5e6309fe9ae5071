package com.alrebex.rcommonlib.tools.rqueue;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Runnable wrapper around a Doable that runs it for an RQueue, either on the posting thread
 * or on the queue's UI handler. Errors are delivered to the queue's Ceased on the UI handler.
 */
public class RWorker implements Runnable{
	public static final int NORMAL=1;
	public static final int AT_TIME=2;
	public static final int DELAY=3;

	/**
	 * Absolute uptime for AT_TIME or delay for DELAY, in milliseconds; ignored in NORMAL mode.
	 */
	private long timeMillis=0L;

	/** define if this work should run on main-thread of app*/
	private boolean runOnUiThread=false;

	/**
	 * Held weakly so a pending post does not keep the queue alive; run() does nothing once the
	 * queue has been collected.
	 */
	private WeakReference<RQueue> queueRef;

	private Doable doable;

	private int mode=NORMAL;

	public RWorker(RQueue queue, Doable job) {
		this(false,queue,job);
	}

	public RWorker(boolean runOnUiThread, RQueue queue, Doable job) {
		this(runOnUiThread,queue,job,NORMAL,0L);
	}

	public RWorker(RQueue queue, Doable job, int mode, long timeMillis) {
		this(false,queue,job,mode,timeMillis);
	}

	public RWorker(boolean runOnUiThread, RQueue queue, Doable doable,
				   int mode, long timeMillis) {
		this.runOnUiThread = runOnUiThread;
		this.queueRef = new WeakReference<RQueue>(queue);
		this.doable = doable;
		this.mode = mode;
		this.timeMillis=timeMillis;
	}
	
	public static Doable getDoable(RWorker worker){
		return worker.doable;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		RWorker worker = (RWorker) o;

		// Equality depends only on the Doable, so two workers wrapping the same job compare equal
		// whatever their mode, thread or queue.
		return (doable != null ? doable.equals(worker.doable) : worker.doable == null);

	}

	@Override
	public int hashCode() {
		return doable != null ? doable.hashCode() : 0;
	}

	@Override
	public void run() {
		// Stops early when the queue is gone or no longer working, so posted work that outlives
		// the queue is dropped silently.
		if(null==queueRef||null==doable){
			return;
		}
		final RQueue s = queueRef.get();
		if(null==s||!s.isWorking()){
			return;
		}
		if(runOnUiThread){
			// The Doable runs later on the UI handler, with the argument read at that time rather
			// than at the original post.
			s.getUIHandler().post(new Runnable() {
				@Override
				public void run() {
					try {
						doable.doing(s,s.getWorkerArgument());
					} catch (final Exception e){//if error occurs, we should deliver the error to ceased.
						notifyError(RWorker.this, s, e);
					}
				}
			});
		}else{
			try {
				doable.doing(s,s.getWorkerArgument());
			} catch (final Exception e){//if error occurs, we should deliver the error to ceased.
				// Errors from background runs are posted to the UI handler, so Ceased always runs
				// on that handler's thread.
				s.getUIHandler().post(new Runnable() {
					@Override
					public void run() {
						notifyError(RWorker.this, s, e);
					}
				});
			}
		}
	}

	public static void notifyError(RWorker worker, RQueue queue, Exception e){
		worker.dispatchError(queue,e);
	}

	private void dispatchError(RQueue queue, Exception e) {
		Ceased ceased = queue.getCeased();
		if(null!=ceased){
			ceased.doing(e,queue.getWorkerArgument());
		}
	}


	/** put the current "Runnable" to a handler(here maybe means a queue) to wait to be run.
	 * @param handler where this runnable will be put, here call handler methods to put this
	 * runnable task to.
	 */
	public void schedule(Handler handler){
		if(null!=handler){
			// An unknown mode value matches no branch, so nothing is posted. A null handler
			// likewise does nothing.
			if(NORMAL==mode){
				handler.post(this);
			}else if(AT_TIME==mode){
				handler.postAtTime(this, timeMillis);
			}else if(DELAY==mode){
				handler.postDelayed(this, timeMillis);
			}
		}
	}

}
