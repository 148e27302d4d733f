/*
 * Interface of string constants, each set from StringDecoder.decode. Because these fields are not
 * compile-time constants, the first read of any one of them initialises the interface. That runs
 * every decode call in declaration order, including the four static helpers. An exception from
 * decode at that point would leave the interface failed to initialise.
 */
package cn.ad.code;

public interface ConfigKeys {

    /**
     * Interface fields are implicitly public static final, so each value is fixed once the
     * interface is initialised.
     */
    String KEY_VALUE = StringDecoder.decode("");

    String keyA = StringDecoder.decode("");

    String keyB = StringDecoder.decode("");

    String keyC = loadKeyC();

    /**
     * Calls decode twice and returns only the second result; the first result is discarded.
     */
    static String loadKeyC() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String keyD = StringDecoder.decode("");

    String keyE = StringDecoder.decode("");

    String keyF = StringDecoder.decode("");

    String keyG = StringDecoder.decode("");

    String keyH = StringDecoder.decode("");

    String keyI = StringDecoder.decode("");

    String keyJ = StringDecoder.decode("");

    String keyK = StringDecoder.decode("");

    String keyL = StringDecoder.decode("");

    String keyM = StringDecoder.decode("");

    String keyN = StringDecoder.decode("");

    String keyO = StringDecoder.decode("");

    String keyP = StringDecoder.decode("");

    String keyQ = StringDecoder.decode("");

    String keyR = StringDecoder.decode("");

    String keyS = StringDecoder.decode("");

    String keyT = StringDecoder.decode("");

    String keyU = StringDecoder.decode("");

    String keyV = StringDecoder.decode("");

    String keyW = StringDecoder.decode("");

    String keyX = StringDecoder.decode("");

    String keyY = StringDecoder.decode("");

    String keyZ = StringDecoder.decode("");

    String keyUpperA = StringDecoder.decode("");

    String keyUpperB = StringDecoder.decode("");

    String keyUpperC = StringDecoder.decode("");

    String keyUpperD = StringDecoder.decode("");

    String keyUpperE = StringDecoder.decode("");

    String keyUpperF = StringDecoder.decode("");

    String keyUpperG = StringDecoder.decode("");

    String keyUpperH = StringDecoder.decode("");

    String keyUpperI = StringDecoder.decode("");

    String keyUpperJ = StringDecoder.decode("");

    String keyUpperK = StringDecoder.decode("");

    String keyUpperL = StringDecoder.decode("");

    String keyUpperM = StringDecoder.decode("");

    String keyUpperN = StringDecoder.decode("");

    String keyUpperO = StringDecoder.decode("");

    String keyUpperP = StringDecoder.decode("");

    String keyUpperQ = StringDecoder.decode("");

    String keyUpperR = StringDecoder.decode("");

    String keyUpperS = StringDecoder.decode("");

    String keyUpperT = StringDecoder.decode("");

    String keyUpperU = StringDecoder.decode("");

    String keyUpperV = StringDecoder.decode("");

    String keyUpperW = StringDecoder.decode("");

    String keyUpperX = StringDecoder.decode("");

    String keyUpperY = StringDecoder.decode("");

    String keyUpperZ = StringDecoder.decode("");

    String keyA0 = StringDecoder.decode("");

    String keyB0 = StringDecoder.decode("");

    String keyC0 = StringDecoder.decode("");

    String keyD0 = loadKeyD0();

    /**
     * Same pattern as loadKeyC: two decode calls, and only the last result is kept.
     */
    static String loadKeyD0() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String keyE0 = StringDecoder.decode("");

    String keyF0 = StringDecoder.decode("");

    String keyG0 = StringDecoder.decode("");

    String keyH0 = StringDecoder.decode("");

    String keyI0 = StringDecoder.decode("");

    String keyJ0 = StringDecoder.decode("");

    String keyK0 = StringDecoder.decode("");

    String keyL0 = StringDecoder.decode("");

    String keyM0 = StringDecoder.decode("");

    String keyN0 = StringDecoder.decode("");

    String keyO0 = StringDecoder.decode("");

    String keyP0 = StringDecoder.decode("");

    String keyQ0 = StringDecoder.decode("");

    String keyR0 = loadKeyR0();

    /**
     * Three decode calls run here and only the final result becomes keyR0.
     */
    static String loadKeyR0() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String keyS0 = StringDecoder.decode("");

    String keyT0 = StringDecoder.decode("");

    String keyU0 = loadKeyU0();

    /**
     * Like loadKeyR0, it keeps the last of three decode results.
     */
    static String loadKeyU0() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

}
