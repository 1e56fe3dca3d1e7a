/*
 * Dialog that starts playing the recorded file as soon as it is built. Its one button closes it
 * and opens the GIF maker with the video's absolute path under BUNDLE_DATA.
 */
package com.welbelor.papaya.imagelive.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatDialog;

import com.welbelor.papaya.imagelive.R;
import com.welbelor.papaya.imagelive.activity.MakeGifActivity;

import java.io.File;

/**
 * Plays the saved video. Its button makes a GIF of the video's frames in MakeGifActivity.
 */
public class VideoPreviewDialog extends AppCompatDialog {

    public VideoPreviewDialog(Context context, File file) {
        super(context);
        setContentView(R.layout.dialog_video_preview);
        VideoView video = findViewById(R.id.video);
        // The same absolute path is used for playback and for the extra, so the GIF maker reads
        // the very file shown here.
        video.setVideoPath(file.getAbsolutePath());
        video.start();
        findViewById(R.id.make_gif_from_video).setOnClickListener(v -> {
            dismiss();
            // The key BUNDLE_DATA must match what MakeGifActivity reads; the dialog's context
            // starts the activity, so the screen that built the dialog records the intent.
            context.startActivity(new Intent(context, MakeGifActivity.class)
                    .putExtra("BUNDLE_DATA", file.getAbsolutePath()));
        });
    }
}
