package cn.ad.code;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The callbacks waiting for an SDK start, by app id.
 */
public class InitRegistry {
    public final Object lock = new Object();
    public final Map<String, Set<PendingInitCallback>> callbacks = new HashMap<>();
}
