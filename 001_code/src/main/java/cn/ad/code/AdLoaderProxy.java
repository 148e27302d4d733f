/*
 * Routes a call for an SDK id and version to the plugin the registry resolves, rebuilding the
 * arguments in the order the plugin entry class takes.
 */
package cn.ad.code;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public class AdLoaderProxy implements AdInvoker {

    @Override
    public boolean invoke(int sdkId, int sdkVersion, Object... args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object[] pluginTuple = AdPluginRegistry.findPlugin(sdkId, sdkVersion);
        if (pluginTuple == null) {
            return false;
        }

        // The registry tuple holds the class loader at index 0 and the plugin info at index 1.
        ClassLoader pluginLoader = (ClassLoader) pluginTuple[0];
        AdPluginInfo pluginInfo = (AdPluginInfo) pluginTuple[1];
        Context ctx = (Context) args[0];
        AdRequestParams requestParams = ((AdRequestParams) args[1]);

        // New argument order: context, a freshly generated id, the code id and the request extras.
        Object[] newArgs = new Object[]{
                ctx,
                StringUtils.instance.generateId(2),
                requestParams.getCodeId(),
                requestParams.extras
        };

        return AdPluginRegistry.invokePlugin(sdkId, sdkVersion, pluginInfo.entryClass, newArgs);
    }
}
