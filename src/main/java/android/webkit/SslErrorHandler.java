/*
 * Passes a caller's decision on a certificate error to one of two callbacks given at construction.
 * Either callback may be null, and then that choice does nothing.
 */
package android.webkit;

/**
 * Stub android.webkit.SslErrorHandler for handling SSL certificate errors
 */
public class SslErrorHandler {
    private final Runnable cancelCallback;
    private final Runnable proceedCallback;
    
    public SslErrorHandler(Runnable cancelCallback, Runnable proceedCallback) {
        this.cancelCallback = cancelCallback;
        this.proceedCallback = proceedCallback;
    }
    
    public void cancel() {
        if (cancelCallback != null) {
            cancelCallback.run();
        }
    }
    
    public void proceed() {
        if (proceedCallback != null) {
            proceedCallback.run();
        }
    }
}
