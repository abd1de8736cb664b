/*
 * Stand-in for the host platform's PluginProxy: the host hands in extension plugins as class names
 * in the system property "plugins" (comma separated); those implementing the type are called.
 */
package kd.bos.extplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class PluginProxy<T> {

    private final List<T> plugins = new ArrayList<>();

    public static <T> PluginProxy<T> create(Class<T> type, String extensionPoint) {
        PluginProxy<T> proxy = new PluginProxy<>();
        for (String name : System.getProperty("plugins", "").split(",")) {
            try {
                Object plugin = name.isBlank() ? null : Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                if (type.isInstance(plugin)) {
                    proxy.plugins.add(type.cast(plugin));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("plugin " + name + " cannot be loaded", e);
            }
        }
        return proxy;
    }

    public <R> List<R> callReplace(Function<T, R> call) {
        List<R> results = new ArrayList<>();
        for (T plugin : plugins) {
            results.add(call.apply(plugin));
        }
        return results;
    }
}
