package com.talvotra.ad;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

/** What reaches the page's callback of one bridge call. */
public class PageRecorder implements CompletionHandler<String> {
    public final List<String> answers = new ArrayList<>();

    @Override
    public void complete(String value) {
        answers.add(value);
    }

    @Override
    public void complete() {
        answers.add(null);
    }

    @Override
    public void setProgressData(String value) {
        answers.add(value);
    }
}
