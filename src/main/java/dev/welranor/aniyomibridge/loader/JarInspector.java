/*
 * Looks up the fully qualified class name in a JAR by scanning its entries for a file name,
 * turning the entry path into dotted form.
 */
package dev.welranor.aniyomibridge.loader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarInspector {
    public static String getClassName(String jarPath, String fileName) {
        try (JarFile jarFile = new JarFile(jarPath)) {
            Enumeration<JarEntry> e = jarFile.entries();

            while (e.hasMoreElements()) {
                JarEntry jarEntry = e.nextElement();
                // Only the entry name is lowercased, and matching is by suffix, so the first entry
                // in enumeration order wins. Example: entry "a/b/Foo.class" with fileName "foo"
                // matches and becomes "a.b.Foo.class", then "a.b.Foo".
                if (jarEntry.getName().toLowerCase().endsWith(fileName + ".class")) {
                    return jarEntry.getName()
                            .replaceAll("/", ".")
                            .replaceAll("\\.class$", "");
                }
            }
        } catch (IOException ioException) {
            // I/O errors reach the caller as unchecked exceptions.
            throw new RuntimeException(ioException);
        }
        // When no entry matches, an empty string is returned, not null.
        System.err.println("Failed: " + fileName);
        return "";
    }
}
