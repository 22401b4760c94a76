package android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferencesImpl;

import androidx.preference.PreferenceScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * Stub android.app.Application class to hold global application state
 * Provides singleton access to SharedPreferences and other app-wide resources
 */
public class Application {

    /**
     * Created eagerly when the class loads, so every caller shares one preferences cache and one
     * Context.
     */
    private static final Application INSTANCE = new Application();
    private final Map<String, SharedPreferences> prefs = new HashMap<>();
    private final Context context = new Context();

    private Application() {
        // Private constructor for singleton
    }

    public static Application getInstance() {
        return INSTANCE;
    }

    /**
     * Get or create a SharedPreferences instance
     * @param name The name of the preferences file
     * @param mode The Context.MODE_* constants (only used as part of the cache key)
     * @return SharedPreferences instance
     */
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // The cache key is the name with the mode appended, so "prefs" with mode 0 is cached as
        // "prefs0". The same name with another mode gets a separate instance.
        if (prefs.containsKey(name + mode)) {
            return prefs.get(name + mode);
        }
        SharedPreferences pref = new SharedPreferencesImpl(name);
        prefs.put(name + mode, pref);
        return pref;
    }

    /**
     * Create a PreferenceScreen with shared preferences
     * @param id The source ID to use as preference storage key
     * @return PreferenceScreen instance
     */
    public PreferenceScreen createPreferenceScreen(Long id) {
        // Each source id gets its own store, so id 42 uses "source_42". A null id gives
        // "source_null".
        return new PreferenceScreen(context, getSharedPreferences("source_" + id, 0));
    }
}
