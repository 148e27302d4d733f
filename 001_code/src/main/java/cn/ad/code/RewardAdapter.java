package cn.ad.code;

/** A registered component (ComponentRegistry id 1) told of the deep links that a sampled click opens. */
public interface RewardAdapter extends AdComponent {
    boolean isEnabled();

    void onDeepLinkOpened(AdData adData);
}
