/*
 * Dialog whose only content is an ImageView that Glide fills with the GIF file, played as an
 * animation. The load starts in the constructor, before the caller shows the dialog.
 */
package com.welbelor.papaya.imagelive.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Shows the written GIF, animated.
 */
public class GifPreviewDialog extends AppCompatDialog {

    public GifPreviewDialog(Context context, File file) {
        super(context);
        ImageView image = new ImageView(context);
        setContentView(image);
        // At its own size: the empty view has none for Glide to wait for.
        Glide.with(context).load(file).override(Target.SIZE_ORIGINAL).into(image);
    }
}
