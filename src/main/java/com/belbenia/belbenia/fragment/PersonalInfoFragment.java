/*
 * Displays a user's profile from a DetailBean: the id, height, weight, profession and body shape
 * as text, and cities and tags as text chips in flexbox rows. bindUserInfo fills these views,
 * shows or hides sections by gender, and falls back to placeholder strings when a list or text is
 * empty. It relies on onCreateView having already bound the views. Tapping the id copies it to the
 * system clipboard.
 */
package com.belbenia.belbenia.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.DetailBean;

import java.util.List;

import app.util2.DimenUtil;
import app.util2.ToastUtils2;

/**
 * 个人信息
 */
public class PersonalInfoFragment extends BaseFragment {

    /**
     * Cached so that inflation and binding happen only once per fragment instance.
     */
    public View rootView;

    @BindView(R.id.fbl_label)
    public FlexboxLayout mFblLabel;

    @BindView(R.id.fbl_city)
    public FlexboxLayout mFblCity;
    @BindView(R.id.tv_id)
    public TextView mTvId;
    @BindView(R.id.tv_height)
    public TextView mTvHeight;

    @BindView(R.id.tv_program)
    public TextView mTvProgram;
    @BindView(R.id.tv_singUp)
    public TextView mTvSingUp;
    @BindView(R.id.tv_weight)
    public TextView mTvWeight;
    @BindView(R.id.tv_stature)
    public TextView mTvStature;
    @BindView(R.id.tv_profession)
    public TextView mTvProfession;
    @BindView(R.id.fl_stature)
    public View mFlStature;
    @BindView(R.id.fl_speciality)
    public View mFlSpeciality;
    @BindView(R.id.fbl_speciality)
    public FlexboxLayout mFblSpeciality;
    @BindView(R.id.fl_program)
    public View mFlProgram;
    /**
     * Fetched lazily on the first tap on the id, then reused.
     */
    public ClipboardManager clipboardManager;

    public static  PersonalInfoFragment newInstance() {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        return fragment;
    }

    /**
     * Left empty; every view is filled later by bindUserInfo.
     */
    @Override
    public void initView() {

    }

    /**
     * A null or empty list produces a single chip with defaultText, or with the do_not_need_label
     * string when defaultText is empty. Otherwise one chip is added per tag, in list order. Chips
     * are appended to the row's existing children and never removed.
     */
    public final void addTags(FlexboxLayout flexboxLayout, List<String> tags, String defaultText) {
        if(tags == null || tags.isEmpty()) {
            flexboxLayout.addView(createTagView(TextUtils.isEmpty(defaultText)? App.getInstance().getString(R.string.do_not_need_label) : defaultText));
            return;
        }
        for(String tag:tags) {
            TextView textView = createTagView(tag);
            flexboxLayout.addView(textView);
        }
    }

    /**
     * setTextSize(14) is in sp. The 12dp right margin spaces the chips apart within a flexbox row.
     */
    public final TextView createTagView(String text) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_CECDD0));
        textView.setTextSize(14);
        textView.setText(text);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DimenUtil.dp2px(12);
        textView.setLayoutParams(lp);
        return textView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            View view = View.inflate(getActivity(), R.layout.fragment_personal_info, null);
            rootView = view;
            ButterKnife.bind(this, view);
        }
        return rootView;
    }

    @OnClick(R.id.tv_id)
    public void onClick(View view) {
        if(view.getId() == R.id.tv_id) {
            // Any exception during the copy, including a missing clipboard service, shows the
            // copy_fail toast instead.
            try {
                if(clipboardManager == null) {
                    clipboardManager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                }
                String charSequence = mTvId.getText().toString();
                ClipData clipData = ClipData.newPlainText("id", charSequence);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils2.show(App.getInstance(), App.getInstance().getString(R.string.copy_success));
            } catch (Exception e) {
                ToastUtils2.show(App.getInstance(), App.getInstance().getString(R.string.copy_fail));
            }
        }
    }

    /**
     * A null bean changes nothing. An empty text field leaves whatever the layout already shows.
     * Because city and tag chips are only ever appended, calling this twice duplicates them.
     */
    public void bindUserInfo(DetailBean detailBean) {
        if(detailBean == null) {
            return;
        }
        UserInfo userInfo = detailBean.getUserInfo();
        mTvId.setText(String.valueOf(userInfo.getShowId()));

        String height = userInfo.getHeight();
        if(!TextUtils.isEmpty(height)) {
            mTvHeight.setText(height);
        }

        String weight = userInfo.getWeight();
        if(!TextUtils.isEmpty(weight)) {
            mTvWeight.setText(weight);
        }

        String profession = userInfo.getProfession();
        if(!TextUtils.isEmpty(profession)) {
            mTvProfession.setText(profession);
        }
        // Each meet city becomes a chip. With no meet cities, a single chip shows the login city,
        // or the unknown string when that is empty.
        List<UserInfo.MeetCityListBean> meetCityList = userInfo.getMeetCityList();
        if(meetCityList != null && !meetCityList.isEmpty()) {
            for (UserInfo.MeetCityListBean meetCityListBean : meetCityList) {
                TextView tagView = createTagView(meetCityListBean.getCityName());
                mFblCity.addView(tagView);
            }
        } else {

            String loginCityName = userInfo.getLoginCityName();
            TextView textView = createTagView(TextUtils.isEmpty(loginCityName)? App.getInstance().getString(R.string.unknown) : loginCityName);
            mFblCity.addView(textView);
        }

        // Gender 0 hides stature and shows the speciality and program sections. Its speciality
        // chips fall back to the secret string, and its label row shows the character list. For
        // any other gender the label row shows the tag list, and the visibility of those three
        // sections is left as the layout sets it.
        if(userInfo.getGender() == 0) {
            mFlStature.setVisibility(View.GONE);
            mFlSpeciality.setVisibility(View.VISIBLE);
            mFlProgram.setVisibility(View.VISIBLE);

            String meetScene = userInfo.getMeetScene();
            if(!TextUtils.isEmpty(meetScene)) {
                mTvProgram.setText(meetScene);
            }
            addTags(mFblSpeciality, userInfo.getTag(), App.getInstance().getString(R.string.secret));
            addTags(mFblLabel, userInfo.getCharacter(), "");
        } else {
            addTags(mFblLabel, userInfo.getTag(), "");
        }
        String signature  = userInfo.getSignature();
        if(!TextUtils.isEmpty(signature)) {
            mTvSingUp.setText(signature);
        } else {
            // An empty signature gets the default greeting only for gender 0; for other genders
            // the existing text stays.
            if(userInfo.getGender() == 0)
                mTvSingUp.setText(App.getInstance().getString(R.string.hi_lady_tip));
        }
        // The shape is written for every gender, including gender 0, whose stature section was
        // hidden above.
        String shape = userInfo.getShape();
        if(!TextUtils.isEmpty(shape)) {
            mTvStature.setText(shape);
        }
    }
}
