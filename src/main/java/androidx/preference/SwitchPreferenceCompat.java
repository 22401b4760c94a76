package androidx.preference;

import android.content.Context;

/**
 * Stub androidx.preference.SwitchPreferenceCompat, an on/off setting
 */
public class SwitchPreferenceCompat extends Preference {
    public SwitchPreferenceCompat(Context context) {
        super(context);
    }

    public Boolean getDefaultValue() {
        return (Boolean) defaultValue;
    }
}
