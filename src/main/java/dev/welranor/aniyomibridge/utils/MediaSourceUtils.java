package dev.welranor.aniyomibridge.utils;

import eu.kanade.tachiyomi.animesource.model.AnimeFilterList;
import eu.kanade.tachiyomi.animesource.model.AnimesPage;
import eu.kanade.tachiyomi.animesource.model.SAnime;
import eu.kanade.tachiyomi.animesource.model.SEpisode;
import eu.kanade.tachiyomi.animesource.model.Video;
import eu.kanade.tachiyomi.animesource.online.AnimeHttpSource;
import eu.kanade.tachiyomi.source.CatalogueSource;
import eu.kanade.tachiyomi.source.model.FilterList;
import eu.kanade.tachiyomi.source.model.MangasPage;
import eu.kanade.tachiyomi.source.model.Page;
import eu.kanade.tachiyomi.source.model.SChapter;
import eu.kanade.tachiyomi.source.model.SManga;

import java.io.IOException;
import java.util.List;

/**
 * Hands the bridge's calls to the extension's source. The bridge's searches take no filters, so
 * they pass an empty filter list.
 */
public class MediaSourceUtils {
    public static final MediaSourceUtils INSTANCE = new MediaSourceUtils();

    public AnimesPage getSearchAnime(AnimeHttpSource source, int page, String query) throws IOException {
        return source.getSearchAnime(page, query, new AnimeFilterList());
    }

    public MangasPage getSearchManga(CatalogueSource source, int page, String query) throws IOException {
        return source.getSearchManga(page, query, new FilterList());
    }

    public List<SEpisode> getEpisodeList(AnimeHttpSource source, SAnime anime) throws IOException {
        return source.getEpisodeList(anime);
    }

    public List<Video> getVideoList(AnimeHttpSource source, SEpisode episode) throws IOException {
        return source.getVideoList(episode);
    }

    public List<SChapter> getChapterList(CatalogueSource source, SManga manga) throws IOException {
        return source.getChapterList(manga);
    }

    public List<Page> getPageList(CatalogueSource source, SChapter chapter) throws IOException {
        return source.getPageList(chapter);
    }
}
