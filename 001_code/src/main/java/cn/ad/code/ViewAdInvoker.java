/*
 * Starts a view-based ad through a plugin. It finds the plugin info for the adapter and ad type
 * and builds a config map from positional params and a freshly generated request id. The plugin's
 * entry class is then invoked with that map as its only argument. Returns false when no plugin is
 * found.
 */
package cn.ad.code;

import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class ViewAdInvoker implements AdInvoker {
    @Override
    public boolean invoke(int adapterType, int adType, Object... params) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object[] result = AdPluginRegistry.findPlugin(adapterType, adType);
        if (result == null) return false;
        ClassLoader classLoader = (ClassLoader) result[0];
        AdPluginInfo pluginInfo = (AdPluginInfo) result[1];
        // params must hold, in order, a Context, AdRequestParams, the native container view, the
        // ad container view, a slot reader and an Integer request index; a shorter array or other
        // types throw at these casts.
        Context context = (Context) params[0];
        AdRequestParams adRequestParams = (AdRequestParams) params[1];
        // A new id is generated for every invocation, so each plugin call gets its own request id.
        String requestId = StringUtils.instance.generateId(2);
        View nativeContainer = (View) params[2];
        View nativeAdContainer = (View) params[3];
        Object slotReader = params[4];
        int requestIndex = (int) params[5];
        Map<String, Object> config = new HashMap<>();
        config.put(AdKeys.CONTEXT, context);
        config.put(AdKeys.PLACEMENT_ID, adRequestParams.getPlacementId());
        config.put(AdKeys.SLOT_READER, slotReader);
        config.put(AdKeys.AD_CONTAINER, nativeAdContainer);
        config.put(AdKeys.CONTAINER, nativeContainer);
        config.put(AdKeys.EXTRAS, adRequestParams.extras);
        config.put(AdKeys.REQUEST_ID, requestId);
        config.put(AdKeys.REQUEST_INDEX, requestIndex);
        return AdPluginRegistry.invokePlugin(adapterType, adType, pluginInfo.entryClassName, new Object[]{config});
    }
}
