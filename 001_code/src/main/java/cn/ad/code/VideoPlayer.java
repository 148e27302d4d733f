/*
 * A texture view that plays one URL at a time through a MediaPlayer, tracking progress in state:
 * play sets PREPARE, onPrepared moves to PLAYING, pause and resume switch between PLAYING and
 * PAUSE, completion sets COMPLETE and release sets STOP. The surface may be ready before or after
 * play is called, so both play and onSurfaceTextureAvailable attach it to the player.
 */
package cn.ad.code;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/** Plays an ad's video from its URL; state holds a PlayState value. */
public class VideoPlayer extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public int state = PlayState.NONE.value;
    public VideoEventListener listener;
    public MediaPlayer mediaPlayer;

    public VideoPlayer(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void play(String url) {
        // Releasing first keeps a single player alive; any earlier one ends in STOP before the new
        // one is built.
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        VideoErrorListener errorListener = new VideoErrorListener(this);
        player.setOnErrorListener(errorListener);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(url);
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches it later.
            if (isAvailable()) {
                player.setSurface(new Surface(getSurfaceTexture()));
            }
            state = PlayState.PREPARE.value;
            player.prepareAsync();
        } catch (Exception e) {
            // A bad URL or setup failure goes through the same error listener as a playback error.
            errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starting only from PREPARE keeps a prepare callback that arrives after a release from
        // restarting playback.
        if (state == PlayState.PREPARE.value) {
            mp.start();
            state = PlayState.PLAYING.value;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = PlayState.COMPLETE.value;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    public void pause() {
        if (mediaPlayer != null && state == PlayState.PLAYING.value) {
            mediaPlayer.pause();
            state = PlayState.PAUSE.value;
        }
    }

    public void resume() {
        if (mediaPlayer != null && state == PlayState.PAUSE.value) {
            mediaPlayer.start();
            state = PlayState.PLAYING.value;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            state = PlayState.STOP.value;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
