/*
 * Fills menu rows with a title, an icon and a count badge from three parallel arrays indexed by
 * list position. The title array sets how many rows there are, so the other two arrays must be at
 * least as long.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Customlistsuper extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] web;
	private final Integer[] imageId;
	private final String[] wcount;

	public Customlistsuper(Activity context, String[] web, Integer[] imageId,
			String[] wcount) {
		super(context, R.layout.activity_customlistsuper, web);
		this.context = context;
		this.web = web;
		this.imageId = imageId;
		this.wcount = wcount;
		

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A fresh row is inflated on every call and the passed view is not reused, so a hidden
		// count never needs to be shown again.
		View rowView = inflater.inflate(R.layout.activity_customlistsuper,
				null, true);
		TextView txtTitle = (TextView) rowView
				.findViewById(R.id.supertxtMenu);
	 

		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.superimgMenu);

		TextView txtCount = (TextView) rowView
				.findViewById(R.id.superppmcount);

		txtTitle.setText(web[position]);

		imageView.setImageResource(imageId[position]);
		// Only a count of exactly "0" hides the badge; any other string, including an empty one,
		// is shown as is.
		if (wcount[position].equals("0")) {
			txtCount.setVisibility(View.GONE);
		} else {
			txtCount.setText(wcount[position]);
		}

		return rowView;

	}
}
