package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's observer registry: incoming messages, recent-contact changes,
 * message/attachment status and custom notifications of the account logged in; MsgService posts
 * the events, each observer is called on the main thread.
 */
public class MsgServiceObserve {
    static final List<Observer<List<IMMessage>>> receive = new ArrayList<>();
    static final List<Observer<List<RecentContact>>> recent = new ArrayList<>();
    static final List<Observer<IMMessage>> status = new ArrayList<>();
    static final List<Observer<CustomNotification>> notifications = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receive, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(recent, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(status, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        register(notifications, observer, register);
    }

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        synchronized (MsgServiceObserve.class) {
            list.remove(observer);
            if (register) {
                list.add(observer);
            }
        }
    }

    /** Calls each observer of the list with the event, on the main thread. */
    static <T> void post(List<Observer<T>> list, T event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<Observer<T>> copy;
            synchronized (MsgServiceObserve.class) {
                copy = new ArrayList<>(list);
            }
            for (Observer<T> observer : copy) {
                boolean registered;
                synchronized (MsgServiceObserve.class) {
                    registered = list.contains(observer);
                }
                if (registered) {
                    observer.onEvent(event);
                }
            }
        });
    }
}
