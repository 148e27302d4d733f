package cn.ad.code;

/** The shared state that GlobalHolder keeps. */
public class GlobalState {
}
