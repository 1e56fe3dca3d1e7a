package androidx.camera.core;

/**
 * Stand-in for the old CameraX API's lens directions; that API is no longer served.
 */
public final class CameraX {

    public enum LensFacing {
        FRONT, BACK
    }
}
