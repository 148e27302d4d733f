/*
 * One shared holder for an AdxFixController, null until it is assigned.
 */
package cn.ad.code;

public class AdxFixRegistry {
    public static final AdxFixRegistry INSTANCE = new AdxFixRegistry();
    public AdxFixController controller;
}
