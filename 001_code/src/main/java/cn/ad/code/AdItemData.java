/*
 * Plain holder for one ad item's URL, title, subtitle and integer type.
 */
package cn.ad.code;

public class AdItemData {
    public String url;
    public String title;
    public int type;
    public String subtitle;
}
