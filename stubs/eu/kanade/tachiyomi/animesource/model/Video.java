// Stand-in for the extension API that the app loading extensions normally provides; only what this library, its example and its tests call.
package eu.kanade.tachiyomi.animesource.model;

/**
 * One video of an episode: the page it was found on, its quality and the address of the stream
 */
public class Video {
    private final String url;
    private final String quality;
    private final String videoUrl;

    public Video(String url, String quality, String videoUrl) {
        this.url = url;
        this.quality = quality;
        this.videoUrl = videoUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getQuality() {
        return quality;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
