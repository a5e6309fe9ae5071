// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
// The player is a renderer stand-in: prepare reads the whole media file through the source's data source on a
// worker thread (so a missing file fails as a source error), then on the main looper it goes READY and "plays"
// for DURATION_MS of clock time (position = time since play), then ENDED. Nothing is decoded or drawn.
package com.alrebex.playercommon.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import com.alrebex.playercommon.exoplayer2.source.ExtractorMediaSource;
import com.alrebex.playercommon.exoplayer2.source.MediaSource;
import com.alrebex.playercommon.exoplayer2.upstream.DataSource;
import com.alrebex.playercommon.exoplayer2.video.VideoListener;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer, Player.VideoComponent {
    /** How long every video plays. */
    public static final long DURATION_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private final Runnable end = this::onEnd;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private long basePositionMs;
    private long playStartedAt = -1;
    private float volume = 1f;
    private int prepareCount;

    SimpleExoPlayer() { }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public VideoComponent getVideoComponent() {
        return this;
    }

    @Override
    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    @Override
    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) { }

    @Override
    public void clearVideoSurfaceView(SurfaceView surfaceView) { }

    @Override
    public Timeline getCurrentTimeline() {
        return new Timeline() {
            @Override
            public Window getWindow(int windowIndex, Window window) {
                window.durationMs = state == STATE_IDLE || state == STATE_BUFFERING ? C.TIME_UNSET : DURATION_MS;
                return window;
            }
        };
    }

    @Override
    public long getCurrentPosition() {
        long position = basePositionMs;
        if (playStartedAt >= 0) {
            position += SystemClock.uptimeMillis() - playStartedAt;
        }
        return Math.min(position, DURATION_MS);
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY) {
            updateClock();
            notifyState();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        basePositionMs = Math.max(0, Math.min(positionMs, DURATION_MS));
        if (playStartedAt >= 0) {
            playStartedAt = SystemClock.uptimeMillis();
            updateClock();
        }
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            basePositionMs = 0;
        }
        state = STATE_BUFFERING;
        final int prepareId = ++prepareCount;
        final ExtractorMediaSource source = (ExtractorMediaSource) mediaSource;
        new Thread(() -> {
            IOException error = null;
            DataSource dataSource = source.dataSourceFactory.createDataSource();
            try {
                dataSource.open(source.uri);
                byte[] buffer = new byte[8192];
                while (dataSource.read(buffer, 0, buffer.length) != -1) {
                    // the stand-in renders nothing
                }
            } catch (IOException e) {
                error = e;
            } finally {
                try {
                    dataSource.close();
                } catch (IOException ignored) {
                }
            }
            final IOException failure = error;
            handler.post(() -> onPrepared(prepareId, failure));
        }, "SimpleExoPlayer").start();
    }

    private void onPrepared(int prepareId, IOException error) {
        if (released || prepareId != prepareCount) {
            return;
        }
        if (error != null) {
            state = STATE_IDLE;
            ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
            for (EventListener l : listeners) {
                l.onPlayerError(exception);
            }
            return;
        }
        state = STATE_READY;
        updateClock();
        notifyState();
        for (VideoListener l : videoListeners) {
            l.onRenderedFirstFrame();
        }
    }

    /** Starts or stops the clock and schedules the end. */
    private void updateClock() {
        handler.removeCallbacks(end);
        if (playWhenReady && state == STATE_READY) {
            if (playStartedAt < 0) {
                playStartedAt = SystemClock.uptimeMillis();
            }
            handler.postDelayed(end, DURATION_MS - getCurrentPosition());
        } else if (playStartedAt >= 0) {
            basePositionMs = getCurrentPosition();
            playStartedAt = -1;
        }
    }

    private void onEnd() {
        basePositionMs = DURATION_MS;
        playStartedAt = -1;
        state = STATE_ENDED;
        notifyState();
    }

    private void notifyState() {
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public void release() {
        released = true;
        handler.removeCallbacks(end);
        listeners.clear();
        videoListeners.clear();
        state = STATE_IDLE;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
