/*
 * Plain mutable holder pairing an integer code with three text fields.
 */
package cn.ad.code;

public class AdInfoHolder {
    public int code;
    public String firstText;
    public String secondText;
    public String thirdText;
}
