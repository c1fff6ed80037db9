// Stand-in for Firebase Remote Config, which no registry here serves: only the members that
// AppRemoteConfig calls. It keeps the in-app defaults; with no server to fetch from, a fetch
// activates nothing new, so the defaults stay the active values.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {

    private val defaults = mutableMapOf<String, Any>()

    fun setDefaultsAsync(defaults: Map<String, Any>) {
        this.defaults.clear()
        this.defaults.putAll(defaults)
    }

    /** Returns whether fetched values were activated: never, as there is nothing to fetch. */
    fun fetchAndActivate(): Boolean = false

    /** The active value of key, or "" when it has none. */
    fun getString(key: String): String = defaults[key]?.toString() ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
