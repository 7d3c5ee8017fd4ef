/*
 * Ties the opacity slider to the cut-out image's alpha, so dragging the slider fades the image in
 * or out.
 */
package com.photoeditor.app.core.common.listeners;

import android.widget.SeekBar;

import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * Sets the cut-out's opacity from the slider: its maximum is fully opaque.
 */
public class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final Image_Editing activity;

    public OpacityChangeListener(Image_Editing activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The float cast keeps the division fractional: with a max of 100, a progress of 40 gives
        // alpha 0.4, where integer division would give 0 below the max.
        activity.galleryImage.setAlpha(progress / (float) seekBar.getMax());
    }

    /**
     * Only the progress value matters, so start and stop of a drag need no work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
