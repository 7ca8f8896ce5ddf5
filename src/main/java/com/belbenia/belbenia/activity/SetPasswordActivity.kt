/*
 * Lets the user set or change a password by typing it twice, checking it locally before sending it
 * to the server. passwordMode comes from the "isSetPasswd" extra and picks the title and the
 * success message. A confirm tap runs validateAndSubmit, which calls requestSetPassword only after
 * every check passes. Success goes to PasswordResultCallback, which holds the activity weakly,
 * shows a message, returns RESULT_OK and closes the screen. A failure shows the server's message
 * or a fallback string, and the request's disposable is handed to RequestScheduler.
 */
package com.belbenia.belbenia.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.belbenia.belbenia.App
import com.belbenia.belbenia.R
import com.belbenia.belbenia.bean.ResultObject
import com.belbenia.belbenia.exception.ForestException
import java.lang.ref.WeakReference
import app.api.ApiClient
import io.reactivex.functions.Consumer
import app.net.ApiCallback
import app.util2.ToastUtils2

class SetPasswordActivity : BaseActivity(), View.OnClickListener {
    /**
     * 0 means a first-time set; any other value means a change, which switches both the title and
     * the success toast.
     */
    private var passwordMode = 0
    private val txt_title by lazy { findViewById<TextView>(R.id.txt_title) }
    private val iv_image by lazy { findViewById<ImageView>(R.id.iv_image) }
    private val bt_comform by lazy { findViewById<Button>(R.id.bt_comform) }
    private val et_password by lazy { findViewById<EditText>(R.id.et_password) }
    private val et_password_again by lazy { findViewById<EditText>(R.id.et_password_again) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        passwordMode = intent.getIntExtra("isSetPasswd", 0)
        txt_title.text = if (passwordMode == 0) getString(R.string.set_password_set) else getString(
            R.string.set_change_set)
        iv_image.setOnClickListener(this)
        bt_comform.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == iv_image) {
            onBackPressed()
        } else if (v == bt_comform) {
            validateAndSubmit()
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty, then
     * shorter than six characters, then mismatch. Input is trimmed first, so " abc123 " counts as
     * six characters and passes, while "abc12" stops at the length check.
     */
    private fun validateAndSubmit() {
        val password = et_password.text.toString().trim()
        val passwordAgain = et_password_again.text.toString().trim()
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
            ToastUtils2.show(this, getString(R.string.login_enter_password_hint))
            return
        }
        if (password.length < 6 || passwordAgain.length < 6) {
            ToastUtils2.show(this, getString(R.string.password_can_not_less_six))
            return
        }
        if (passwordAgain != password) {
            ToastUtils2.show(this, getString(R.string.two_password_not_match))
            return
        }
        requestSetPassword(password, passwordAgain)
    }

    /**
     * Only the two entered strings vary per call; the first two arguments to changePassword are
     * fixed here, and the returned disposable is registered with RequestScheduler.
     */
    private fun requestSetPassword(password: String, passwordAgain: String) {
        val disposable =
            ApiClient.getInstance().changePassword(1, null, password, passwordAgain)
                .subscribe(PasswordResultCallback(this),
                    object : ApiCallback("/x3/kjfo/hupvyf-zpjjbq") {
                        override fun onError(e: ForestException) {
                            val errorMsg = e.message
                            // A null or empty server message falls back to the generic
                            // set_password_error string.
                            val errorToast =
                                if (TextUtils.isEmpty(errorMsg)) this@SetPasswordActivity.getString(
                                    R.string.set_password_error
                                ) else errorMsg
                            ToastUtils2.show(App.getAppContext(), errorToast)
                        }
                    })
        RequestScheduler.add(disposable)
    }

    /**
     * A nested rather than inner class, so it has no hidden reference to the activity. Holding the
     * activity weakly means a pending request does not keep a closed screen alive, and if the
     * activity is already gone the result is dropped.
     */
    class PasswordResultCallback(activity: SetPasswordActivity) : Consumer<ResultObject<*>> {
        private val activityRef: WeakReference<SetPasswordActivity> = WeakReference(
            activity)

        override fun accept(result: ResultObject<*>) {
            val activity = activityRef.get()
            if (null != activity) {
                if (activity.passwordMode == 0) {
                    ToastUtils2.show(App.getAppContext(),
                        activity.getString(R.string.set_password_success))
                } else {
                    ToastUtils2.show(App.getAppContext(),
                        activity.getString(R.string.modify_password_success))
                }
                // The result is set before finish so the calling screen receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
