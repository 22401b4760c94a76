// Stand-in for the extension API that the app loading extensions normally provides; only what this library, its example and its tests call.
package eu.kanade.tachiyomi.animesource.online;

import eu.kanade.tachiyomi.animesource.model.AnimeFilterList;
import eu.kanade.tachiyomi.animesource.model.AnimesPage;
import eu.kanade.tachiyomi.animesource.model.SAnime;
import eu.kanade.tachiyomi.animesource.model.SEpisode;
import eu.kanade.tachiyomi.animesource.model.Video;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An anime site reached over HTTP: the extension builds each request and parses its response,
 * this class sends it
 */
public abstract class AnimeHttpSource {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public abstract String getName();

    public abstract String getBaseUrl();

    public abstract String getLang();

    /**
     * The same for the same name and language, so the source finds its settings again
     */
    public long getId() {
        String key = getName().toLowerCase() + "/" + getLang();
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE;
    }

    public AnimesPage getSearchAnime(int page, String query, AnimeFilterList filters) throws IOException {
        try (Response response = send(searchAnimeRequest(page, query, filters))) {
            return searchAnimeParse(response);
        }
    }

    public List<SEpisode> getEpisodeList(SAnime anime) throws IOException {
        try (Response response = send(episodeListRequest(anime))) {
            return episodeListParse(response);
        }
    }

    public List<Video> getVideoList(SEpisode episode) throws IOException {
        try (Response response = send(videoListRequest(episode))) {
            return videoListParse(response);
        }
    }

    protected abstract Request searchAnimeRequest(int page, String query, AnimeFilterList filters);

    protected abstract AnimesPage searchAnimeParse(Response response) throws IOException;

    protected Request episodeListRequest(SAnime anime) {
        return new Request.Builder().url(getBaseUrl() + anime.getUrl()).build();
    }

    protected abstract List<SEpisode> episodeListParse(Response response) throws IOException;

    protected Request videoListRequest(SEpisode episode) {
        return new Request.Builder().url(getBaseUrl() + episode.getUrl()).build();
    }

    protected abstract List<Video> videoListParse(Response response) throws IOException;

    private Response send(Request request) throws IOException {
        return CLIENT.newCall(request).execute();
    }
}
