// Stand-in for the extension API that the app loading extensions normally provides; only what this library, its example and its tests call.
package eu.kanade.tachiyomi.source.model;

/**
 * One page of a chapter: its place in the chapter, the page it was found on and its image
 */
public class Page {
    private final int index;
    private final String url;
    private final String imageUrl;

    public Page(int index, String url, String imageUrl) {
        this.index = index;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
