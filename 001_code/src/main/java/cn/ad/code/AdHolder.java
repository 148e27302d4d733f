package cn.ad.code;

/** The ad that a web view shows. */
public interface AdHolder {
}
