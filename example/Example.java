import dev.welranor.aniyomibridge.AniyomiBridge;
import dev.welranor.aniyomibridge.exceptions.UnyoCoreException;

import eu.kanade.tachiyomi.animesource.model.SAnime;
import eu.kanade.tachiyomi.animesource.model.SEpisode;
import eu.kanade.tachiyomi.source.model.SChapter;
import eu.kanade.tachiyomi.source.model.SManga;

import java.util.List;

/**
 * Loads an extension APK through AniyomiBridge, searches its site and prints what it finds: the
 * results, the first result's episodes or chapters, and the first of those's videos or pages.
 */
public class Example {
    public static void main(String[] args) {
        if (args.length != 4 || !List.of("anime", "manga").contains(args[0])) {
            System.err.println("usage: Example anime|manga <extension APK URL> <query> <folder for jars>");
            System.exit(2);
        }
        String apkUrl = args[1], query = args[2], folder = args[3];
        AniyomiBridge.init();
        AniyomiBridge bridge = new AniyomiBridge();
        try {
            if (args[0].equals("anime")) {
                bridge.loadAnimeExtension(apkUrl, folder);
                System.out.println("Loaded: " + bridge.getAnimeLoadedExtensions());
                String name = bridge.getAnimeLoadedExtensions().get(0);
                List<SAnime> animes = bridge.getAnimeSearchResults(query, 1, name);
                animes.forEach(anime -> System.out.println(anime.getTitle() + "  " + anime.getUrl()));
                if (!animes.isEmpty()) {
                    List<SEpisode> episodes = bridge.getEpisodeList(animes.get(0), name);
                    episodes.forEach(episode -> System.out.println("  " + episode.getName() + "  " + episode.getUrl()));
                    if (!episodes.isEmpty()) {
                        bridge.getVideoList(episodes.get(0), name)
                                .forEach(video -> System.out.println("    " + video.getQuality() + "  " + video.getVideoUrl()));
                    }
                }
            } else {
                bridge.loadMangaExtension(apkUrl, folder);
                System.out.println("Loaded: " + bridge.getMangaLoadedExtensions());
                String name = bridge.getMangaLoadedExtensions().get(0);
                List<SManga> mangas = bridge.getMangaSearchResults(query, 1, name);
                mangas.forEach(manga -> System.out.println(manga.getTitle() + "  " + manga.getUrl()));
                if (!mangas.isEmpty()) {
                    List<SChapter> chapters = bridge.getChapterList(mangas.get(0), name);
                    chapters.forEach(chapter -> System.out.println("  " + chapter.getName() + "  " + chapter.getUrl()));
                    if (!chapters.isEmpty()) {
                        bridge.getPageList(chapters.get(0), name)
                                .forEach(page -> System.out.println("    " + page.getIndex() + "  " + page.getImageUrl()));
                    }
                }
            }
        } catch (UnyoCoreException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
