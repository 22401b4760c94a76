/*
 * Loads an extension class from a JAR through a new class loader, lets ExtensionPatches redefine
 * it, then builds an instance by reflection. The patch step comes between loading and
 * construction, so the instance runs the redefined bytecode.
 */
package dev.welranor.aniyomibridge.loader;

import java.lang.reflect.Constructor;
import java.net.URLClassLoader;

import org.jboss.logging.Logger;

public class ExtensionLoader {
    private static final Logger LOGGER = Logger.getLogger(ExtensionLoader.class);

    public static Object loadClassFromJar(String jarPath, String className) throws Exception {
        LOGGER.info("Attempting to load: " + className);
        URLClassLoader classLoader = JarLoader.getJarClassLoader(jarPath);
        Class<?> clazz = classLoader.loadClass(className);

        // A failed or missing patch is only logged inside ExtensionPatches, so loading continues
        // and the class is instantiated unpatched.
        ExtensionPatches.applyExtensionPatchesToJVM(clazz, classLoader); //Apply any JVM Patches

        LOGGER.info("Class " + className + " loaded successfully.");
        return findConstructorAndGetInstance(clazz, className);
    }

    public static Object findConstructorAndGetInstance(Class<?> clazz, String className) throws Exception {
        // One listed class is built through its (String, String, int) constructor with fixed
        // arguments. Every other class needs a public no-argument constructor, or getConstructor
        // throws NoSuchMethodException to the caller.
        return switch (className) {
            case "eu.kanade.tachiyomi.animeextension.all.nyaatorrent.NyaaTorrent" -> {
                Constructor<?> constructor = clazz.getConstructor(String.class, String.class, int.class);
                LOGGER.info("Creating new instance from constructor: " + constructor);
                yield constructor.newInstance("NyaaTorrent", "https://nyaa.si/", 1);
            }
            default -> {
                Constructor<?> constructor = clazz.getConstructor();
                LOGGER.info("Creating new instance from constructor: " + constructor);
                yield constructor.newInstance();
            }
        };
    }
}
