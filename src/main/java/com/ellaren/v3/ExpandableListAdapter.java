/*
 * Supplies the drawer's ExpandableListView with rows. Group rows come from the header list in
 * order, and each group's child strings are looked up in the map keyed by that same header object.
 * Counts, items and views all turn a group position into a header through mListDataHeader first,
 * so the list and the map must be built together, and a header missing from the map shows as a
 * group with no children. A row view is inflated only when the list offers no recycled one, and it
 * is refilled on every call.
 */
package com.ellaren.v3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/** The main menu's drawer: groups (name and icon) with their child items. */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * The order of this list is the order of the groups on screen, and its index is the
     * groupPosition every method receives.
     */
    private final List<ExpandedMenuModel> mListDataHeader;
    /**
     * ExpandedMenuModel defines no equals or hashCode, so a lookup matches only the very header
     * instances held in mListDataHeader.
     */
    private final HashMap<ExpandedMenuModel, List<String>> mListDataChild;
    ExpandableListView expandList;

    public ExpandableListAdapter(Context context, List<ExpandedMenuModel> listDataHeader,
                                 HashMap<ExpandedMenuModel, List<String>> listChildData, ExpandableListView mView) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
        this.expandList = mView;
    }

    @Override
    public int getGroupCount() {
        return mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no map entry yields null here; counting it as 0 children lets the group
        // still show, with no rows under it.
        List<String> children = mListDataChild.get(mListDataHeader.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list asks only for child positions below getChildrenCount, so this is not reached
        // for a group that has 0 children.
        return mListDataChild.get(mListDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; because hasStableIds returns false, the list does not expect an
        // id to follow an item when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandedMenuModel headerTitle = (ExpandedMenuModel) getGroup(groupPosition);
        if (convertView == null) {
            // Inflated with attachToRoot false because the list adds the row itself; a recycled
            // convertView skips inflation and is only refilled below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listheader, parent, false);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.submenu);
        ImageView headerIcon = (ImageView) convertView.findViewById(R.id.iconimage);
        lblListHeader.setText(headerTitle.getIconName());
        headerIcon.setImageDrawable(headerTitle.getIcon_Img());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            // Child rows use their own layout, but the same R.id.submenu id for the text as the
            // group row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_submenu, parent, false);
        }
        TextView txtListChild = (TextView) convertView.findViewById(R.id.submenu);
        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows reach the list's child-click listener.
        return true;
    }
}
