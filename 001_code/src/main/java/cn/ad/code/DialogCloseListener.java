/*
 * Told when a dialog is closed.
 */
package cn.ad.code;

public interface DialogCloseListener {
    void onClose();
}
