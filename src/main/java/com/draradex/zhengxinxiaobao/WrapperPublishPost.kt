/*
 * Lets the user start a new discussion with a title and a body. Tapping the title bar's right view
 * reads both fields, finds the current user by the phone held in WrapperPreference, and inserts a
 * DiscussData row. After the insert it shows a toast and closes the screen.
 */
package com.draradex.zhengxinxiaobao

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.EditText

import com.draradex.apparms.utils.DateUtil
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.TitleBar
import com.draradex.zhengxinxiaobao.model.DiscussData
import com.draradex.zhengxinxiaobao.model.DiscussDatabase
import com.draradex.zhengxinxiaobao.model.UserDatabase

class WrapperPublishPost : UniqueActivity.UniFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wrapper_fragment_publish_post, container, false)
    }

    /**
     * This screen needs no extras, so the hook is left empty.
     */
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnRightViewClickListener(View.OnClickListener {
            val title = requireView().findViewById<EditText>(R.id.title).text.toString()
            val content = requireView().findViewById<EditText>(R.id.content).text.toString()
            // Both fields must hold non-blank text. If either is empty or only spaces, the tap is
            // silently ignored.
            if (title.isNullOrBlank() || content.isNullOrBlank()) {
                return@OnClickListener
            }
            // If no user row matches the stored phone, the method returns before anything is
            // saved.
            val user = UserDatabase.getInstanceAllowMain(context!!).userDao
                .getUserByPhone(WrapperPreference.get().phone)
            user ?: return@OnClickListener
            // The row stores the author's phone, avatar and name, the day as yyyy-MM-dd, then
            // content ahead of title, which is the constructor's argument order.
            DiscussDatabase.getInstanceAllowMain(context!!).discussDao.insert(
                DiscussData(
                    null,
                    user.phone,
                    user.avatar,
                    user.name,
                    DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd"),
                    content,
                    title
                )
            )
            ToastUtil.showToast("发布成功")
            finish()
        })
    }

}
