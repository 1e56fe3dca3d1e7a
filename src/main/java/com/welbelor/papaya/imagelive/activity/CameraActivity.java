/*
 * Records a video of at most about 15 seconds into a single .mp4 file and shows it in
 * VideoPreviewDialog once it is saved. The camera is bound to the activity lifecycle only while
 * both camera and microphone permissions are held; this is checked in onStart and again after the
 * permission reply. Starting a recording posts timerRunnable on the shared handler, and every 100
 * ms it advances elapsedMillis, the progress ring and the clock text. It calls stopRecording once
 * 15000 ms is reached. Starting and stopping each advance viewFlipper by one child.
 */
package com.welbelor.papaya.imagelive.activity;

import util.common.media.storage.gif.GifFileHelper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraX;
import androidx.camera.core.VideoCapture;
import androidx.camera.view.CameraView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.welbelor.papaya.imagelive.R;
import com.welbelor.papaya.imagelive.dialog.VideoPreviewDialog;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import lib.base.app.core.activity.BaseActivity;

import java.io.File;

public class CameraActivity extends BaseActivity {

    /**
     * CameraActivity_ViewBinding assigns these view fields from the layout.
     */
    public CameraView cameraView;
    public CardView recorder_time_root;
    public TextView recorder_time;
    public ViewFlipper viewFlipper;
    public CircleProgressbar progress;

    /**
     * Created once in onCreate, so every recording made in this activity instance is written to
     * the same path.
     */
    public File videoFile;

    // elapsed recording time in milliseconds
    public int elapsedMillis;

    /**
     * Starts as FRONT. The flip button swaps it and pushes the new value to cameraView.
     */
    public CameraX.LensFacing lensFacing = CameraX.LensFacing.FRONT;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraView.setCameraLensFacing(lensFacing);
        videoFile = GifFileHelper.createFile(context, ".mp4");
        // Both permissions are asked for together, once; the grant binds in
        // onRequestPermissionsResult.
        if (!hasPermission(Manifest.permission.CAMERA) || !hasPermission(Manifest.permission.RECORD_AUDIO))
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the timer stops rescheduling itself once the screen is
        // destroyed.
        handler.removeCallbacks(timerRunnable);
        cameraView.stopRecording();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, CAMERA, is checked here, and the request code is not checked at
        // all. checkPermissionsAndBind tests both permissions again, so binding still requires
        // both.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            checkPermissionsAndBind();
    }

    @Override
    public void onStart() {
        super.onStart();
        checkPermissionsAndBind();
    }

    public final void checkPermissionsAndBind() {
        if (hasPermission(Manifest.permission.CAMERA)
                && hasPermission(Manifest.permission.RECORD_AUDIO))
            cameraView.bindToLifecycle(this);
    }

    public final VideoCapture.OnVideoSavedListener videoSavedListener = new VideoCapture.OnVideoSavedListener() {
        @Override
        public void onVideoSaved(File file) {
            // The save can complete after the user has left, so the dialog is shown only while the
            // activity is neither destroyed nor finishing.
            if (!destroyed && !finishing) {
                new VideoPreviewDialog(context, file).show();
            }
        }

        @Override
        public void onError(VideoCapture.UseCaseError useCaseError, String message, @Nullable Throwable cause) {
            Log.v(getPackageName(), message);
        }
    };

    public final Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Ticks count up from the -1 set at start: 99, 199, and so on. After 11 ticks the
            // value is 1099 and the clock reads 00:00:01. The 151st tick gives 15099, which ends
            // the recording.
            elapsedMillis += 100;
            progress.setProgress(elapsedMillis);
            progress.setMaxProgress(15000);
            recorder_time.setActivated(!recorder_time.isActivated());
            int seconds = elapsedMillis / 1000;
            String time;
            if (seconds <= 0) {
                time = "00:00:00";
            } else {
                // Hours and then minutes are split off the whole seconds. For 75 s this gives 0 h,
                // 1 min and 15 s, shown as 00:01:15.
                int hours = seconds / 3600;
                if (hours > 0) {
                    seconds -= hours * 3600;
                }
                int minutes = seconds / 60;
                if (minutes > 0) {
                    seconds -= minutes * 60;
                }
                if (hours >= 10) {
                    time = "" + hours;
                } else {
                    time = "0" + hours + ":"
                            + (minutes >= 10 ? minutes + "" : "0" + minutes) + ":"
                            + (seconds >= 10 ? seconds + "" : "0" + seconds);
                }
            }
            recorder_time.setText(time);
            // Below the limit the runnable posts itself again 100 ms later. At 15000 ms or more it
            // stops the recording and does not post again.
            if (elapsedMillis >= 15000) {
                stopRecording();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Hides the clock, stops the camera, drops any pending tick and advances the flipper. If any
     * step throws, the exception is printed and the remaining steps are skipped.
     */
    public final void stopRecording() {
        try {
            recorder_time_root.setVisibility(View.GONE);
            cameraView.stopRecording();
            handler.removeCallbacks(timerRunnable);
            viewFlipper.showNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.torchlight:
                // The button's activated state holds the torch state. Each tap toggles it and
                // passes the new value to enableTorch.
                v.setActivated(!v.isActivated());
                cameraView.enableTorch(v.isActivated());
                break;
            case R.id.flipping_the_camera:
                lensFacing = (lensFacing == CameraX.LensFacing.BACK
                        ? CameraX.LensFacing.FRONT :
                        CameraX.LensFacing.BACK);
                cameraView.setCameraLensFacing(lensFacing);
                break;
            case R.id.startRecord:
                try {
                    // Recording starts first, so a start that throws leaves the clock and the
                    // flipper as they were.
                    cameraView.startRecording(videoFile, videoSavedListener);
                    recorder_time_root.setVisibility(View.VISIBLE);
                    elapsedMillis = -1;
                    // Removing any queued tick before posting keeps a single tick chain. Two
                    // chains would add 200 ms of elapsed time for every 100 ms that actually pass.
                    handler.removeCallbacks(timerRunnable);
                    handler.post(timerRunnable);

                    viewFlipper.showNext();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.stopRecord:
                stopRecording();
                break;
        }
    }
}
