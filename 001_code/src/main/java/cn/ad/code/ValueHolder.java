/*
 * Carries one untyped value, read back through getValue.
 */
package cn.ad.code;

public class ValueHolder {
    public Object value;

    public Object getValue() {
        return value;
    }
}
