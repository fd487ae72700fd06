/*
 * Shows HDMaterialRequestList records in a RecyclerView, one row per record inflated from
 * materialrequest_listview, and writes the material name and code into each row on bind. Taps are
 * passed to the HDMaterialInterface callback with the row's layout position. getFilter returns one
 * HDMaterialFilter built on this adapter and its list; it is created on the first call and reused
 * afterwards.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.Interface.HDMaterialInterface;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class HDMaterialRequestAdapter  extends RecyclerView.Adapter<HDMaterialRequestAdapter.MyViewHolder> implements Filterable {
    private LayoutInflater inflater;
    // create constructor to initialize context and data
    public HDMaterialRequestAdapter(Context context, ArrayList<HDMaterialRequestList> getHDMaterialRequestlist, Activity activity, HDMaterialInterface hdMaterialinterface) {
        this.context = context;
        this.getHDMaterialRequestlist = getHDMaterialRequestlist;
        this.inflater = LayoutInflater.from(context);
        this.hdMaterialinterface = hdMaterialinterface;
    }

    /**
     * This is public, so other code can replace it. A filter created before the replacement still
     * holds the earlier list.
     */
    public ArrayList<HDMaterialRequestList> getHDMaterialRequestlist = new ArrayList<>();
    public HDMaterialInterface hdMaterialinterface;
    private Context context;
    HDMaterialFilter filter;

    @Override
    public HDMaterialRequestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.materialrequest_listview, parent, false);
        HDMaterialRequestAdapter.MyViewHolder holder = new HDMaterialRequestAdapter.MyViewHolder(view);
        return holder;
    }

    // class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_hdmaterialcode;
        public TextView tv_hdmaterialname;
        public TextView tv_hdmaterialid;
        private LinearLayout linearLayout1;
        CountDownTimer timer;

        /**
         * Registers the holder as the row's click listener and looks up the text views once, so a
         * recycled row needs no new lookups.
         */
        public MyViewHolder(View itemview) {
            super(itemview);
            itemview.setOnClickListener(this);
            linearLayout1 = (LinearLayout) itemview.findViewById(R.id.linearLayout1);
            tv_hdmaterialname = (TextView)itemview.findViewById(R.id.tv_hdmaterialname);
            tv_hdmaterialcode = (TextView)itemview.findViewById(R.id.tv_hdmaterialcode);
            tv_hdmaterialid = (TextView)itemview.findViewById(R.id.tv_hdmaterialid);
        }



        @Override
        public void onClick(View v) {
            // getLayoutPosition reflects the last completed layout and can lag behind the adapter
            // while updates are pending.
            hdMaterialinterface.onClick(v, getLayoutPosition());
        }
    }

    String RetunSlaTime = "";

    // Override the methods of RecyclerView.Adapter class
    @Override
    public void onBindViewHolder(final HDMaterialRequestAdapter.MyViewHolder holder, final int position) {
        final HDMaterialRequestList MaterialsList = getHDMaterialRequestlist.get(position);
        holder.tv_hdmaterialname.setText(MaterialsList.getMaterialName());
        holder.tv_hdmaterialcode.setText(MaterialsList.getMaterialCode());

    }

    @Override
    public int getItemCount() {
        return getHDMaterialRequestlist.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built from whatever list the field points to at the first call. Every
        // later call returns that same instance.
        if(filter == null)
        {
            filter=new  HDMaterialFilter(getHDMaterialRequestlist,this);
        }
        return filter;
    }
}
