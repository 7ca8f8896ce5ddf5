package com.belbenia.belbenia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

import app.dialog.LoadingDialog;
import app.dialog.UploadProgressDialog;

/**
 * Base of the tab and page fragments. The view comes from the first hook that gives one:
 * onCreateView(inflater, container), createView, createCustomView. initOnce and loadUserInfo run
 * after the view is made; onLazyLoad and onReload run once, the first time the page is shown. Requests are
 * kept in one CompositeDisposable (several field names point at it) and cleared in onDestroy.
 */
public abstract class BaseFragment extends Fragment {
    public Activity mActivity;
    public Activity mContext;
    public Activity context;
    public Activity activity;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CompositeDisposable compositeDisposable = disposables;
    public final CompositeDisposable mDisposables = disposables;
    public final CompositeDisposable mCompositeDisposable = disposables;
    public final CompositeDisposable disposableManager = disposables;
    public final CompositeDisposable subscriptions = disposables;

    public LoadingDialog loadingDialog;
    public UploadProgressDialog progressDialog;
    public UploadProgressDialog uploadProgressDialog;

    public boolean initDone;
    public boolean lazyLoaded;

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        mActivity = (Activity) ctx;
        mContext = mActivity;
        context = mActivity;
        activity = mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = onCreateView(inflater, container);
        if (view == null) {
            view = createView(inflater, container);
        }
        if (view == null) {
            view = createCustomView(inflater, container);
        }
        // A cached view is still attached to the old container when the page is rebuilt.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initDone) {
            initDone = true;
            // Pages that keep their view set it up once here (PersonalDynamicFragment, InviteFriendList).
            initView();
            initOnce();
        }
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
            // Pages that load by reloading their current page (PlayFragment) load it here.
            onReload();
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        dismissLoading();
        super.onDestroy();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public View createCustomView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initEvents() {
    }

    public void initOnce() {
    }

    public void onLazyLoad() {
    }

    public void onReload() {
    }

    public void onPageReady() {
    }

    public void loadUserInfo() {
    }

    public void showLoading(String message) {
        if (progressDialog == null) {
            progressDialog = new UploadProgressDialog(mActivity);
            loadingDialog = progressDialog;
            uploadProgressDialog = progressDialog;
        }
        progressDialog.showMessage(message);
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    /** Shows the dialog with the upload progress at 0%. */
    public void showProgressDialog() {
        showLoading(null);
        if (progressDialog != null) {
            progressDialog.setProgress(0);
        }
    }

    public void hideProgressDialog() {
        dismissLoading();
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }

    public void showUploadProgress() {
        showProgressDialog();
    }

    public void hideUploadProgress() {
        dismissLoading();
    }
}
