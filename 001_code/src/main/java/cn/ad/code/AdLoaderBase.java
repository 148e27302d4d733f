/*
 * Load stores the slot id, builds the request URL, and fetches and parses the answer on
 * ThreadPools' executor. It then posts the result to the main thread. There the response's slot
 * data is kept in the field for its type, and onResponse is called; on any exception onLoadFailed
 * is called instead. Both are empty hooks for subclasses. The constructor used decides which one
 * of callback and listener is set.
 */
package cn.ad.code;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Asks the plug-in's ad server for the ads of one slot, off the main thread, and hands the answer
 * back on it: onResponse with the response's type, or onLoadFailed.
 */
public abstract class AdLoaderBase extends AdSlot implements AdLoader {
    /** The plug-in's ad server; the property points a run at its machine. */
    public static String serverUrl = System.getProperty("cn.ad.code.server", "http://127.0.0.1:8630");

    public final Context context;
    public final AdCallback callback;
    public final ResultListener listener;
    /**
     * The slot data of the latest response of type 1, 2 or 4 goes here; other types keep none.
     */
    public Object firstSlotData;
    public Object secondSlotData;
    public Object fourthSlotData;

    public AdLoaderBase(Context context, AdCallback callback) {
        this.context = context;
        this.callback = callback;
        this.listener = null;
    }

    public AdLoaderBase(Context context, ResultListener listener) {
        this.context = context;
        this.callback = null;
        this.listener = listener;
    }

    /**
     * Sent as the count query parameter; subclasses that want more ads return a larger number.
     */
    public int getCount() {
        return 1;
    }

    @Override
    public void load(final AdRequestParams params) {
        this.slotId = params.slotId;
        // E.g. slot s1, adType 4 and count 1 give serverUrl + /ads?slot=s1&type=4&count=1;
        // appendQueryParameter encodes each value.
        final String url = Uri.parse(serverUrl + "/ads").buildUpon()
                .appendQueryParameter("slot", params.slotId)
                .appendQueryParameter("type", String.valueOf(params.adType))
                .appendQueryParameter("count", String.valueOf(getCount())).build().toString();
        // The handler is created on the calling thread but bound to the main looper, so results
        // land on the main thread whatever thread called load.
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPools.executor().execute(new Runnable() {
            public void run() {
                try {
                    // An answer that is not a JSONObject throws ClassCastException, which the
                    // catch turns into onLoadFailed just like a network error.
                    final AdResponse response = new AdResponse((JSONObject) new DefaultAdLoader().fetch(url));
                    main.post(new Runnable() {
                        public void run() {
                            // The slot field is written on the main thread before onResponse, so
                            // the hook can read it.
                            if (response.type == 1) {
                                firstSlotData = response.slotData;
                            } else if (response.type == 2) {
                                secondSlotData = response.slotData;
                            } else if (response.type == 4) {
                                fourthSlotData = response.slotData;
                            }
                            onResponse(response.type, response);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        public void run() {
                            // Code 1 and extra -1 mark a failed fetch; a null message becomes the
                            // text null through String.valueOf.
                            onLoadFailed(params.adType, 1, -1, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    public void onResponse(int type, Object response) {
    }

    public void onLoadFailed(int type, int code, int extra, String msg) {
    }

    public AdLoader createLoader(Context context, int plan) {
        return null;
    }

    public void onResult(Object result) {
    }
}
