/*
 * Users and the album are read lazily: a miss in memory is filled by parsing the JSON that KvStore
 * holds, and every save replaces both the memory copy and the stored JSON. getInstance builds the
 * single instance on first use. setYunInfo also signs the IM service in, and clearUserData undoes
 * all three stores and signs it out again. Most other public methods only forward to getUserInfo,
 * saveUserInfo, setYunInfo, setPhotoList or clearUserData.
 */
package app.user;

import android.text.TextUtils;

import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.YunInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.KvStore;

/**
 * Local user store: users by uid (the logged-in one is KvStore "uid"), the IM account and the own
 * album, held in memory and written through to KvStore as JSON so they survive a restart.
 */
public class UserManager {
    /** Gate flags read by the city list and the own-posts screen. */
    public static boolean isLogin;
    public static boolean publishNeedsVip;

    /**
     * Built on first use inside the synchronized getInstance.
     */
    private static UserManager instance;
    private final Gson gson = new Gson();
    /**
     * Cache by uid, filled on a read miss or a save and emptied only by clearUserData.
     */
    private final Map<Long, UserInfo> users = new HashMap<>();
    private final List<Object> listeners = new ArrayList<>();
    private List<PhotoInfo> photoList;
    private YunInfo yunInfo;

    /**
     * Synchronized, so two threads calling at the same time cannot each build an instance.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Checks memory first, then the stored key "userInfo_" plus uid (uid 42 reads "userInfo_42").
     * Returns null when neither has the user, and a miss is not cached, so each later call reads
     * the store again.
     */
    public synchronized UserInfo getUserInfo(long uid) {
        UserInfo user = users.get(uid);
        if (user == null) {
            String json = KvStore.getStringOr("userInfo_" + uid, "");
            if (!TextUtils.isEmpty(json)) {
                user = gson.fromJson(json, UserInfo.class);
                users.put(uid, user);
            }
        }
        return user;
    }

    public UserInfo getUserInfo() {
        // With no saved uid this looks up uid 0, which normally gives null.
        return getUserInfo(KvStore.getLong("uid", 0L));
    }

    /**
     * This and the methods down to loadUserInfo are other names for getUserInfo.
     */
    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public UserInfo getUser(long uid) {
        return getUserInfo(uid);
    }

    public UserInfo getUserById(long uid) {
        return getUserInfo(uid);
    }

    public UserInfo fetchUser(long uid) {
        return getUserInfo(uid);
    }

    public UserInfo fetchUserInfo(long uid) {
        return getUserInfo(uid);
    }

    public UserInfo loadUserInfo(long uid) {
        return getUserInfo(uid);
    }

    /**
     * user must not be null. The map keeps the caller's object itself, so later changes to it show
     * up in reads from memory.
     */
    public synchronized void saveUserInfo(UserInfo user) {
        long uid = user.getUid();
        users.put(uid, user);
        KvStore.putString("userInfo_" + uid, gson.toJson(user));
    }

    public void saveUser(UserInfo user) {
        saveUserInfo(user);
    }

    public void setUserInfo(UserInfo user) {
        saveUserInfo(user);
    }

    public void updateUserInfo(UserInfo user) {
        saveUserInfo(user);
    }

    public synchronized void setYunInfo(YunInfo yun) {
        yunInfo = yun;
        KvStore.putString("yunInfo", gson.toJson(yun));
        // Every login answer passes here: the IM service logs in with the IM account it hands out.
        if (yun != null) {
            // Only a non-null account is signed in; passing null clears the cached account but
            // leaves the IM session as it is.
            NIMClient.getService(AuthService.class).login(new LoginInfo(yun.getAccid(), yun.getToken()));
        }
    }

    public void updateYunInfo(YunInfo yun) {
        setYunInfo(yun);
    }

    /**
     * Replaces the own album. The flag tells a login answer (true) from an album refresh (false);
     * both are kept the same way.
     */
    public synchronized void setPhotoList(List<PhotoInfo> list, boolean fromLogin) {
        // Copies the list so that later edits to the caller's list do not change the kept album.
        photoList = list == null ? null : new ArrayList<>(list);
        KvStore.putString("photoList", gson.toJson(photoList));
    }

    public void updatePhotos(List<PhotoInfo> list) {
        setPhotoList(list, false);
    }

    public synchronized List<PhotoInfo> getPhotoList() {
        // Loads from the store only while nothing is in memory, the same way getUserInfo does.
        if (photoList == null) {
            String json = KvStore.getStringOr("photoList", "");
            if (!TextUtils.isEmpty(json)) {
                photoList = gson.fromJson(json, new TypeToken<List<PhotoInfo>>() { }.getType());
            }
        }
        return photoList;
    }

    public List<PhotoInfo> getAlbumList() {
        return getPhotoList();
    }

    public synchronized void removePhoto(int photoId) {
        // This is the field itself, so the removal below edits the kept album in place before it
        // is copied and written out again.
        List<PhotoInfo> list = getPhotoList();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Only the first photo with this id is removed; when nothing matches, the unchanged
            // list is still written again.
            if (list.get(i).getPhotoId() == photoId) {
                list.remove(i);
                break;
            }
        }
        setPhotoList(list, false);
    }

    /**
     * Keeps the avatar and blurred-avatar keys of the last avatar upload.
     */
    public void save(String avatar, String blurAvatar) {
        // These keys are not among those that clearUserData removes.
        KvStore.putString("avatar", avatar);
        KvStore.putString("blurAvatar", blurAvatar);
    }

    public synchronized void clearUserData() {
        // Builds the key from the stored uid, so this has to run while "uid" still holds the
        // signed-in user; the "uid" key itself is left in place.
        KvStore.getKv().removeValueForKey("userInfo_" + KvStore.getLong("uid", 0L));
        KvStore.getKv().removeValueForKey("yunInfo");
        KvStore.getKv().removeValueForKey("photoList");
        // Empties the cache of every user, while only the current user's stored JSON was removed
        // above.
        users.clear();
        photoList = null;
        yunInfo = null;
        NIMClient.getService(AuthService.class).logout();
    }

    public void clear() {
        clearUserData();
    }

    public void logout() {
        clearUserData();
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }
}
