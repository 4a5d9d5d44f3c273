// Stands in for Forge's Loader: loads a @Mod class, scans its classes and sends it the life-cycle events.
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.relauncher.Side;

public class Loader {

    private final List<Object> mods = new ArrayList<>();

    public Loader() {
        I18n.loadDomain("minecraft");
    }

    /** Creates the mod and runs its pre-init; configDir is the game's config folder. */
    public Object loadMod(Class<?> modClass, File configDir, Side side) throws ReflectiveOperationException {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass + " is not a @Mod class");
        CapabilityManager.INSTANCE.addScannedClasses(scan(modClass));
        I18n.loadDomain(mod.modid());
        Object instance = modClass.getDeclaredConstructor().newInstance();
        mods.add(instance);
        configDir.mkdirs();
        fire(instance, new FMLPreInitializationEvent(configDir, side));
        return instance;
    }

    public void serverStarting(MinecraftServer server) throws ReflectiveOperationException {
        for (Object mod : mods) fire(mod, new FMLServerStartingEvent(server));
    }

    private static void fire(Object mod, Object event) throws ReflectiveOperationException {
        for (Method m : mod.getClass().getMethods()) {
            // A handler whose parameter is a supertype of the event is also called here, unlike
            // Forge's mod container, which matches the event's exact class.
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isInstance(event)) {
                m.invoke(mod, event);
            }
        }
    }

    /** The classes in the mod's package and below, from the folder or jar it was loaded from. */
    private static List<Class<?>> scan(Class<?> modClass) throws ReflectiveOperationException {
        // Only classes under the mod class's package are scanned, unlike Forge, whose annotation
        // scan covers the classes of every loaded mod.
        String prefix = modClass.getPackage().getName().replace('.', '/') + "/";
        List<String> names = new ArrayList<>();
        try {
            Path source = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(source)) {
                try (Stream<Path> files = Files.walk(source.resolve(prefix))) {
                    names.addAll(files.map(p -> source.relativize(p).toString().replace(File.separatorChar, '/'))
                            .collect(Collectors.toList()));
                }
            } else {
                try (JarFile jar = new JarFile(source.toFile())) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        names.add(e.nextElement().getName());
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan " + modClass, e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.startsWith(prefix) || !name.endsWith(".class")) continue;
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            classes.add(Class.forName(className, false, modClass.getClassLoader()));
        }
        return classes;
    }
}
