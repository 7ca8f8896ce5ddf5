package app.cache;

import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.bean.UserCollectBean;
import com.belbenia.belbenia.bean.UserInfo;

import java.util.List;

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

    public UserInfo getUserInfo() {
        return userInfo;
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

    /** Like state of the user last liked or unliked on a profile. */
    public UserCollectBean collect;

    public Store collectStore() {
        return store;
    }

    public class Store {
        public void save(UserInfo user) {
            userInfo = user;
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
