/*
 * Builds an Intent for a target class from the fragment's context and starts it from that
 * fragment. Each putExtra returns the same Launcher, so extras chain before execute.
 */
package com.draradex.apparms

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Starts an activity from a fragment: Launcher.with(fragment, Target::class.java).execute().
 */
class Launcher private constructor(private val fragment: Fragment, target: Class<*>) {
    /**
     * requireContext throws if the fragment is not attached, so a Launcher can only be built while
     * it is.
     */
    private val intent = Intent(fragment.requireContext(), target)

    fun putExtra(key: String, value: String) = apply { intent.putExtra(key, value) }

    fun putExtra(key: String, value: Int) = apply { intent.putExtra(key, value) }

    fun execute() = fragment.startActivity(intent)

    companion object {
        fun with(fragment: Fragment, target: Class<*>) = Launcher(fragment, target)
    }
}
