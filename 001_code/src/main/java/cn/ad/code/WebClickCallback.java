/*
 * A single no-argument callback invoked when a click happens.
 */
package cn.ad.code;

public interface WebClickCallback {
    void onClick();
}
