package cn.ad.code;

/** An express ad that carries extra values, such as its price. */
public interface EcpmAd {
    Object getExtra(String key);
}
