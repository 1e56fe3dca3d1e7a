package com.welbelor.papaya.imagelive.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the written GIF, animated.
 */
public class GifPreviewDialog extends AppCompatDialog {

    public GifPreviewDialog(Context context, File file) {
        super(context);
        ImageView image = new ImageView(context);
        setContentView(image);
        Glide.with(context).load(file).into(image);
    }
}
