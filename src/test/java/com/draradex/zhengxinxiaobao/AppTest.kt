/*
 * Drives the app's screens under Robolectric: each test builds activities, types into fields, taps
 * views, and checks which activity a tap started. It also checks toasts, the saved login phone and
 * database rows. Taps idle the main looper so posted work finishes before assertions. The next
 * helper both checks the started intent and builds the activity it names. Within a test,
 * WrapperPreference and the Room databases keep their state, so a change made on one screen is
 * seen by the next.
 */
package com.draradex.zhengxinxiaobao

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draradex.apparms.widget.TitleBar
import com.draradex.zhengxinxiaobao.login.LoginActivity
import com.draradex.zhengxinxiaobao.login.WrapperResetPwdFragment
import com.draradex.zhengxinxiaobao.model.DiscussDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private fun click(view: View) {
        // performClick runs the listener synchronously, but fragment transactions and other posted
        // work only happen when the looper is idled.
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Looks the view up by id on the activity, so ids that exist only inside the current tab
     * fragment also work.
     */
    private fun click(a: Activity, id: Int) = click(a.findViewById<View>(id))

    /** Taps the TitleBar's right action. */
    private fun submit(a: Activity) = click(a.findViewById<TitleBar>(R.id.titleBar).getChildAt(1))

    /**
     * setText runs any TextWatchers on the field, so enable-state checks update at once.
     */
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** Checks that the screen ignores a blank [id], then closes once it holds [text]. */
    private fun fill(a: Activity, id: Int, text: String) {
        // The first submit, with the field still empty, must leave the activity open.
        submit(a)
        assertFalse(a.isFinishing)
        type(a, id, text)
        submit(a)
        assertTrue(a.isFinishing)
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Sets up what [from] started: UniqueActivity showing [fragment], or LoginActivity when null. */
    private fun next(from: Activity, fragment: Class<*>? = null): Activity {
        // nextStartedActivity removes the intent from the queue, so each started activity is
        // consumed once and in order. Assigning it to a non-null Intent throws if nothing was
        // started.
        val intent: Intent = shadowOf(from).nextStartedActivity
        val type = if (fragment == null) LoginActivity::class.java else UniqueActivity::class.java
        assertEquals(type.name, intent.component!!.className)
        // For LoginActivity both sides are null, because such an intent carries no fragment extra.
        assertEquals(fragment?.name, intent.getStringExtra("fragment"))
        // setup runs create, start and resume, so the screen is ready for clicks when it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** MainActivity's controller, started with [phone] saved ("" is logged out) on [tab]. */
    private fun main(phone: String, tab: Int = R.id.tabHome) = Robolectric.buildActivity(MainActivity::class.java).also {
        // The phone is saved before setup runs, so the tab sees this login state when it first
        // resumes.
        WrapperPreference.get().phone = phone
        // Clicking home again just replaces the first-start home fragment; any other tab switches
        // the screen.
        click(it.setup().get(), tab)
    }

    /**
     * Each call builds a fresh LoginActivity, so the result's isFinishing reflects only this
     * attempt.
     */
    private fun login(phone: String, password: String) = Robolectric.buildActivity(LoginActivity::class.java).setup().get().also {
        type(it, R.id.phone, phone)
        type(it, R.id.password, password)
        click(it, R.id.login)
    }

    /**
     * Giving the RecyclerView a fixed size and laying it out makes it create row views, so
     * getChildAt can return them.
     */
    private fun rows(a: Activity): RecyclerView = a.findViewById<RecyclerView>(R.id.list).also { it.layout(0, 0, 1000, 2000) }

    @Test
    fun startsOnHomeAndSwitchesTabs() {
        // Built without the main helper, so this only shows the first-start tab that MainActivity
        // picks itself.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
        // Each tab tap replaces the container's fragment with a new one of the matching class.
        click(main, R.id.tabDiscuss)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is DiscussFragment)
        click(main, R.id.tabMine)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is ZxxbMineFragment)
    }

    @Test
    fun queryNeedsNameIdCardAndPhone() {
        // Logged out, so the query below must send the user to the login screen.
        val main = main("").get()
        type(main, R.id.name, "张三")
        // A 17-digit id number keeps query disabled; the 18-digit one typed next enables it.
        type(main, R.id.idcard, "11010119900101001")
        type(main, R.id.phone, "13800000000")
        assertFalse(main.findViewById<View>(R.id.query).isEnabled)
        type(main, R.id.idcard, "110101199001010011")
        assertTrue(main.findViewById<View>(R.id.query).isEnabled)
        click(main, R.id.query)
        // Logged out: the tap starts LoginActivity with no fragment extra.
        next(main)
        // Once a phone is saved, the same tap no longer opens login; it shows a toast instead.
        WrapperPreference.get().phone = "13800000000"
        click(main, R.id.query)
        assertEquals("服务升级中", toast())
    }

    @Test
    fun reportRowsNeedLoginThenOpenMyReports() {
        val main = main("").get()
        // Both report counters start at zero on a fresh install.
        assertEquals(main.getString(R.string.generating_report_x, "0"), text(main, R.id.generating))
        assertEquals(main.getString(R.string.complete_report_x, "0"), text(main, R.id.completed))
        // While logged out, both the info row and the completed row lead to the login screen.
        click(main, R.id.info)
        next(main)
        click(main, R.id.completed)
        next(main)
        // After logging in, the generating row opens MyReportFragment, whose text says there are
        // no reports.
        WrapperPreference.get().phone = "13800000000"
        click(main, R.id.generating)
        assertEquals("暂无报告", text(next(main, MyReportFragment::class.java), R.id.text))
    }

    @Test
    fun loginRegistersThenChecksPassword() {
        main("")
        // Ten digits fails the eleven-digit check, and a password of one space fails the blank
        // check; both keep the screen open.
        assertFalse(login("1381111111", "pw").isFinishing)
        assertFalse(login("13811111111", " ").isFinishing)
        assertEquals("请输入11位手机号和密码", toast())
        // An unknown phone with a valid password registers the user, logs them in and closes the
        // screen.
        assertTrue(login("13811111111", "pw").isFinishing)
        assertEquals("13811111111", WrapperPreference.get().phone)
        // Clearing the saved phone makes it visible that a wrong-password attempt leaves it unset.
        WrapperPreference.get().phone = ""
        // The user now exists, so a different password is rejected rather than registering again.
        assertFalse(login("13811111111", "other").isFinishing)
        assertEquals("密码错误", toast())
        assertEquals("", WrapperPreference.get().phone)
    }

    @Test
    fun mineRowsNeedLoginExceptTools() {
        // The controller is kept so the activity can be paused and resumed after logging in
        // elsewhere.
        val controller = main("", R.id.tabMine)
        val main = controller.get()
        // Logged out, the nickname shows the login prompt, and share leads to login.
        assertEquals("登录", text(main, R.id.nick))
        click(main, R.id.share)
        next(main)
        // Tools is the one row that opens without logging in.
        click(main, R.id.tools)
        assertEquals("更多征信工具即将上线", text(next(main, ZxxbToolsFragment::class.java), R.id.text))
        login("13822222222", "pw")
        // Pausing and resuming lets the tab pick up the newly saved phone, which then shows as the
        // nickname.
        controller.pause().resume()
        assertEquals("13822222222", text(main, R.id.nick))
        click(main, R.id.share)
        // Logged in, share starts a system chooser instead of login.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
        click(main, R.id.aboutUs)
        next(main, ZxxbAboutUsFragment::class.java)
        click(main, R.id.feedBack)
        // The feedback screen ignores an empty submit, then closes with a thank-you toast once it
        // has text.
        fill(next(main, ZxxbFeedbackFragment::class.java), R.id.content, "很好用")
        assertEquals("感谢您的反馈", toast())
        // Logging out clears the saved phone and restores the login prompt.
        click(main, R.id.logout)
        assertEquals("登录", text(main, R.id.nick))
        assertEquals("", WrapperPreference.get().phone)
    }

    @Test
    fun resetPasswordIsNeededAtNextLogin() {
        // Registers the user with "old" before the mine tab is opened with that phone saved.
        login("13833333333", "old")
        val main = main("13833333333", R.id.tabMine).get()
        click(main, R.id.resetPsd)
        // The reset screen stays open on an empty submit and closes after saving "new".
        fill(next(main, WrapperResetPwdFragment::class.java), R.id.content, "new")
        // The old password is now rejected and the new one accepted.
        assertFalse(login("13833333333", "old").isFinishing)
        assertTrue(login("13833333333", "new").isFinishing)
    }

    @Test
    fun publishedPostAndCommentShowInTheirLists() {
        // Starts on the discussion tab with a phone saved but no user registered for it yet.
        val controller = main("13844444444", R.id.tabDiscuss)
        val main = controller.get()
        // The title bar's right action opens the post composer in UniqueActivity.
        submit(main)
        val post = next(main, WrapperPublishPost::class.java)
        type(post, R.id.content, "帖子内容")
        // Content alone, then title and content together, still leave the composer open while no
        // user exists for the saved phone.
        submit(post)
        type(post, R.id.title, "标题")
        submit(post)
        assertFalse(post.isFinishing)
        // Registering that phone lets the next submit publish the post and close the composer.
        login("13844444444", "pw")
        submit(post)
        assertTrue(post.isFinishing)
        // Posts come back newest first, so index 0 is the post just published.
        assertEquals("标题", DiscussDatabase.getInstanceAllowMain(main).discussDao.getAll()[0].title)
        // Resuming reloads the post list, so the new post becomes the first row.
        controller.pause().resume()
        val row = rows(main).getChildAt(0)
        assertEquals("帖子内容", row.findViewById<TextView>(R.id.content).text.toString())
        // Tapping the row opens CommentsFragment with the post's id as the "id" extra.
        click(row)
        val comments = next(main, CommentsFragment::class.java)
        // From the comments screen, the right action opens the comment composer with the same id.
        submit(comments)
        val commit = next(comments, WrapperPublishCommit::class.java)
        fill(commit, R.id.content, "评论内容")
        // A new comments screen built from the same intent loads comments on resume, so the new
        // comment is its first row.
        val reopened = Robolectric.buildActivity(UniqueActivity::class.java, comments.intent).setup().get()
        assertEquals("评论内容", rows(reopened).getChildAt(0).findViewById<TextView>(R.id.content).text.toString())
        // The composer's id plus one names a post that has no comments, so that list shows no
        // rows.
        val other = Intent(comments.intent).putExtra("id", commit.intent.getIntExtra("id", 0) + 1)
        assertEquals(0, rows(Robolectric.buildActivity(UniqueActivity::class.java, other).setup().get()).childCount)
    }
}
