/*
 * A CallbackWrapper whose onOpened does nothing.
 */
package cn.ad.code;

public class NoOpCallback implements CallbackWrapper {
    @Override
    public void onOpened() {
    }
}
