// Stand-in for the ad host (cn.jy.ad.sdk, not served): the reward video screen, hosting the plug-in's AdDelegate for its ad type.
package cn.jy.ad.sdk.activity;

public class RewardVideoAdActivity extends ADActivity {
    /** The kind of ad as getAd names it: 4, full-screen video. */
    public static final int AD_TYPE = 4;

    @Override
    protected int adType() {
        return AD_TYPE;
    }
}
