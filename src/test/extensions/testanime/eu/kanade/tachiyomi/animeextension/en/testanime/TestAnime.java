package eu.kanade.tachiyomi.animeextension.en.testanime;

import android.app.Application;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceScreen;

import eu.kanade.tachiyomi.animesource.ConfigurableAnimeSource;
import eu.kanade.tachiyomi.animesource.model.AnimeFilterList;
import eu.kanade.tachiyomi.animesource.model.AnimesPage;
import eu.kanade.tachiyomi.animesource.model.SAnime;
import eu.kanade.tachiyomi.animesource.model.SEpisode;
import eu.kanade.tachiyomi.animesource.model.Video;
import eu.kanade.tachiyomi.animesource.online.AnimeHttpSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import uy.kohesive.injekt.InjektKt;

/** A test extension: its site answers with one item a line, fields separated by '|'. */
public class TestAnime extends AnimeHttpSource implements ConfigurableAnimeSource {

    public String getName() {
        return "TestAnime";
    }

    public String getBaseUrl() {
        return System.getProperty("test.baseUrl");
    }

    public String getLang() {
        return "en";
    }

    public void setupPreferenceScreen(PreferenceScreen screen) {
        ListPreference quality = new ListPreference(screen.getContext());
        quality.setKey("quality");
        quality.setDefaultValue("720p");
        screen.addPreference(quality);
    }

    protected Request searchAnimeRequest(int page, String query, AnimeFilterList filters) {
        Application app = InjektKt.getInjekt().getInstance(Application.class);
        String quality = app.getSharedPreferences("source_" + getId(), 0).getString("quality", "unset");
        return new Request.Builder().url(getBaseUrl() + "/search?q=" + query + "&page=" + page + "&quality=" + quality).build();
    }

    protected AnimesPage searchAnimeParse(Response response) throws IOException {
        List<SAnime> animes = new ArrayList<SAnime>();
        for (String[] fields : lines(response)) {
            SAnime anime = new SAnime();
            anime.setUrl(fields[0]);
            anime.setTitle(fields[1]);
            animes.add(anime);
        }
        return new AnimesPage(animes, false);
    }

    protected List<SEpisode> episodeListParse(Response response) throws IOException {
        List<SEpisode> episodes = new ArrayList<SEpisode>();
        for (String[] fields : lines(response)) {
            SEpisode episode = new SEpisode();
            episode.setUrl(fields[0]);
            episode.setName(fields[1]);
            episodes.add(episode);
        }
        return episodes;
    }

    protected List<Video> videoListParse(Response response) throws IOException {
        List<Video> videos = new ArrayList<Video>();
        for (String[] fields : lines(response)) {
            videos.add(new Video(fields[0], fields[1], fields[2]));
        }
        return videos;
    }

    private static List<String[]> lines(Response response) throws IOException {
        List<String[]> lines = new ArrayList<String[]>();
        for (String line : response.body().string().split("\n")) {
            lines.add(line.split("\\|"));
        }
        return lines;
    }
}
