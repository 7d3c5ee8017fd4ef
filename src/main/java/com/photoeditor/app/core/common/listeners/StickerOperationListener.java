package com.photoeditor.app.core.common.listeners;

import com.photoeditor.app.core.common.ui.StickerView;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * Hears a StickerView's delete handle and the touch that makes it the overlay being edited.
 */
public class StickerOperationListener {
    private final Image_Editing activity;

    public StickerOperationListener(Image_Editing activity) {
        this.activity = activity;
    }

    /**
     * Removed from both the frame and overlayViews, so it is neither drawn nor kept.
     */
    public void onDelete(StickerView view) {
        activity.mainFrame.removeView(view);
        activity.overlayViews.remove(view);
    }

    /** Only one overlay is in edit mode: the previous one is released first. */
    public void onEdit(StickerView view) {
        if (activity.activeOverlay != null) {
            // Released before the new one takes over, so two frames never show at once.
            activity.activeOverlay.setInEdit(false);
        }
        activity.activeOverlay = view;
        view.setInEdit(true);
    }
}
