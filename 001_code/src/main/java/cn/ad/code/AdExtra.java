package cn.ad.code;

/** Click settings of an ad: confirm modes and the click's visual effect. */
public class AdExtra {
    public int effectType;
    public int deepLinkMode;
    public int downloadMode;
    public boolean clickFlag;
}
