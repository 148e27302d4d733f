/*
 * Holds only an error code; the message passed to the constructor is discarded.
 */
package cn.ad.code;

public class ErrorInfo {
    public int code;

    public ErrorInfo(int code, String msg) {
        this.code = code;
    }
}
