@file:JvmName("NordetraTTSAppKt")

package com.nordetra.dekp.tts

import com.nordetra.dekp.tts.pref.Prefs

/**
 * Resolved on first read and then cached; a read before Application.onCreate throws from the !!.
 */
val prefs: Prefs by lazy {
    NordetraTTSApp.prefs!!
}
