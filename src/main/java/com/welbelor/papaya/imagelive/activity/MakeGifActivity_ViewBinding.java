/*
 * Wires MakeGifActivity to its layout. Four required views are looked up and stored in the
 * activity's fields, and six views get a DebouncingOnClickListener that forwards to
 * target.onClick. The activity's switch on the view id then picks the action: back, addPicture,
 * emptyText, makeGif and cancelSave each map to a case there. unbind is empty, so nothing is
 * released when it is called.
 */
package com.welbelor.papaya.imagelive.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbelor.papaya.imagelive.R;

public class MakeGifActivity_ViewBinding implements Unbinder {

    @UiThread
    public MakeGifActivity_ViewBinding(final MakeGifActivity target, View source) {
        // Each lookup fails with the quoted field description if the id is not in source or the
        // view has a different type, so all four of these views must be present in the layout
        // passed in.
        target.frame_rate_seekbar = Utils.findRequiredViewAsType(source, R.id.frame_rate_seekbar, "field 'frame_rate_seekbar'", AppCompatSeekBar.class);
        target.frame_rate_value = Utils.findRequiredViewAsType(source, R.id.frame_rate_value, "field 'frame_rate_value'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tip_title = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tip_title'", TextView.class);

        Utils.findRequiredView(source, R.id.back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        Utils.findRequiredView(source, R.id.addPicture, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });

        // emptyText gets a listener as well, so tapping the empty-state text opens the picker
        // through the case it shares with addPicture.
        Utils.findRequiredView(source, R.id.emptyText, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });

        Utils.findRequiredView(source, R.id.makeGif, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });

        Utils.findRequiredView(source, R.id.cancelSave, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });

        // tip_layout has no case in MakeGifActivity.onClick, so its clicks only reach
        // super.onClick. Setting a listener also makes the view clickable, so touches on the
        // overlay do not reach the views beneath it.
        Utils.findRequiredView(source, R.id.tip_layout, "method 'onClick'")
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
