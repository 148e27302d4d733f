package cn.ad.code;

/** A source of touch positions on an ad view. */
public interface TouchSource {
}
