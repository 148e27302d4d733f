/*
 * Holds string constants, each made by passing a literal through StringDecoder.decode. Code that
 * implements or refers to the interface reads them by name.
 */
package cn.ad.code;

public interface EncryptedStrings {
    /**
     * Interface fields are implicitly public, static and final. Because each value comes from a
     * method call rather than a constant expression, the first read of any one runs the whole
     * initializer in declaration order.
     */
    String keyA = StringDecoder.decode("");
    String keyB = StringDecoder.decode("");
    String keyC = StringDecoder.decode("");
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
    /**
     * keyW is set at its place in that sequence by a helper method instead of a direct decode
     * call.
     */
    String keyW = decodeKeyW();

    /**
     * Calls the decoder twice and returns the result of the second call as keyW's value.
     */
    static String decodeKeyW() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String keyX = decodeKeyX();

    /**
     * Same pattern as decodeKeyW: the value of the second decode call becomes keyX.
     */
    static String decodeKeyX() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String keyY = StringDecoder.decode("");
    String keyZ = StringDecoder.decode("");
    String keyAa = StringDecoder.decode("");
    String keyBb = StringDecoder.decode("");
    String keyCc = StringDecoder.decode("");
    String keyDd = StringDecoder.decode("");
    String keyEe = StringDecoder.decode("");
    String keyFf = StringDecoder.decode("");
    String keyGg = StringDecoder.decode("");
    String keyHh = StringDecoder.decode("");
    String keyIi = StringDecoder.decode("");
    String keyJj = StringDecoder.decode("");
    String keyKk = StringDecoder.decode("");
    String keyLl = StringDecoder.decode("");
    String keyMm = StringDecoder.decode("");
    String keyNn = StringDecoder.decode("");
    String keyOo = StringDecoder.decode("");
    String keyPp = StringDecoder.decode("");
    String keyQq = StringDecoder.decode("");
    String keyRr = StringDecoder.decode("");
    String keySs = StringDecoder.decode("");
    String keyTt = StringDecoder.decode("");
    String keyUu = StringDecoder.decode("");
}
