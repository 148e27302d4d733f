/*
 * Orders request parameters by key, as the first step of building the string to be signed.
 */
package com.talvotra.ad.api.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MD5Utils {
    /**
     * 按key排序的参数, 拼接待签名串用
     */
    public static List<Map.Entry<String, String>> sortMap(Map<String, String> map) {
        return new ArrayList<>(new TreeMap<>(map).entrySet());
    }
}
