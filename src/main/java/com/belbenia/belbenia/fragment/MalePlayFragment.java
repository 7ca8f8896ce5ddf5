/*
 * Hosts two PlayFragment child panes, built with arguments 2 and 3, in one frame, and switches
 * between them when either tab label is tapped. The root view is inflated once. initTabs then
 * picks up any panes the child fragment manager already holds under the tags "publish" and
 * "completed", and shows the publish pane. Each tap runs one transaction: it hides both panes,
 * then shows the chosen one or adds it on first use. The tab labels mark the current pane by
 * selected state, text size 16 against 14, and bold against normal type.
 */
package com.belbenia.belbenia.fragment;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbenia.belbenia.R;

public class MalePlayFragment extends BaseFragment {
    @BindView(R.id.tv_publish)
    public TextView mTvPublish;
    @BindView(R.id.tv_completed)
    public TextView mTvCompleted;

    public View rootView;
    /**
     * Each pane is null until it is added or found again by its tag, and after that it is only
     * hidden and shown, never replaced.
     */
    public PlayFragment publishFragment;
    public PlayFragment completedFragment;
    /**
     * The child manager, assigned in initTabs; onClick uses it to begin every transaction.
     */
    public FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The view is built once and then returned on every later call, so binding and tab setup
        // happen only once per fragment instance.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_male_play, null);
            ButterKnife.bind(this, rootView);
            initTabs();
        }
        return rootView;
    }

    @OnClick({R.id.tv_publish, R.id.tv_completed})
    public void onClick(View view) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding both panes first leaves only the pane shown or added below visible.
        hideFragments(transaction);
        switch (view.getId()) {
            case R.id.tv_publish:
                mTvPublish.setSelected(true);
                mTvPublish.setTextSize(16);
                mTvPublish.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvCompleted.setSelected(false);
                mTvCompleted.setTextSize(14);
                mTvCompleted.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // The tag given here is what lets initTabs find this pane again through
                // findFragmentByTag.
                if (publishFragment == null) {
                    publishFragment = PlayFragment.newInstance(2);
                    transaction.add(R.id.frameLayout, publishFragment, "publish");
                } else {
                    transaction.show(publishFragment);
                }
                // Each tab branch commits its own transaction; the default branch never commits,
                // so for any other view nothing changes.
                transaction.commit();
                break;
            case R.id.tv_completed:
                mTvPublish.setSelected(false);
                mTvPublish.setTextSize(14);
                mTvPublish.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvCompleted.setSelected(true);
                mTvCompleted.setTextSize(16);
                mTvCompleted.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (completedFragment == null) {
                    completedFragment = PlayFragment.newInstance(3);
                    transaction.add(R.id.frameLayout, completedFragment, "completed");
                } else {
                    transaction.show(completedFragment);
                }
                transaction.commit();
                break;
            default:
                break;
        }
    }

    /**
     * Panes that are still null are skipped, because they have not been added yet.
     */
    public final void hideFragments(FragmentTransaction transaction) {
        if (publishFragment != null) {
            transaction.hide(publishFragment);
        }
        if (completedFragment != null) {
            transaction.hide(completedFragment);
        }
    }

    @Override
    public void onLazyLoad() {

    }

    public final void initTabs() {
        // Creates (or reuses a restored) publish tab's fragment up front, so onClick's publish
        // branch always takes the show path after this.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Panes the child manager already holds, for example after the fragment is re-created, are
        // reused here rather than added a second time.
        publishFragment = (PlayFragment) fragmentManager.findFragmentByTag("publish");
        completedFragment = (PlayFragment) fragmentManager.findFragmentByTag("completed");
        // A restored completed pane stays hidden, so the publish pane is the one on screen after
        // setup.
        hideFragments(transaction);
        if (publishFragment == null) {
            publishFragment = PlayFragment.newInstance(2);
            transaction.add(R.id.frameLayout, publishFragment, "publish");
        } else {
            transaction.show(publishFragment);
        }
        transaction.commit();
        // Only the selected state is set here; the publish label keeps the size and typeface it
        // has from the layout until a tab is clicked.
        mTvPublish.setSelected(true);
    }
}
