package cn.ad.code;

/** Holds the last touch position on a view. */
public class TouchTarget {
    public float touchX;
    public float touchY;
}
