// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the members the app
// calls. Values come from the defaults XML the app sets; there is no remote fetch, so fetchAndActivate succeeds
// with nothing new activated.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig internal constructor(private val context: Context) {
    private val defaults = mutableMapOf<String, String>()

    /**
     * The settings are ignored here; Firebase applies them, such as the minimum fetch interval.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /** Reads a defaults file of `<entry><key>..</key><value>..</value></entry>` elements. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        // Parsed at once, so the defaults can be read as soon as this returns; Firebase sets them
        // in the background.
        val parser = context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { defaults[it] = parser.text.trim() }
                }
                XmlPullParser.END_TAG -> tag = null
            }
        }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getValue(key: String) = FirebaseRemoteConfigValue(defaults[key].orEmpty())

    companion object {
        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        fun getInstance(context: Context): FirebaseRemoteConfig =
            instance ?: synchronized(this) { instance ?: FirebaseRemoteConfig(context.applicationContext).also { instance = it } }
    }
}

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}

class FirebaseRemoteConfigSettings
