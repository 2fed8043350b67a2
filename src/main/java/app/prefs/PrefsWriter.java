/*
 * Writes one preference value of any of five boxed types through a single call. The value's
 * runtime type picks the matching SharedPreferences.Editor setter, each branch opens its own
 * editor, and one apply() at the end commits whichever branch ran.
 */
package app.prefs;

import android.content.SharedPreferences;

import j.o.c.g_2;

public final class PrefsWriter {
    // saves a String, Integer, Boolean, Float or Long value into SharedPreferences
    public static final void put(SharedPreferences prefs, String key, Object value) {
        // Null is stored as a String value.
        g_2.e(prefs, "$this$set");
        g_2.e(key, "key");
        // Declared without a value because every type branch assigns it and the last branch
        // throws, so apply() below always has an editor.
        SharedPreferences.Editor editor;
        // The null check is here so a null value goes through putString.
        if (value instanceof String || value == null) {
            editor = prefs.edit();
            g_2.d(editor, "editor");
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            // Integer is tested before Float and Long, and a boxed Short or Byte matches no branch
            // and reaches the exception. For example, put(prefs, "currentModePosition", 3) lands
            // here and stores 3 with putInt.
            editor = prefs.edit();
            g_2.d(editor, "editor");
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            editor = prefs.edit();
            g_2.d(editor, "editor");
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor = prefs.edit();
            g_2.d(editor, "editor");
            editor.putFloat(key, ((Number) value).floatValue());
        } else if (value instanceof Long) {
            editor = prefs.edit();
            g_2.d(editor, "editor");
            editor.putLong(key, ((Number) value).longValue());
        } else {
            // Any other type, such as Double or a Set, throws before anything is written.
            throw new UnsupportedOperationException("Not yet implemented");
        }
        // apply() writes asynchronously with no result, so a failed write is not reported.
        editor.apply();
    }
}
