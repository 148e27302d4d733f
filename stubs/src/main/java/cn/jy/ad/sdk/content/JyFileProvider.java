// Stand-in for the ad host (cn.jy.ad.sdk, not served): the host's file provider; the plug-in uses its name.
package cn.jy.ad.sdk.content;

public class JyFileProvider {
}
