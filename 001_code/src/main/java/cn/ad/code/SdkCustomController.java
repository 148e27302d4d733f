package cn.ad.code;

import com.kwad.sdk.api.KsCustomController;

/**
 * The privacy controller handed to the Kuaishou SDK when AdUtils says the privacy is custom.
 */
public class SdkCustomController extends KsCustomController {
}
