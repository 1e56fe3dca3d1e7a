/*
 * Base listener whose three callbacks are empty, so a subclass overrides only the one it needs.
 */
package lib.base.app.core.widget;

import android.widget.SeekBar;

/**
 * A seek bar listener whose callbacks do nothing until overridden.
 */
public abstract class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Also called for setProgress from code, with fromUser false.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
