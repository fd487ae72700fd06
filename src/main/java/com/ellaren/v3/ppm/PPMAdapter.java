/*
 * Shows preventive-maintenance work orders as list rows and narrows them by work-order number,
 * status, or both. The list given to the constructor is the ArrayAdapter's backing store, and a
 * full copy of it is taken once. Each filter method clears that list, refills it from the copy and
 * calls notifyDataSetChanged so the list redraws.
 */
package com.ellaren.v3.ppm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaren.v3.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PPMAdapter extends ArrayAdapter<PPMWorkorder>{
	Context mContext;
	LayoutInflater inflator;
	private List<PPMWorkorder> workorderlist = null;
	/**
	 * Full set captured at construction; every filter restarts from it, so filters never compound.
	 */
	private ArrayList<PPMWorkorder> arraylist;
	public PPMAdapter(Context context, int resource,
			List<PPMWorkorder> objects) {
		super(context, resource, objects);
		mContext = context;
		this.workorderlist = objects;
		inflator = LayoutInflater.from(mContext);
		arraylist = new ArrayList<PPMWorkorder>();
		arraylist.addAll(workorderlist);
	}
	Context ctx;
	String assettag;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView inflates a new ppm_rows layout; recycled rows are reused.
		RelativeLayout layout = (RelativeLayout) convertView;
		if (layout == null) {

			LayoutInflater vi = (LayoutInflater) parent.getContext()

					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			layout = (RelativeLayout) vi.inflate(R.layout.ppm_rows,

			null);

		}

		ImageView image2 = (ImageView) layout.findViewById(R.id.ppmimage);
		TextView txt_date = (TextView) layout.findViewById(R.id.date);

		TextView txt_workno = (TextView) layout.findViewById(R.id.txtWorkno);

		txt_workno.setText(getItem(position).getassettagid());
		txt_date.setText(getItem(position).getdate());

		// String.valueOf turns a null status into "null", so this comparison never throws; pending
		// shows cap1 and anything else shows cap.
		if (String.valueOf(getItem(position).getStatus()).equals("pending")) {

			image2.setImageResource(R.drawable.cap1);

		} else {

			image2.setImageResource(R.drawable.cap);
		}

		// Runs after the choice above and overrides it, so completed shows cap2.
		if (String.valueOf(getItem(position).getStatus()).equals("completed")) {

			image2.setImageResource(R.drawable.cap2);
		}

		return layout;

	}
	// Filter Class
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			workorderlist.clear();
			// Empty text restores the full copy; otherwise a case-insensitive substring match
			// keeps "WO12" for "wo1".
			if (charText.length() == 0) {
				workorderlist.addAll(arraylist);
			} else {
				for (PPMWorkorder wp : arraylist) {
					if (wp.getWorkorderno().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						workorderlist.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}
		
		public void filterWorkorder(String status,String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			status   = status.toLowerCase(Locale.getDefault());
			workorderlist.clear();
			// Status is matched first: with "pending" and "12", only pending orders whose number
			// contains "12" stay, and an empty status matches every order.
			for (PPMWorkorder wp : arraylist) {
				
				if (wp.getStatus().toLowerCase(Locale.getDefault())
						.contains(status))
				{
					
					if (charText.length() == 0) {						
						workorderlist.add(wp);
					}
					else
					{
					 if (wp.getWorkorderno().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						workorderlist.add(wp);
					}
					}
				}
			}
			notifyDataSetChanged();
		}
		
		public void filterStatus(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			workorderlist.clear();
			// Same as filter but on status, so "pend" keeps pending orders.
			if (charText.length() == 0) {
				workorderlist.addAll(arraylist);
			} else {
				for (PPMWorkorder wp : arraylist) {
					if (wp.getStatus().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						workorderlist.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}

		private PPMWorkorder getItem(String s) {
			return null;
		}
}
