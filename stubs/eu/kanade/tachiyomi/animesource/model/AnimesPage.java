// Stand-in for the extension API that the app loading extensions normally provides; only what this library, its example and its tests call.
package eu.kanade.tachiyomi.animesource.model;

import java.util.List;

/**
 * One page of search results
 */
public class AnimesPage {
    private final List<SAnime> animes;
    private final boolean hasNextPage;

    public AnimesPage(List<SAnime> animes, boolean hasNextPage) {
        this.animes = animes;
        this.hasNextPage = hasNextPage;
    }

    public List<SAnime> getAnimes() {
        return animes;
    }

    public boolean getHasNextPage() {
        return hasNextPage;
    }
}
