package eu.kanade.tachiyomi.extension.en.testmanga;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceScreen;

import eu.kanade.tachiyomi.source.CatalogueSource;
import eu.kanade.tachiyomi.source.ConfigurableSource;
import eu.kanade.tachiyomi.source.model.FilterList;
import eu.kanade.tachiyomi.source.model.MangasPage;
import eu.kanade.tachiyomi.source.model.Page;
import eu.kanade.tachiyomi.source.model.SChapter;
import eu.kanade.tachiyomi.source.model.SManga;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A test extension: its site answers with one item a line, fields separated by '|'. */
public class TestManga implements CatalogueSource, ConfigurableSource {
    private final OkHttpClient client = new OkHttpClient();

    public long getId() {
        return 4242L;
    }

    public void setupPreferenceScreen(PreferenceScreen screen) {
        EditTextPreference language = new EditTextPreference(screen.getContext());
        language.setKey("language");
        language.setDefaultValue("en");
        screen.addPreference(language);
    }

    public MangasPage getSearchManga(int page, String query, FilterList filters) throws IOException {
        List<SManga> mangas = new ArrayList<SManga>();
        for (String[] fields : fetch("/search?q=" + query)) {
            SManga manga = new SManga();
            manga.setUrl(fields[0]);
            manga.setTitle(fields[1]);
            mangas.add(manga);
        }
        return new MangasPage(mangas, false);
    }

    public List<SChapter> getChapterList(SManga manga) throws IOException {
        List<SChapter> chapters = new ArrayList<SChapter>();
        for (String[] fields : fetch(manga.getUrl())) {
            SChapter chapter = new SChapter();
            chapter.setUrl(fields[0]);
            chapter.setName(fields[1]);
            chapters.add(chapter);
        }
        return chapters;
    }

    public List<Page> getPageList(SChapter chapter) throws IOException {
        List<Page> pages = new ArrayList<Page>();
        for (String[] fields : fetch(chapter.getUrl())) {
            pages.add(new Page(pages.size(), chapter.getUrl(), fields[0]));
        }
        return pages;
    }

    private List<String[]> fetch(String path) throws IOException {
        Request request = new Request.Builder().url(System.getProperty("test.baseUrl") + path).build();
        List<String[]> lines = new ArrayList<String[]>();
        try (Response response = client.newCall(request).execute()) {
            for (String line : response.body().string().split("\n")) {
                lines.add(line.split("\\|"));
            }
        }
        return lines;
    }
}
