/*
 * Inflates a feedback form and checks it when the title bar's right action is tapped. Only
 * non-blank content triggers a thank-you toast and closes the host activity. The text itself is
 * not kept anywhere in this code.
 */
package com.draradex.zhengxinxiaobao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.TitleBar

/** Takes a feedback text; blank is ignored. */
class ZxxbFeedbackFragment : UniqueActivity.UniFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zxxb_fragment_feedback, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnRightViewClickListener {
            // isNotBlank treats whitespace-only input as empty, so "  " is ignored just like an
            // empty field.
            if (requireView().findViewById<EditText>(R.id.content).text.isNotBlank()) {
                ToastUtil.showToast("感谢您的反馈")
                finish()
            }
        }
    }
}
