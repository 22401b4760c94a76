/*
 * Loads anime and manga extensions at runtime and answers queries against them. A load call has
 * ApkUtils.dex2Jar produce a jar under basePath, obtains an instance of the class JarInspector
 * picks from it, and registers that instance in a static map under a name parsed from the URL;
 * unload deletes the jar and drops the entry. Query methods look the source up by name and hand it
 * to MEDIA_SOURCE_UTILS, rethrowing any failure as UnyoCoreException. Because both maps are
 * static, every instance of the class shares one registry.
 */
package dev.welranor.aniyomibridge;

import android.app.Application;

import androidx.preference.PreferenceScreen;

import dev.welranor.aniyomibridge.exceptions.UnyoCoreException;
import dev.welranor.aniyomibridge.loader.ExtensionLoader;
import dev.welranor.aniyomibridge.loader.ExtensionPatches;
import dev.welranor.aniyomibridge.loader.JarInspector;
import dev.welranor.aniyomibridge.utils.ApkUtils;
import dev.welranor.aniyomibridge.utils.MediaSourceUtils;

import eu.kanade.tachiyomi.animesource.ConfigurableAnimeSource;
import eu.kanade.tachiyomi.animesource.model.SAnime;
import eu.kanade.tachiyomi.animesource.model.SEpisode;
import eu.kanade.tachiyomi.animesource.model.Video;
import eu.kanade.tachiyomi.animesource.online.AnimeHttpSource;
import eu.kanade.tachiyomi.source.CatalogueSource;
import eu.kanade.tachiyomi.source.ConfigurableSource;
import eu.kanade.tachiyomi.source.model.Page;
import eu.kanade.tachiyomi.source.model.SChapter;
import eu.kanade.tachiyomi.source.model.SManga;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jboss.logging.Logger;

import uy.kohesive.injekt.InjektKt;
import uy.kohesive.injekt.MyInjektModule;

public class AniyomiBridge {

    private static final Logger LOGGER = Logger.getLogger(AniyomiBridge.class);

    public static final MediaSourceUtils MEDIA_SOURCE_UTILS = MediaSourceUtils.INSTANCE;
    /**
     * Taken once when the class initializes; the load methods use it to build a preference screen
     * for each configurable source id.
     */
    public static final Application APP_INSTANCE = Application.getInstance();

    /**
     * Maps a name parsed from an extension URL to the key it is registered under; for example, a
     * URL naming zoro registers as hianime. Lookups apply it too, so callers may pass either name.
     */
    private static final Map<String, String> correctedNames = Map.of(
            "torrentioanime", "torrentio",
            "zoro", "hianime",
            "aniwatch", "aniwatchtv"
    );

    /**
     * The animeSources map will hold the extension names as the key and the AnimeHttpSource object as the value
     */
    private static final Map<String, AnimeHttpSource> animeSources = new HashMap<>();
    /**
     * Manga counterpart of animeSources, keyed and corrected the same way.
     */
    private static final Map<String, CatalogueSource> mangaSources = new HashMap<>();

    /**
     * Installs the ByteBuddy agent and imports MyInjektModule into the global Injekt instance; it
     * touches neither registry.
     */
    public static void init() {
        ExtensionPatches.installByteBuddyAgent();
        InjektKt.getInjekt().importModule(MyInjektModule.INSTANCE);
    }

    /**
     * Order: derive the registry name, produce the jar, ask JarInspector for the class matching
     * that name, obtain an instance, then register it. A later load with the same name replaces
     * the earlier entry. Errors from dex2Jar occur outside the try and propagate as thrown;
     * everything after it is wrapped in UnyoCoreException. An instance that is not an
     * AnimeHttpSource is only logged, so the call returns normally with nothing registered.
     */
    public void loadAnimeExtension(String extensionUrl, String basePath){
        String extensionName = getExtensionName(extensionUrl);

        File jarFile = ApkUtils.dex2Jar(extensionUrl, getExtensionFileName(extensionUrl), basePath);
        try {
            // Assertions run only with -ea; without them a null jar fails at getPath with a
            // NullPointerException, which the catch wraps.
            assert jarFile != null;
            Object instance = ExtensionLoader.loadClassFromJar(jarFile.getPath(), JarInspector.getClassName(jarFile.getPath(), extensionName));
            LOGGER.infof("Loaded class: %s", instance.getClass().getName());

            if (instance instanceof AnimeHttpSource animeSource) {
                animeSources.put(extensionName, animeSource);
                // The screen is created for the source's id and handed to the source, which
                // populates it.
                if (animeSource instanceof ConfigurableAnimeSource configurableAnimeSource) {
                    PreferenceScreen screen = APP_INSTANCE.createPreferenceScreen(configurableAnimeSource.getId());
                    configurableAnimeSource.setupPreferenceScreen(screen);
                }

                LOGGER.info("Loaded Anime extension: " + animeSource.getClass().getName());
            } else {
                LOGGER.errorf("Failed to load the extension as AnimeHttpSource");
            }
        } catch (Exception e) {
            LOGGER.errorf("Failed to load the extension as AnimeHttpSource", e);
            e.printStackTrace();
            throw new UnyoCoreException("Failed to load the extension as AnimeHttpSource: " + e.getMessage());
        }
    }

    /**
     * The jar name uses the name as given, so zoro and 1.4 give zoro-1.4.jar, while the registry
     * key goes through correctedNames, so zoro removes the hianime entry.
     */
    public void unloadAnimeExtension(String extensionName, String version, String basePath) {
        try {
            String extensionCorrectedName = correctedNames.get(extensionName);
            String jarFileName = extensionName + "-" + version + ".jar";
            File jarFile = resolveInBasePath(basePath, jarFileName);

            // Attempt to delete the JAR file
            boolean success = jarFile.delete();
            // If deletion fails the entry stays registered; the throw is caught below and
            // rewrapped, so the message carries both prefixes.
            if (!success) {
                LOGGER.errorf("Failed to delete the JAR file: %s", jarFile.getAbsolutePath());
                throw new UnyoCoreException("Failed to delete the JAR file: " + jarFile.getAbsolutePath());
            }

            animeSources.remove(extensionCorrectedName != null ? extensionCorrectedName : extensionName);

            LOGGER.info("Unloaded Anime extension: " + extensionName + "successfully");
        } catch (Exception e) {
            LOGGER.errorf("Failed to unload the extension as AnimeHttpSource", e);
            throw new UnyoCoreException("Failed to unload the extension as AnimeHttpSource: " + e.getMessage());
        }
    }

    /**
     * Same steps as loadAnimeExtension, but it registers CatalogueSource instances and configures
     * ConfigurableSource ones.
     */
    public void loadMangaExtension(String extensionUrl, String basePath){
        String extensionName = getExtensionName(extensionUrl);

        File jarFile = ApkUtils.dex2Jar(extensionUrl, getExtensionFileName(extensionUrl), basePath);
        try {
            assert jarFile != null;
            Object instance = ExtensionLoader.loadClassFromJar(jarFile.getPath(), JarInspector.getClassName(jarFile.getPath(), extensionName));
            LOGGER.infof("Loaded class: %s", instance.getClass().getName());

            if (instance instanceof CatalogueSource mangaSource) {
                mangaSources.put(extensionName, mangaSource);

                if (mangaSource instanceof ConfigurableSource configurableSource) {
                    PreferenceScreen screen = APP_INSTANCE.createPreferenceScreen(configurableSource.getId());
                    configurableSource.setupPreferenceScreen(screen);
                }

                LOGGER.info("Loaded Manga extension: " + mangaSource.getClass().getName());
            } else {
                LOGGER.errorf("Failed to load the extension as CatalogueSource");
            }
        } catch (Exception e) {
            LOGGER.errorf("Failed to load the extension as CatalogueSource", e);
            throw new UnyoCoreException("Failed to load the extension as CatalogueSource: " + e.getMessage());
        }
    }

    /**
     * Mirrors unloadAnimeExtension against mangaSources, with the same jar name rule and the same
     * correction of the registry key.
     */
    public void unloadMangaExtension(String extensionName, String version, String basePath) {
        try {
            String extensionCorrectedName = correctedNames.get(extensionName);
            String jarFileName = extensionName + "-" + version + ".jar";
            File jarFile = resolveInBasePath(basePath, jarFileName);

            // Attempt to delete the JAR file
            boolean success = jarFile.delete();
            if (!success) {
                LOGGER.errorf("Failed to delete the JAR file: %s", jarFile.getAbsolutePath());
                throw new UnyoCoreException("Failed to delete the JAR file: " + jarFile.getAbsolutePath());
            }

            mangaSources.remove(extensionCorrectedName != null ? extensionCorrectedName : extensionName);

            LOGGER.info("Unloaded Manga extension: " + extensionName + "successfully");
        }  catch (Exception e) {
            LOGGER.errorf("Failed to unload the extension as CatalogueSource", e);
            throw new UnyoCoreException("Failed to unload the extension as CatalogueSource: " + e.getMessage());
        }
    }

    /**
     * Both paths are canonicalized so that .. segments and symbolic links are resolved before
     * comparing, and Path.startsWith compares whole components. For base /ext, a.jar passes,
     * ../a.jar resolves to /a.jar and is rejected, and a name resolving to /ext itself is rejected
     * too. The uncanonicalized file is returned.
     */
    private static File resolveInBasePath(String basePath, String fileName) throws IOException {
        File base = new File(basePath, "").getCanonicalFile();
        File file = new File(basePath, fileName);
        File canonicalFile = file.getCanonicalFile();
        if (!canonicalFile.toPath().startsWith(base.toPath()) || canonicalFile.equals(base)) {
            throw new UnyoCoreException("Invalid JAR file name: " + fileName);
        }
        return file;
    }

    /**
     * Keys come in HashMap order, which is unspecified; stream().toList() returns an unmodifiable
     * list.
     */
    public List<String> getAnimeLoadedExtensions() {
        return animeSources.keySet().stream().toList();
    }

    public List<String> getMangaLoadedExtensions() {
        return mangaSources.keySet().stream().toList();
    }

    /**
     * Takes the last path segment, drops everything up to its first dot, keeps what precedes the
     * next hyphen, then applies correctedNames. For example, dir/pkg.zoro-v14.apk gives
     * pkg.zoro-v14.apk, then zoro-v14.apk, then zoro, then hianime. With no hyphen after the dot,
     * indexOf yields -1 and substring throws StringIndexOutOfBoundsException.
     */
    private String getExtensionName(String extensionUrl) {
        LOGGER.infof("Getting extension name for %s", extensionUrl);
        String fileName = extensionUrl.substring(extensionUrl.lastIndexOf("/") + 1);
        String extensionAndVersion = fileName.substring(fileName.indexOf(".") + 1);
        String extensionName = extensionAndVersion.substring(0, extensionAndVersion.indexOf("-"));

        // Quick fix for the bad named extensions
        if (correctedNames.containsKey(extensionName)) {
            return correctedNames.get(extensionName);
        } else {
            return extensionName;
        }
    }

    // The last path segment of the URL, without everything up to its first dot
    private String getExtensionFileName(String extensionUrl) {
        LOGGER.infof("Getting extension file name for %s", extensionUrl);
        // With no dot, indexOf gives -1 and the whole segment is returned; with no slash, the
        // whole URL is the segment.
        String fileName = extensionUrl.substring(extensionUrl.lastIndexOf("/") + 1);
        return fileName.substring(fileName.indexOf(".") + 1);
    }

    /**
     * getOrDefault leaves names absent from correctedNames as they are; an unregistered name
     * yields a null source, which is still passed to MEDIA_SOURCE_UTILS.
     */
    public List<SAnime> getAnimeSearchResults(String query, int page, String animeSource) {
        AnimeHttpSource animeHttpSource = animeSources.get(correctedNames.getOrDefault(animeSource, animeSource));

        try {
            return (MEDIA_SOURCE_UTILS.getSearchAnime(animeHttpSource, page, query).getAnimes());
        } catch (Exception e) {
            LOGGER.errorf("Failed to get search anime for " + animeSource, e);
            e.printStackTrace();
            throw new UnyoCoreException("Failed to get search anime for " + animeSource + "\n" + e.getMessage());
        }
    }

    /**
     * Only the mangas list of the search page is returned; the failure message joins the source
     * name and the cause on separate lines.
     */
    public List<SManga> getMangaSearchResults(String query, int page, String mangaSource) {
        CatalogueSource mangaCatalogueSource = mangaSources.get(correctedNames.getOrDefault(mangaSource, mangaSource));

        try {
            return (MEDIA_SOURCE_UTILS.getSearchManga(mangaCatalogueSource, page, query).getMangas());
        } catch (Exception e) {
            LOGGER.errorf("Failed to get search manga for " + mangaSource, e);
            throw new UnyoCoreException("Failed to get search manga for " + mangaSource + "\n" + e.getMessage());
        }
    }

    /**
     * Returns the utility's result directly; any exception is logged, printed and rethrown as
     * UnyoCoreException.
     */
    public List<SEpisode> getEpisodeList(SAnime anime, String animeSource) {
        AnimeHttpSource animeHttpSource = animeSources.get(correctedNames.getOrDefault(animeSource, animeSource));

        try {
            return (MEDIA_SOURCE_UTILS.getEpisodeList(animeHttpSource, anime));
        } catch (Exception e) {
            LOGGER.errorf("Failed to get episode list for " + animeSource, e);
            e.printStackTrace();
            throw new UnyoCoreException("Failed to get episode list for " + animeSource + "\n" + e.getMessage());

        }
    }

    /**
     * Manga counterpart of getEpisodeList, resolving the name against mangaSources.
     */
    public List<SChapter> getChapterList(SManga manga, String mangaSource) {
        CatalogueSource mangaCatalogueSource = mangaSources.get(correctedNames.getOrDefault(mangaSource, mangaSource));

        try {
            return (MEDIA_SOURCE_UTILS.getChapterList(mangaCatalogueSource, manga));
        } catch (Exception e) {
            LOGGER.errorf("Failed to get chapter list for " + mangaSource, e);
            throw new UnyoCoreException("Failed to get chapter list for " + mangaSource + "\n" + e.getMessage());
        }
    }

    /**
     * Unlike its siblings, this failure path prints the stack trace without logging it.
     */
    public List<Video> getVideoList(SEpisode episode, String animeSource) {

        AnimeHttpSource animeHttpSource = animeSources.get(correctedNames.getOrDefault(animeSource, animeSource));

        try {
            return (MEDIA_SOURCE_UTILS.getVideoList(animeHttpSource, episode));
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnyoCoreException("Failed to get video list for " + animeSource + "\n" + e.getMessage());
        }
    }

    /**
     * Resolves the source like the other manga queries and returns the utility's page list for the
     * chapter.
     */
    public List<Page> getPageList(SChapter chapter, String mangaSource) {
        CatalogueSource mangaCatalogueSource = mangaSources.get(correctedNames.getOrDefault(mangaSource, mangaSource));

        try {
            return (MEDIA_SOURCE_UTILS.getPageList(mangaCatalogueSource, chapter));
        } catch (Exception e) {
            LOGGER.errorf("Failed to get page list for " + mangaSource, e);
            throw new UnyoCoreException("Failed to get page list for " + mangaSource + "\n" + e.getMessage());

        }
    }
}
