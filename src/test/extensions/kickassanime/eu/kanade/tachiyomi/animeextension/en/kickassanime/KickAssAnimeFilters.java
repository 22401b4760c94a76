package eu.kanade.tachiyomi.animeextension.en.kickassanime;

import eu.kanade.tachiyomi.animesource.model.AnimeFilterList;

/** As a Kotlin object compiles: a singleton, with the internal method's module suffix. */
public final class KickAssAnimeFilters {
    public static final KickAssAnimeFilters INSTANCE = new KickAssAnimeFilters();

    public FilterSearchParams getSearchParameters$kickassanime(AnimeFilterList filters) {
        // The first genre filter, which an empty list lacks
        return new FilterSearchParams((String) filters.get(0), "");
    }

    public static final class FilterSearchParams {
        public final String genre;
        public final String subPage;

        public FilterSearchParams() {
            this("all", "none");
        }

        public FilterSearchParams(String genre, String subPage) {
            this.genre = genre;
            this.subPage = subPage;
        }
    }
}
