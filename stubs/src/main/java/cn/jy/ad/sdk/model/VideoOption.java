// Stand-in for the ad host (cn.jy.ad.sdk, not served): the host's video options (no member is read).
package cn.jy.ad.sdk.model;

public class VideoOption {
}
