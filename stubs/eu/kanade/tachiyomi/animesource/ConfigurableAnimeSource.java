// Stand-in for the extension API that the app loading extensions normally provides; only what this library, its example and its tests call.
package eu.kanade.tachiyomi.animesource;

import androidx.preference.PreferenceScreen;

/**
 * A source with settings, which it declares on the screen it is handed
 */
public interface ConfigurableAnimeSource {
    long getId();

    void setupPreferenceScreen(PreferenceScreen screen);
}
