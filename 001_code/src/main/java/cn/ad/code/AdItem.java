package cn.ad.code;

/** One ad in a loaded list. */
public class AdItem {
    public final AdData ad;

    public AdItem(AdData ad) {
        this.ad = ad;
    }
}
