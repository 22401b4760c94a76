package androidx.preference;

import android.content.Context;

/**
 * Stub androidx.preference.EditTextPreference, a setting typed as text
 */
public class EditTextPreference extends Preference {
    public EditTextPreference(Context context) {
        super(context);
    }

    public String getDefaultValue() {
        return (String) defaultValue;
    }
}
