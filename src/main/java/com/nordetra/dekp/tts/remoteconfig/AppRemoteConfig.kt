package com.nordetra.dekp.tts.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Remote settings with in-app defaults; a value fetched from the server replaces its default once
 * activated.
 */
object AppRemoteConfig {

    private val defaults = mapOf<String, Any>(
        "main_page_help" to "https://www.nordetra.com/dekp/tts/help"
    )

    fun init() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(defaults)
        remoteConfig.fetchAndActivate()
    }

    fun getStringValue(key: String): String {
        return FirebaseRemoteConfig.getInstance().getString(key)
    }
}
