package com.belbenia.belbenia.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import app.dialog.LoadingDialog;
import app.dialog.UploadProgressDialog;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of all screens: one CompositeDisposable for the requests (disposed on destroy), one
 * loading/progress dialog, and the status-bar hooks (ImmersionBar), applied once the subclass
 * has set its content.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final CompositeDisposable disposables = new CompositeDisposable();
    // The other names the screens use for the same container.
    public final CompositeDisposable requestDisposables = disposables;
    public final CompositeDisposable requestScheduler = disposables;
    public final CompositeDisposable compositeDisposable = disposables;
    public final CompositeDisposable mDisposables = disposables;
    public final CompositeDisposable rxService = disposables;
    public final CompositeDisposable disposableManager = disposables;
    public final CompositeDisposable DisposableManager = disposables;
    public final CompositeDisposable RequestScheduler = disposables;

    // One dialog serves loading and upload progress; the three names are the same object.
    public LoadingDialog loadingDialog;
    public UploadProgressDialog progressDialog;
    public UploadProgressDialog uploadProgressDialog;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initImmersionBar();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        dismissLoading();
        super.onDestroy();
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void initImmersionBar() {
        initStatusBar();
    }

    public void initStatusBar() {
        setStatusBar();
    }

    public void setStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /** Hook of screens that set up their views apart from onCreate. */
    public void initView() {
    }

    /** Hook of the error page's retry button. */
    public void onRetry() {
    }

    /** Called by onBackPressed before the activity goes back. */
    public void onBackPressedInternal() {
    }

    @Override
    public void onBackPressed() {
        onBackPressedInternal();
        super.onBackPressed();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls) {
        openActivity(cls);
    }

    public void showLoading(String message) {
        if (progressDialog == null) {
            progressDialog = new UploadProgressDialog(this);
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

    /** Shows the dialog with the upload progress at 0%. */
    public void showProgress() {
        showLoading(null);
        progressDialog.setProgress(0);
    }

    public void showLoading() { showLoading(null); }
    public void showLoadingDialog(String message) { showLoading(message); }
    public void showProgress(String message) { showLoading(message); }
    public void showUploadingDialog() { showProgress(); }
    public void showUploadProgress() { showProgress(); }
    public void showProgressDialog() { showProgress(); }
    public void hideLoading() { dismissLoading(); }
    public void hideLoadingDialog() { dismissLoading(); }
    public void closeLoadingDialog() { dismissLoading(); }
    public void hideProgress() { dismissLoading(); }
    public void dismissUploadProgress() { dismissLoading(); }
    public void dismissProgressDialog() { dismissLoading(); }
}
