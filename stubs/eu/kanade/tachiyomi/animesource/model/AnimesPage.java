// Stand-in for the extension API that the app loading extensions normally provides; only what this library, its example and its tests call.
package eu.kanade.tachiyomi.animesource.model;

import java.util.List;

/**
 * One page of search results; whether more follow is not read here
 */
public class AnimesPage {
    private final List<SAnime> animes;

    public AnimesPage(List<SAnime> animes, boolean hasNextPage) {
        this.animes = animes;
    }

    public List<SAnime> getAnimes() {
        return animes;
    }
}
