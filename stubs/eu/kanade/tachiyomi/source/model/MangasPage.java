// Stand-in for the extension API that the app loading extensions normally provides; only what this library, its example and its tests call.
package eu.kanade.tachiyomi.source.model;

import java.util.List;

/**
 * One page of search results; whether more follow is not read here
 */
public class MangasPage {
    private final List<SManga> mangas;

    public MangasPage(List<SManga> mangas, boolean hasNextPage) {
        this.mangas = mangas;
    }

    public List<SManga> getMangas() {
        return mangas;
    }
}
