/*
 * Robolectric tests of the GIF maker screen. They cover picking pictures into the grid, writing
 * and previewing a GIF, the frame-rate label, the too-few-pictures and cancelled-save paths,
 * swipe, undo and drag in the grid, and a grid filled from a video's frames. Saving and frame
 * extraction run on other threads while the main looper stays paused. So the tests wait on the
 * screen's pendingTasks futures, or poll the looper, and then idle it to run the posted results.
 */
package com.welbelor.papaya.imagelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.welbelor.papaya.imagelive.activity.MakeGifActivity;
import com.welbelor.papaya.imagelive.activity.MenusActivity;
import com.welbelor.papaya.imagelive.dialog.GifPreviewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import util.common.media.storage.gif.GifFileHelper;

@RunWith(RobolectricTestRunner.class)
public class MakeGifActivityTest {

    /**
     * The picture files 0.png, 1.png and 2.png, in that order.
     */
    private final File[] pictures = new File[3];

    @Before
    public void putPicturesOfOtherSizesInThePicturesFolder() throws Exception {
        // The picker lists these files; positions 0 to 2 match 0.png to 2.png in the assertions.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            pictures[i] = new File(folder, i + ".png");
            try (FileOutputStream out = new FileOutputStream(pictures[i])) {
                // Widths 40, 50 and 60 at height 30, each one solid color, so writing the GIF must
                // scale the last two to 40x30.
                picture(40 + 10 * i, colors[i]).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static Bitmap picture(int width, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static MakeGifActivity openGifMaker() {
        MenusActivity menu = AppStartTest.startToMenu();
        menu.findViewById(R.id.menu_make_gif).performClick();
        // Opened from the menu, so there is no video path and the grid starts empty.
        return AppStartTest.next(menu, MakeGifActivity.class).get();
    }

    // Each click through a binding is followed by idleMainLooper: butterknife drops further clicks
    // until the main looper has run.
    private static void click(MakeGifActivity gif, int id) {
        gif.findViewById(id).performClick();
        idleMainLooper();
    }

    private static void pick(MakeGifActivity gif, int... positions) {
        click(gif, R.id.addPicture);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker is a multi-choice list; items are checked directly instead of by touch.
        ListView list = picker.findViewById(android.R.id.list);
        for (int position : positions) {
            list.setItemChecked(position, true);
        }
        // The positive button appends the checked files after those already in the grid.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }

    private static String label(MakeGifActivity gif) {
        return gif.frame_rate_value.getText().toString();
    }

    private static void awaitPost() throws InterruptedException {
        // Polls up to 250 times every 20 ms, about 5 s, until another thread posts to the main
        // looper, then idles once to run it; if nothing is posted it still idles at the end.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        idleMainLooper();
    }

    @Test
    public void pickedPicturesMakeAGifThatThePreviewShowsAnimated() throws Exception {
        MakeGifActivity gif = openGifMaker();
        // The empty hint shows while the grid has no items.
        assertEquals(View.VISIBLE, gif.findViewById(R.id.emptyText).getVisibility());
        pick(gif, 0, 1, 2);
        assertEquals(Arrays.asList(pictures), gif.mergeAdapter.items);
        assertEquals(View.GONE, gif.findViewById(R.id.emptyText).getVisibility());
        // All three cells are laid out after the pick.
        assertEquals(3, gif.recyclerView.getChildCount());

        // Progress 0 reads 2 frames per second, which gives the 500 ms frame delay checked below.
        assertEquals(gif.getString(R.string.make_gif_frame_rate, 24), label(gif));
        // setProgress reaches the listener with fromUser false, and the label still updates.
        gif.frame_rate_seekbar.setProgress(0);
        assertEquals(gif.getString(R.string.make_gif_frame_rate, 2), label(gif));
        // The tip layout stays visible while the GIF is being written.
        click(gif, R.id.makeGif);
        assertEquals(View.VISIBLE, gif.findViewById(R.id.tip_layout).getVisibility());
        // Tasks are keyed by the GIF path being written; here there is only one key.
        String path = gif.pendingTasks.keys().nextElement();
        // Blocks until the background write ends and rethrows its failure.
        gif.pendingTasks.get(path).get();
        // Runs what the task posted: the saved path, the hidden tip and the preview.
        idleMainLooper();

        // Glide's decoder reads the written bytes back to check frame count and delay apart from
        // the screen.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        decoder.read(Files.readAllBytes(new File(path).toPath()));
        assertEquals(3, decoder.getFrameCount());
        // The third frame, the scaled 60x30 picture, has the same 500 ms delay.
        assertEquals(500, decoder.getDelay(2));
        // The new path is first in the saved list.
        assertEquals(path, GifFileHelper.loadSavedPaths(gif).get(0));
        assertEquals(View.GONE, gif.findViewById(R.id.tip_layout).getVisibility());

        GifPreviewDialog preview = (GifPreviewDialog) ShadowDialog.getLatestDialog();
        // The preview's ImageView is the only child of its content frame.
        ImageView image = (ImageView) ((android.view.ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        // Glide decodes on its own threads; this polls about 5 s, idling each time so results are
        // delivered, until a GifDrawable is set.
        for (int i = 0; i < 250 && !(image.getDrawable() instanceof GifDrawable); i++) {
            Thread.sleep(20);
            idleMainLooper();
        }
        assertEquals(3, ((GifDrawable) image.getDrawable()).getFrameCount());
    }

    @Test
    public void tooFewPicturesOpenThePickerAndACancelledSaveShowsNothing() throws Exception {
        MakeGifActivity gif = openGifMaker();
        // A single picture is too few to make a GIF.
        pick(gif, 1);
        click(gif, R.id.makeGif);
        // No task starts; a snackbar appears whose action opens the picker again.
        assertTrue(gif.pendingTasks.isEmpty());
        click(gif, R.id.snackbar_action);
        pick(gif, 0);
        // The second pick is appended after the first, not sorted into folder order.
        assertEquals(Arrays.asList(pictures[1], pictures[0]), gif.mergeAdapter.items);

        // Forgets the picker dialogs, so a null latest dialog below means no preview opened.
        ShadowDialog.reset();
        // No idle after this click, so the cancel is sent straight to onClick, past the binding
        // that would drop a second click.
        gif.findViewById(R.id.makeGif).performClick();
        gif.onClick(gif.findViewById(R.id.cancelSave));
        // Waits for the cancelled task to post its outcome, then runs it.
        awaitPost();
        // A cancelled save opens no preview, stores no path and still hides the tip.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(GifFileHelper.loadSavedPaths(gif).isEmpty());
        assertEquals(View.GONE, gif.findViewById(R.id.tip_layout).getVisibility());
    }

    @Test
    public void swipeRemovesUndoRestoresDragSwapsAndBackLeaves() {
        MakeGifActivity gif = openGifMaker();
        pick(gif, 0, 1, 2);
        RecyclerView grid = gif.recyclerView;
        // Called on the callback directly instead of a gesture; the middle picture at position 1
        // is removed.
        gif.itemTouchCallback.onSwiped(grid.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        assertEquals(Arrays.asList(pictures[0], pictures[2]), gif.mergeAdapter.items);
        // Lets the snackbar for the removal appear before its action is clicked.
        idleMainLooper();
        click(gif, R.id.snackbar_action);
        // Undo puts the picture back at its old position.
        assertEquals(Arrays.asList(pictures), gif.mergeAdapter.items);

        // Moving 0 onto 2 swaps the ends and leaves the middle, so [0, 1, 2] becomes [2, 1, 0]
        // rather than shifting the others.
        gif.itemTouchCallback.onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(2));
        assertEquals(Arrays.asList(pictures[2], pictures[1], pictures[0]), gif.mergeAdapter.items);
        click(gif, R.id.back);
        assertTrue(gif.isFinishing());
    }

    @Test
    public void framesOfTheVideoFillTheGridAndGoWithTheVideoOnLeaving() throws Exception {
        // The video file is empty; the retriever shadow answers from what is registered for its
        // path.
        File video = GifFileHelper.createFile(RuntimeEnvironment.getApplication(), ".mp4");
        video.createNewFile();
        // 1500 ms at FRAME_INTERVAL_MS of 500 asks for frames at 0, 500 and 1000 ms.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        for (int i = 0; i < 3; i++) {
            // Times in microseconds, matching time * 1000 in loadFrames: 500 ms is 500_000.
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), i * 500_000L, picture(40, Color.RED));
        }
        // Built directly with BUNDLE_DATA, the extra VideoPreviewDialog sends.
        ActivityController<MakeGifActivity> controller = Robolectric.buildActivity(MakeGifActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeGifActivity.class)
                        .putExtra("BUNDLE_DATA", video.getPath())).setup();
        MakeGifActivity gif = controller.get();
        // The frame task is keyed by the package name; get waits for it.
        gif.pendingTasks.get(gif.getPackageName()).get();
        idleMainLooper();
        List<File> frames = gif.mergeAdapter.items;
        assertEquals(3, frames.size());
        // Frames are written as files, not only kept in memory.
        assertTrue(frames.get(2).exists());
        assertEquals(View.GONE, gif.findViewById(R.id.tip_layout).getVisibility());

        // Destroying the screen deletes the frame files and the video itself.
        controller.pause().stop().destroy();
        assertFalse(frames.get(2).exists() || video.exists());
    }
}
