/*
 * Swaps a new tab fragment into the container each time a bottom-bar tab is tapped.
 */
package com.draradex.zhengxinxiaobao

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity

/** Home, discussion and mine tabs over a bottom bar; opens on home. */
class MainActivity : FragmentActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zxxb_activity_main)
        for (id in intArrayOf(R.id.tabHome, R.id.tabDiscuss, R.id.tabMine)) {
            findViewById<View>(id).setOnClickListener(this)
        }
        // Only on a first start: after recreation, the fragment manager restores the current tab,
        // and calling onClick would replace it with home.
        if (savedInstanceState == null) {
            onClick(findViewById(R.id.tabHome))
        }
    }

    override fun onClick(v: View) {
        // Any id other than the discussion or mine tab, home included, falls through to
        // HomeFragment.
        val fragment = when (v.id) {
            R.id.tabDiscuss -> DiscussFragment()
            R.id.tabMine -> ZxxbMineFragment()
            else -> HomeFragment()
        }
        // replace removes whatever tab was shown, so each tap builds a new fragment instead of
        // reusing one.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
