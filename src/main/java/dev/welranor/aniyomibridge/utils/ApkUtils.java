/*
 * Turns an Android APK into a JAR with dex2jar. The URL variant treats basePath/<name>.jar as a
 * cache and downloads the APK with OkHttp only when that file is absent. Both dex2Jar overloads
 * log failures and return null instead of throwing, so callers must check the result.
 */
package dev.welranor.aniyomibridge.utils;

import com.googlecode.d2j.Method;
import com.googlecode.d2j.dex.Dex2jar;
import com.googlecode.d2j.dex.DexExceptionHandler;
import com.googlecode.d2j.node.DexMethodNode;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jboss.logging.Logger;
import org.objectweb.asm.MethodVisitor;

public class ApkUtils {
    private static final Logger LOGGER = Logger.getLogger(ApkUtils.class);
    private static final OkHttpClient client = new OkHttpClient();

    public static File dex2Jar(String url, String fileName, String basePath) {
        // Strips only a trailing ".apk", so "foo.apk" maps to basePath/foo.jar. An existing file
        // is returned without checking its contents.
        fileName = fileName.replaceAll("\\.apk$", "");
        File jarFile = new File(basePath, fileName + ".jar");
        LOGGER.info("Trying to dex2 jar: " + jarFile.getAbsolutePath());
        if (jarFile.exists()) {
            LOGGER.info("Found existing JAR file: " + jarFile.getAbsolutePath());
            return jarFile;
        }

        LOGGER.info("No existing JAR file found, proceeding with download and conversion.");

        try {
            LOGGER.info("Downloading APK from " + url);
            byte[] apkBytes = downloadUrl(url);
            // Passes the stripped name, so both overloads write to the same path.
            return dex2Jar(apkBytes, fileName, basePath);
        } catch (Exception e) {
            LOGGER.error("Error processing APK from URL", e);
            return null;
        }
    }

    public static File dex2Jar(byte[] apkBytes, String extensionName, String basePath) {
        File jarFile = new File(basePath, extensionName + ".jar");

        try {
            Dex2jar d2Jar = Dex2jar.from(apkBytes)
                    .withExceptionHandler(new DexExceptionHandler() {
                        @Override
                        public void handleFileException(Exception e) {
                            LOGGER.error("File error during conversion", e);
                        }

                        @Override
                        public void handleMethodTranslateException(Method method, DexMethodNode methodNode, MethodVisitor mv, Exception e) {
                            LOGGER.error("Method translation error during conversion", e);
                        }
                    });

            LOGGER.info("Converting APK bytes to JAR");
            d2Jar.to(jarFile.toPath());

            return jarFile;
        } catch (Exception e) {
            LOGGER.error("Error converting APK bytes to JAR", e);
            // Removes any partial output so a later call to the URL variant does not take it as a
            // cached JAR.
            jarFile.delete();
            return null;
        }
    }


    private static byte[] downloadUrl(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            // A non-success HTTP status becomes an IOException, which the URL variant turns into
            // null. The whole body is read into memory.
            if (!response.isSuccessful()) throw new IOException("Failed to download APK: " + response);
            return response.body().bytes();
        }
    }
}
