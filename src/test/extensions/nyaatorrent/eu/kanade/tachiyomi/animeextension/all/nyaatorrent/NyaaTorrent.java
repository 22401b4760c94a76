package eu.kanade.tachiyomi.animeextension.all.nyaatorrent;

import eu.kanade.tachiyomi.animesource.model.AnimeFilterList;
import eu.kanade.tachiyomi.animesource.model.AnimesPage;
import eu.kanade.tachiyomi.animesource.model.SEpisode;
import eu.kanade.tachiyomi.animesource.model.Video;
import eu.kanade.tachiyomi.animesource.online.AnimeHttpSource;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/** A test extension that has no constructor without arguments. */
public class NyaaTorrent extends AnimeHttpSource {
    private final String name;
    private final String baseUrl;

    public NyaaTorrent(String name, String baseUrl, int variant) {
        this.name = name;
        this.baseUrl = baseUrl;
    }

    public String getName() {
        return name;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getLang() {
        return "all";
    }

    protected Request searchAnimeRequest(int page, String query, AnimeFilterList filters) {
        return null;
    }

    protected AnimesPage searchAnimeParse(Response response) {
        return null;
    }

    protected List<SEpisode> episodeListParse(Response response) {
        return null;
    }

    protected List<Video> videoListParse(Response response) {
        return null;
    }
}
