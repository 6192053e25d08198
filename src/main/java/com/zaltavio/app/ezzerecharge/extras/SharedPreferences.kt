/*
 * Reads the current user from the app's private preferences as JSON stored under the key "user".
 */
package com.zaltavio.app.ezzerecharge.extras

import android.content.Context
import com.google.gson.Gson
import com.zaltavio.app.ezzerecharge.models.User

class SharedPreferences(context: Context) {

    private val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * Parsed anew on every read, so later writes to the preference are seen.
     */
    val user: User
        get() = Gson().fromJson(preferences.getString("user", null), User::class.java)
}
