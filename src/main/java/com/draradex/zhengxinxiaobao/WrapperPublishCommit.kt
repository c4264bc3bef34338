/*
 * Lets the user write a comment on one discussion, whose id arrives as the "id" extra. Tapping the
 * title bar's right view saves the text as a CommitData row tied to that id and to the current
 * user, then closes the screen. The user is found by the phone held in WrapperPreference, so the
 * tap does nothing when no stored user matches.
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
import com.draradex.zhengxinxiaobao.model.CommitData
import com.draradex.zhengxinxiaobao.model.CommitDatabase
import com.draradex.zhengxinxiaobao.model.UserDatabase

class WrapperPublishCommit : UniqueActivity.UniFragment() {
    /**
     * Stays 0 when there are no extras or no "id" key, because getInt returns 0 for a missing key.
     */
    var discussId: Int = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wrapper_fragment_publish_commit, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras ?: return
        discussId = extras.getInt("id")
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnRightViewClickListener(View.OnClickListener {
            val text = requireView().findViewById<EditText>(R.id.content).text.toString()
            // Empty or whitespace-only text is ignored without any message to the user.
            if (text.isNullOrBlank()) {
                return@OnClickListener
            }
            // If no user row has the stored phone, the method returns before anything is written.
            val user = UserDatabase.getInstanceAllowMain(context!!).userDao
                .getUserByPhone(WrapperPreference.get().phone)
            user ?: return@OnClickListener
            // The row takes a copy of the user's current avatar and name, plus the day alone in
            // yyyy-MM-dd form.
            CommitDatabase.getInstanceAllowMain(context!!).commitDao.insert(
                CommitData(
                    null,
                    user.avatar,
                    user.name,
                    DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd"),
                    text,
                    discussId
                )
            )
            ToastUtil.showToast("发布成功")
            finish()
        })
    }

}
