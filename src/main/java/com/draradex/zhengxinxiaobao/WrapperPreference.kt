/*
 * Keeps the app's shared preferences behind one process-wide instance that init creates and get
 * returns, so init must run before any call to get. The phone property reads and writes a single
 * string under Key.PHONE, and an empty string stands for no stored phone. The private helpers each
 * write one key through a new editor, using either apply, which writes to disk in the background,
 * or commit, which writes synchronously.
 */
package com.draradex.zhengxinxiaobao

import android.content.Context
import android.content.SharedPreferences

class WrapperPreference private constructor(context: Context) {
    private val mPrefs: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    var phone: String
        get() {
            // The "" default comes back when nothing is stored, so callers test for blank rather
            // than null.
            return mPrefs.getString(Key.PHONE, "")!!
        }
        set(phone) {
            // Uses apply, so later reads see the new value at once while the disk write finishes
            // in the background.
            apply(Key.PHONE, phone)
        }

    /**
     * Each access opens a new editor, so each helper below saves exactly one key.
     */
    private val editor: SharedPreferences.Editor
        get() {
            return mPrefs.edit()
        }

    private fun apply(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    private fun apply(key: String, value: String) {
        editor.putString(key, value).apply()
    }

    /**
     * commit blocks the calling thread until the value is on disk, unlike the apply variants.
     */
    private fun commit(key: String, value: String) {
        editor.putString(key, value).commit()
    }

    private fun commit(key: String, value: Boolean) {
        editor.putBoolean(key, value).commit()
    }

    private fun apply(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    private fun apply(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    private fun apply(key: String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    object Key {
        const val AUTHED: String = "authed"
        const val HAS_BANK: String = "hasebank"
        const val BORROWED: String = "borrowed"//是否借过款
        const val PHONE: String = "phone"
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME: String = "credit_card_prefs"
        /**
         * Stays null until init runs, and get throws while it is null.
         */
        private var sInstance: WrapperPreference? = null

        fun get(): WrapperPreference {
            return sInstance ?: throw RuntimeException()
        }

        fun init(context: Context) {
            // The outer check skips the lock once the instance exists, and the inner check stops
            // two racing threads from each creating one.
            if (sInstance == null) {
                synchronized(WrapperPreference::class.java) {
                    if (sInstance == null) {
                        // The context is used only here to open the file, so later init calls with
                        // another context change nothing.
                        sInstance = WrapperPreference(context)
                    }
                }
            }
        }
    }
}
