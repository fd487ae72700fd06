/*
 * Binds a list of Recycler_image_model items to RecyclerView rows, each showing a bitmap and its
 * id text. The constructor keeps a reference to the caller's list rather than copying it.
 * RecyclerView calls onCreateViewHolder to inflate a row, onBindViewHolder to fill it from the
 * list at a position, and getItemCount for the size. Image taps reach the caller only through the
 * listener registered with setOnItemClickListener, which receives the view and the holder's
 * adapter position.
 */
package com.ellaren.v3.ppm.recycler_image_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class Recycler_img_adapter extends RecyclerView.Adapter<Recycler_img_adapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    public String type;
    /**
     * The constructor replaces this empty list with the caller's own list, so the caller's later
     * edits appear once the adapter is notified.
     */
    public ArrayList<Recycler_image_model> arraylist_recycler = new ArrayList<>();
    public WorkClicked workorderclick;

    /**
     * Stays null until setOnItemClickListener is called; onClick checks for null, so image taps
     * before that do nothing.
     */
    private Recycler_img_adapter.onRecyclerViewItemClickListener mItemClickListener;

    public interface onRecyclerViewItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public void setOnItemClickListener(Recycler_img_adapter.onRecyclerViewItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public Recycler_img_adapter(Context context, ArrayList<Recycler_image_model> arraylist_recycler){
        this.context = context;
        this.arraylist_recycler = arraylist_recycler;
        this.inflater = LayoutInflater.from(context);
        this.workorderclick = workorderclick;
    }



    @Override
    public Recycler_img_adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // passed so the layout's parameters are resolved against it.
        View view = inflater.inflate(R.layout.activity_recycler_image_adapter,parent,false);
        Recycler_img_adapter.MyViewHolder holder = new Recycler_img_adapter.MyViewHolder(view);
        return  holder;
    }

    @Override
    public void onBindViewHolder(Recycler_img_adapter.MyViewHolder holder,final int position) {
        Recycler_image_model recycler_image_model = arraylist_recycler.get(position);
        // Every bind sets both views, so a recycled row never keeps the previous item's image or
        // id.
        holder.img_recycler_view.setImageBitmap(recycler_image_model.getImageName());
        holder.txt_autoincrement.setText(recycler_image_model.getAutoIncrementid());
    }

    @Override
    public int getItemCount() {
        return arraylist_recycler.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_autoincrement;
        public ImageView img_recycler_view;


        private LinearLayout linearLayout1;

        public MyViewHolder(View itemView) {
            super(itemView);
            linearLayout1 =(LinearLayout)itemView.findViewById(R.id.linearLayout1);
            img_recycler_view = (ImageView) itemView.findViewById(R.id.img_recycler_view);
            txt_autoincrement = (TextView)itemView.findViewById(R.id.txt_autoincrement);
            // Only the image gets this listener, so taps elsewhere in the row are not reported.
            img_recycler_view.setOnClickListener(this);

        }
        @Override
        public void onClick(View view) {
            if(mItemClickListener != null){
                // The position is read at click time, so it follows inserts or removals made after
                // binding; it is RecyclerView.NO_POSITION (-1) while the row has no adapter
                // position.
                mItemClickListener.onItemClickListener(view,getAdapterPosition());
            }
        }
    }
}
