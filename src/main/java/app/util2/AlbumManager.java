package app.util2;

import com.belbenia.belbenia.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import app.user.UserManager;

/**
 * The own album in its local order: the photo list that UserManager keeps from the login, the
 * user centre and the album requests.
 */
public class AlbumManager {
    private static AlbumManager instance;

    public static synchronized AlbumManager getInstance() {
        if (instance == null) {
            instance = new AlbumManager();
        }
        return instance;
    }

    /** Keeps {@code photos} as the own album in this order (fromSort: a reorder by the user). */
    public void savePhotos(List<PhotoInfo> photos, boolean fromSort) {
        UserManager.getInstance().setPhotoList(photos, false);
    }

    /** A copy of the own album (empty when there is none). */
    public List<PhotoInfo> getPhotos() {
        List<PhotoInfo> photos = UserManager.getInstance().getPhotoList();
        return photos == null ? new ArrayList<>() : new ArrayList<>(photos);
    }
}
