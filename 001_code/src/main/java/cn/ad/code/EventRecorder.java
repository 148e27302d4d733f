package cn.ad.code;

/** Keeps the events of the ads of one forwarder. */
public interface EventRecorder {
}
