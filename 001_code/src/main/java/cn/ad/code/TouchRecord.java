package cn.ad.code;

/** Where and when the last click on an ad went down and up; read by the click tracking macros. */
public class TouchRecord {
    public int downRawX, downRawY, downX, downY, upRawX, upRawY, upX, upY;
    public long downTime, upTime;
}
