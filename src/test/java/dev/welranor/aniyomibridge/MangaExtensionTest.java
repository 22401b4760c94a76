/*
 * Walks one manga extension through its whole cycle: load from the mock server, search, chapter
 * list, page list and unload. Each step takes an object that the previous step returned. A second
 * APK name, served with the same bytes, checks that a failed load leaves nothing registered.
 */
package dev.welranor.aniyomibridge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.app.Application;

import dev.welranor.aniyomibridge.exceptions.UnyoCoreException;

import eu.kanade.tachiyomi.source.model.Page;
import eu.kanade.tachiyomi.source.model.SChapter;
import eu.kanade.tachiyomi.source.model.SManga;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MangaExtensionTest {
    private final AniyomiBridge bridge = new AniyomiBridge();

    @TempDir
    Path folder;

    @Test
    void loadsSearchesListsAndUnloadsAMangaExtension() throws Exception {
        AniyomiBridge.init();
        // Compiled once and served under both file names, so only the name differs between the
        // good load and the failing one.
        byte[] apk = TestExtensions.apk("testmanga");
        // Search and chapter bodies hold one path|title per line, and a chapter body holds one
        // image URL per line; /manga/1 and /chapter/1 are the urls of the first result and the
        // first chapter.
        try (MockWebServer ignored = TestExtensions.serve(Map.of(
                "/tachiyomi-en.testmanga-v1.0.apk", apk,
                "/tachiyomi-en.nomatch-v1.0.apk", apk,
                "/search", "/manga/1|First\n/manga/2|Second".getBytes(UTF_8),
                "/manga/1", "/chapter/1|Chapter 1\n/chapter/2|Chapter 2".getBytes(UTF_8),
                "/chapter/1", "https://img.test/1.png\nhttps://img.test/2.png".getBytes(UTF_8)))) {
            String site = System.getProperty("test.baseUrl");

            bridge.loadMangaExtension(site + "/tachiyomi-en.testmanga-v1.0.apk", folder.toString());
            assertTrue(bridge.getMangaLoadedExtensions().contains("testmanga"));
            // Loading is expected to store the language en, matching the en in the file name, in
            // the preferences named source_4242.
            assertEquals("en", Application.getInstance().getSharedPreferences("source_4242", 0).getString("language", null));

            List<SManga> mangas = bridge.getMangaSearchResults("berserk", 1, "testmanga");
            assertEquals(List.of("First", "Second"), mangas.stream().map(SManga::getTitle).toList());
            List<SChapter> chapters = bridge.getChapterList(mangas.get(0), "testmanga");
            assertEquals(List.of("Chapter 1", "Chapter 2"), chapters.stream().map(SChapter::getName).toList());
            Page second = bridge.getPageList(chapters.get(0), "testmanga").get(1);
            // Page indices count from zero, so the second line of /chapter/1 gives index 1.
            assertEquals(1, second.getIndex());
            assertEquals("https://img.test/2.png", second.getImageUrl());

            bridge.unloadMangaExtension("testmanga", "v1.0", folder.toString());
            assertFalse(new File(folder.toFile(), "testmanga-v1.0.jar").exists());
            assertFalse(bridge.getMangaLoadedExtensions().contains("testmanga"));

            // No class in the APK is named after "nomatch"
            assertThrows(UnyoCoreException.class, () -> bridge.loadMangaExtension(site + "/tachiyomi-en.nomatch-v1.0.apk", folder.toString()));
            // The failed load must not leave its name in the loaded list.
            assertFalse(bridge.getMangaLoadedExtensions().contains("nomatch"));
        }
    }
}
