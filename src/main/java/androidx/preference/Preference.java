package androidx.preference;

import android.content.Context;

/**
 * Stub androidx.preference.Preference, one setting of an extension stored under its key
 */
public class Preference {
    protected Object defaultValue;
    private String key;

    public Preference(Context context) {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
