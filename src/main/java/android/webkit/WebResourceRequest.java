package android.webkit;

import android.net.Uri;

import java.util.Map;

/**
 * Stub android.webkit.WebResourceRequest for handling resource load requests
 */
public interface WebResourceRequest {
    /**
     * This is the request handed to WebViewClient error callbacks.
     */
    Uri getUrl();
    boolean isForMainFrame();
    boolean isRedirect();
    String getMethod();
    Map<String, String> getRequestHeaders();
}
