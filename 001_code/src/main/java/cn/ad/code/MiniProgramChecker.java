package cn.ad.code;

/** The WeChat SDK class whose presence means a mini program can be opened. */
public class MiniProgramChecker {
    public static final String WX_API_CLASS = "com.tencent.mm.opensdk.openapi.WXAPIFactory";
}
