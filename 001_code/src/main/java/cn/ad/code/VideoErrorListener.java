package cn.ad.code;

import android.media.MediaPlayer;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayer owner;

    public VideoErrorListener(VideoPlayer player) {
        owner = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        owner.state = 1;
        VideoEventListener callback = owner.listener;
        if (callback != null) {
            callback.onVideoError(i, i2);
        }
        return true;
    }
}
