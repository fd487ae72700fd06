/*
 * Adapts three parallel arrays to menu rows: the titles give the adapter its row count, and each
 * row shows the icon and count at the same index, so imageId and count must be at least as long as
 * web.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Menu list rows: an icon, a title and a count, taken from three arrays by the row's position.
 */
public class customList extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] web;
    private final Integer[] imageId;
    private final String[] count;

    public customList(Activity context, String[] web, Integer[] imageId, String[] count) {
        super(context, R.layout.list_single, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
        this.count = count;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Reuses a recycled row when the list hands one back and inflates list_single only
        // otherwise; all three views are set again because a recycled row still shows an earlier
        // position.
        View rowView = view != null ? view : inflater.inflate(R.layout.list_single, parent, false);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
        TextView txtCount = (TextView) rowView.findViewById(R.id.txtcount);
        txtTitle.setText(web[position]);
        imageView.setImageResource(imageId[position]);
        txtCount.setText(count[position]);
        return rowView;
    }
}
