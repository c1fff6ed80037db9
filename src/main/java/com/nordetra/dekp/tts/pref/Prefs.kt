/*
 * Stores the preferred input language as the enum constant's name under one key of a private
 * SharedPreferences file, and reads it back as DEFAULT when no name has been stored yet.
 */
package com.nordetra.dekp.tts.pref

import android.content.Context

import com.nordetra.dekp.tts.bottomsheet.LanguageType

/**
 * The app's settings, kept in SharedPreferences.
 */
class Prefs(context: Context) {
    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * DEFAULT until the user chooses a language.
     */
    var preferLanguage: LanguageType
        get() = LanguageType.valueOf(
            preferences.getString(PREFER_LANGUAGE, null) ?: LanguageType.DEFAULT.name
        )
        set(value) = preferences.edit().putString(PREFER_LANGUAGE, value.name).apply()

    companion object {
        private const val PREFS_NAME = "com.nordetra.dekp.tts.prefs"
        // The stored values are enum names, so renaming a LanguageType constant makes valueOf
        // throw on a value saved under the old name.
        private const val PREFER_LANGUAGE = "prefer_language"
    }
}
