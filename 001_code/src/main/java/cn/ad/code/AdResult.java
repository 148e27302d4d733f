/*
 * A ResultData filled in one step with the ads, a code and a message.
 */
package cn.ad.code;

import java.util.List;

public class AdResult extends ResultData {
    public AdResult(List ads, int code, String message) {
        this.ads = ads;
        this.code = code;
        this.message = message;
    }
}
