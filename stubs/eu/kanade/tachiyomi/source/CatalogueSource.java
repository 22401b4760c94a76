// Stand-in for the extension API that the app loading extensions normally provides; only what this library, its example and its tests call.
package eu.kanade.tachiyomi.source;

import eu.kanade.tachiyomi.source.model.FilterList;
import eu.kanade.tachiyomi.source.model.MangasPage;
import eu.kanade.tachiyomi.source.model.Page;
import eu.kanade.tachiyomi.source.model.SChapter;
import eu.kanade.tachiyomi.source.model.SManga;

import java.io.IOException;
import java.util.List;

/**
 * A manga source that can be searched and read
 */
public interface CatalogueSource {
    long getId();

    MangasPage getSearchManga(int page, String query, FilterList filters) throws IOException;

    List<SChapter> getChapterList(SManga manga) throws IOException;

    List<Page> getPageList(SChapter chapter) throws IOException;
}
