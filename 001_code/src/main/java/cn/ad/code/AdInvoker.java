/*
 * Invokes by sdkId and sdkVersion with the arguments; reflection failures surface as the declared
 * exceptions.
 */
package cn.ad.code;

import java.lang.reflect.InvocationTargetException;

public interface AdInvoker {
    boolean invoke(int sdkId, int sdkVersion, Object... args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
