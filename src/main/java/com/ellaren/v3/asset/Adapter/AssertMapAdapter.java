/*
 * Shows a list of asset records in a RecyclerView, with one row per item inflated from
 * cbox_listview, and lets the user tick rows or open the mapping screen. onBindViewHolder reads
 * each record's mapped status. Mapped rows get the button_bg background and white text; other rows
 * go back to the background and text colours the view holder saved when it was built. Ticking the
 * selection checkbox flips the record's selected flag in the shared list and reports the position
 * to the owning AssertTagListAct through getSelectedItem. The row button starts MapAssetDetail
 * with the record's name, tag and RFID, then finishes the owning activity.
 */
package com.ellaren.v3.asset.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaren.v3.R;
import com.ellaren.v3.asset.AssertTagListAct;
import com.ellaren.v3.asset.MapAssetDetail;
import com.ellaren.v3.asset.getsetlist.GetAssertMapList;

import java.util.ArrayList;

public class AssertMapAdapter extends RecyclerView.Adapter<AssertMapAdapter.MyViewHolder> {

    /**
     * This is the caller's list, stored as given. The adapter changes the selected flag on its
     * items in place, so the caller's list reflects every toggle.
     */
    private ArrayList<GetAssertMapList> getAssertMapLists;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The owning screen. Checkbox clicks are reported to it, and the map button finishes it.
     */
    public AssertTagListAct Activity;

    ArrayList<GetAssertMapList> checkboxitems = new ArrayList<>();
    /**
     * Holds the mapped status of whichever row was bound last. It is overwritten on every bind and
     * is read only inside that bind.
     */
    String MappedStatus = "";

    public AssertMapAdapter(Context ctx, ArrayList<GetAssertMapList> getAssertMapLists, AssertTagListAct activity) {
        context = ctx;
        this.getAssertMapLists = getAssertMapLists;
        inflater = LayoutInflater.from(context);
        this.Activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View assertMapListView = inflater.inflate(R.layout.cbox_listview, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(assertMapListView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final GetAssertMapList event = getAssertMapLists.get(position);
        MappedStatus = event.getMappedStatus();

        // A status that contains the character "1" anywhere counts as mapped and picks the
        // highlighted styling. For example, "1" and "10" both match, but "0" does not.
        if (MappedStatus.contains("1") || MappedStatus.equals("1")) {
            holder.rl_asset_tagdisplay.setBackgroundResource(R.color.button_bg);

            holder.tv_asset_name.setText(event.getEquipmentName());
            holder.tv_asset_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tv_asset_tag.setText(event.getAssetTagNo());
            holder.tv_asset_tag.setTextColor(ContextCompat.getColor(context, R.color.white));

            // The checkbox is set from the stored flag so that a recycled row doesn't keep the
            // tick of the item it showed before.
            holder.cb_assetcheck.setChecked(getAssertMapLists.get(position).getSelected());
            holder.tv_asset_name.setText(getAssertMapLists.get(position).getEquipmentName());
            holder.tv_asset_name.setTextColor(ContextCompat.getColor(context, R.color.white));

            holder.cb_assetcheck.setTag(position);
            holder.cb_assetcheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer pos = (Integer) holder.cb_assetcheck.getTag();

                    // The stored flag decides the toggle, not the checkbox's own state. A selected
                    // item is cleared and reported as "remove"; an unselected item is set and
                    // reported as "save".
                    if (getAssertMapLists.get(position).getSelected()) {
                        getAssertMapLists.get(position).setSelected(false);

                        Activity.getSelectedItem(position, "remove");
                    } else {
                        getAssertMapLists.get(position).setSelected(true);

                        Activity.getSelectedItem(position, "save");
                    }
                }
            });

            holder.bt_selected_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //here send the values to the mapping activity
                    Intent intent = new Intent(context, MapAssetDetail.class);
                    intent.putExtra("selected_AssetName", event.getEquipmentName());
                    intent.putExtra("selected_TAGno", event.getAssetTagNo());
                    intent.putExtra("selected_RFIDno", event.getRFID());
                    // The start goes through the stored context rather than the activity, and this
                    // flag lets that work when the context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Closes the list screen right after the mapping screen is started, so the
                    // list screen is no longer on the back stack.
                    Activity.finish();
                }
            });

            // The mapped-tag box is ticked when the RFID is non-empty or the equipment name is
            // non-null. For example, an empty RFID with the name "Pump" still ticks it.
            if (getAssertMapLists.get(position).getRFID().length() > 0 || getAssertMapLists.get(position).getEquipmentName() != null) {
                holder.cb_mapped_tag.setChecked(true);
            } else {
                holder.cb_mapped_tag.setChecked(false);
            }

        } else {
            // Applies the looks saved in the view holder, which undoes the highlight a recycled
            // row may still carry from a mapped item.
            ViewCompat.setBackground(holder.rl_asset_tagdisplay, holder.defaultBackground);
            holder.tv_asset_name.setTextColor(holder.defaultNameColors);
            holder.tv_asset_tag.setTextColor(holder.defaultTagColors);
            holder.tv_asset_name.setText(event.getEquipmentName());
            holder.tv_asset_tag.setText(event.getAssetTagNo());

            holder.cb_assetcheck.setChecked(getAssertMapLists.get(position).getSelected());
            holder.tv_asset_name.setText(getAssertMapLists.get(position).getEquipmentName());

            holder.cb_assetcheck.setTag(position);
            holder.cb_assetcheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer pos = (Integer) holder.cb_assetcheck.getTag();

                    if (getAssertMapLists.get(position).getSelected()) {
                        getAssertMapLists.get(position).setSelected(false);

                        Activity.getSelectedItem(position, "remove");
                    } else {
                        getAssertMapLists.get(position).setSelected(true);

                        Activity.getSelectedItem(position, "save");
                    }
                }
            });

            holder.bt_selected_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //here send the values to the mapping activity
                    Intent intent = new Intent(context, MapAssetDetail.class);
                    intent.putExtra("selected_AssetName", event.getEquipmentName());
                    intent.putExtra("selected_TAGno", event.getAssetTagNo());
                    intent.putExtra("selected_RFIDno", event.getRFID());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    Activity.finish();
                }
            });

            if (getAssertMapLists.get(position).getRFID().length() > 0 || getAssertMapLists.get(position).getEquipmentName() != null) {
                holder.cb_mapped_tag.setChecked(true);
            } else {
                holder.cb_mapped_tag.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getAssertMapLists.size();
    }

    /**
     * Holds one row's views. The constructor also records the row's original background and text
     * colours so unmapped rows can be put back to them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_asset_tagdisplay;
        public TextView tv_asset_tag;
        public TextView tv_asset_name;
        public CheckBox cb_assetcheck;
        public Button bt_selected_tag;
        public CheckBox cb_mapped_tag;
        /**
         * Captured once at construction, before any bind has restyled the row.
         */
        private final Drawable defaultBackground;
        private final ColorStateList defaultNameColors;
        private final ColorStateList defaultTagColors;

        public MyViewHolder(View itemView) {
            super(itemView);

            rl_asset_tagdisplay = (RelativeLayout) itemView.findViewById(R.id.rl_asset_tagdisplay);
            tv_asset_tag = (TextView) itemView.findViewById(R.id.tv_asset_tag);
            tv_asset_name = (TextView) itemView.findViewById(R.id.tv_asset_name);
            cb_assetcheck = (CheckBox) itemView.findViewById(R.id.cb_assetcheck);
            bt_selected_tag = (Button) itemView.findViewById(R.id.bt_selected_tag);
            cb_mapped_tag = (CheckBox) itemView.findViewById(R.id.cb_mapped_tag);
            defaultBackground = rl_asset_tagdisplay.getBackground();
            defaultNameColors = tv_asset_name.getTextColors();
            defaultTagColors = tv_asset_tag.getTextColors();
        }
    }

}
