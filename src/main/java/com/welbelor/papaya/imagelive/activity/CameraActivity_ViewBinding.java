package com.welbelor.papaya.imagelive.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;
import androidx.camera.view.CameraView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import binding.internal.ClickListener;
import binding.internal.ViewFinder;

import com.welbelor.papaya.imagelive.R;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

/**
 * Assigns the activity's view fields and sends four button clicks to its onClick.
 * CameraActivity.onCreate uses cameraView right after super.onCreate, so these fields must be set
 * by then.
 */
public class CameraActivity_ViewBinding implements Unbinder {

    @UiThread
    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        target.cameraView = ViewFinder.findTyped(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
        target.recorder_time_root = ViewFinder.findTyped(source, R.id.recorder_time_root, "field 'recorder_time_root'", CardView.class);
        target.recorder_time = ViewFinder.findTyped(source, R.id.recorder_time, "field 'recorder_time'", TextView.class);
        target.viewFlipper = ViewFinder.findTyped(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
        target.progress = ViewFinder.findTyped(source, R.id.progress, "field 'progress'", CircleProgressbar.class);

        // All four listeners forward to the same onClick, which switches on the view id. A new
        // button needs a listener here and a case there.
        ViewFinder.find(source, R.id.torchlight, "method 'onClick'").setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                target.onClick(v);
            }
        });

        ViewFinder.find(source, R.id.flipping_the_camera, "method 'onClick'")
                .setOnClickListener(new ClickListener() {
                    @Override
                    public void handleClick(View v) {
                        target.onClick(v);
                    }
                });

        ViewFinder.find(source, R.id.startRecord, "method 'onClick'")
                .setOnClickListener(new ClickListener() {
                    @Override
                    public void handleClick(View v) {
                        target.onClick(v);
                    }
                });

        ViewFinder.find(source, R.id.stopRecord, "method 'onClick'")
                .setOnClickListener(new ClickListener() {
                    @Override
                    public void handleClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Does nothing. The field references and listeners stay in place after unbind.
     */
    @Override
    public void unbind() {
    }
}
