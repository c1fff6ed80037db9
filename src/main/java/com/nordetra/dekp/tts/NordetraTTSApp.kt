/*
 * Creates one Prefs instance when the application starts and exposes it, with the Application
 * itself, through companion fields and a top-level lazy accessor.
 */
package com.nordetra.dekp.tts

import android.app.Application
import android.os.Build
import androidx.annotation.RequiresApi
import com.nordetra.dekp.tts.pref.Prefs

class NordetraTTSApp : Application() {

    companion object {
        lateinit var instance:NordetraTTSApp
        var prefs:Prefs? = null
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate() {
        super.onCreate()
        prefs = Prefs(applicationContext)
        instance = this
    }
}

/**
 * Throws if first read before onCreate has set the companion's prefs, because of the !!.
 */
val prefs: Prefs by lazy {
    NordetraTTSApp.prefs!!
}
