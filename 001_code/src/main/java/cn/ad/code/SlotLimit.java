/*
 * Per-slot user limits on clicks, failures, requests, rewards and shows, plus a request interval
 * that is the only long field, held as plain fields with a readable toString; nothing here checks
 * or enforces them.
 */
package cn.ad.code;

public class SlotLimit {
    public int userClickLimit;
    public int userFailLimit;
    public int userFailTimeLimit;
    public long userRequestInterval;
    public int userRequestLimit;
    public int userRewardLimit;
    public int userShowLimit;

    @Override
    public String toString() {
        // Lists all seven fields in declaration order, for example SlotLimit{userClickLimit=0,
        // userFailLimit=0, ...} for a fresh instance.
        return "SlotLimit{" +
                "userClickLimit=" + this.userClickLimit +
                ", userFailLimit=" + this.userFailLimit +
                ", userFailTimeLimit=" + this.userFailTimeLimit +
                ", userRequestInterval=" + this.userRequestInterval +
                ", userRequestLimit=" + this.userRequestLimit +
                ", userRewardLimit=" + this.userRewardLimit +
                ", userShowLimit=" + this.userShowLimit +
                '}';
    }
}
