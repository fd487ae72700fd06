/*
 * Shows a dialog titled "Asset" with two tabs and a button that opens asset history. onCreateView
 * inflates the layout, reads the stored asset ID from the default preferences and wires the
 * button. It then fills the pager with two CustomFragment pages and links the pager to the tab
 * strip. The button closes the dialog and starts AssetTabActivity with that asset ID.
 */
package com.ellaren.v3.hd.HDFragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ellaren.v3.R;
import com.ellaren.v3.asset.AssetTabActivity;
import com.ellaren.v3.ppm.dialogfragment.CustomAdapter;

public class TabbedDialog extends DialogFragment {
    TabLayout tabLayout;

    ViewPager viewPager;
    Button btn_asset_history, btn_asset_cancel;
    /**
     * Empty until DoGetAssetIDInSharedPre runs. It stays empty if no "AssetID" preference is
     * stored, and that empty value is then sent with the intent.
     */
    String AssetID = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_tabbed_dialog,container, false);
        getDialog().setTitle("Asset");
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.masterViewPager);
        btn_asset_history = (Button) view.findViewById(R.id.btn_asset_history);
        DoGetAssetIDInSharedPre();
        ButtonClickEvent();

        //adding fragment
        CustomAdapter adapter = new CustomAdapter(getChildFragmentManager());
        adapter.addFragment("Primary Details", CustomFragment.createInstance("Primary Details"));
        adapter.addFragment("SubComponent", CustomFragment.createInstance("SubComponent"));
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tab layout can take its tabs and titles from the
        // adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        return  view;
    }
    private void ButtonClickEvent() {

        btn_asset_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //close dialog
                dismiss();
                // The dialog is dismissed before the history screen starts. The AssetID sent is
                // the one read when the view was created.
                Intent intent = new Intent(getActivity(), AssetTabActivity.class);
                intent.putExtra("ASSETID", AssetID);
                startActivity(intent);


            }
        });

    }

    private void DoGetAssetIDInSharedPre() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        AssetID = sharedPrefs.getString("AssetID","");

    }
}
