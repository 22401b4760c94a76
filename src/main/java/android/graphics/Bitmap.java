package android.graphics;

/**
 * Stub android.graphics.Bitmap, only the type of the favicon handed to onPageStarted
 */
public class Bitmap {
}
