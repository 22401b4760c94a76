/*
 * Checks the bridge against three named test extensions, each compiled and served on a local mock
 * server by TestExtensions. The server records requests in arrival order, so a test that inspects
 * a request first takes off the APK download that the load made.
 */
package dev.welranor.aniyomibridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KnownExtensionsTest {
    private final AniyomiBridge bridge = new AniyomiBridge();

    @TempDir
    Path folder;

    @BeforeAll
    static void init() {
        AniyomiBridge.init();
    }

    @Test
    void torrentioGetsTheJsonGraphQLRequestAndUnloadsUnderItsCorrectedName() throws Exception {
        try (MockWebServer server = TestExtensions.serve(Map.of(
                "/aniyomi-all.torrentioanime-v1.0.apk", TestExtensions.apk("torrentio"),
                "/graphql", new byte[0]))) {
            // The base URL is read only after serve has set it, so this call must stay inside the
            // try.
            bridge.loadAnimeExtension(System.getProperty("test.baseUrl") + "/aniyomi-all.torrentioanime-v1.0.apk", folder.toString());
            // The loaded list names it torrentio, while search and unload below take
            // torrentioanime, the name in the APK file.
            assertTrue(bridge.getAnimeLoadedExtensions().contains("torrentio"));

            bridge.getAnimeSearchResults("one \"piece\"", 2, "torrentioanime");
            // Drops the APK download, the first request the server recorded.
            server.takeRequest();
            RecordedRequest search = server.takeRequest();
            // The quotes inside the term come out JSON-escaped once, like the ones around it, and
            // the page travels in variables rather than in the query.
            assertEquals("{\"query\":\"{ search(q: \\\"one \\\"piece\\\"\\\") }\",\"variables\":{\"page\":2}}", search.getBody().readUtf8());
            assertTrue(search.getHeader("Content-Type").startsWith("application/json"));

            bridge.unloadAnimeExtension("torrentioanime", "v1.0", folder.toString());
            assertFalse(new File(folder.toFile(), "torrentioanime-v1.0.jar").exists());
            assertFalse(bridge.getAnimeLoadedExtensions().contains("torrentio"));
        }
    }

    @Test
    void kickAssAnimeSearchesWithDefaultParamsOnTheBridgesEmptyFilters() throws Exception {
        try (MockWebServer server = TestExtensions.serve(Map.of(
                "/aniyomi-en.kickassanime-v1.0.apk", TestExtensions.apk("kickassanime"),
                "/search", new byte[0]))) {
            bridge.loadAnimeExtension(System.getProperty("test.baseUrl") + "/aniyomi-en.kickassanime-v1.0.apk", folder.toString());

            bridge.getAnimeSearchResults("frieren", 1, "kickassanime");
            server.takeRequest();
            // The dispatcher ignores the query, so /search answers this request, and its empty
            // body still lets the request be recorded.
            assertEquals("/search?q=frieren&genre=all&subPage=none", server.takeRequest().getPath());
        }
    }

    @Test
    void nyaaTorrentIsBuiltWithItsConstructorArguments() throws Exception {
        // Only the APK is served because the test checks loading alone and requests no site page.
        try (MockWebServer ignored = TestExtensions.serve(Map.of(
                "/aniyomi-all.nyaatorrent-v1.0.apk", TestExtensions.apk("nyaatorrent")))) {
            bridge.loadAnimeExtension(System.getProperty("test.baseUrl") + "/aniyomi-all.nyaatorrent-v1.0.apk", folder.toString());
            assertTrue(bridge.getAnimeLoadedExtensions().contains("nyaatorrent"));
        }
    }
}
