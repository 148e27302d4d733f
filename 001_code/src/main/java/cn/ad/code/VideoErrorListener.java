/*
 * Marks the owning player as errored and forwards the MediaPlayer error codes to the player's
 * listener.
 */
package cn.ad.code;

import android.media.MediaPlayer;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayer owner;

    public VideoErrorListener(VideoPlayer player) {
        owner = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // The state is set before the listener runs, so the listener already sees the error state.
        owner.state = PlayState.ERROR.value;
        if (owner.listener != null) {
            owner.listener.onVideoError(what, extra);
        }
        // Returning true tells MediaPlayer the error was handled, so its completion listener is
        // not called for this error.
        return true;
    }
}
