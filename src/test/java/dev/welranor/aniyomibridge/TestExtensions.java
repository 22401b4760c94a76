/*
 * Compiles a test extension's sources with javac, turns the classes into a dex with dx, and zips
 * that as classes.dex. It also serves such APKs, with their sites' pages, from a loopback mock
 * server, which publishes its address in the test.baseUrl system property for tests to read after
 * calling serve.
 */
package dev.welranor.aniyomibridge;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Builds the test extensions and serves them with their sites' pages.
 */
final class TestExtensions {

    /**
     * Compiles a test extension from its sources under src/test/extensions into an APK, a zip
     * holding its classes.dex. The sources stay off the test classpath, so only the converted jar
     * serves them.
     */
    static byte[] apk(String extension) throws Exception {
        Path classes = Files.createTempDirectory("extension-classes");
        List<File> sources;
        // Paths are relative to the working directory, so the tests must run from the project
        // root; the try closes the walk stream.
        try (Stream<Path> files = Files.walk(Path.of("src/test/extensions", extension))) {
            sources = files.filter(file -> file.toString().endsWith(".java")).map(Path::toFile).toList();
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fileManager = javac.getStandardFileManager(null, null, null)) {
            // Targets Java 8 class files for the dx step and compiles against the test classpath,
            // where the extension API classes live.
            List<String> options = List.of("--release", "8", "-nowarn",
                    "-classpath", System.getProperty("java.class.path"), "-d", classes.toString());
            // A null diagnostic listener sends compiler errors to standard error; a failed compile
            // fails the test here.
            assertTrue(javac.getTask(null, fileManager, null, options, null,
                    fileManager.getJavaFileObjectsFromFiles(sources)).call(), "test extension compiles");
        }
        Path dex = Files.createTempFile("classes", ".dex");
        com.android.dx.command.Main.main(new String[]{"--dex", "--output=" + dex, classes.toString()});

        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // The zip must be closed before toByteArray, or the archive would lack its central
        // directory.
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(Files.readAllBytes(dex));
        }
        return apk.toByteArray();
    }

    /**
     * Serves each body under its path, whatever the query, on 127.0.0.1; other paths answer 404.
     */
    static MockWebServer serve(Map<String, byte[]> bodies) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath leaves out the query, so a key like /search also answers
                // /search?q=frieren.
                byte[] body = bodies.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(body));
            }
        });
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // This is one global property, so each call replaces the address of any server started
        // before.
        System.setProperty("test.baseUrl", "http://127.0.0.1:" + server.getPort());
        return server;
    }
}
