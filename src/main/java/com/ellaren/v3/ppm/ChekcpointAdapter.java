/*
 * Lists the checkpoints of PPM workorders, marking each row with a pending or completed icon, and
 * filters the list in place. The constructor keeps the caller's list, which ArrayAdapter also
 * displays, plus a separate copy taken at that moment. filterCheckpoint clears the displayed list
 * and refills it from that copy.
 */
package com.ellaren.v3.ppm;

import android.content.Context;
import android.graphics.Color;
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

public class ChekcpointAdapter extends ArrayAdapter<PPMWorkorder> {
	Context mContext;
	LayoutInflater inflator;

	private List<PPMWorkorder> checkpointlist = null;
	private ArrayList<PPMWorkorder> arraylist;

	
	
	public ChekcpointAdapter(Context context, int resource,
			List<PPMWorkorder> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.checkpointlist = objects;
		inflator = LayoutInflater.from(mContext);
		// This copy is taken at construction, so the filter never sees later changes to the
		// caller's list.
		arraylist = new ArrayList<PPMWorkorder>();
		arraylist.addAll(checkpointlist);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout = (RelativeLayout) convertView;
		/*
		 * if convertView is null a new row is inflated, else the existing
		 * row view is reused
		 */
		if (layout == null) {
			// Rows are inflated without a parent, so layout params from the row XML root are not
			// applied.
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (RelativeLayout) inflater.inflate(
					R.layout.checkpoint_rows, null);

		}
		/*
		 * below lines find the views of the row by id
		 */
		ImageView ch_img = (ImageView) layout.findViewById(R.id.ppmimage);
		TextView workorderno = (TextView) layout.findViewById(R.id.chkpoint);

		workorderno.setText(getItem(position).getCheckpoint());

		// Pending icon and black text for "Not Accessed", otherwise completed icon and red text
		if (String.valueOf(getItem(position).getCheckstatus()).equals("Not Accessed")) {
			ch_img.setImageResource(R.drawable.pendingicon);
			workorderno.setTextColor(Color.BLACK);
		}

		else {
			ch_img.setImageResource(R.drawable.completedicon);
			workorderno.setTextColor(Color.RED);
		}

		return layout;
	}
	
	
	
	
	/**
	 * Matches a lower-cased substring of the workorder number, not the checkpoint text shown; for
	 * example, "ab" keeps an item numbered WO-AB12. An empty string restores every item from the
	 * copy. Because the displayed list is cleared and refilled, notifyDataSetChanged is needed to
	 * redraw it.
	 */
	public void filterCheckpoint(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		checkpointlist.clear();
		if (charText.length() == 0) {
			checkpointlist.addAll(arraylist);
		} else {
			for (PPMWorkorder wp : arraylist) {
				if (wp.getWorkorderno().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					checkpointlist.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	
	
	

}
