/*
 * Runs the messages tab on top of the IM SDK (NIMClient) and the app's API. onCreateView binds the
 * views, builds two lists for a two-page ViewPager, registers recentObserver and loads both lists.
 * Chats come from the IM service's recent contacts and reload on every recent-contact event.
 * System messages come from an API call and reload after one is marked read. Both lists reload
 * when the fragment is shown again, the unread marks follow each load, and onDestroyView removes
 * the observer and the view binding.
 */
package com.belbenia.belbenia.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.activity.MessagePushActivity;
import com.belbenia.belbenia.message.chat.activity.ChatMessageActivity;
import com.belbenia.belbenia.message.chat.attachment.SystemMessageAttachment;
import com.belbenia.belbenia.widget.ViewPagerFixed;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.net.ApiCallback;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The messages tab: the chats (recent contacts of the IM service; a tap opens the chat) and the
 * system messages (a tap marks one read), each with its unread point; remove-all empties the chat
 * list, clear marks every chat read.
 */
public class MessageFragment extends BaseFragment {
    /**
     * This class never assigns these views itself; they are read only after ButterKnife.bind in
     * onCreateView.
     */
    public TabLayout mTabLayout;
    public ViewPagerFixed vpMessage;
    public TextView tvMessage;
    public View vMessage;
    public TextView tvSystem;
    public View tvChatUnreadNum;
    public View tvSystemUnreadNum;
    public View vSystem;
    public View tvRemoveAll;

    public Unbinder unbinder;
    /**
     * Created in onCreateView; loadChats and the system-message callback return early while they
     * are still null.
     */
    public RecentContactAdapter chatAdapter;
    public SystemMessageAdapter systemAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        chatAdapter = new RecentContactAdapter();
        // The click reads the adapter's current data by position, so it opens whichever contact
        // the last loadChats put in that row.
        chatAdapter.setOnItemClickListener((adapter, v, position) -> openChat(chatAdapter.getData().get(position)));
        systemAdapter = new SystemMessageAdapter();
        systemAdapter.setOnItemClickListener((adapter, v, position) -> markRead(systemAdapter.getData().get(position)));
        // Both lists are built in code and captured by the pager adapter below, so each page is
        // the same RecyclerView every time it is shown.
        RecyclerView rvChat = list(R.id.rv_chat, chatAdapter);
        RecyclerView rvSystem = list(R.id.rv_system, systemAdapter);
        vpMessage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Page 0 is chats and page 1 is system messages; selectTab and onViewClicked use
                // the same numbering.
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = position == 0 ? rvChat : rvSystem;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The view must be removed here because the same RecyclerView is added again
                // later, and a view can have only one parent.
                container.removeView((View) object);
            }
        });
        vpMessage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected is not called for the initial page, so the header state for page 0 is set
        // here.
        selectTab(0);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        loadChats();
        loadSystemMessages();
        return view;
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        // The observer is removed before the views are released, so no recent-contact event
        // reaches loadChats with unbound views.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads both lists when the fragment is shown again; hiding it alone does not stop
        // recentObserver.
        if (!hidden) {
            loadChats();
            loadSystemMessages();
        }
    }

    /**
     * Builds a vertical list for one pager page, with the given id and adapter; it has no parent
     * until the pager adds it.
     */
    public RecyclerView list(int id, BaseQuickAdapter<?, ?> adapter) {
        RecyclerView list = new RecyclerView(mActivity);
        list.setId(id);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
        return list;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_message:
                vpMessage.setCurrentItem(0);
                break;
            case R.id.ll_system:
                vpMessage.setCurrentItem(1);
                break;
            case R.id.tv_removeAll:
                // Deletes every contact shown now, one by one, then reloads so the list and the
                // unread marks match what the IM service keeps.
                for (RecentContact contact : chatAdapter.getData()) {
                    NIMClient.getService(MsgService.class).deleteRecentContact(contact);
                }
                loadChats();
                break;
            case R.id.tv_clear:
                NIMClient.getService(MsgService.class).clearAllUnreadCount();
                break;
            case R.id.iv_pushSetting:
                startActivity(new Intent(mActivity, MessagePushActivity.class));
                break;
        }
    }

    public void selectTab(int position) {
        boolean chat = position == 0;
        tvMessage.setSelected(chat);
        tvSystem.setSelected(!chat);
        vMessage.setVisibility(chat ? View.VISIBLE : View.INVISIBLE);
        vSystem.setVisibility(chat ? View.INVISIBLE : View.VISIBLE);
        // Remove-all applies only to chats, so it is GONE on the system page, while the indicators
        // use INVISIBLE and keep their space.
        tvRemoveAll.setVisibility(chat ? View.VISIBLE : View.GONE);
    }

    public void loadChats() {
        if (chatAdapter == null) {
            return;
        }
        chatAdapter.setNewData(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        // The total comes from the IM service, not from the rows just loaded, and drives both the
        // tab mark and the host's point.
        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        tvChatUnreadNum.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        if (mActivity instanceof MainActivity) {
            TextView point = ((MainActivity) mActivity).mUnreadPointView;
            // Caps the point label: 7 shows as 7, and 150 shows as 99+.
            point.setText(unread > 99 ? "99+" : String.valueOf(unread));
            point.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Every system message, newest first (type 0: all types). */
    public void loadSystemMessages() {
        add(ApiClient.getInstance().getSystemMessages(0, 1).subscribe(list -> {
            if (systemAdapter == null) {
                return;
            }
            systemAdapter.setNewData(list);
            boolean unread = false;
            for (SystemMessageAttachment message : list) {
                // Any message with status 0 counts as unread; an empty list leaves the mark
                // hidden.
                unread |= message.getStatus() == 0;
            }
            tvSystemUnreadNum.setVisibility(unread ? View.VISIBLE : View.GONE);
        }, new ApiCallback(mActivity, "/x3/ajy/eljg")));
    }

    public void markRead(SystemMessageAttachment message) {
        // Only status-0 messages are sent; a tap on a message already read does nothing.
        if (message.getStatus() != 0) {
            return;
        }
        // Sends status 1 with the message's id, type and image, then reloads the whole list so the
        // row and the system mark update.
        add(ApiClient.getInstance().updateMessage(message.getId(), message.getType(), 1, message.getImg())
                .subscribe(o -> loadSystemMessages(), new ApiCallback(mActivity, "/x3/ajy/hupvyf")));
    }

    public void add(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * The chat's other side ("uid", "name"), from the remote extension of its last message
     * (ChatMessageActivity puts both sides in it).
     */
    public static Object peer(RecentContact contact, String key) {
        // Asks for one message (limit 1) of the P2P session with this contact, anchored by an
        // empty message at time 0.
        List<IMMessage> last = NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage(contact.getContactId(), SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 1, true);
        if (last.isEmpty() || last.get(0).getRemoteExtension() == null) {
            return null;
        }
        // On an incoming message the sender is the peer, so the plain key is read. On an outgoing
        // message the peer is the recipient, read under the to-prefixed key: uid becomes toUid,
        // and name becomes toName.
        boolean in = last.get(0).getDirect() == MsgDirectionEnum.In;
        return last.get(0).getRemoteExtension().get(in ? key : "to" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
    }

    public void openChat(RecentContact contact) {
        Object uid = peer(contact, "uid");
        Intent intent = new Intent(mActivity, ChatMessageActivity.class);
        intent.putExtra("sessionId", contact.getContactId());
        intent.putExtra("name", (String) peer(contact, "name"));
        // A Number uid such as Integer 42 becomes 42L; null or any other type becomes 0L.
        intent.putExtra("uid", uid instanceof Number ? ((Number) uid).longValue() : 0L);
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(intent);
    }

    /**
     * Initialised with the instance, so it already exists when onCreateView registers it; every
     * recent-contact change reloads the whole chat list.
     */
    public Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            loadChats();
        }
    };

    public static class RecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {
        public RecentContactAdapter() {
            super(R.layout.item_recent_contact);
        }

        @Override
        public void convert(BaseViewHolder helper, RecentContact item) {
            // Each row runs peer, which is a message query, and falls back to the contact id when
            // no name is found.
            Object name = peer(item, "name");
            helper.setText(R.id.tv_name, name == null ? item.getContactId() : String.valueOf(name));
            String content;
            if (item.getMsgType() == MsgTypeEnum.image) {
                content = mContext.getString(R.string.chat_image);
            } else if (item.getMsgType() == MsgTypeEnum.video) {
                content = mContext.getString(R.string.chat_video);
            } else {
                content = item.getContent();
            }
            helper.setText(R.id.tv_content, content);
            helper.setText(R.id.tv_unread, String.valueOf(item.getUnreadCount()));
            // BaseViewHolder.setGone shows the view when the flag is true, so the count appears
            // only when it is above zero.
            helper.setGone(R.id.tv_unread, item.getUnreadCount() > 0);
        }
    }

    public static class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageAttachment, BaseViewHolder> {
        public SystemMessageAdapter() {
            super(R.layout.item_system_message);
        }

        @Override
        public void convert(BaseViewHolder helper, SystemMessageAttachment item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_content, item.getContent());
            helper.setText(R.id.tv_time, item.getCreateTime());
            // The unread dot shows while the status is 0, the same test that markRead and
            // loadSystemMessages use.
            helper.setGone(R.id.v_unread, item.getStatus() == 0);
        }
    }
}
