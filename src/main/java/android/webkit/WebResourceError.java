package android.webkit;

/**
 * Stub android.webkit.WebResourceError describing why a load failed
 */
public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
