/*
 * Exposes one shared GlobalState instance, created when the class is first loaded, through a
 * mutable static field.
 */
package cn.ad.code;

public class GlobalHolder {
    public static GlobalState shared = new GlobalState();
}
