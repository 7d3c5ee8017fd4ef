package com.photoeditor.app.core.common.models;

/**
 * A background choice: the drawable shown in the list and the one put behind the cut-out.
 */
public class BackgroundItem {
    public final int thumb;
    public final int full;

    /**
     * Both are drawable resource ids, passed to setImageResource.
     */
    public BackgroundItem(int thumb, int full) {
        this.thumb = thumb;
        this.full = full;
    }
}
