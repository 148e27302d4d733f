package cn.ad.code;

/** The download that was last enqueued or completed, and the task that owns it. */
public class DownloadRecord {
    public DownloadTask owner;
    public final Info info = new Info();

    public static class Info {
        public long startTime;
        public String url;
        /** 1 once a click has opened the installed app. */
        public int openState;
    }
}
