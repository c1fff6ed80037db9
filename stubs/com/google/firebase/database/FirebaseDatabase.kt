// Stand-in for Firebase Realtime Database, which no registry here serves: only the members that
// BaseFragment calls. It has no server and keeps nothing.
package com.google.firebase.database

class FirebaseDatabase private constructor() {

    val reference = DatabaseReference()

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
