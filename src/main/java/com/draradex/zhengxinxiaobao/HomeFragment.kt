/*
 * Drives the home screen. It fills the report counters, enables the query button once the name, ID
 * and phone fields look complete, sizes a background view from the card's measured height, and
 * routes taps by login state. Login is judged on each click by whether WrapperPreference holds a
 * non-empty phone. A payment path is also defined: a confirm dialog opens an options picker, and
 * the chosen entry starts one of two payment apps, with a web fallback or a toast when the app
 * cannot be started.
 */
package com.draradex.zhengxinxiaobao

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.zhengxinxiaobao.login.LoginActivity

class HomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in showItemSelector; it is lateinit, so reading it before that throws.
     */
    private lateinit var picker: OptionsPickerView<String>
    /**
     * Order matters: picker index 0 leads to showWeChat and index 1 to showAliPay.
     */
    private var payTypes = arrayOf("微信", "支付宝")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zxxb_fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val generating = requireView().findViewById<TextView>(R.id.generating)
        // Both counters start at 0, filled into their format strings.
        generating.text = getString(R.string.generating_report_x, "0")
        val completed = requireView().findViewById<TextView>(R.id.completed)
        completed.text = getString(R.string.complete_report_x, "0")
        requireView().findViewById<ConstraintLayout>(R.id.info).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.generating).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.completed).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.query).setOnClickListener(this)

        // One watcher serves all three fields and rereads every field on each change, so editing
        // any of them re-evaluates the whole form.
        val watcher = object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val nameTxt = requireView().findViewById<EditText>(R.id.name).text
                //名字输入了
                val haveName = !nameTxt.isNullOrBlank()
                val id = requireView().findViewById<EditText>(R.id.idcard)
                //证件正确
                val idValid = haveName && id.text.length > 17
                val phone = requireView().findViewById<EditText>(R.id.phone)
                //手机正确输入了
                val isValid = idValid && phone.text.length > 10
                requireView().findViewById<TextView>(R.id.query).isEnabled = isValid
            }
        }
        requireView().findViewById<EditText>(R.id.name).addTextChangedListener(watcher)
        requireView().findViewById<EditText>(R.id.idcard).addTextChangedListener(watcher)
        requireView().findViewById<EditText>(R.id.phone).addTextChangedListener(watcher)
        // Posted so it runs after layout, when the card's measuredHeight is known.
        requireView().findViewById<CardView>(R.id.mineCard).post {
            val layoutParams = requireView().findViewById<View>(R.id.mineCardBg).layoutParams

            // Half the card height plus 40dp in pixels. For example, a 300px card at density 2
            // gives 150 + 80 = 230px.
            layoutParams.height =
                (requireView().findViewById<CardView>(R.id.mineCard).measuredHeight / 2 + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40f,
                    resources.displayMetrics
                )).toInt()
            requireView().findViewById<View>(R.id.mineCardBg).layoutParams = layoutParams
        }
    }

    override fun onClick(v: View?) {
        // Read on every click, so logging in elsewhere takes effect without recreating the
        // fragment.
        val logIn = WrapperPreference.get().phone.isNotEmpty()
        when (v?.id) {
            R.id.info -> {
                // When logged in, tapping info does nothing.
                if (!logIn) {
                    Launcher.with(this, LoginActivity::class.java).execute()
                }
            }
            R.id.generating, R.id.completed -> {
                if (!logIn) {
                    Launcher.with(this, LoginActivity::class.java).execute()
                } else {
                    UniqueActivity.launcher(this, MyReportFragment::class.java)
                        .execute()
                }
            }
            R.id.query -> {
                if (logIn) {
                    ToastUtil.showToast("服务升级中")
                } else {
                    Launcher.with(this, LoginActivity::class.java).execute()
                }
            }
        }
    }

    private fun showPayDialog() {
        // Confirming opens the payment picker and then dismisses this dialog.
        val controller = ZxxbMessageConfirmController(context!!).setPositive(
            "确认并支付",
            object : ZxxbMessageConfirmController.OnConfirmClickListener {
                override fun onConfirm(dialog: SmartDialog) {
                    showItemSelector(payTypes)
                    dialog.dismiss()
                }
            }
        ).setNegative("取消")
            .cancelVisible(true)
        SmartDialog.solo(activity!!).setCustomViewController(controller)
            .show()
        val viewQuery = layoutInflater.inflate(R.layout.zxxb_view_query, null)
        controller.contentView = viewQuery
    }

    private fun showItemSelector(item: Array<String>) {
        val list = item.toList()

        // The callback's first argument is the selected index in list; any index other than 0 or 1
        // does nothing.
        picker = OptionsPickerBuilder(context) { options1, _, _, _ ->
            when (options1) {
                0 -> {
                    showWeChat()
                }
                1 -> {
                    showAliPay()
                }
            }
        }
            .setCyclic(false, false, false)
            .setTextColorCenter(ContextCompat.getColor(context!!, R.color.textColorTitle))
            .setTextColorOut(ContextCompat.getColor(context!!, R.color.textColorAssist))
            .setDividerColor(ContextCompat.getColor(context!!, R.color.colorDivider))
            .setLineSpacingMultiplier(2.2f)
            .build()

        // Only one column is supplied; the second and third levels are null.
        picker.setPicker(list, null, null)
        picker.show()
    }

    private fun showAliPay() {
        try {
            // Any exception from this start falls back to viewing the web address.
            startActivity(
                context!!.packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone")
            )
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW)
            val url = "https://ds.alipay.com/?from=mobileweb"
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    private fun showWeChat() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            // Targets an explicit component, so a missing app raises ActivityNotFoundException,
            // which is the only exception caught here.
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK starts the app in its own task rather than on top of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能")
        }
    }

}
