/*
 * Hands out the one process-wide InitRegistry, made when the class loads.
 */
package cn.ad.code;

public class InitRegistryHolder {
    private static final InitRegistry registry = new InitRegistry();

    public static InitRegistry getRegistry() {
        return registry;
    }
}
