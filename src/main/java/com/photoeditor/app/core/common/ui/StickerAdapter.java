/*
 * Shows a horizontal list of drawable thumbnails built in code, not from a layout. All items share
 * one click listener, which tells them apart by the position stored in each item's tag.
 */
package com.photoeditor.app.core.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A strip of drawable thumbnails. Each one's tag is its position, which the click listener reads.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    private final Context context;
    private final List<Integer> ids;
    private final View.OnClickListener listener;

    public StickerAdapter(Context context, List<Integer> ids, View.OnClickListener listener) {
        this.context = context;
        // The list is kept as given. getItemCount and binding read it directly.
        this.ids = ids;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp converted to pixels: at density 2 the item is 128 px square, and the padding below
        // is 8 px on each side.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(size / 16, size / 16, size / 16, size / 16);
        // The listener is set once per created view. Recycled views keep it, and only the image
        // and tag change on bind.
        image.setOnClickListener(listener);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(ids.get(position));
        // The tag is reset on every bind, so a recycled view always reports its current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
