// Stand-in for the ad host (cn.jy.ad.sdk, not served): the reward video screen, hosting the plug-in's AdDelegate for its ad type.
package cn.jy.ad.sdk.activity;

public class RewardVideoAdActivity extends ADActivity {
    public static final int AD_TYPE = 1;

    @Override
    protected int adType() {
        return AD_TYPE;
    }
}
