package dev.welranor.aniyomibridge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.welranor.aniyomibridge.exceptions.UnyoCoreException;

import eu.kanade.tachiyomi.animesource.model.SAnime;
import eu.kanade.tachiyomi.animesource.model.SEpisode;
import eu.kanade.tachiyomi.animesource.model.Video;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnimeExtensionTest {
    private static final AniyomiBridge BRIDGE = new AniyomiBridge();

    @TempDir
    Path folder;

    @BeforeAll
    static void init() {
        AniyomiBridge.init();
    }

    @Test
    void loadsSearchesListsAndUnloadsAnAnimeExtension() throws Exception {
        try (MockWebServer server = TestExtensions.serve(Map.of(
                "/aniyomi-en.testanime-v1.0.apk", TestExtensions.apk("testanime"),
                "/search", "/anime/1|First\n/anime/2|Second".getBytes(UTF_8),
                "/anime/1", "/episode/1|Episode 1\n/episode/2|Episode 2".getBytes(UTF_8),
                "/episode/1", "/episode/1|1080p|https://cdn.test/1080.m3u8".getBytes(UTF_8)))) {
            String apkUrl = System.getProperty("test.baseUrl") + "/aniyomi-en.testanime-v1.0.apk";

            BRIDGE.loadAnimeExtension(apkUrl, folder.toString());
            assertTrue(BRIDGE.getAnimeLoadedExtensions().contains("testanime"));
            assertTrue(new File(folder.toFile(), "testanime-v1.0.jar").exists());

            List<SAnime> animes = BRIDGE.getAnimeSearchResults("naruto", 1, "testanime");
            assertEquals(List.of("First", "Second"), animes.stream().map(SAnime::getTitle).toList());
            assertEquals("/anime/1", animes.get(0).getUrl());
            server.takeRequest();
            assertEquals("/search?q=naruto&page=1&quality=720p", server.takeRequest().getPath());

            List<SEpisode> episodes = BRIDGE.getEpisodeList(animes.get(0), "testanime");
            assertEquals(List.of("Episode 1", "Episode 2"), episodes.stream().map(SEpisode::getName).toList());
            Video video = BRIDGE.getVideoList(episodes.get(0), "testanime").get(0);
            assertEquals("1080p", video.getQuality());
            assertEquals("https://cdn.test/1080.m3u8", video.getVideoUrl());

            int requests = server.getRequestCount();
            BRIDGE.loadAnimeExtension(apkUrl, folder.toString());
            assertEquals(requests, server.getRequestCount(), "the cached jar is used");

            BRIDGE.unloadAnimeExtension("testanime", "v1.0", folder.toString());
            assertFalse(new File(folder.toFile(), "testanime-v1.0.jar").exists());
            assertFalse(BRIDGE.getAnimeLoadedExtensions().contains("testanime"));
        }
    }

    @Test
    void failuresEndInTheBridgesException() throws Exception {
        try (MockWebServer server = TestExtensions.serve(Map.of())) {
            String missingApk = System.getProperty("test.baseUrl") + "/aniyomi-en.missing-v1.0.apk";
            assertThrows(UnyoCoreException.class, () -> BRIDGE.loadAnimeExtension(missingApk, folder.toString()));
        }
        assertThrows(UnyoCoreException.class, () -> BRIDGE.getAnimeSearchResults("naruto", 1, "notloaded"));
        assertThrows(UnyoCoreException.class, () -> BRIDGE.unloadAnimeExtension("../x", "v1.0", folder.toString()));
    }
}
