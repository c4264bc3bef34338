/*
 * Hosts any fragment named by class: launcher puts that class name into an intent for this
 * activity, and onCreate instantiates it through the fragment factory and adds it to the content
 * view. UniFragment passes the arguments to subclasses during onCreate, calls a hook once their
 * view exists, and can close the host.
 */
package com.draradex.zhengxinxiaobao

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draradex.apparms.Launcher

/**
 * Shows the one fragment whose class name its intent carries; the intent's extras become the
 * fragment's arguments.
 */
class UniqueActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, since the fragment manager restores the fragment itself and
        // adding another would stack two copies.
        if (savedInstanceState == null) {
            // The !! throws when the intent lacks the class name; the named class needs a
            // no-argument constructor for the factory.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(FRAGMENT)!!)
            // All extras become arguments, including the class-name entry itself.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    abstract class UniFragment : Fragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            onCreateWithExtras(savedInstanceState, arguments)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Runs after the view is created, so subclasses can safely call requireView inside
            // onPostActivityCreated.
            onPostActivityCreated(savedInstanceState)
        }

        open fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {}

        abstract fun onPostActivityCreated(savedInstanceState: Bundle?)

        fun finish() {
            // If the fragment is detached, activity is null and nothing is closed.
            activity?.finish()
        }
    }

    companion object {
        private const val FRAGMENT = "fragment"

        /**
         * The fragment's class name is stored under FRAGMENT; callers chain further extras and
         * then call execute.
         */
        fun launcher(fragment: Fragment, target: Class<out Fragment>) =
            Launcher.with(fragment, UniqueActivity::class.java).putExtra(FRAGMENT, target.name)
    }
}
