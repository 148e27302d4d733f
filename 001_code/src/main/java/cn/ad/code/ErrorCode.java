/*
 * Error codes paired with their messages; only 10030, the reward video load failure.
 */
package cn.ad.code;

public enum ErrorCode {
    REWARD_VIDEO_STEP_LOAD_ERROR(10030, "激励视频加载失败");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
