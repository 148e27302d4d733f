/*
 * Immutable pair of a slot position id and a count.
 */
package cn.ad.code;

public class SelectParams {
    public final String posId;
    public final int count;

    public SelectParams(String posId, int count) {
        this.posId = posId;
        this.count = count;
    }
}
