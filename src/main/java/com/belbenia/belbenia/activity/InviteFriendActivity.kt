/*
 * Hosts a three-page invite screen whose pager and radio group stay in step, with a bottom
 * withdraw bar shown only on the earnings page. onCreate reads an optional "avatar" URL and loads
 * it into the header with Glide. It then registers with EventBus until onDestroy, and calls
 * initView before initListeners. initView builds the pages: one InviteFriendFragment and two
 * InviteFriendListFragment instances created with 0 and 1. initListeners links page changes to
 * radio checks and the reverse. It also wires the share dialog, back and withdraw buttons. A
 * ShareProfitListBean event updates the total reward text.
 */
package com.belbenia.belbenia.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.belbenia.belbenia.R
import com.belbenia.belbenia.adapter.ViewPageAdapter
import com.belbenia.belbenia.bean.respond.ShareProfitListBean
import com.belbenia.belbenia.fragment.InviteFriendFragment
import com.belbenia.belbenia.fragment.InviteFriendListFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.bumptech.glide.request.RequestOptions
import com.belbenia.belbenia.widget.ShareDialog

class InviteFriendActivity : BaseActivity() {
    /**
     * Created on the first share tap, then reused, so isShowing can be checked across taps.
     */
    private    val loadingDialog: ShareDialog by lazy {
        ShareDialog(this@InviteFriendActivity)
    }
    private var avatarUrl: String? = ""
    /**
     * Each of these getters calls findViewById on every access, so they return views only after
     * setContentView in onCreate.
     */
    private val v_share: View get() = findViewById(R.id.v_share)
    private val iv_image: View get() = findViewById(R.id.iv_image)
    private val viewPager: ViewPager get() = findViewById(R.id.viewPager)
    private val ll_bottom: View get() = findViewById(R.id.ll_bottom)
    private val radioGroup: RadioGroup get() = findViewById(R.id.radioGroup)
    private val bt_withdraw: View get() = findViewById(R.id.bt_withdraw)
    private val toolbar: View get() = findViewById(R.id.toolbar)
    private val txt_title: TextView get() = findViewById(R.id.txt_title)
    private val iv_avatar: ImageView get() = findViewById(R.id.iv_avatar)
    private val tv_money: TextView get() = findViewById(R.id.tv_money)

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)
            .keyboardEnable(true) //键盘监听
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            .statusBarColor(R.color.color_23212D) //设置要变色状态栏的颜色
            .statusBarDarkFont(true)
            .navigationBarEnable(false)
            .init()
    }


    /**
     * A page change checks the matching radio button, and a radio check moves the pager. Setting
     * currentItem to the page already shown does not reselect it, so the two listeners settle
     * instead of looping.
     */
    fun initListeners() {
        v_share.setOnClickListener {
            showLoadingDialog()
        }
        iv_image.setOnClickListener { finish() }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Position 1 is the only page that shows the bottom bar with the withdraw button;
            // position 0 and any other position hide it.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        ll_bottom.visibility = View.GONE
                        radioGroup.check(R.id.rb_inviteFriend)
                    }
                    1 -> {
                        ll_bottom.visibility = View.VISIBLE
                        radioGroup.check(R.id.rb_earnings)
                    }
                    else -> {
                        ll_bottom.visibility = View.GONE
                        radioGroup.check(R.id.rb_inviteList)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Any checked button other than earnings or invite friend, such as rb_inviteList, moves
        // the pager to page 2.
        radioGroup.setOnCheckedChangeListener { _, checkedId: Int ->
            when (checkedId) {
                R.id.rb_earnings -> {
                    viewPager.currentItem = 1
                    return@setOnCheckedChangeListener
                }
                R.id.rb_inviteFriend -> {
                    viewPager.currentItem = 0
                    return@setOnCheckedChangeListener
                }
                else -> {
                    viewPager.currentItem = 2
                    return@setOnCheckedChangeListener
                }
            }
        }
        bt_withdraw.setOnClickListener {
            MaleWalletActivity.start(this@InviteFriendActivity, 4)
        }
    }


    override fun initView() {
        toolbar.setBackgroundResource(R.color.color_23212D)
        txt_title.text = getString(R.string.invite_friends_title)
        // The order of adds fixes indices 0, 1 and 2, which both listeners map to radio buttons;
        // the two list pages differ only by the argument 0 or 1.
        val fragments: MutableList<Fragment> = java.util.ArrayList()
        fragments.add(InviteFriendFragment.newInstance())
        fragments.add(InviteFriendListFragment.newInstance(0))
        fragments.add(InviteFriendListFragment.newInstance(1))
        viewPager.adapter = ViewPageAdapter(supportFragmentManager, fragments)
        // This runs before initListeners attaches the page listener, so the bottom bar's starting
        // visibility comes from the layout, not from onPageSelected.
        viewPager.currentItem = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friend)
        // Null when the starter passed no "avatar" extra; Glide then shows the error image set
        // below instead of loading anything.
        avatarUrl = intent.getStringExtra("avatar")
        // Registered from here until onDestroy, so rewardTotalAmountData only receives
        // ShareProfitListBean events during that span.
        EventBus.getDefault().register(this)
        initView()
        initListeners()
        Glide.with(this).load(avatarUrl)
            .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb2))
            .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
            .into(iv_avatar)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun showLoadingDialog() {
        // Keeps repeated taps on v_share from calling show on a dialog already on screen.
        if (loadingDialog.isShowing) return
        loadingDialog.show()
    }


    /**总共赚取的奖励金额*/
    @Subscribe
    fun rewardTotalAmountData(data: ShareProfitListBean) {
        // The amount is shown exactly as the bean's string holds it, with no formatting.
        tv_money.text = data.rewardTotalAmount
    }


}
