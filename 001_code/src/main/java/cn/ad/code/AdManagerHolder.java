/*
 * Holds the one shared AdManagerSetup, created when this class loads.
 */
package cn.ad.code;

public class AdManagerHolder {
    public static final AdManagerSetup instance = new AdManagerSetup();
}
