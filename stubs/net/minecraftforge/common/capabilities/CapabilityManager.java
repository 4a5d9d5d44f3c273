// Stands in for Forge's CapabilityManager: registers capabilities and fills the @CapabilityInject fields.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public enum CapabilityManager {
    INSTANCE;

    /** The loaded mods' classes, searched for @CapabilityInject fields. */
    private final List<Class<?>> scanned = new ArrayList<>();

    public void addScannedClasses(List<Class<?>> classes) {
        scanned.addAll(classes);
    }

    /**
     * The factory is ignored and a type registered twice is not refused, unlike Forge, which
     * throws on a repeated registration.
     */
    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        Capability<T> capability = new Capability<>(type.getName(), storage);
        for (Class<?> c : scanned) {
            for (Field f : c.getDeclaredFields()) {
                CapabilityInject inject = f.getAnnotation(CapabilityInject.class);
                if (inject == null || inject.value() != type || !Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    f.set(null, capability);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot inject " + f, e);
                }
            }
        }
    }
}
