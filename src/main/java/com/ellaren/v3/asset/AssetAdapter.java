/*
 * Adapts a string array into list rows, inflating the material-list layout for each row and
 * filling its name and quantity text views.
 */
package com.ellaren.v3.asset;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ellaren.v3.R;
import com.ellaren.v3.bdm.BDMMaterialrequest;

public class AssetAdapter extends ArrayAdapter<String> {

    Activity bdmMaterialrequest;

    String[] itemArrey;

    /**
     * Passing the array to ArrayAdapter makes the row count equal the array length; the activity
     * is kept for its layout inflater.
     */
    public AssetAdapter(BDMMaterialrequest bdmMaterialrequest, String[] itemArrey) {
        super(bdmMaterialrequest, R.layout.activity_bdmmateriallist, itemArrey);

        this.bdmMaterialrequest = bdmMaterialrequest;
        this.itemArrey = itemArrey;
    }

    @Override
    public View getView(int postion, View view1, ViewGroup viewGroup) {

        LayoutInflater layoutInflater = bdmMaterialrequest.getLayoutInflater();

        // A new row view is inflated on every call, and the passed-in view1 is not reused.
        View ListViewindex = layoutInflater.inflate(R.layout.activity_bdmmateriallist, null, true);

        TextView materialName = (TextView) ListViewindex.findViewById(R.id.bdmmatname);

        TextView materialQty = (TextView) ListViewindex.findViewById(R.id.bdmmatqty);

        materialName.setText(itemArrey[0]);

        materialQty.setText(itemArrey[1]);

        return ListViewindex;
    }

}
