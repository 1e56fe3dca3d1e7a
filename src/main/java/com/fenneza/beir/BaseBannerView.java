/*
 * An abstract FrameLayout that ties a subclass's start and stop to window attachment. Each
 * constructor caches the view's context, attaching calls start unless that context is a
 * NoBannerContext, and detaching marks the view detached, calls stop and removes all child views.
 */
package com.fenneza.beir;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.view.host.NoBannerContext;

public abstract class BaseBannerView extends FrameLayout {

    public Context context;
    public boolean started;
    public boolean detached;

    public BaseBannerView(@NonNull Context context) {
        super(context);
        initContext();
    }

    public BaseBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext();
    }

    public BaseBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext();
    }

    public final void initContext() {
        // Holds whatever context was passed to super, which onAttachedToWindow checks to decide
        // whether to start.
        this.context = getContext();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inside this host type the banner is not started on attach.
        if (context instanceof NoBannerContext) {
            return;
        }
        start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before stop, so a subclass's stop already sees detached as true.
        detached = true;
        stop();
        // Children are removed only after stop has run, so stop can still reach them.
        this.removeAllViews();
    }

    public abstract void stop();

    public abstract void start();
}
