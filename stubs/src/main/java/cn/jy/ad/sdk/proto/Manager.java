// Stand-in for the ad host (cn.jy.ad.sdk, not served): what the host asks a started plug-in.
package cn.jy.ad.sdk.proto;

public interface Manager {
    Object getValue(int type);
}
