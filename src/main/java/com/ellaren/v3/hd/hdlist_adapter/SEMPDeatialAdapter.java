/*
 * Binds each SEMPDeatialList entry to one hd_cmm_secondaryemployee row showing five text values:
 * name, start, end, total minutes and target duration. The adapter keeps the caller's list
 * reference and makes no copy, so the caller must edit that list and then call RecyclerView's
 * notify methods to refresh the rows. A tap anywhere on a row is passed to the HD_CCM_Dialog_info
 * given at construction, along with the row's position.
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

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.HD_CCM_Dialog_info;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class SEMPDeatialAdapter extends RecyclerView.Adapter<SEMPDeatialAdapter.MyViewHolder> {

    ArrayList<SEMPDeatialList> sempDeatialLists = new ArrayList<>();
    DBAdapter myDbHelper;
    Activity activity;
    String caldays,diff,StatusDetail="";
    private LayoutInflater inflater;
    private Context context;
    public HD_CCM_Dialog_info hd_ccm_dialog_info;


    /**
     * The activity and the dialog callback are stored as given. Row clicks call the callback, so
     * it must be present before any row can be tapped.
     */
    public SEMPDeatialAdapter(Context ctx, ArrayList<SEMPDeatialList> sempDeatialLists, Activity activity, HD_CCM_Dialog_info hd_ccm_dialog_info) {
        this.context = ctx;
        this.activity = activity;
        this.sempDeatialLists = sempDeatialLists;
        inflater = LayoutInflater.from(ctx);
        this.hd_ccm_dialog_info = hd_ccm_dialog_info;
    }

    @Override
    public SEMPDeatialAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout parameters from the XML apply.
        View view = inflater.inflate(R.layout.hd_cmm_secondaryemployee, parent, false);
        SEMPDeatialAdapter.MyViewHolder myHolder = new SEMPDeatialAdapter.MyViewHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(SEMPDeatialAdapter.MyViewHolder holder, final int position) {

        // position is an index into sempDeatialLists, and RecyclerView keeps it between 0 and
        // getItemCount()-1.
        final SEMPDeatialList current = sempDeatialLists.get(position);
        holder.tv_employeename_recy.setText(current.getEmployeeName());
        holder.tv_startdate_recy.setText(current.getStartDate());
        holder.tv_enddate_recy.setText(current.getEndDate());
        // TotalMinutes is a String, so this calls the text overload of setText. If it is changed
        // to an int, the resource-id overload would be chosen instead and would try to look up a
        // resource with that number.
        holder.tv_totalminutes_recy.setText(current.getTotalMinutes());
        holder.tv_targetduration_recy.setText(current.getTargetDuration());


    }

    @Override
    public int getItemCount() {
        // The row count follows the live list size. An empty list shows no rows, and
        // onBindViewHolder is never called.
        return sempDeatialLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_employeename_recy,tv_targetduration_recy,tv_totalminutes_recy,tv_enddate_recy,tv_startdate_recy;
        LinearLayout linearLayout,li_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The listener is set on the whole row view, so a tap on any child without its own
            // listener ends up here.
            itemView.setOnClickListener(this);
            li_delete=(LinearLayout) itemView.findViewById(R.id.li_delete);
            tv_employeename_recy = (TextView) itemView.findViewById(R.id.tv_employeename_recy);
            tv_startdate_recy = (TextView) itemView.findViewById(R.id.tv_startdate_recy);
            tv_enddate_recy = (TextView) itemView.findViewById(R.id.tv_enddate_recy);
            tv_totalminutes_recy = (TextView) itemView.findViewById(R.id.tv_totalminutes_recy);
            tv_targetduration_recy = (TextView) itemView.findViewById(R.id.tv_targetduration_recy);


        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition reports where the row is currently drawn. This can differ from the
            // adapter position while a list change is still waiting for layout.
            hd_ccm_dialog_info.onClick(view, getLayoutPosition());

        }

    }

}
