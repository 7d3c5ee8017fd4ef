/*
 * Fills the font spinner with one row per Typeface. Each row shows the label and its 1-based
 * number in that row's own font, both in the closed spinner and in its drop-down.
 */
package com.photoeditor.app.core.common.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The font spinner's rows: the label and the row's number, written in that row's font.
 */
public class FontAdapter extends ArrayAdapter<Typeface> {
    private final String label;

    public FontAdapter(Activity activity, List<Typeface> fonts, String label) {
        super(activity, android.R.layout.simple_spinner_item, fonts);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.label = label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter creates or recycles the row. style then overwrites whatever text it put
        // there.
        return style(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return style(super.getDropDownView(position, convertView, parent), position);
    }

    private View style(View view, int position) {
        // The cast holds because both standard spinner layouts are single TextViews.
        TextView text = (TextView) view;
        // Row 0 shows the label followed by " 1".
        text.setText(label + " " + (position + 1));
        text.setTypeface(getItem(position));
        return text;
    }
}
