package android.content;

import java.util.Set;

/**
 * Stub android.content.SharedPreferences interface for storing and retrieving application preferences
 * Provides persistent storage for key-value pairs
 */
public interface SharedPreferences {

    /**
     * SharedPreferences editor for making changes atomically
     */
    interface Editor {
        /**
         * Set a boolean value
         * @param key The preference key
         * @param value The boolean value
         * @return This Editor for chaining
         */
        Editor putBoolean(String key, boolean value);

        /**
         * Set a String value
         * @param key The preference key
         * @param value The String value
         * @return This Editor for chaining
         */
        Editor putString(String key, String value);

        /**
         * Set a Set of Strings
         * @param key The preference key
         * @param values The Set of String values
         * @return This Editor for chaining
         */
        Editor putStringSet(String key, Set<String> values);

        /**
         * Remove a preference
         * @param key The preference key to remove
         * @return This Editor for chaining
         */
        Editor remove(String key);

        /**
         * Commit changes immediately
         * @return true if changes were committed
         */
        boolean commit();

        /**
         * Apply changes asynchronously
         */
        void apply();
    }

    /**
     * Get a boolean preference value
     * @param key The preference key
     * @param defValue Default value if key doesn't exist
     * @return The preference value or defValue
     */
    boolean getBoolean(String key, boolean defValue);

    /**
     * Set a boolean preference value
     * @param key The preference key
     * @param value The boolean value
     */
    void putBoolean(String key, boolean value);

    /**
     * Get a String preference value
     * @param key The preference key
     * @param defValue Default value if key doesn't exist
     * @return The preference value or defValue
     */
    String getString(String key, String defValue);

    /**
     * Get a Set of String preference values
     * @param key The preference key
     * @param defValue Default value if key doesn't exist
     * @return The preference Set or defValue
     */
    Set<String> getStringSet(String key, Set<String> defValue);

    /**
     * Set a Set of String preference values
     * @param key The preference key
     * @param value The Set of String values
     */
    void putStringSet(String key, Set<String> value);

    /**
     * Set a String preference value
     * @param key The preference key
     * @param value The String value
     */
    void putString(String key, String value);

    /**
     * Remove a preference
     * @param key The preference key to remove
     */
    void remove(String key);
    
    /**
     * Get a String value with default (shorthand for getString)
     * @param key The preference key
     * @param defValue Default value if key doesn't exist
     * @return The preference value or defValue
     */
    String get(String key, String defValue);

    /**
     * Create an editor for making changes
     * @return A SharedPreferences.Editor instance
     */
    Editor edit();
}
