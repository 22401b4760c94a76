/*
 * Backs the SharedPreferences interface with java.util.prefs nodes under the user root, one node
 * per name passed to the constructor. Each getter and putter calls the node directly. String sets
 * are stored as one string joined with semicolons and split again on read. The editor forwards
 * every put and remove to this object as soon as it is called, so commit and apply have nothing
 * pending to write.
 */
package android.content;

public class SharedPreferencesImpl implements SharedPreferences {
    private final java.util.prefs.Preferences prefs;
    /**
     * A single editor, created with this object and holding no state of its own, serves every
     * edit() call.
     */
    private final SharedPreferences.Editor editor = new EditorImpl(this);

    public SharedPreferencesImpl(String key) {
        this.prefs = java.util.prefs.Preferences.userRoot().node(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.get(key, defValue);
    }

    @Override
    public java.util.Set<String> getStringSet(String key, java.util.Set<String> defValue) {
        // Note: Java Preferences doesn't support Set<String> directly
        // Store as semicolon-separated string
        if (defValue != null) {
            // With a default, a missing key yields the default joined and split again, so
            // {"a","b"} comes back as a new set built from "a;b", not the caller's own object.
            return split(prefs.get(key, String.join(";", defValue)));
        }
        // Use get(key, null) to properly detect missing keys
        String value = prefs.get(key, null);
        // With a null default, a missing key returns null rather than an empty set.
        return value != null ? split(value) : null;
    }

    /**
     * Set.of returns an unmodifiable set, so callers cannot add to what a get returns.
     */
    private static java.util.Set<String> split(String joined) {
        // An empty set is stored as "", which split(";") would turn into {""}
        return joined.isEmpty() ? java.util.Set.of() : java.util.Set.of(joined.split(";"));
    }

    @Override
    public void putStringSet(String key, java.util.Set<String> value) {
        // Note: Java Preferences doesn't support Set<String> directly
        // Store as semicolon-separated string
        prefs.put(key, String.join(";", value));
    }

    @Override
    public void putString(String key, String value) {
        prefs.put(key, value);
    }

    @Override
    public void remove(String key) {
        prefs.remove(key);
    }

    @Override
    public String get(String key, String defValue) {
        return prefs.get(key, defValue);
    }

    @Override
    public SharedPreferences.Editor edit() {
        // Every call returns the same editor, so edits from separate edit() calls go through one
        // object.
        return editor;
    }

    private static class EditorImpl implements SharedPreferences.Editor{
        private final SharedPreferencesImpl prefs;

        public EditorImpl(SharedPreferencesImpl prefs){
            this.prefs = prefs;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            prefs.putBoolean(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            prefs.putString(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, java.util.Set<String> value) {
            prefs.putStringSet(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            prefs.remove(key);
            return this;
        }

        @Override
        public boolean commit() {
            // Java Preferences writes immediately
            return true;
        }

        @Override
        public void apply() {
            // Java Preferences writes immediately
        }
    }
}
