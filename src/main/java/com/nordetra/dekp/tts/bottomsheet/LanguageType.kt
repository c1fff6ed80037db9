/*
 * Preferred-language choices; InputTextByLangDialog maps each one to a same-named KeyboardType.
 */
package com.nordetra.dekp.tts.bottomsheet

enum class LanguageType {
    MARATHI,
    NORDETRA,
    ENGLISH,
    DEFAULT
}
