/*
 * Builds the ad screen for one request in start: it looks up the AdData by request id, plays its
 * video or loads its image into an AdViewHost, and adds a title card and a close label. It routes
 * clicks on the host to the AdLoadSession's click handler. A main-looper Handler counts remaining
 * down once per second until close is allowed. close, resume and the video callbacks look up the
 * request's FullScreenAdListener afresh each time. start must run first, because close uses the
 * activity that start stores.
 */
package cn.ad.code;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plays the ad of a request on the ad screen: its video (or image) under a card with its title, a
 * countdown (message 1, each second) before it can be closed, and clicks through AdClickHandler.
 * Tells the request's listener. Also holds a web-rendered ad's wrapper and express listener.
 */
public class AdController implements Handler.Callback, VideoEventListener {
    /**
     * The number of seconds before the close label accepts a tap.
     */
    static final int COUNTDOWN = 5;
    public String requestId;
    public Handler handler;
    public VideoPlayer player;
    public AdRequestParams adInfo;
    public AdNativeWrapper wrapper;
    public Object delegate;
    private Activity activity;
    private AdLoadSession session;
    private TextView closeView;
    /**
     * The number of seconds left in the countdown; 0 means close is allowed.
     */
    private int remaining;

    public void start(Activity activity, String requestId, Bundle savedInstanceState) {
        AdData ad = AdPluginRegistry.getAdData(requestId);
        if (ad == null) {
            // A missing ad or a null id fails hard, before any view is built.
            throw new IllegalStateException("no ad for " + requestId);
        }
        this.activity = activity;
        this.requestId = requestId;
        float dp = activity.getResources().getDisplayMetrics().density;
        final AdViewHost host = new AdViewHost(activity);
        host.setBackgroundColor(Color.BLACK);
        host.touchListener = new TouchPositionTracker(host);
        // The session reads the touch record that the tracker fills; adInfo is taken from it so
        // that clicks and this controller share one parameters object.
        session = new AdLoadSession(activity, requestId, host.touchRecord, new AdClickListener(this));
        adInfo = session.adInfo;
        // A non-empty videoUrl wins, so an ad with both a video and an image plays only the video.
        if (!TextUtils.isEmpty(ad.videoUrl)) {
            player = new VideoPlayer(activity);
            player.listener = this;
            host.addView(player);
            player.play(ad.videoUrl);
        } else {
            ImageView image = new ImageView(activity);
            host.addView(image);
            new ImageLoader(image).load(ad.imageUrl, null);
        }
        CardViewDelegate.Card card = new CardViewDelegate.Card(activity, 8 * dp, 4 * dp);
        TextView title = new TextView(activity);
        title.setText(ad.title);
        title.setTextColor(Color.BLACK);
        card.addView(title);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the card spans the width at the bottom, and
        // the label wraps at the top end.
        host.addView(card, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        closeView = new TextView(activity);
        closeView.setTextColor(Color.WHITE);
        host.addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.clickHandler.onAdViewClick(v, adInfo);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        activity.setContentView(host);
        handler = new Handler(Looper.getMainLooper(), this);
        // When a saved state holds Final as true, the count restarts at 0 so a recreated screen
        // can be closed at once; otherwise it restarts at 5.
        remaining = savedInstanceState != null && savedInstanceState.getBoolean("Final") ? 0 : COUNTDOWN;
        // This call also posts the first tick, so handler must exist before it.
        showCountdown();
        FullScreenAdListener listener = AdPluginRegistry.getListener(requestId);
        if (listener != null) {
            // onAdShow is told on every start, including a recreation from saved state.
            listener.onAdShow();
        }
    }

    public void resume() {
        if (handler != null && remaining > 0) {
            // Pending ticks are removed first so only one is in flight; without this, each resume
            // would add a tick and speed up the count.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only tick messages count, and only while time remains; e.g. 5 becomes 4, and
        // showCountdown posts the next tick, down to 0, after which none is posted.
        if (msg.what == 1 && remaining > 0) {
            remaining--;
            showCountdown();
        }
        return true;
    }

    private void showCountdown() {
        // Shows the seconds left, e.g. 3s, and the fixed close word at 0.
        closeView.setText(remaining > 0 ? remaining + "s" : "关闭");
        if (remaining > 0) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /** Closes once the countdown is over; a video not yet complete counts as skipped. */
    public void close() {
        // Taps on the label before the countdown ends do nothing.
        if (remaining > 0) {
            return;
        }
        FullScreenAdListener listener = AdPluginRegistry.getListener(requestId);
        if (listener != null) {
            // Skipped is reported only when a player exists and has not reached COMPLETE, so image
            // ads never report it.
            if (player != null && player.state != PlayState.COMPLETE.value) {
                listener.onVideoSkipped();
            }
            listener.onAdClosed();
        }
        // The activity finishes even when no listener is registered.
        activity.finish();
    }

    @Override
    public void onVideoError(int what, int extra) {
        // A video error ends the countdown at once, so the broken screen can be closed; with
        // remaining at 0, showCountdown posts no tick.
        remaining = 0;
        showCountdown();
        FullScreenAdListener listener = AdPluginRegistry.getListener(requestId);
        if (listener != null) {
            // Type 1 carries the player's what code, and extra goes into the message.
            listener.onError(1, what, "video error " + extra);
        }
    }

    @Override
    public void onVideoComplete() {
        FullScreenAdListener listener = AdPluginRegistry.getListener(requestId);
        if (listener != null) {
            listener.onVideoComplete();
        }
    }
}
