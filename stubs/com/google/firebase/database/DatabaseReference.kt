// Stand-in for Firebase Realtime Database, which no registry here serves: only the members that
// BaseFragment calls.
package com.google.firebase.database

class DatabaseReference {

    /** There is no server, so there is nothing to keep synced. */
    fun keepSynced(keepSynced: Boolean) {}
}
