// Stand-in for the ad host (cn.jy.ad.sdk, not served): the values the host hands to the plug-in's initializer.
package cn.jy.ad.sdk.proto;

import java.util.HashMap;
import java.util.Map;

public class ValueSet {
    private final Map<Integer, Object> values = new HashMap<>();

    public ValueSet put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(int key) {
        return values.get(key);
    }
}
