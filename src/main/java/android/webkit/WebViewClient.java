package android.webkit;

import android.graphics.Bitmap;

/**
 * Stub android.webkit.WebViewClient whose page load callbacks do nothing until a subclass overrides them
 */
public class WebViewClient {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }
}
