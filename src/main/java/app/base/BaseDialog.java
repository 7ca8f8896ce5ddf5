package app.base;

import android.app.Activity;
import android.app.Dialog;

import com.belbenia.belbenia.R;

import butterknife.ButterKnife;

/**
 * Base of the app's dialogs: sets the layout, binds its views and calls initView, all at
 * construction, so setters work before show().
 */
public abstract class BaseDialog extends Dialog {
    public Activity mContext;

    public BaseDialog(Activity context) {
        super(context, R.style.BaseDialog);
        mContext = context;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
