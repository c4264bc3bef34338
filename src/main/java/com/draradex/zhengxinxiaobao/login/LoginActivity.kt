/*
 * Reads the phone and password fields, validates them, then looks up the phone in the user
 * database. On success, it saves the phone in WrapperPreference as the logged-in user and
 * finishes; on any failure, it shows a toast and stays open.
 */
package com.draradex.zhengxinxiaobao.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.draradex.apparms.utils.ToastUtil
import com.draradex.zhengxinxiaobao.R
import com.draradex.zhengxinxiaobao.WrapperPreference
import com.draradex.zhengxinxiaobao.model.UserData
import com.draradex.zhengxinxiaobao.model.UserDatabase

/**
 * Logs in with phone and password; an unknown phone registers a new user with that password.
 */
class LoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zxxb_activity_login)
        findViewById<View>(R.id.login).setOnClickListener { login() }
    }

    private fun login() {
        val phone = findViewById<EditText>(R.id.phone).text.toString()
        val password = findViewById<EditText>(R.id.password).text.toString()
        // matches needs the whole string to be exactly eleven digits, so "1381111111" (ten digits)
        // fails, as does a password made only of spaces.
        if (!phone.matches(Regex("\\d{11}")) || password.isBlank()) {
            ToastUtil.showToast("请输入11位手机号和密码")
            return
        }
        val userDao = UserDatabase.getInstanceAllowMain(this).userDao
        val user = userDao.getUserByPhone(phone)
        if (user == null) {
            // The phone serves as both key and display name, and the empty avatar makes rows show
            // the default picture.
            userDao.insert(UserData(phone, phone, "", password))
        } else if (user.password != password) {
            ToastUtil.showToast("密码错误")
            return
        }
        // Reached both for a newly registered user and for a matching password; other screens read
        // this saved phone as the logged-in user.
        WrapperPreference.get().phone = phone
        finish()
    }
}
