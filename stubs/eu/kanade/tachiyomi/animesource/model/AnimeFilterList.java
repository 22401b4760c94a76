// Stand-in for the extension API that the app loading extensions normally provides; only what this library, its example and its tests call.
package eu.kanade.tachiyomi.animesource.model;

import java.util.ArrayList;

/**
 * The filters of a search; the bridge passes an empty one
 */
public class AnimeFilterList extends ArrayList<Object> {
}
