package android.content;

/**
 * Stub android.content.Context, handed to WebViews and preferences; no member of it is read
 */
public class Context {
}
