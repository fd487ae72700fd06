/*
 * Shows an asset dialog with two tabs, Primary Details and SubComponent, each a CustomFragment
 * paged by a ViewPager through CustomAdapter. The asset id is read once from default shared
 * preferences under the key AssetID, when the view is created and before the button handler is
 * wired. The history button closes the dialog and opens AssetTabActivity with that id as ASSETID.
 */
package com.ellaren.v3.ppm.dialogfragment;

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

public class TabbedDialog extends DialogFragment
{
    TabLayout tabLayout;
    ViewPager viewPager;
    Button btn_asset_history,btn_asset_cancel;
    /**
     * Stays empty if no AssetID was stored, and the history button then sends that empty value.
     */
    String AssetID = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.tabbeddialog, container, false);
        getDialog().setTitle("Asset");

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.masterViewPager);
        btn_asset_history = (Button)view.findViewById(R.id.btn_asset_history);
        DoGetAssetIDInSharedPre();
        ButtonClickEvent();

        // getChildFragmentManager makes the tab fragments belong to this dialog rather than to the
        // host activity.
        CustomAdapter customAdapter = new CustomAdapter(getChildFragmentManager());

        customAdapter.addFragment("Primary Details", CustomFragment.createInstance("Primary Details"));
        customAdapter.addFragment("SubComponent", CustomFragment.createInstance("SubComponent"));

        viewPager.setAdapter(customAdapter);
        // Must follow setAdapter. setupWithViewPager builds the tabs from the adapter's page
        // titles and keeps the selected tab and page in step.
        tabLayout.setupWithViewPager(viewPager);

        return  view;
    }

    private void ButtonClickEvent()
    {
        btn_asset_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                TabbedDialog.this.dismiss();
                Intent intent = new Intent(getActivity(), AssetTabActivity.class);
                intent.putExtra("ASSETID", AssetID);
                // The extra carries AssetID as it was read when the view was created, so a later
                // change to the preference is not seen.
                startActivity(intent);
            }
        });
    }

    private void DoGetAssetIDInSharedPre() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        AssetID = prefs.getString("AssetID", "");
    }
}
