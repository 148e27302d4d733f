package cn.ad.code;

import java.util.UUID;

public class StringUtils {
    public static final StringUtils instance = new StringUtils();

    /** A new id; kind 2 is a request id. */
    public String generateId(int kind) {
        return kind + UUID.randomUUID().toString().replace("-", "");
    }
}
