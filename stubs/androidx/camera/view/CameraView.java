package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.camera.core.CameraX;
import androidx.camera.core.VideoCapture;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the old CameraX view, which is no longer served; a camera is a device. It records
 * nothing but keeps the contract: lens and torch stay as set, a recording started before
 * bindToLifecycle ends in onError, and stopping a started recording leaves its file on disk and
 * calls onVideoSaved.
 */
public class CameraView extends View {

    private CameraX.LensFacing lensFacing;
    private boolean torchOn;
    private boolean bound;
    private File file;
    private VideoCapture.OnVideoSavedListener listener;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The owner is ignored and no camera opens, unlike the real view, which binds its camera to
     * the owner's lifecycle.
     */
    public void bindToLifecycle(LifecycleOwner owner) {
        bound = true;
    }

    public boolean isBound() {
        return bound;
    }

    public void setCameraLensFacing(CameraX.LensFacing lensFacing) {
        this.lensFacing = lensFacing;
    }

    public CameraX.LensFacing getCameraLensFacing() {
        return lensFacing;
    }

    public void enableTorch(boolean torchOn) {
        this.torchOn = torchOn;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void startRecording(File file, VideoCapture.OnVideoSavedListener listener) {
        if (!bound) {
            listener.onError(VideoCapture.UseCaseError.UNKNOWN_ERROR, "The camera is not bound", null);
            return;
        }
        this.file = file;
        this.listener = listener;
    }

    public void stopRecording() {
        VideoCapture.OnVideoSavedListener recording = listener;
        if (recording == null) {
            return;
        }
        listener = null;
        try {
            // Only an empty file is made, unlike the real view, which writes the recorded video.
            file.createNewFile();
            recording.onVideoSaved(file);
        } catch (IOException e) {
            recording.onError(VideoCapture.UseCaseError.UNKNOWN_ERROR, e.getMessage(), e);
        }
    }
}
