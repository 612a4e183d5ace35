/*
 * Keeps two static maps keyed by service type: implementation classes not yet built, and live
 * objects. Registering either form drops the other form's entry for that type, so the latest
 * registration wins. getService fills the object map lazily, and the four typed getters are
 * shortcuts to it.
 */
package realmax;

import java.util.HashMap;
import java.util.Map;

import realmax.common.CalculatorEngineProvider;
import realmax.common.SensorService;
import realmax.common.ThemeProvider;
import realmax.common.TrackerService;

/**
 * Service locator. A service registered as a class is created once, on first use, with its no-arg
 * constructor; one registered as an instance is that instance. An unregistered service is null.
 */
public final class ServiceFactory {

    private static final Map<Class<?>, Class<?>> implementations = new HashMap<Class<?>, Class<?>>();

    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    private ServiceFactory() {
    }

    public static <T> void registerService(Class<T> type, Class<? extends T> implementation) {
        implementations.put(type, implementation);
        // Drops any object built or registered earlier, so the next getService constructs the
        // newly registered class.
        services.remove(type);
    }

    public static <T> void registerService(Class<T> type, T instance) {
        // Without this, registering a null instance would not stick: services.get would return
        // null and getService would build the old class instead.
        implementations.remove(type);
        services.put(type, instance);
    }

    public static <T> T getService(Class<T> type) {
        Object service = services.get(type);
        Class<?> implementation = implementations.get(type);
        // Builds only when nothing is cached and a class is known. An unregistered type falls
        // through with null, and type.cast(null) returns null.
        if (service == null && implementation != null) {
            try {
                // Needs a no-argument constructor that reflection can call. A missing,
                // inaccessible or throwing constructor becomes the RuntimeException below.
                service = implementation.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Service [" + type.getName() + "] creation failed", e);
            }
            // Caches the new object, so later calls return this same instance until the type is
            // registered again.
            services.put(type, service);
        }
        return type.cast(service);
    }

    public static CalculatorEngineProvider getCalculatorEngineProvider() {
        return getService(CalculatorEngineProvider.class);
    }

    public static SensorService getSensorService() {
        return getService(SensorService.class);
    }

    public static ThemeProvider getThemeProvider() {
        return getService(ThemeProvider.class);
    }

    public static TrackerService getTrackerService() {
        return getService(TrackerService.class);
    }
}
