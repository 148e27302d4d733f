/*
 * Wraps an Initializer: getManager and isInitSuccess pass straight to the delegate, while init
 * first loads each plugin class named by AdPluginRegistry, creates it with its no-argument
 * constructor, invokes the method named by SdkConstants.pluginInitMethod, and then initializes the
 * delegate.
 */
package cn.ad.code;

import android.content.Context;

import cn.jy.ad.sdk.proto.Initializer;
import cn.jy.ad.sdk.proto.Manager;
import cn.jy.ad.sdk.proto.ValueSet;

import java.lang.reflect.Method;

public class InitializerWrapper implements Initializer {
    public Initializer delegate;

    public InitializerWrapper(Initializer delegate) {
        this.delegate = delegate;
    }

    public Manager getManager() {
        return this.delegate.getManager();
    }

    public boolean isInitSuccess() {
        return this.delegate.isInitSuccess();
    }

    public void init(Context context, ValueSet valueSet) {
        try {
            // Instantiate each registered plugin class and invoke its init method by reflection
            for (String name : AdPluginRegistry.getPluginClassNames()) {
                // Each plugin has its own try, so a missing class or failing init skips only that
                // plugin; the outer catch covers a failure while getting the name list.
                try {
                    Class clazz = Class.forName(name);
                    Object instance = clazz.newInstance();
                    Method method = clazz.getMethod(SdkConstants.pluginInitMethod);
                    method.invoke(instance);
                } catch (Throwable ex) {
                }
            }
        } catch (Throwable e) {
        }

        // Runs after all plugin attempts whatever their outcome; exceptions from the delegate are
        // not caught here.
        delegate.init(context, valueSet);
    }
}
