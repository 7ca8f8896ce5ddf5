package com.belbenia.belbenia.fragment;

/**
 * Album page → host (AlbumPreviewActivity): load a photo again, pay for a red-envelope photo,
 * go to face verification or to the member centre.
 */
public interface OnFragmentInteractionListener {
    void onPhotoRequested(int position);

    void showPayDialogRequested(int position);

    void openFaceAuth();

    void openMemberCenter();
}
