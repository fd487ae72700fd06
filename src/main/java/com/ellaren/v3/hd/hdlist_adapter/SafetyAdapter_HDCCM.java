/*
 * A RecyclerView adapter that shows each SafetyList_HDCCM entry's HealthSafetyName in one
 * activity_safetylistview row. The list passed in is used directly, not copied, so later changes
 * to it show up only after the caller notifies the adapter. Rows register a click listener whose
 * handler is empty, so a tap has no effect.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.Interface.HDCCM_WorkClicked;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class SafetyAdapter_HDCCM extends RecyclerView.Adapter<SafetyAdapter_HDCCM.MyViewHolder> {
    ArrayList<SafetyList_HDCCM> getSafetyList_HDCCM = new ArrayList<>();

    String MappedTag = "", SelectedTag = "", StatusDetail = "", RetunSlaTime = "", SLADateTime = "", PriorityID = "";
    public Activity Activity;
    long currentTime;
    private LayoutInflater inflater;
    private Context context;
    public HDCCM_WorkClicked workorderclick;

    /**
     * No click callback is passed in, so workorderclick does not get an outside listener through
     * this constructor.
     */
    public SafetyAdapter_HDCCM(Context ctx, ArrayList<SafetyList_HDCCM> safetyList_HDCCM, Activity activity) {
        this.context = ctx;
        this.getSafetyList_HDCCM = safetyList_HDCCM;
        inflater = LayoutInflater.from(ctx);
        this.workorderclick = workorderclick;
        this.Activity = activity;

    }

    @Override
    public SafetyAdapter_HDCCM.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here because RecyclerView adds it to the parent itself.
        View view = inflater.inflate(R.layout.activity_safetylistview, parent, false);
        SafetyAdapter_HDCCM.MyViewHolder myHolder = new SafetyAdapter_HDCCM.MyViewHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(SafetyAdapter_HDCCM.MyViewHolder holder, final int position) {
        // Only the name is bound. Each holder is reused across positions, so the text is
        // overwritten on every bind.
        final SafetyList_HDCCM current = getSafetyList_HDCCM.get(position);
        holder.tv_safetytips.setText(current.getHealthSafetyName());
    }

    @Override
    public int getItemCount() {
        return getSafetyList_HDCCM.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout linearLayout1;

        TextView tv_safetytips;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_safetytips = (TextView) itemView.findViewById(R.id.tv_safetytips);
            // A tap reaches onClick below, which does nothing.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

        }
    }
}
