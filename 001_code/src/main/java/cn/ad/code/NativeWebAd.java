package cn.ad.code;

/** A web-rendered ad: a link that the page follows is a click when its owner's mode is 2. */
public class NativeWebAd {
    public WebClickCallback clickCallback;
}
