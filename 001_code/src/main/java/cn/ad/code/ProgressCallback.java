/*
 * Notified, with no arguments, when progress changes.
 */
package cn.ad.code;

public interface ProgressCallback {
    void onProgressChanged();
}
