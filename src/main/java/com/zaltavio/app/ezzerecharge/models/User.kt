/*
 * Holds a user's domain; filled from stored JSON by SharedPreferences.
 */
package com.zaltavio.app.ezzerecharge.models

data class User(val domain: String)
