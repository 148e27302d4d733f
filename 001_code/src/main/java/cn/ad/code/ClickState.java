package cn.ad.code;

/** A click waiting to be told: recorded by the ad view, cleared once the click is reported. */
public class ClickState {
    public final AdData adData;
    public boolean pending;
    public AdRequestParams params;

    public ClickState(AdData adData) {
        this.adData = adData;
    }

    public void record(AdRequestParams params) {
        this.params = params;
        this.pending = params != null;
    }
}
