/*
 * Sets up the shared context holder and WrapperPreference once at process start, before any screen
 * reads them.
 */
package com.draradex.zhengxinxiaobao

import android.app.Application
import com.draradex.apparms.utils.Utils

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        WrapperPreference.init(this)
    }
}
