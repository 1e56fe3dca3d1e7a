package androidx.camera.core;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * Stand-in for the old CameraX API's video callbacks; that API is no longer served.
 */
public final class VideoCapture {

    public enum UseCaseError {
        UNKNOWN_ERROR
    }

    public interface OnVideoSavedListener {
        void onVideoSaved(File file);

        void onError(UseCaseError useCaseError, String message, @Nullable Throwable cause);
    }
}
