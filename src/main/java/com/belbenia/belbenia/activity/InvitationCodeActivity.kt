/*
 * Runs a screen where the user unlocks the app by entering an invitation code, requesting a free
 * code, or opening a membership. The confirm button sends the trimmed code to ApiClient and, on
 * success, opens MainActivity. A free code fetched from the server is written into the input and
 * confirmed automatically through that same button. Submitting the apply dialog posts a city and a
 * channel, then fetches a free code again. A successful return from MemberCenterActivity reloads
 * the user center and enters MainActivity only for a VIP; back presses open an exit dialog that
 * clears stored data and logs out.
 */
package com.belbenia.belbenia.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.gyf.immersionbar.ImmersionBar
import com.belbenia.belbenia.App
import com.belbenia.belbenia.R
import com.belbenia.belbenia.bean.ResultObject
import com.belbenia.belbenia.bean.UserCenter
import com.belbenia.belbenia.bean.respond.ReceiveFreeCodeBean
import com.belbenia.belbenia.exception.ForestException
import com.belbenia.belbenia.widget.ApplyInvitaionCodeDialog
import com.belbenia.belbenia.widget.MainDialog
import java.lang.ref.WeakReference
import java.util.TreeMap
import app.session.AccountManager
import app.login.LocationManager
import app.api.ApiClient
import app.analytics.EventTracker
import app.util.SimpleTextWatcher
import app.callback.ViewClickCallback
import app.dialog.ReminderDialogCallback
import app.util2.ToastUtils2
import app.util2.KvStore
import app.net.ApiCallback
import io.reactivex.functions.Consumer

class InvitationCodeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Caches views by layout id for findCachedView; only lookups that found a view are stored.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val locationManager by lazy {
        LocationManager()
    }
    /**
     * Created on first access, which is bindViews during onCreate when the apply listener is
     * attached.
     */
    private val applyDialog by lazy {
        ApplyInvitaionCodeDialog(this)
    }
    private val successDialog by lazy {
        val dialog = MainDialog(this)
        dialog.setTitleText(getString(R.string.commit_success))
        dialog.setContentText(getString(R.string.reviewing_tip))
        dialog
    }
    /**
     * Built lazily on the first back press; confirming clears KvStore user data before logging
     * out, while cancel leaves the user on this screen.
     */
    private val exitDialog by lazy {
        val dialog = MainDialog(this)
        dialog.setTitleText(getString(R.string.exit_tip))
        dialog.setOnDialogListener(object : ReminderDialogCallback {
            override fun onConfirm(i: Int) {
                KvStore.clearUserData()
                AccountManager.getInstance().logout(this@InvitationCodeActivity)
            }

            override fun cancel() {
            }

        })
        dialog
    }

    private var inviteCode: String = ""
    /**
     * Request code 0x31 (49) tags the MemberCenterActivity launch so onActivityResult can
     * recognise its result.
     */
    private val requestCode: Int = 0x31
    /**
     * Error handler shared by loadUserCenter, whose success path goes through ThisActivity
     * instead; it hides the loading shown there and falls back to a fixed string when the
     * exception message is empty.
     */
    private val userCenterHandler: ApiCallback =
        object : ApiCallback(this, "/x3/kjfo/hfvgfo") {
            override fun onError(e: ForestException) {
                hideLoading()
                val message = e.message
                ToastUtils2.show(
                    App.getContext(),
                    if (TextUtils.isEmpty(message)) getString(R.string.search_vip_error) else message
                )
            }
        }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(false)
            .statusBarDarkFont(true)
            .navigationBarEnable(false)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace calls bracket the lifecycle work: true before super.onCreate, false after all
        // setup.
        ActivityAgent.onTrace(
            "com.belbenia.belbenia.activity.InvitationCodeActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitation_code)
        val title = findCachedView(R.id.txt_title) as TextView
        title.text = getString(R.string.invitation_code_title)
        EventTracker.trackEvent("输入邀请码页", 120)
        // Must run after setContentView, since every listener is attached to views looked up from
        // that layout.
        bindViews()
        EventTracker.trackPageEvent(
            this, "perfect_info_view_two", mapOf("gender" to getString(R.string.man))
        )
        ActivityAgent.onTrace(
            "com.belbenia.belbenia.activity.InvitationCodeActivity",
            "onCreate",
            false
        )
    }

    private fun bindViews() {
        val btnConfirm = findCachedView(R.id.btn_confirm) as Button
        btnConfirm.setOnClickListener(object : ViewClickCallback() {
            override fun onSingleClick(view: View) {
                EventTracker.trackEvent("填入邀请码", 0x4)
                EventTracker.trackEvent("邀请码-确认", 1016)
                // The code is read at click time, so a value written by fillFreeCode is picked up;
                // trimming makes input such as three spaces count as empty.
                val etCode = findCachedView(R.id.et_code) as EditText?
                val code = etCode!!.text.toString().trim()
                if (TextUtils.isEmpty(code)) {
                    ToastUtils2.show(
                        this@InvitationCodeActivity,
                        getString(R.string.please_enter_invite_code)
                    )
                    return
                }
                // Loading is shown here rather than in verifyInviteCode; both its success and
                // error paths hide it.
                showLoading(null)
                verifyInviteCode(code)
            }
        })
        val tvGet = findCachedView(R.id.tv_get) as TextView
        tvGet.setOnClickListener(object : ViewClickCallback() {
            override fun onSingleClick(view: View) {
                EventTracker.trackEvent("邀请码-免费申请-查收邀请码", 1018)
                fetchFreeCode()
            }
        })
        val tvApply = findCachedView(R.id.tv_apple) as TextView
        tvApply.setOnClickListener(this)
        val tvVip = findCachedView(R.id.tv_open) as TextView
        tvVip.setOnClickListener(this)
        val ivBack = findCachedView(R.id.iv_image) as ImageView
        ivBack.setOnClickListener(this)
        val etCode = findCachedView(R.id.et_code) as EditText
        etCode.setOnTouchListener { view, event -> onCodeInputTouch(view, event) }
        etCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Fires on every edit while the text has at least 16 characters, so typing a 16th
                // and then a 17th character tracks twice.
                if (s.toString().length >= 16) EventTracker.trackEvent("邀请码-他人邀请码输入框输入", 1015)
            }
        })
        applyDialog.setOnApplyListener { city, channel -> submitApplication(city, channel) }
    }

    // 按 id 缓存已查找到的视图
    fun findCachedView(id: Int): View? {
        // Null results are not cached, so a missing id is searched again on every call; callers
        // cast the result, which throws if it is null.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    private fun verifyInviteCode(s: String) {
        val disposable = ApiClient.getInstance().submitInviteCode(s)
            .subscribe(
                { onCodeVerified(it) },
                object : ApiCallback("/x3/kjfo/xfolsn-soff-htqf") {
                    override fun onError(e: ForestException) {
                        hideLoading()
                        val message = e.message
                        ToastUtils2.show(
                            this@InvitationCodeActivity,
                            if (TextUtils.isEmpty(message)) getString(R.string.get_verify_code_error) else message
                        )
                    }
                })
        // Registers the subscription with requestScheduler, as every request in this class does.
        requestScheduler.add(disposable)
    }

    /**
     * The response body is ignored; any success hides loading and opens MainActivity with the
     * register flag set.
     */
    private fun onCodeVerified(obj: ResultObject<*>?) {
        hideLoading()
        ToastUtils2.show(this, getString(R.string.invitation_code))
        MainActivity.startWithRegister(this, true)
        App.navigateTo(this, MainActivity::class.java)
    }

    /**
     * Shows no loading indicator, so its error path has none to hide.
     */
    private fun fetchFreeCode() {
        val disposable = ApiClient.getInstance().receiveFreeCode()
            .subscribe(
                { fillFreeCode(it) },
                object : ApiCallback("/x3/kjfo/ofhflxf-soff-htqf") {
                    override fun onError(e: ForestException) {
                        val message = e.message
                        ToastUtils2.show(
                            this@InvitationCodeActivity,
                            if (TextUtils.isEmpty(message)) getString(R.string.invite_code_coming) else message
                        )
                    }
                }
            )
        requestScheduler.add(disposable)
    }

    private fun fillFreeCode(bean: ReceiveFreeCodeBean) {
        // An empty code leaves the input untouched and nothing is verified.
        if (!TextUtils.isEmpty(bean.inviteCode)) {
            val etCode = findCachedView(R.id.et_code) as EditText
            etCode.setText(SpannableStringBuilder(bean.inviteCode))
            val btnConfirm = findCachedView(R.id.btn_confirm) as Button
            // callOnClick runs the confirm listener directly, so the fetched code is trimmed,
            // checked and verified as if the user had tapped confirm.
            btnConfirm.callOnClick()
        }
    }

    private fun submitApplication(city: String, channel: String) {
        // String.compareTo keeps keys in natural order: chnnelType, cityName, type, since 'h'
        // sorts before 'i'.
        val params = TreeMap<String, Any> { first, second ->
            first.compareTo(
                second
            )
        }
        params["cityName"] = city
        params["chnnelType"] = channel
        params["type"] = "0"
        val disposable = ApiClient.getInstance().applyWithParams(params)
            .subscribe(
                { onFreeCodeRequested(it) },
                object : ApiCallback("/x3/kjfo/pzzen-soff-htqf") {
                    override fun onError(e: ForestException) {
                        val message = e.message
                        ToastUtils2.show(
                            this@InvitationCodeActivity,
                            if (TextUtils.isEmpty(message)) getString(R.string.commit_error) else message
                        )
                    }

                }
            )
        requestScheduler.add(disposable)
    }

    private fun onFreeCodeRequested(o: Any?) {
        // After a successful application, asks for a free code at once; if one comes back,
        // fillFreeCode inserts and confirms it.
        fetchFreeCode()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The parameter shadows the field, so this.requestCode is needed to compare against 0x31;
        // other codes and non-OK results are ignored.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // 会员开通页成功返回后，重新获取用户中心以确认会员状态
            loadUserCenter()
        }
    }

    private fun loadUserCenter() {
        showLoading(getString(R.string.loading1))
        val subscribe = ApiClient.getInstance().getUserCenter()
            .subscribe(
                ThisActivity(this),
                userCenterHandler
            )
        requestScheduler.add(subscribe)
    }

    private fun handleUserCenter(userCenter: UserCenter?) {
        val userInfo = userCenter?.userInfo
        // Only a non-null userInfo with isVip exactly 1 gives 1; a null userCenter or an isVip of
        // 0 or 2 gives 0.
        val vip =
            if (userInfo == null || userInfo.isVip != 1) 0 else 1
        if (vip != 0) {
            ToastUtils2.show(this, getString(R.string.vip_enter))
            MainActivity.startWithRegister(this, true)
            App.navigateTo(this, MainActivity::class.java)
        } else
            ToastUtils2.show(this, getString(R.string.vip_opening))
    }

    /**
     * super is not called, so back never finishes the activity directly; it only tracks the event
     * and shows the exit dialog.
     */
    override fun onBackPressed() {
        EventTracker.trackEvent("邀请码-申请邀请码页面-返回", 1020)
        showExitDialog()
    }

    private fun showExitDialog() {
        exitDialog.show()
    }

    override fun onClick(view: View?) {
        // Views are matched against cached lookups; the back icon reuses onBackPressed to share
        // its tracking and dialog.
        if (view == findCachedView(R.id.iv_image)) {
            onBackPressed()
        } else if (view == findCachedView(R.id.tv_apple)) {
            EventTracker.trackEvent("邀请码-免费申请-点击马上申请", 1017)
            applyDialog.show()
        } else if (view == findCachedView(R.id.tv_open)) {
            EventTracker.trackEvent("邀请码-开通会员", 1019)
            val intent = Intent(this, MemberCenterActivity::class.java)
            intent.putExtra("eventCode", 6)
            // Uses the field requestCode, matching the check in onActivityResult.
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        locationManager.destroy()
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.InvitationCodeActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.InvitationCodeActivity", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.InvitationCodeActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.InvitationCodeActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.InvitationCodeActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.InvitationCodeActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.InvitationCodeActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object Launcher {
        fun launch(context: Context) {
            // A stored registerPay of 0, or a missing key through the default, opens this screen;
            // any other value, such as 1, opens RegisterPayActivity.
            val activityClass =
                if (KvStore.getInt("registerPay", 0) == 0) InvitationCodeActivity::class.java
                else RegisterPayActivity::class.java
            context.startActivity(Intent(context, activityClass))
        }

        private fun onCodeInputTouch(view: View?, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                EventTracker.trackEvent("邀请码-他人邀请码输入框", 1014)
            }
            // Returning false leaves the touch unconsumed, so the EditText still handles it
            // normally.
            return false
        }
    }

    // 以弱引用持有页面的用户中心结果回调
    class ThisActivity(activity: InvitationCodeActivity) :
        Consumer<UserCenter?> {
        val activityRef = WeakReference(activity)
        /**
         * Does nothing once the activity is collected; otherwise the result is handled before the
         * loading started by loadUserCenter is hidden.
         */
        override fun accept(userCenter: UserCenter?) {
            if (activityRef.get() != null) {
                activityRef.get()?.let {
                    it.handleUserCenter(userCenter)
                    it.hideLoading()
                }
            }
        }
    }
}
