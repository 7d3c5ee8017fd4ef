/*
 * Shows a strip of background thumbnails by turning each BackgroundItem into its thumb drawable,
 * in the same order, so a thumbnail's position is also its item's index in the list given.
 */
package com.photoeditor.app.core.common.adapters;

import android.content.Context;
import android.view.View;

import com.photoeditor.app.core.common.models.BackgroundItem;
import com.photoeditor.app.core.common.ui.StickerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of background thumbnails.
 */
public class BackgroundAdapter extends StickerAdapter {

    public BackgroundAdapter(Context context, List<BackgroundItem> items, View.OnClickListener listener) {
        super(context, thumbs(items), listener);
    }

    /**
     * For example, items (t1,f1),(t2,f2) become [t1, t2]. The full drawables stay in the items for
     * the click listener.
     */
    private static List<Integer> thumbs(List<BackgroundItem> items) {
        List<Integer> thumbs = new ArrayList<>();
        for (BackgroundItem item : items) {
            thumbs.add(item.thumb);
        }
        return thumbs;
    }
}
