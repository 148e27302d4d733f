package cn.ad.code;

/** The slot that a load asks ads for. */
public class AdSlot {
    public String slotId;
}
