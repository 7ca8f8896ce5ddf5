/*
 * Lists customer service contacts in a RecyclerView, one title and contact text per row, each with
 * a copy button that puts the shown contact text on the clipboard. context and contacts are public
 * fields that no constructor sets, so both must be assigned before rows are created; context is
 * used for inflation and for strings.
 */
package com.belbenia.belbenia.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UserCenter;

import java.util.List;

import app.util2.ToastUtils2;

public class CustomerServiceAdapter extends RecyclerView.Adapter<CustomerServiceAdapter.ViewHolder> {
    /**
     * Fetched lazily from the application context on the first copy and then shared by all rows.
     */
    public ClipboardManager clipboardManager;
    public Context context;
    public List<UserCenter.Contacts> contacts;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_customer_service, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        // A null contact list shows no rows.
        return contacts == null ? 0 : contacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        public TextView mTvTitle;
        @BindView(R.id.tv_contact)
        public TextView mTvContact;
        @BindView(R.id.btn_copy)
        public TextView mBtnCopy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are bound before the click listener is attached, because mBtnCopy stays
            // null until ButterKnife.bind runs.
            ButterKnife.bind(this, itemView);
            mBtnCopy.setOnClickListener(this);
        }

        public void bind(UserCenter.Contacts contacts) {
            mTvTitle.setText(contacts.getTitle());
            mTvContact.setText(contacts.getContent());
        }

        @Override
        public void onClick(View v) {
            try {
                if (clipboardManager == null)
                    clipboardManager = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is what the contact view currently shows, not a value read again
                // from the data list.
                String contactNum = mTvContact.getText().toString();
                ClipData clip = ClipData.newPlainText(context.getString(R.string.connect_type), contactNum);
                clipboardManager.setPrimaryClip(clip);
                ToastUtils2.show(App.getContext(), context.getString(R.string.copy_success));
            } catch (Exception e) {
                ToastUtils2.show(App.getContext(), context.getString(R.string.copy_fail));
            }
        }
    }
}
