package com.nordetra.dekp.tts.keyboard

/**
 * ENGLISH and NORDETRA both load the same layout. DEFAULT hides the custom view.
 */
enum class KeyboardType {
    MARATHI, NORDETRA, ENGLISH, DEFAULT
}
