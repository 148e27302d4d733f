/*
 * Playback states, each carrying an int code from -1 for NONE up to 6 for COMPLETE, in declaration
 * order.
 */
package cn.ad.code;

public enum PlayState {
    NONE(-1),
    INIT(0),
    ERROR(1),
    PREPARE(2),
    PLAYING(3),
    PAUSE(4),
    STOP(5),
    COMPLETE(6);

    public int value;

    PlayState(int value) {
        this.value = value;
    }
}
