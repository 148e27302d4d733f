/*
 * Wraps one AdSession, fixed when the holder is made.
 */
package cn.ad.code;

public class DataHolder {
    public final AdSession session;

    public DataHolder(AdSession session) {
        this.session = session;
    }
}
