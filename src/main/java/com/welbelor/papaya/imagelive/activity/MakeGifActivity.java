/*
 * Lets the user build an animated GIF from an ordered grid of image files. The grid is filled with
 * frames extracted from a file passed in "BUNDLE_DATA" and with pictures returned by a picker.
 * Items can be dragged to reorder them and swiped away with an undo. Saving copies the items and
 * decodes each one on BackgroundExecutor with Glide, then writes the GIF using a frame delay taken
 * from the seekbar. Back on the main thread it records the path and shows GifPreviewDialog.
 * Background jobs go into pendingTasks, which cancelSave and onDestroy cancel, and onDestroy also
 * deletes the extracted frames and the source file.
 */
package com.welbelor.papaya.imagelive.activity;

import util.common.media.storage.gif.GifFileHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welbelor.papaya.imagelive.R;
import com.welbelor.papaya.imagelive.adapter.MergeGifImageAdapter;
import com.welbelor.papaya.imagelive.dialog.GifPreviewDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.snackbar.Snackbar;

import lib.base.app.core.BackgroundExecutor;
import lib.base.app.core.activity.BaseActivity;
import lib.base.app.core.widget.SimpleSeekBarListener;
import lib.picker.gallery.launcher.AlertDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class MakeGifActivity extends BaseActivity {

    public AppCompatSeekBar frame_rate_seekbar;
    public TextView frame_rate_value;
    public RecyclerView recyclerView;
    public TextView tip_title;

    /**
     * Frames extracted from sourcePath. The field is assigned on the worker thread and then read
     * by the posted main-thread runnable and by onDestroy, which deletes the files.
     */
    public List<File> frameFiles;
    public String sourcePath;
    public MergeGifImageAdapter mergeAdapter;
    /**
     * Keys are the output GIF's absolute path for save tasks, and the package name for the
     * frame-loading task. The save tasks read it from their worker thread.
     */
    public ConcurrentHashMap<String, Future> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Dragging works in all four directions to suit the 3-column grid. Swiping works left or right
     * and removes the item.
     */
    public ItemTouchHelper.SimpleCallback itemTouchCallback = new ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // As the dragged item passes each neighbour, the two are swapped. Dragging A from 0 to
            // 1 and then to 2 turns A,B,C into B,A,C and then B,C,A.
            Collections.swap(mergeAdapter.items, fromPosition, toPosition);
            mergeAdapter.notifyItemMoved(fromPosition, toPosition);
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            int currentPosition = viewHolder.getAdapterPosition();
            // The file and its position are captured before removal so that the Snackbar undo can
            // put the same file back at the same index.
            File deletedFile = mergeAdapter.getItem(currentPosition);
            mergeAdapter.items.remove(currentPosition);
            mergeAdapter.notifyItemRemoved(currentPosition);
            updateEmptyState();

            Snackbar.make(recyclerView, R.string.tip_delete_picture_success, Snackbar.LENGTH_LONG).setAction(R.string.tip_button_undo, v -> {
                mergeAdapter.items.add(currentPosition, deletedFile);
                mergeAdapter.notifyItemInserted(currentPosition);
                updateEmptyState();
            }).show();

        }
    };

    /**
     * Shows the grid when it has items and the empty text otherwise. Any exception, for example
     * when emptyText is not found, is only printed.
     */
    public final void updateEmptyState() {
        try {
            recyclerView.setVisibility(mergeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.emptyText).setVisibility(mergeAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //接收数据
        if (resultCode == RESULT_OK && requestCode == 553 && data != null) {
            final List<Image> images = data.getParcelableArrayListExtra("selectedImages");
            if (images != null && !images.isEmpty()) {
                // New items are appended after the current ones. With 3 items and 2 picked,
                // positions 3 and 4 are announced as inserted.
                int positionStart = mergeAdapter.getItemCount();
                for (Image image : images) {
                    // Each picked Image becomes a File built from its path.
                    mergeAdapter.items.add(new File(image.getPath()));
                }
                mergeAdapter.notifyItemRangeInserted(positionStart, images.size());
                updateEmptyState();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_gif;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.addPicture:
            case R.id.emptyText:
                AlertDialogBuilder picker = new AlertDialogBuilder.Builder(this);
                picker.options.setTitle(-1);
                picker.options.setMessage(R.string.pick_pictures_message);
                picker.show();
                break;
            case R.id.makeGif:
                // At least two pictures are needed. The Snackbar action runs this method again
                // with the addPicture view, which opens the picker.
                if (mergeAdapter.getItemCount() < 2) {
                    Snackbar.make(recyclerView, R.string.insufficient_number_of_pictures, Snackbar.LENGTH_LONG)
                            .setAction(R.string.lb_supportText_multiselectPrompt, v1 -> {
                                onClick(findViewById(R.id.addPicture));
                            })
                            .show();
                    return;
                }
                tip_title.setText(R.string.save_gif_tip_info);
                findViewById(R.id.tip_layout).setVisibility(View.VISIBLE);
                final File outputFile = GifFileHelper.createFile(context, ".gif");
                // The worker reads a copy of the items, as the grid can change while it runs.
                final List<File> files = new ArrayList<>(mergeAdapter.items);

                // Glide's submit(...).get() blocks until each bitmap is decoded, so the whole save
                // runs on the executor rather than the main thread.
                Future future = BackgroundExecutor.executor.submit(() -> {
                    try {
                        List<Bitmap> bitmaps = new ArrayList<>();
                        int length = files.size();
                        for (int i = 0; i < length; i++) {
                            // Before each frame, the worker checks whether this save was
                            // cancelled. If there is no entry yet, as happens when the worker
                            // starts before the put below, the save counts as not cancelled.
                            Future futureTask = pendingTasks.get(outputFile.getAbsolutePath());
                            if (futureTask != null && futureTask.isCancelled()) {
                                return;
                            }
                            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
                            request.load(files.get(i));
                            // Each picture is decoded at a target size of half the screen width
                            // and half the screen height.
                            bitmaps.add(request
                                    .submit(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2)
                                    .get());
                        }
                        // The delay in ms is 1000 / fps, where fps = (progress + 1) * 2, truncated
                        // to int. Progress 11 gives 24 fps and 41 ms; progress 0 gives 2 fps and
                        // 500 ms. The seekbar is read only after all frames are decoded, so a
                        // change made during decoding still applies.
                        GifFileHelper.writeGif(outputFile, (int) (1000F / ((frame_rate_seekbar.getProgress() + 1) * 2)), bitmaps);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The result step runs even after an error, but only while the activity is
                    // alive. It is posted so that the view work happens on the main thread, and
                    // the dialog appears only if the output file exists.
                    if (!destroyed && !finishing) {
                        handler.post(() -> {
                            findViewById(R.id.tip_layout).setVisibility(View.GONE);
                            if (outputFile.exists()) {
                                Future futureTask = pendingTasks.get(outputFile.getAbsolutePath());
                                if (futureTask != null && futureTask.isCancelled()) {
                                    return;
                                }
                                String absolutePath = outputFile.getAbsolutePath();
                                if (context != null && !TextUtils.isEmpty(absolutePath)) {
                                    List<String> savedPaths = GifFileHelper.loadSavedPaths(context);
                                    // The new path is inserted at index 0, ahead of earlier saved
                                    // paths.
                                    savedPaths.add(0, absolutePath);
                                    GifFileHelper.savePaths(context, savedPaths);
                                }
                                new GifPreviewDialog(context, outputFile).show();
                            }
                        });
                    }
                });
                // The future is stored under the output path, the same key the worker looks up.
                pendingTasks.put(outputFile.getAbsolutePath(), future);
                break;
            case R.id.cancelSave:
                // cancelAll receives every stored task, including the frame-loading one if it is
                // still pending.
                cancelAll(pendingTasks.values());
                findViewById(R.id.tip_layout).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If BUNDLE_DATA holds no path, nothing is loaded and the grid starts empty.
        sourcePath = extras.getString("BUNDLE_DATA", null);
        if (!TextUtils.isEmpty(sourcePath)) {
            findViewById(R.id.tip_layout).setVisibility(View.VISIBLE);
            tip_title.setText(R.string.gif_merge_image_tip);
            Future future = BackgroundExecutor.executor.submit(() -> {
                try {
                    frameFiles = GifFileHelper.loadFrames(context, sourcePath);
                    // The posted runnable cannot run before onCreate returns, and by then
                    // mergeAdapter below has been assigned.
                    handler.post(() -> {
                        final int length = mergeAdapter.getItemCount();
                        mergeAdapter.setItems(frameFiles);
                        mergeAdapter.notifyItemRangeInserted(length, frameFiles.size());
                        updateEmptyState();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether loading succeeded or failed. It hides the tip and leaves a save that
                // the user started meanwhile running.
                handler.post(() -> findViewById(R.id.tip_layout).setVisibility(View.GONE));
            });
            pendingTasks.put(getPackageName(), future);
        }

        // The listener is set before setProgress(11), so if that call changes the value, the label
        // is already written for the start rate.
        frame_rate_seekbar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                frame_rate_value.setText(getString(R.string.make_gif_frame_rate, (progress + 1) * 2));
            }
        });
        frame_rate_seekbar.setProgress(11);
        //初始化列表及适配器
        recyclerView.setAdapter(mergeAdapter = new MergeGifImageAdapter(context));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        //绑定手势事件
        new ItemTouchHelper(itemTouchCallback).attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending loads and saves are cancelled before the temporary files are removed.
        cancelAll(pendingTasks.values());
        try {
            // The extracted frames and the source file are deleted here, so they last only as long
            // as this screen. A failed delete is ignored, and any exception is printed.
            if (frameFiles != null && !frameFiles.isEmpty()) {
                for (File file : frameFiles) {
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(sourcePath)) {
                new File(sourcePath).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
