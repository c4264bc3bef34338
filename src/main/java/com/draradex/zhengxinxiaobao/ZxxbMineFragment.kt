/*
 * Shows the "mine" page: a header with the stored phone or a login prompt, plus rows for tools,
 * about, logout, share, password reset and feedback. All rows except tools go through onClick.
 * While no phone is stored, onClick opens LoginActivity instead of the chosen action. The header
 * is redrawn by setUserInfo on resume, when the fragment becomes visible, and right after logout.
 */
package com.draradex.zhengxinxiaobao

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.draradex.apparms.Launcher
import com.draradex.apparms.widget.IconTextRow
import com.draradex.zhengxinxiaobao.login.LoginActivity
import com.draradex.zhengxinxiaobao.login.WrapperResetPwdFragment

class ZxxbMineFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // This row has its own listener, so it opens the tools screen even when no phone is
        // stored.
        requireView().findViewById<IconTextRow>(R.id.tools).setOnClickListener {
            UniqueActivity.launcher(this, ZxxbToolsFragment::class.java).execute()
        }
        requireView().findViewById<LinearLayout>(R.id.login).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.aboutUs).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.logout).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.share).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.resetPsd).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.feedBack).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A blank phone counts as logged out. Any row routed here then opens the login screen, and
        // the row's own action does not run.
        if (WrapperPreference.get().phone.isBlank()) {
            Launcher.with(this, LoginActivity::class.java).execute()
            return
        }
        when (v?.id) {
            R.id.login -> {
            }
            R.id.aboutUs -> {
                UniqueActivity.launcher(this, ZxxbAboutUsFragment::class.java).execute()
            }
            R.id.logout -> {
                // Logging out only clears the stored phone. The header is redrawn at once because
                // onResume will not run while this page stays on screen.
                WrapperPreference.get().phone = ""
                setUserInfo()
            }
            R.id.share -> {
                // Sends a plain-text share through the system chooser, so the user picks the
                // target app.
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, "一起来使用征信小报吧！")
                startActivity(Intent.createChooser(shareIntent, "应用分享"))
            }
            R.id.resetPsd -> {
                UniqueActivity.launcher(this, WrapperResetPwdFragment::class.java).execute()
            }
            R.id.feedBack -> {
                UniqueActivity.launcher(this, ZxxbFeedbackFragment::class.java).execute()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws on resume, so coming back from the login screen shows the new state.
        setUserInfo()
    }

    private fun setUserInfo() {
        val phoneNumber = WrapperPreference.get().phone
        // When logged in, the phone is shown as the nickname with the male avatar and the logout
        // button. Otherwise the header shows "登录", the default avatar and no logout button.
        if (phoneNumber.isNotBlank()) {
            requireView().findViewById<TextView>(R.id.nick).text = phoneNumber
            requireView().findViewById<TextView>(R.id.logout).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.zxxb_ic_avatar_male)
        } else {
            requireView().findViewById<TextView>(R.id.nick).text = "登录"
            requireView().findViewById<TextView>(R.id.logout).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.zxxb_ic_default_avatar)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isAdded guard skips the redraw when the hint arrives before the fragment is
        // attached, since requireView would then throw.
        if (isVisibleToUser && isAdded) {
            setUserInfo()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zxxb_fragment_mine, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    companion object {
        val testPhone: String = "13000000000"
    }
}
