/*
 * Builds a class loader for a single JAR path. Its parent is this class's loader, so classes the
 * JAR does not contain resolve from the application classpath.
 */
package dev.welranor.aniyomibridge.loader;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

import org.jboss.logging.Logger;

public class JarLoader {
    private static final Logger LOGGER = Logger.getLogger(JarLoader.class);

    public static URLClassLoader getJarClassLoader(String jarPath) throws IOException {
        File jarFile = new File(jarPath);

        URL jarUrl = jarFile.toURI().toURL();

        LOGGER.info("Loading JAR from: " + jarUrl);

        // Each call creates a new loader, and none are closed here.
        return new URLClassLoader(new URL[] { jarUrl }, JarLoader.class.getClassLoader());
    }
}
