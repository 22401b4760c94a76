package androidx.preference;

import android.content.Context;

/**
 * Stub androidx.preference.ListPreference, a setting chosen from a list
 */
public class ListPreference extends Preference {
    public ListPreference(Context context) {
        super(context);
    }

    public String getDefaultValue() {
        return (String) defaultValue;
    }
}
