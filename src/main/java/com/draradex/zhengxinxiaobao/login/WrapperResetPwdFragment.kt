/*
 * When the title bar's right action is tapped, reads the new password and finds the user whose
 * phone is saved as logged in. It writes back a copy with that password and closes the screen.
 */
package com.draradex.zhengxinxiaobao.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.TitleBar
import com.draradex.zhengxinxiaobao.R
import com.draradex.zhengxinxiaobao.UniqueActivity
import com.draradex.zhengxinxiaobao.WrapperPreference
import com.draradex.zhengxinxiaobao.model.UserDatabase

/** Saves a new password on the logged-in user. */
class WrapperResetPwdFragment : UniqueActivity.UniFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zxxb_fragment_reset_pwd, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnRightViewClickListener {
            val password = requireView().findViewById<EditText>(R.id.content).text.toString()
            // Blank input leaves the screen open and the stored password unchanged.
            if (password.isBlank()) {
                return@setOnRightViewClickListener
            }
            val userDao = UserDatabase.getInstanceAllowMain(requireContext()).userDao
            // If no user has the saved phone, nothing is written and the screen stays open without
            // a message.
            val user = userDao.getUserByPhone(WrapperPreference.get().phone) ?: return@setOnRightViewClickListener
            // copy keeps the phone, which is the primary key, so @Update overwrites that same row,
            // and the next login needs the new password.
            userDao.update(user.copy(password = password))
            ToastUtil.showToast("密码已修改")
            finish()
        }
    }
}
