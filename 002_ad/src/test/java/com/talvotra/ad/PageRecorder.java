package com.talvotra.ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

/** What reaches the page's callback of one bridge call: "done value" or "progress value". */
public class PageRecorder<T> implements CompletionHandler<T> {
    public final List<String> answers = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void complete(T value) {
        answers.add("done " + value);
    }

    @Override
    public void complete() {
        answers.add("done");
    }

    @Override
    public void setProgressData(T value) {
        answers.add("progress " + value);
    }

    /** The answers, once n have come or the wait is over. */
    public List<String> await(int n) throws InterruptedException {
        for (int i = 0; i < 1500 && answers.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers;
    }
}
