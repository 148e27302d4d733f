package cn.ad.code;

/** The validity of an ad that expires. */
public class AdStatus {
    public final long expireTime;

    public AdStatus(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isValid() {
        return System.currentTimeMillis() < expireTime;
    }
}
