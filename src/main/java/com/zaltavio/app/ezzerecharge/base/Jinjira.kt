/*
 * Application subclass that stores itself in a companion field on creation, giving app-wide
 * Context access.
 */
package com.zaltavio.app.ezzerecharge.base

import android.app.Application
import android.content.Context

class Jinjira : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context
    }
}
