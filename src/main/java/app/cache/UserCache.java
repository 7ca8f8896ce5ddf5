package app.cache;

import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.bean.UserCollectBean;
import com.belbenia.belbenia.bean.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cache of the current user that screens update after a change (pay, withdraw, verify). The store
 * is reached under several names; all of them keep the same user.
 */
public class UserCache {
    public static final UserCache instance = new UserCache();
    public final Store store = new Store();
    public UserInfo userInfo;
    /** The first page of the city list, shown at once the next time the list is built. */
    public List<CityForestListBean> userList;

    public static UserCache getInstance() {
        return instance;
    }

    /** The logged-in user (every caller saves the same record to UserManager too), else the one saved here. */
    public UserInfo getUserInfo() {
        UserInfo current = app.user.UserManager.getInstance().getUserInfo();
        return current != null ? current : userInfo;
    }

    public List<CityForestListBean> getUserList() {
        return userList;
    }

    public void saveUserList(List<CityForestListBean> list) {
        userList = list;
    }

    public Store getUserStore() {
        return store;
    }

    public Store getStore() {
        return store;
    }

    public Store getUserDao() {
        return store;
    }

    public Store getUserChangeNotifier() {
        return store;
    }

    public final UserObservable userObservable = new UserObservable();

    public UserObservable getUserObservable() {
        return userObservable;
    }

    /** Listeners told of each user saved through the store. */
    public class UserObservable {
        public final List<ChangeListener<UserInfo>> listeners = new CopyOnWriteArrayList<>();

        public void addListener(ChangeListener<UserInfo> listener) {
            listeners.add(listener);
        }

        public void removeListener(ChangeListener<UserInfo> listener) {
            listeners.remove(listener);
        }
    }

    /** Like state of the user last liked or unliked on a profile. */
    public UserCollectBean collect;

    public Store collectStore() {
        return store;
    }

    public class Store {
        public void save(UserInfo user) {
            userInfo = user;
            for (ChangeListener<UserInfo> listener : userObservable.listeners) {
                listener.onChanged(user);
            }
        }

        public void update(UserInfo user) {
            save(user);
        }

        public void putUser(UserInfo user) {
            save(user);
        }

        public void dispatch(UserInfo user) {
            save(user);
        }

        public void save(UserCollectBean bean) {
            collect = bean;
        }
    }
}
