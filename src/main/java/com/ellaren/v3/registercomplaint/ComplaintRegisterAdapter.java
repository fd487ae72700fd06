/*
 * Feeds a RecyclerView from a list of ComplaintRegisterlist items, inflating one row layout per
 * holder and showing each item's contract name in that row's text view. The constructor stores the
 * list it is given by reference, so the row count follows that list's size each time getItemCount
 * is called.
 */
package com.ellaren.v3.registercomplaint;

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

public class ComplaintRegisterAdapter extends RecyclerView.Adapter<ComplaintRegisterAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    public Activity Activity;
    ArrayList<ComplaintRegisterlist> getComplaintRegisterlist = new ArrayList<>();
    public HDCCM_WorkClicked workorderclick;
    String MappedTag = "", SelectedTag = "", StatusDetail = "", RetunSlaTime = "", SLADateTime = "", PriorityID = "";
    long currentTime;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_safetytips;
        private LinearLayout linearLayout1;

        /**
         * Looks up the text view once per holder so binding only has to set text; the whole row
         * view is registered with the holder as its click listener.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_safetytips = (TextView) itemView.findViewById(R.id.tv_safetytips);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * ctx is used for inflation and kept as context, while the separate Activity argument is
     * stored in the public Activity field.
     */
    public ComplaintRegisterAdapter(Context ctx, ArrayList<ComplaintRegisterlist> mlist, Activity context) {
        this.context = ctx;
        this.getComplaintRegisterlist = mlist;
        inflater = LayoutInflater.from(ctx);
        this.workorderclick = workorderclick;
        this.Activity = context;

    }

    @Override
    public ComplaintRegisterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_complaintlistview, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ComplaintRegisterAdapter.MyViewHolder holder, int position) {
        // A recycled holder is rebound here, so its text is overwritten with the contract name of
        // the item at this position.
        ComplaintRegisterlist mlist = getComplaintRegisterlist.get(position);
        holder.tv_safetytips.setText(mlist.getContractName());


    }


    @Override
    public int getItemCount() {
        return getComplaintRegisterlist.size();
    }
}
