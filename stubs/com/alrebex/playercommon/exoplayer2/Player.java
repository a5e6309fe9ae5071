// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2;

import android.view.SurfaceView;
import com.alrebex.playercommon.exoplayer2.video.VideoListener;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);
    }

    abstract class DefaultEventListener implements EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) { }

        @Override
        public void onPlayerError(ExoPlaybackException error) { }
    }

    interface VideoComponent {
        void addVideoListener(VideoListener listener);

        void removeVideoListener(VideoListener listener);

        void setVideoSurfaceView(SurfaceView surfaceView);

        void clearVideoSurfaceView(SurfaceView surfaceView);
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    VideoComponent getVideoComponent();

    Timeline getCurrentTimeline();

    long getCurrentPosition();

    long getContentPosition();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    void seekTo(long positionMs);

    void release();
}
