package cn.ad.code;

/** What shows a download dialog. */
public interface DialogOwner {
}
