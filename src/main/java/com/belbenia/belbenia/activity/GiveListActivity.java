/*
 * Lists the users passed in the intent under give_list in a vertical RecyclerView and decides what
 * a tap on each does. Before building the adapter, initView reads that list and looks up the
 * current user by the uid stored in KvStore, because the click handler compares each entry's
 * gender with the current user's. A tap on someone of the same gender only shows a toast, and any
 * other entry opens PersonalDetailsActivity.
 */
package com.belbenia.belbenia.activity;

import app.util2.KvStore;
import app.util2.ToastUtils2;
import app.user.UserManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.GiveListAdapter;
import com.belbenia.belbenia.bean.LikeListBean;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.comment.CustomLinearLayoutManager;

import java.util.ArrayList;

public class GiveListActivity extends BaseActivity {
	@BindView(R.id.rl_give_list)
	public RecyclerView rlGiveList;
	@BindView(R.id.iv_image)
	public ImageView ivImage;
	@BindView(R.id.txt_title)
	public TextView txtTitle;
	
	/**
	 * Filled from the intent in initView; the adapter and the click handler read this same list,
	 * so a click position indexes it directly.
	 */
	public ArrayList<LikeListBean> giveList;
	public GiveListAdapter adapter;
	/**
	 * Looked up in initView from the uid in KvStore, using 0 when none is stored.
	 */
	public UserInfo currentUser;
	
	public static UserInfo getCurrentUser(GiveListActivity activity) {
		return activity.currentUser;
	}
	
	/**
	 * Returns the raw type, so callers cast each element to LikeListBean.
	 */
	public static ArrayList getGiveList(GiveListActivity activity) {
		return activity.giveList;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.GiveListActivity", "onCreate", true);
		// Layout and bindings are set before super.onCreate is called, so the bound views already
		// exist during it.
		setContentView(R.layout.activity_givelist);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		initView();
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.GiveListActivity", "onCreate", false);
	}
	
	@OnClick(R.id.iv_image)
	public void onViewClicked() {
		finish();
	}
	
	public final void initView() {
		txtTitle.setText(getString(R.string.click_praise));
		Intent intent = getIntent();
		giveList = intent.getParcelableArrayListExtra("give_list");
		long uid = KvStore.getLong("uid", 0L);
		currentUser = UserManager.getInstance().getUserInfo(uid);
		
		setupRecyclerView();
	}
	
	public final void setupRecyclerView() {
		CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		layoutManager.setScrollEnabled(true);
		rlGiveList.setLayoutManager(layoutManager);
		adapter = new GiveListAdapter(this, R.layout.item_give_list, giveList);
		rlGiveList.setAdapter(adapter);
		
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				LikeListBean likeListBean = (LikeListBean) getGiveList(GiveListActivity.this).get(position);
				// Example: a current user of gender 1 tapping an entry of gender 1 gets the
				// sorry_to_see_other_ms_info toast, and any other matching gender gets the men
				// variant. A mismatch opens the profile with the entry's avatar, nickname and uid
				// and the value 7.
				if(likeListBean.getGender() == getCurrentUser(GiveListActivity.this).getGender()) {
					if(getCurrentUser(GiveListActivity.this).getGender() == 1) {
						ToastUtils2.showToast(App.getAppContext(), getResources().getString(R.string.sorry_to_see_other_ms_info));
					} else {
						ToastUtils2.showToast(App.getAppContext(), getResources().getString(R.string.sorry_to_see_other_men_info));
					}
				} else {
					PersonalDetailsActivity.startDefault(GiveListActivity.this, likeListBean.getAvatar(), likeListBean.getNickname(), likeListBean.getUid(), 7);
				}
			}
		});
	}
	
	@Override
	public void onRestart() {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.GiveListActivity", "onRestart", true);
		super.onRestart();
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.GiveListActivity", "onRestart", false);
	}
	
	@Override
	public void onResume() {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.GiveListActivity", "onResume", true);
		super.onResume();
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.GiveListActivity", "onResume", false);
	}
	
	@Override
	public void onStart() {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.GiveListActivity", "onStart", true);
		super.onStart();
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.GiveListActivity", "onStart", false);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.GiveListActivity", "onWindowFocusChanged", true);
		super.onWindowFocusChanged(hasFocus);
	}
}
