/*
 * Adds a new StickerView to the main frame for each tapped sticker thumbnail. Each sticker gets
 * its own StickerOperationListener, which later removes it from the frame and the overlay list, or
 * makes it the one in edit.
 */
package com.photoeditor.app.core.common.listeners;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;

import com.photoeditor.app.core.common.ui.StickerView;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * Adds the tapped sticker to the main frame as the active overlay, as the text dialog does with
 * its text.
 */
public class StickerClickListener implements View.OnClickListener {
    private final Image_Editing activity;

    public StickerClickListener(Image_Editing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag is the thumbnail's adapter position, used as an index into stickerIds.
        activity.selectedStickerId = activity.stickerIds.get((Integer) view.getTag());
        StickerView sticker = new StickerView(activity);
        sticker.setBitmap(BitmapFactory.decodeResource(activity.getResources(), activity.selectedStickerId));
        StickerOperationListener operations = new StickerOperationListener(activity);
        sticker.setOperationListener(operations);
        // -1 is MATCH_PARENT, so the view spans the whole frame and centres its bitmap on its
        // first size change.
        activity.mainFrame.addView(sticker, new FrameLayout.LayoutParams(-1, -1));
        activity.overlayViews.add(sticker);
        // Called last, so the previous active overlay leaves edit mode and the new sticker shows
        // its handles.
        operations.onEdit(sticker);
    }
}
