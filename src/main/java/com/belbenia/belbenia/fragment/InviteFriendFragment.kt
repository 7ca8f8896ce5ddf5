/*
 * Hosts the static invite-friend layout in a BaseFragment; newInstance creates it with no
 * arguments and initView does no work.
 */
package com.belbenia.belbenia.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belbenia.belbenia.R

class InviteFriendFragment : BaseFragment() {

    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        // Inflate only once, so later onCreateView calls return the same view instance with its
        // state.
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.fragment_invite_friend, container, false)
        }
        return rootView
    }


    override fun initView() {
        // nothing to set up; the layout is static
    }

    companion object {
        fun newInstance() = InviteFriendFragment()
    }
}
