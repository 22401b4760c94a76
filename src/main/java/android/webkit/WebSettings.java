/*
 * Holds the user agent and the JavaScript and DOM storage flags as plain fields with matching
 * setters and getters. Subclasses can override each accessor. Both flags start false here.
 */
package android.webkit;

import android.content.Context;

/**
 * Stub android.webkit.WebSettings for configuring the WebView
 */
public abstract class WebSettings {
    
    private String userAgentString;
    private boolean javaScriptEnabled = false;
    private boolean domStorageEnabled = false;
    
    /**
     * Returns a fixed Chrome mobile user agent string and never reads the context argument.
     */
    public static String getDefaultUserAgent(Context context) {
        return "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.6099.230 Mobile Safari/537.36";
    }
    
    public void setUserAgentString(String ua) {
        this.userAgentString = ua;
    }
    
    public String getUserAgentString() {
        // Returns null until setUserAgentString has been called.
        return userAgentString;
    }
    
    public void setJavaScriptEnabled(boolean flag) {
        this.javaScriptEnabled = flag;
    }
    
    public boolean getJavaScriptEnabled() {
        return javaScriptEnabled;
    }
    
    public void setDomStorageEnabled(boolean flag) {
        this.domStorageEnabled = flag;
    }
    
    public boolean getDomStorageEnabled() {
        return domStorageEnabled;
    }
}
