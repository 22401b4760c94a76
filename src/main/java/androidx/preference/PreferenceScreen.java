/*
 * Keeps preferences in a list and mirrors their values into the SharedPreferences given to the
 * constructor. addPreference records a preference and writes its default under its key.
 * editPreference later finds a preference by key and writes a new value only if the value's type
 * suits the preference's kind. Both handle four kinds: switch (boolean), edit-text and list
 * (string), and multi-select (string set).
 */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PreferenceScreen {

    /**
     * Insertion order, duplicates allowed; editPreference walks it from the front and stops at the
     * first preference with the key that accepts the value.
     */
    List<Preference> preferences = new ArrayList<Preference>();

    public Context context;
    public SharedPreferences sharedPrefs;

    public PreferenceScreen(Context context, SharedPreferences prefs) {
        this.context = context;
        this.sharedPrefs = prefs;
    }

    public boolean addPreference(Preference preference) {

        // The preference is added before the default check, so one without a default is still kept
        // and editable even though false is returned.
        preferences.add(preference);

        if (preference instanceof SwitchPreferenceCompat switchPref) {
            if (switchPref.getDefaultValue() == null) return false;
            this.sharedPrefs.putBoolean(switchPref.getKey(), switchPref.getDefaultValue());
        }
        else if (preference instanceof EditTextPreference editTextPref) {
            if (editTextPref.getDefaultValue() == null) return false;
            this.sharedPrefs.putString(editTextPref.getKey(), editTextPref.getDefaultValue());
        }
        else if (preference instanceof ListPreference listPref) {
            if (listPref.getDefaultValue() == null) return false;
            this.sharedPrefs.putString(listPref.getKey(), listPref.getDefaultValue());
        }
        else if (preference instanceof MultiSelectListPreference multiSelectListPref) {
            if (multiSelectListPref.getDefaultValue() == null) return false;
            this.sharedPrefs.putStringSet(multiSelectListPref.getKey(), multiSelectListPref.getDefaultValue());
        }
        // Any other preference kind is kept but writes nothing, and still counts as success.
        return true;
    }

    public boolean editPreference(String key, Object newValue) {

        for (Preference preference : preferences) {

            // Keyless preferences are skipped so equals is never called on null; a null key
            // argument simply matches nothing.
            if (preference.getKey() == null) continue;

            if (preference.getKey().equals(key)) {

                if (preference instanceof SwitchPreferenceCompat) {
                    if (newValue instanceof Boolean) {
                        this.sharedPrefs.putBoolean(key, (Boolean) newValue);
                        return true;
                    }
                }
                else if (preference instanceof EditTextPreference) {
                    if (newValue instanceof String) {
                        this.sharedPrefs.putString(key, (String) newValue);
                        return true;
                    }
                }
                else if (preference instanceof ListPreference) {
                    if (newValue instanceof String) {
                        this.sharedPrefs.putString(key, (String) newValue);
                        return true;
                    }
                }
                else if (preference instanceof MultiSelectListPreference) {
                    // For example "a;b;a" splits to [a, b, a] and is stored as the set {a, b},
                    // since Set.copyOf keeps one of each duplicate.
                    if (newValue instanceof String) {
                        // Multi-select values arrive as a ';'-separated string
                        this.sharedPrefs.putStringSet(key, Set.copyOf(List.of(((String) newValue).split(";"))));
                        return true;
                    }
                }
            }
        }
        // Reached when no preference has the key, or when every match rejected the value's type.
        return false;
    }

    public Context getContext() {
        return this.context;
    }

}
