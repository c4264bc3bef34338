package com.draradex.apparms.utils

import android.content.Context

object Utils {
    private lateinit var context: Context

    /** Called once at start with the application. */
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun getContext(): Context = context
}
