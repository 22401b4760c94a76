package eu.kanade.tachiyomi.animeextension.all.torrentioanime;

import eu.kanade.tachiyomi.animesource.model.AnimeFilterList;
import eu.kanade.tachiyomi.animesource.model.AnimesPage;
import eu.kanade.tachiyomi.animesource.model.SAnime;
import eu.kanade.tachiyomi.animesource.model.SEpisode;
import eu.kanade.tachiyomi.animesource.model.Video;
import eu.kanade.tachiyomi.animesource.online.AnimeHttpSource;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** A test extension whose GraphQL request the bridge replaces. */
public class Torrentio extends AnimeHttpSource {

    public String getName() {
        return "Torrentio";
    }

    public String getBaseUrl() {
        return System.getProperty("test.baseUrl");
    }

    public String getLang() {
        return "all";
    }

    private Request makeGraphQLRequest(String query, String variables) {
        FormBody body = new FormBody.Builder().add("query", query).add("variables", variables).build();
        return new Request.Builder().url("https://graphql.anilist.co").post(body).build();
    }

    protected Request searchAnimeRequest(int page, String query, AnimeFilterList filters) {
        // Sent to the test's server instead of AniList
        Request request = makeGraphQLRequest("{ search(q: \"" + query + "\") }", "{\"page\":" + page + "}");
        return request.newBuilder().url(getBaseUrl() + "/graphql").build();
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
