package eu.kanade.tachiyomi.animeextension.en.kickassanime;

import eu.kanade.tachiyomi.animesource.model.AnimeFilterList;
import eu.kanade.tachiyomi.animesource.model.AnimesPage;
import eu.kanade.tachiyomi.animesource.model.SAnime;
import eu.kanade.tachiyomi.animesource.model.SEpisode;
import eu.kanade.tachiyomi.animesource.model.Video;
import eu.kanade.tachiyomi.animesource.online.AnimeHttpSource;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/** A test extension whose search parameters the bridge replaces. */
public class KickAssAnime extends AnimeHttpSource {

    public String getName() {
        return "KickAssAnime";
    }

    public String getBaseUrl() {
        return System.getProperty("test.baseUrl");
    }

    public String getLang() {
        return "en";
    }

    protected Request searchAnimeRequest(int page, String query, AnimeFilterList filters) {
        KickAssAnimeFilters.FilterSearchParams params = KickAssAnimeFilters.INSTANCE.getSearchParameters$kickassanime(filters);
        return new Request.Builder().url(getBaseUrl() + "/search?q=" + query + "&genre=" + params.genre + "&subPage=" + params.subPage).build();
    }

    protected AnimesPage searchAnimeParse(Response response) {
        return new AnimesPage(new ArrayList<SAnime>(), false);
    }

    protected List<SEpisode> episodeListParse(Response response) {
        return null;
    }

    protected List<Video> videoListParse(Response response) {
        return null;
    }
}
