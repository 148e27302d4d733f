// Stand-in for the Kuaishou ad SDK (not served): told when the SDK has started.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();
}
