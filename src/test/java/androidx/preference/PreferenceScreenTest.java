package androidx.preference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.Set;

import org.junit.jupiter.api.Test;

class PreferenceScreenTest {
    private final Application app = Application.getInstance();

    @Test
    void screenStoresDefaultsAndTypedEdits() {
        PreferenceScreen screen = app.createPreferenceScreen(7L);
        SharedPreferences prefs = app.getSharedPreferences("source_7", 0);
        assertNotNull(screen.getContext());
        assertSame(screen.getContext(), app.createPreferenceScreen(8L).getContext());

        assertTrue(screen.addPreference(preference(new SwitchPreferenceCompat(screen.getContext()), "switch", true)));
        assertTrue(screen.addPreference(preference(new EditTextPreference(screen.getContext()), "text", "hello")));
        assertTrue(screen.addPreference(preference(new ListPreference(screen.getContext()), "list", "720p")));
        assertTrue(screen.addPreference(preference(new MultiSelectListPreference(screen.getContext()), "multi", Set.of("a", "b"))));
        assertTrue(prefs.getBoolean("switch", false));
        assertEquals("hello", prefs.getString("text", null));
        assertEquals("720p", prefs.getString("list", null));
        assertEquals(Set.of("a", "b"), prefs.getStringSet("multi", null));

        // Kept without a default, so it can still be edited
        assertFalse(screen.addPreference(preference(new EditTextPreference(screen.getContext()), "nodefault", null)));
        assertTrue(screen.editPreference("nodefault", "set later"));
        assertEquals("set later", prefs.getString("nodefault", null));

        assertTrue(screen.editPreference("switch", false));
        assertFalse(prefs.getBoolean("switch", true));
        assertTrue(screen.editPreference("multi", "c;d"));
        assertEquals(Set.of("c", "d"), prefs.getStringSet("multi", null));
        assertFalse(screen.editPreference("switch", "yes"));
        assertFalse(screen.editPreference("list", 1080));
        assertFalse(screen.editPreference("unknown", "x"));
        assertEquals("720p", prefs.getString("list", null));
    }

    @Test
    void emptySetsComeBackEmpty() {
        SharedPreferences prefs = app.getSharedPreferences("source_9", 0);
        prefs.putStringSet("empty", Set.of());
        assertEquals(Set.of(), prefs.getStringSet("empty", null));
        assertEquals(Set.of(), prefs.getStringSet("missing", Set.of()));
        assertNull(prefs.getStringSet("missing", null));
    }

    private static Preference preference(Preference preference, String key, Object defaultValue) {
        preference.setKey(key);
        preference.setDefaultValue(defaultValue);
        return preference;
    }
}
