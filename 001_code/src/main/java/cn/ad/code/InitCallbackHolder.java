/*
 * Keeps the one process-wide listener that InitCallbackTask tells of a successful start.
 */
package cn.ad.code;

public class InitCallbackHolder {
    public static final InitCallbackHolder INSTANCE = new InitCallbackHolder();

    public InitListener callback;
}
