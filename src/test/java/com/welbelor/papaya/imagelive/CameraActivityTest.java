/*
 * Robolectric tests of the recorder screen, reached through the menu. They check the joint request
 * for camera and microphone and that the camera view binds only when both are granted. They also
 * cover torch and lens switching, start and stop with the clock and view flipper, the stop at 15
 * seconds, and the preview's hand-off to the GIF maker. Permissions are granted on the application
 * before the screen is built, because the screen checks them during setup.
 */
package com.welbelor.papaya.imagelive;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.content.Intent;

import androidx.camera.core.CameraX;

import com.welbelor.papaya.imagelive.activity.CameraActivity;
import com.welbelor.papaya.imagelive.activity.MakeGifActivity;
import com.welbelor.papaya.imagelive.activity.MenusActivity;
import com.welbelor.papaya.imagelive.dialog.VideoPreviewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * With no permissions given, nothing is granted and the screen requests both during setup.
     */
    private static CameraActivity openRecorder(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        MenusActivity menu = AppStartTest.startToMenu();
        menu.findViewById(R.id.menu_camera).performClick();
        return AppStartTest.next(menu, CameraActivity.class).get();
    }

    // One 100 ms tick at a time: a longer idle runs late in Robolectric's 16 ms frames.
    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    // Each click through a binding is followed by idleMainLooper: butterknife drops further clicks
    // until the main looper has run.

    @Test
    public void asksForBothPermissionsTogetherAndBindsOnlyWhenBothAreGranted() {
        CameraActivity camera = openRecorder();
        // Made during setup because neither permission was granted.
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, RECORD_AUDIO}, request.requestedPermissions);

        // Only CAMERA is granted now, matching the results passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Called directly since Robolectric shows no permission dialog; code and names go back
        // unchanged.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        // One granted and one denied leave the camera view unbound.
        assertFalse(camera.cameraView.isBound());
        // Unbound, a recording ends in an error that is only logged: no preview opens.
        camera.findViewById(R.id.startRecord).performClick();
        idleMainLooper();
        camera.findViewById(R.id.stopRecord).performClick();
        idleMainLooper();
        // The failed start stored no listener, so stopRecording returns without any callback and
        // no preview opens.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        // The same request now answered with both granted binds the view without rebuilding the
        // screen.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertTrue(camera.cameraView.isBound());
    }

    @Test
    public void recordsTorchAndFlipThenThePreviewMakesAGifOfTheVideo() {
        CameraActivity camera = openRecorder(CAMERA, RECORD_AUDIO);
        // Both granted in advance, so no request is made at all.
        assertNull(shadowOf(camera).getLastRequestedPermission());
        assertTrue(camera.cameraView.isBound());
        camera.findViewById(R.id.torchlight).performClick();
        idleMainLooper();
        assertTrue(camera.cameraView.isTorchOn());
        camera.findViewById(R.id.flipping_the_camera).performClick();
        idleMainLooper();
        // One flip from the screen's starting lens gives BACK; the lens before the flip is not
        // checked.
        assertEquals(CameraX.LensFacing.BACK, camera.cameraView.getCameraLensFacing());

        camera.findViewById(R.id.startRecord).performClick();
        idleMainLooper();
        // The clock reads zero right after start.
        assertEquals("00:00:00", camera.recorder_time.getText().toString());
        // The flipper shows child 1 while recording and child 0 when idle.
        assertEquals(1, camera.viewFlipper.getDisplayedChild());
        camera.findViewById(R.id.stopRecord).performClick();
        idleMainLooper();
        assertEquals(0, camera.viewFlipper.getDisplayedChild());
        // Stopping created the file the screen chose, and the save callback then opened the
        // preview.
        assertTrue(camera.videoFile.exists());

        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof VideoPreviewDialog && preview.isShowing());
        // No idle is needed: the dialog's button has a plain listener, not a binding.
        preview.findViewById(R.id.make_gif_from_video).performClick();
        Intent makeGif = shadowOf(camera).getNextStartedActivity();
        assertEquals(MakeGifActivity.class.getName(), makeGif.getComponent().getClassName());
        // The GIF maker gets the recorded file's absolute path under BUNDLE_DATA.
        assertEquals(camera.videoFile.getAbsolutePath(), makeGif.getStringExtra("BUNDLE_DATA"));
    }

    @Test
    public void clockRunsAndRecordingStopsByItselfAt15Seconds() {
        CameraActivity camera = openRecorder(CAMERA, RECORD_AUDIO);
        camera.findViewById(R.id.startRecord).performClick();
        idleMainLooper();
        // 120 ticks of 100 ms are 12 s, shown as 00:00:12.
        ticks(120);
        assertEquals("00:00:12", camera.recorder_time.getText().toString());
        // After 149 ticks, at 14.9 s, the recording still runs.
        ticks(29);
        assertEquals(1, camera.viewFlipper.getDisplayedChild());
        // The 150th tick reaches 15 s; the screen stops by itself and the stop shows the preview.
        ticks(1);
        assertEquals(0, camera.viewFlipper.getDisplayedChild());
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoPreviewDialog);
    }
}
