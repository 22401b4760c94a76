package android.webkit;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.htmlunit.BrowserVersion;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.util.Cookie;

/**
 * Stub android.webkit.WebView
 *
 * Uses the HtmlUnit library as a headless browser with JavaScript support
 */
public class WebView {

    /**
     * One HtmlUnit client per view. It is closed once by destroy().
     */
    private final WebClient webClient;
    private final Context context;
    private final WebSettingsImpl settings;
    /**
     * Atomic, so destroy() closes the client only once even with concurrent calls.
     */
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);
    private String currentUrl;
    public WebViewClient webViewClient;

    public WebView(Context context) {
        this.context = context;
        this.settings = new WebSettingsImpl();

        // Initialize HTMLUnit WebClient with Chrome-like behavior
        this.webClient = new WebClient(BrowserVersion.CHROME);
        // Scripts are enabled on the client here. The WebSettings flags are not passed to it.
        this.webClient.getOptions().setJavaScriptEnabled(true);
        this.webClient.getOptions().setCssEnabled(false); // Disable CSS for performance
        this.webClient.getOptions().setThrowExceptionOnScriptError(false); // Don't throw on script errors
        // Error statuses return a page instead of throwing, so a 403 response reaches
        // onPageFinished, not onReceivedError.
        this.webClient.getOptions().setThrowExceptionOnFailingStatusCode(false);
        this.webClient.getOptions().setPrintContentOnFailingStatusCode(false);
        this.webClient.getOptions().setRedirectEnabled(true);
        // An untrusted certificate makes getPage throw an SSLException, which is an IOException
        // and is reported through onReceivedError.
        this.webClient.getOptions().setUseInsecureSSL(false); // Reject servers with untrusted certificates
        this.webClient.getOptions().setTimeout(30000); // 30 second timeout
        this.webClient.getOptions().setDownloadImages(false); // Don't download images for performance

        // Enable cookie handling
        this.webClient.getCookieManager().setCookiesEnabled(true);
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    /**
     * Load a URL and allow JavaScript to execute
     * @param url The URL to load
     */
    public void loadUrl(String url) {
        // Must pass an empty map here, because the two-argument form iterates the headers and does
        // not accept null.
        loadUrl(url, new HashMap<>());
    }

    /**
     * Load a URL with headers and allow JavaScript to execute
     * @param url The URL to load
     * @param additionalHttpHeaders Additional HTTP headers to send
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Once destroyed, loads are ignored and no callbacks fire.
        if (isDestroyed.get()) {
            return;
        }

        try {
            // Set before the request, so getUrl() returns the requested URL even if the load
            // fails.
            currentUrl = url;

            // Notify client that page is starting to load
            if (webViewClient != null) {
                // Fires before the URL is parsed. A malformed URL then gets onPageStarted and
                // onReceivedError.
                webViewClient.onPageStarted(this, url, null);
            }

            // Build WebRequest with custom headers
            WebRequest webRequest = new WebRequest(new URL(url));

            // Add User-Agent if set
            if (settings.getUserAgentString() != null) {
                webRequest.setAdditionalHeader("User-Agent", settings.getUserAgentString());
            }

            // Add additional headers
            for (Map.Entry<String, String> header : additionalHttpHeaders.entrySet()) {
                // Runs after the settings User-Agent is set, so a "User-Agent" entry here replaces
                // it.
                webRequest.setAdditionalHeader(header.getKey(), header.getValue());
            }

            // Sync cookies from Android CookieManager to HtmlUnit
            syncCookiesFromAndroidToHtmlUnit(url);

            // Cookies are copied in before the request. They are copied back only when the load
            // succeeds.
            try {
                // Get the page (this executes JavaScript automatically)
                webClient.getPage(webRequest);

                // Wait for JavaScript to execute
                webClient.waitForBackgroundJavaScript(10000); // Wait up to 10 seconds for JS to complete

                // Sync cookies back from HtmlUnit to Android CookieManager
                syncCookiesFromHtmlUnitToAndroid(url);

                // Notify client that page has finished loading
                if (webViewClient != null) {
                    // Reached only after the background-script wait of up to 10 s and the cookie
                    // copy-back.
                    webViewClient.onPageFinished(this, url);
                }

            } catch (IOException e) {
                // Handle loading errors
                if (webViewClient != null) {
                    // If the exception has no message, the description becomes "Unknown error" and
                    // the code becomes -1.
                    WebResourceErrorImpl error = new WebResourceErrorImpl(
                        determineErrorCode(e),
                        e.getMessage() != null ? e.getMessage() : "Unknown error"
                    );
                    // Always reported as a main-frame, non-redirect GET. It holds the caller's
                    // headers map itself.
                    WebResourceRequestImpl request = new WebResourceRequestImpl(url, true, false, "GET", additionalHttpHeaders);
                    webViewClient.onReceivedError(this, request, error);
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (webViewClient != null) {
                WebResourceErrorImpl error = new WebResourceErrorImpl(-12, e.getMessage()); // WebViewClient.ERROR_BAD_URL
                webViewClient.onReceivedError(this, new WebResourceRequestImpl(url, true, false, "GET", additionalHttpHeaders), error);
            }
        }
    }

    /**
     * Stop loading the page
     */
    public void stopLoading() {
        // No-op in stub
    }

    /**
     * Destroy the WebView and clean up resources
     */
    public void destroy() {
        if (!isDestroyed.getAndSet(true)) {
            webClient.close();
        }
    }

    /**
     * Get the current URL
     * @return The current URL or null if not loaded
     */
    public String getUrl() {
        return currentUrl;
    }

    /**
     * Sync cookies from Android's CookieManager to HtmlUnit's CookieManager
     * @param url The URL to sync cookies for
     */
    private void syncCookiesFromAndroidToHtmlUnit(String url) {
        try {
            android.webkit.CookieManager androidCookieManager = android.webkit.CookieManager.getInstance();
            String cookieString = androidCookieManager.getCookie(url);

            if (cookieString != null && !cookieString.isEmpty()) {
                // Parse cookie string and add to HtmlUnit
                URL urlObj = new URL(url);
                // Expects pairs separated by "; ", so "a=1; b=2" yields two cookies.
                String[] cookies = cookieString.split("; ");
                for (String cookie : cookies) {
                    // Split into name and value
                    int equalsIndex = cookie.indexOf('=');
                    // Skips entries with no '=' or an empty name, such as "flag" or "=x".
                    if (equalsIndex > 0) {
                        String name = cookie.substring(0, equalsIndex);
                        // The value is everything after the first '=', so "t=a=b" gives name "t"
                        // and value "a=b".
                        String value = cookie.substring(equalsIndex + 1);
                        // Note: HtmlUnit Cookie API uses (domain, name, value, path, expires, secure, httpOnly)
                        Cookie htmlUnitCookie = new Cookie(urlObj.getHost(), name, value, "/", null, false, false);
                        // Added for the URL's host with path "/", no expiry, and neither secure
                        // nor httpOnly.
                        webClient.getCookieManager().addCookie(htmlUnitCookie);
                    }
                }
            }
        } catch (Exception e) {
            // Ignore cookie sync errors
            e.printStackTrace();
        }
    }

    /**
     * Sync cookies from HtmlUnit's CookieManager to Android's CookieManager
     * @param url The URL to sync cookies for
     */
    private void syncCookiesFromHtmlUnitToAndroid(String url) {
        try {
            android.webkit.CookieManager androidCookieManager = android.webkit.CookieManager.getInstance();

            // Iterate through cookies and set them in Android
            for (Cookie cookie : webClient.getCookieManager().getCookies()) {
                // Only the name and value are carried over. Each cookie is set against its own
                // domain and path.
                String cookieString = cookie.getName() + "=" + cookie.getValue();
                androidCookieManager.setCookie("http://" + cookie.getDomain().replaceFirst("^\\.", "") + cookie.getPath(), cookieString);
            }
        } catch (Exception e) {
            // Ignore cookie sync errors
            e.printStackTrace();
        }
    }

    /**
     * Determine WebView error code from IOException
     */
    private int determineErrorCode(IOException e) {
        // Matches substrings of the message, checked in order: 403, then 503, then "timeout" or
        // "timed out". The match is case-sensitive, so "Timeout" falls through to -1.
        String message = e.getMessage();
        if (message != null) {
            if (message.contains("403")) return 403;
            if (message.contains("503")) return 503;
            if (message.contains("timeout") || message.contains("timed out")) return -8; // WebViewClient.ERROR_TIMEOUT
        }
        return -1; // Generic error
    }

    /**
     * Stub android.webkit.WebSettings implementation
     */
    private static class WebSettingsImpl extends WebSettings {
        /**
         * These fields shadow the base class fields, which this view never uses.
         */
        private String userAgentString;
        /**
         * Both flags default to true, unlike the base class.
         */
        private boolean javaScriptEnabled = true;
        private boolean domStorageEnabled = true;

        @Override
        public void setUserAgentString(String ua) {
            this.userAgentString = ua;
        }

        @Override
        public String getUserAgentString() {
            return userAgentString;
        }

        @Override
        public void setJavaScriptEnabled(boolean flag) {
            this.javaScriptEnabled = flag;
        }

        @Override
        public boolean getJavaScriptEnabled() {
            return javaScriptEnabled;
        }

        @Override
        public void setDomStorageEnabled(boolean flag) {
            this.domStorageEnabled = flag;
        }

        @Override
        public boolean getDomStorageEnabled() {
            return domStorageEnabled;
        }
    }

    /**
     * WebResourceRequest implementation
     */
    private static class WebResourceRequestImpl implements WebResourceRequest {
        private final String url;
        private final boolean isForMainFrame;
        private final boolean isRedirect;
        private final String method;
        private final Map<String, String> headers;

        public WebResourceRequestImpl(String url, boolean isForMainFrame, boolean isRedirect, String method, Map<String, String> headers) {
            this.url = url;
            this.isForMainFrame = isForMainFrame;
            this.isRedirect = isRedirect;
            this.method = method;
            // Kept as given, so later changes to the caller's map show through.
            this.headers = headers;
        }

        @Override
        public Uri getUrl() {
            // Parsed again on every call.
            return Uri.parse(url);
        }

        @Override
        public boolean isForMainFrame() {
            return isForMainFrame;
        }

        @Override
        public boolean isRedirect() {
            return isRedirect;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return headers;
        }
    }

    /**
     * WebResourceError implementation
     */
    private static class WebResourceErrorImpl extends WebResourceError {
        /**
         * Holds either an HTTP status (403, 503) or a negative WebViewClient error code.
         */
        private final int errorCode;
        private final String description;

        public WebResourceErrorImpl(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        @Override
        public int getErrorCode() {
            return errorCode;
        }

        @Override
        public CharSequence getDescription() {
            return description;
        }
    }
}
