/*
 * Wires CameraActivity to its layout. The constructor looks up five required views in source and
 * stores them in the activity's public fields, then gives the four control buttons a
 * DebouncingOnClickListener. Each listener only forwards to target.onClick, whose switch on the
 * view id picks the action, so a new button needs both a lookup here and a case there. unbind does
 * nothing, so the fields and listeners stay in place after it is called.
 */
package com.welbelor.papaya.imagelive.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;
import androidx.camera.view.CameraView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbelor.papaya.imagelive.R;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

public class CameraActivity_ViewBinding implements Unbinder {

    @UiThread
    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        // findRequiredViewAsType fails with the quoted description when the id is not in source or
        // the view found is not of the given class.
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
        target.recorder_time_root = Utils.findRequiredViewAsType(source, R.id.recorder_time_root, "field 'recorder_time_root'", CardView.class);
        target.recorder_time = Utils.findRequiredViewAsType(source, R.id.recorder_time, "field 'recorder_time'", TextView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgressbar.class);

        // The debouncing listener ignores further clicks on any of these buttons until a reset it
        // posts to the main thread has run. This means a fast double tap is handled as one click.
        Utils.findRequiredView(source, R.id.torchlight, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        Utils.findRequiredView(source, R.id.flipping_the_camera, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });

        Utils.findRequiredView(source, R.id.startRecord, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });

        Utils.findRequiredView(source, R.id.stopRecord, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind() {
    }
}
