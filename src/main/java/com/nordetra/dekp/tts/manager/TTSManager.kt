package com.nordetra.dekp.tts.manager

import android.content.Context
import android.speech.tts.TextToSpeech

import java.util.Locale

/**
 * Speaks the converted Devanagari text in Marathi.
 */
object TTSManager {
    private var textToSpeech: TextToSpeech? = null

    fun initTTS(context: Context) {
        textToSpeech = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech?.language = Locale("mr", "IN")
            }
        }
    }

    /**
     * Drops whatever is still queued and speaks text.
     */
    fun playNow(text: String) {
        textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
    }

    fun close() {
        textToSpeech?.stop()
        textToSpeech?.shutdown()
    }
}
