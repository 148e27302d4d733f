package cn.ad.code;

import java.util.List;

/** What a load brought: its ads, or the error's code and message when there are none. */
public class ResultData {
    public List ads;
    public int code;
    public String message;
}
