package com.talvotra.ad.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

/** What reaches the page from calls, from any thread: "done value" or "progress value". */
class PageAnswers<T> implements CompletionHandler<T> {
    final List<String> got = Collections.synchronizedList(new ArrayList<>());

    public void complete(T value) {
        got.add("done " + value);
    }

    public void complete() {
        got.add("done");
    }

    public void setProgressData(T value) {
        got.add("progress " + value);
    }

    /** Runs the main looper until n answers came, 5 s at most. */
    List<String> await(int n) throws InterruptedException {
        for (int i = 0; i < 500 && got.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }
}
