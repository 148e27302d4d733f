// Stand-in for the Kuaishou ad SDK (not served): the app's privacy controller handed to the SDK.
package com.kwad.sdk.api;

public abstract class KsCustomController {
}
