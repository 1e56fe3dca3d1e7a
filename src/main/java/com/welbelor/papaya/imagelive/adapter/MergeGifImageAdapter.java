/*
 * Grid adapter for the GIF maker. It shows each file in items as a center-cropped ImageView whose
 * height is a third of the screen width, loaded through Glide. The list is public and callers
 * change it directly, so each change must be followed by the matching notify call on this adapter.
 */
package com.welbelor.papaya.imagelive.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The GIF maker's grid: one picture a cell, in the order of items.
 */
public class MergeGifImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The order of this list is the order of the grid's cells; removals, swaps and appends by
     * callers show only after they notify the adapter.
     */
    public final List<File> items = new ArrayList<>();
    private final Context context;

    public MergeGifImageAdapter(Context context) {
        this.context = context;
    }

    public File getItem(int position) {
        return items.get(position);
    }

    /**
     * Appends the files after the existing items.
     */
    public void setItems(List<File> files) {
        // Sends no notify call, so the caller must notify the inserted range or the whole data set
        // afterwards.
        items.addAll(files);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cell height is a third of the screen width in pixels: a 1080 px wide screen gives 360 px
        // tall cells.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().widthPixels / 3));
        // ViewHolder is abstract, hence the empty anonymous subclass; it holds nothing but the
        // ImageView.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes ImageViews; Glide cancels an
        // earlier load into a recycled view before starting this one.
        Glide.with(context).load(items.get(position)).into((ImageView) holder.itemView);
    }
}
