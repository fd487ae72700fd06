/*
 * Binds each DrawerListContent.DrawerItem to a row inflated from drawer_list_item, showing its
 * content text and icon resource. getView reuses the recycled row when one is passed in and
 * inflates a new one only otherwise, then fills the same two views from the item at that position.
 */
package com.ellaren.v3.rfidreader.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaren.v3.R;

import java.util.List;

public class DrawerListAdapter extends ArrayAdapter {

    Context mContext = null;
    List<DrawerListContent.DrawerItem> mData = null;

    public DrawerListAdapter(Context context, int resource, List<DrawerListContent.DrawerItem>objects) {
        super(context, resource, objects);
        mContext = context;
        mData = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.drawer_list_item, parent, false);
        }

        // position indexes mData, the same list handed to the superclass, so the adapter's count
        // and this lookup stay in step.
        DrawerListContent.DrawerItem currentItem = mData.get(position);

        TextView drawerItemName = (TextView)row.findViewById(R.id.drawerItemName);
        drawerItemName.setText(currentItem.content);

        ImageView drawerIcon = (ImageView)row.findViewById(R.id.drawerIcon);
        drawerIcon.setImageResource(currentItem.icon);
        return row;
    }
}
