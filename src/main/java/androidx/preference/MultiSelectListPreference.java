package androidx.preference;

import android.content.Context;

import java.util.Set;

/**
 * Stub androidx.preference.MultiSelectListPreference, a setting of several entries chosen from a list
 */
public class MultiSelectListPreference extends Preference {
    public MultiSelectListPreference(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public Set<String> getDefaultValue() {
        return (Set<String>) defaultValue;
    }
}
