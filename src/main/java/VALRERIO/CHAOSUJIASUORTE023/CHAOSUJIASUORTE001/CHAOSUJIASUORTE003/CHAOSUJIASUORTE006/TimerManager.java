/*
 * Runs a repeating 30-second tick on the main thread: each tick loads the persisted tick record
 * from AttributionStore, increments its count, stamps the current time, saves it back and hands
 * the updated record to every registered TickListener. start2 begins the loop. The runnable posts
 * itself again after each run, and stops once the stopped flag is true.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE006;

import android.os.Handler;
import android.os.Looper;

import com.lormelia.overspeedbooster.common.timer.AliveRunningTimerTickInfo;

import com.booster.sdk.common.AttributionStore;
import booster.sdk.core.common.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class TimerManager {
    /**
     * Keyed by the decimal string of each listener's hashCode, so adding the same listener twice
     * keeps one entry, and two listeners with equal hash codes replace each other.
     */
    public Map<String, TickListener> listeners;

    /**
     * Bound to the main looper, so ticks and listener callbacks run on the UI thread whatever
     * thread start2 is called from.
     */
    public final Handler handler;
    /**
     * Null until start2 first runs; once set, later start2 calls only log a repeat and schedule
     * nothing.
     */
    public Runnable tickRunnable;
    public static TimerManager instance;
    /**
     * Checked at the start of each run; when true the runnable returns without ticking or posting
     * itself again, which ends the loop.
     */
    public boolean stopped = false;
    public static final String TAG = "a";

    public TimerManager() {
        this.stopped = false;
        this.listeners = new HashMap<String, TickListener>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Falls back to a fresh record when the store has none, so tick never works on null.
     */
    public AliveRunningTimerTickInfo loadTickInfo() {
        AliveRunningTimerTickInfo rt = AttributionStore.getTimerTickInfo();
        if (rt == null) {
            return new AliveRunningTimerTickInfo();
        }
        return rt;
    }

    /**
     * Lazily creates one shared instance on first call; later calls return the same object.
     */
    public static TimerManager getInstance() {
        if (instance == null) {
            TimerManager timerManager = new TimerManager();
            TimerManager.instance = timerManager;
        }
        return TimerManager.instance;
    }

    /**
     * Passes the same record to each non-null listener in map iteration order; a listener that
     * throws stops the rest from being called for that tick.
     */
    public final void notifyListeners(final AliveRunningTimerTickInfo info) {
        AppLogger.log(TAG, "onTimerTick()==>");
        for (String key : this.listeners.keySet()) {
            TickListener listener = this.listeners.get(key);
            if (listener != null) {
                listener.onTick(info);
            }
        }
    }

    /**
     * Static accessors that the anonymous runnable in start2 uses to reach this instance's state.
     */
    public static boolean isStopped(final TimerManager timerManager) {
        return timerManager.stopped;
    }

    public static AliveRunningTimerTickInfo tickOf(final TimerManager timerManager) {
        return timerManager.tick();
    }

    public static void notifyListenersOf(final TimerManager timerManager, final AliveRunningTimerTickInfo aliveRunningTimerTickInfo) {
        timerManager.notifyListeners(aliveRunningTimerTickInfo);
    }

    public static Handler handlerOf(final TimerManager timerManager) {
        return timerManager.handler;
    }

    /**
     * @return AliveRunningTimerTickInfo  加载timer信息，更新后保存
     */
    public final AliveRunningTimerTickInfo tick() {
        // Read-modify-write of the stored record: a stored count of 4 becomes 5 with the current
        // wall-clock time, and it is saved before being returned, so listeners see what the store
        // holds.
        AliveRunningTimerTickInfo/*Timer信息*/ info = this.loadTickInfo();
        info.setTickCount(info.getTickCount() + 1);/*当前运行次数+1*/
        info.setTickTimeMs(System.currentTimeMillis());/*当前时间*/
        AttributionStore.saveTimerTickInfo(info);
        return info;
    }

    public void addListener(final TickListener tickListener) {
        if (tickListener != null) {
            this.listeners.put(String.valueOf(tickListener.hashCode()), tickListener);
        }
    }

    /**
     * The first tick fires 30 seconds after the call, not at once. Each later tick is posted 30
     * seconds after the previous one finishes, so the period grows by the time the tick and its
     * listeners take.
     */
    public void start2() {
        if (this.tickRunnable == null) {
            // ticks every 30 seconds until stopped
            this.tickRunnable = new Runnable() {
                public void run() {
                    if (TimerManager.isStopped(TimerManager.this)) {
                        return;
                    }
                    final AliveRunningTimerTickInfo aliveRunningTimerTickInfo = TimerManager.tickOf(TimerManager.this);
                    TimerManager.notifyListenersOf(TimerManager.this, aliveRunningTimerTickInfo);
                    TimerManager.handlerOf(TimerManager.this).postDelayed(this, 30000L);
                }
            };
            this.handler.postDelayed(this.tickRunnable, 30000L);
            AppLogger.log(TAG,"start()==>new start");
        } else {
            AppLogger.log(TAG,"start()==>repeat start");
        }
    }

    public interface TickListener {
        void onTick(AliveRunningTimerTickInfo info);
    }


}
