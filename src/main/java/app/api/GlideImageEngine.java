package app.api;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.belbenia.belbenia.R;

import u3007ou3007u3007.Ou30078O08OOo_2;
import u3007ou3007u3007.u3007u3007;

/**
 * ImageEngine for the picture library, backed by Glide.
 */
public class GlideImageEngine implements ImageEngine {
    public GlideImageEngine() {
    }

    /**
     * The holder class creates the single instance during class initialization, on the first
     * getInstance() call.
     */
    public static final class InstanceHolder {
        public static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    public static GlideImageEngine getInstance() {
        return GlideImageEngine.InstanceHolder.INSTANCE;
    }


    @Override
    public void loadImage(Context context, String imageFilePath, ImageView imageView) {
        // Each method here returns without loading anything when the context fails
        // assertValidRequest.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(imageFilePath)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String imageFilePath, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(imageFilePath)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .〇00oOOo()
                .load(url)
                .override(180, 180)
                .ooo〇0(0.5f)
                .OOO(new u3007u3007(), new Ou30078O08OOo_2(8))
                .O0o〇〇(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .〇O8()
                .O0o〇〇(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).OoO08o();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).O〇0O8Oo();
    }
}
