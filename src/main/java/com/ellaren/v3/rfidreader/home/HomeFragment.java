/*
 * Shows the home screen of the RFID flow: asset details and a selected type are read from the
 * fragment arguments, the step bar is set up by that type, and the button hands part of those
 * details to a new InventoryFragment loaded through MainActivity_RFID. Arguments must be set
 * before onCreateView, since every value is read there and GetStepperCount then depends on
 * selected_Type. The options menu drops one item and routes the info item to the activity.
 */
package com.ellaren.v3.rfidreader.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ellaren.v3.R;
import com.ellaren.v3.rfidreader.inventory.InventoryFragment;

import ir.neo.stepbarview.StepBarView;

public class HomeFragment extends Fragment{

    Fragment fragment;
    StepBarView check_stepper;
    TextView tv_stepmo_analysis;
    String selected_AssetName,selected_TAGno,selected_RFIDno,selected_OldRFIDno,selected_Type,AssetMappingType;
    TextView tv_selectedTag;


    /**
     * These are filled from the arguments in onCreateView, but none of them is forwarded to
     * InventoryFragment here.
     */
    String GetID="",GetASSETID="",GetTAGNO="",GetDIVISION="",GetUSERID="",GetUSERNAME="",GetBARCODE="",GetRMBDMNO="",GetRMBDMID="",GetRMCCMID="";

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    public HomeFragment(){
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = this;
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = null;

        // getArguments is used without a check, so a Bundle must be set before the view is
        // created; a missing key gives a null string, and selected_Type must not be null because
        // GetStepperCount calls contains on it.
        selected_AssetName = getArguments().getString("selected_AssetName");
        selected_TAGno = getArguments().getString("selected_TAGno");
        selected_RFIDno = getArguments().getString("selected_RFIDno");
        selected_OldRFIDno = getArguments().getString("selected_OldRFIDno");
        selected_Type = getArguments().getString("selected_Type");
        AssetMappingType  =  getArguments().getString("asset_mappingtype");

        GetID = getArguments().getString("ID");
        GetASSETID = getArguments().getString("ASSETID");
        GetTAGNO =  getArguments().getString("TAGNO");
        GetDIVISION = getArguments().getString("DIVISION");
        GetUSERID =  getArguments().getString("USERID");
        GetUSERNAME = getArguments().getString("USERNAME");
        GetBARCODE = getArguments().getString("BARCODE");
        GetRMBDMID = getArguments().getString("RMBDMID");
        GetRMBDMNO = getArguments().getString("RMBDMNO");
        GetRMCCMID =  getArguments().getString("RMCCMID");

        rootView = inflater.inflate(R.layout.home_layout, container, false);
        check_stepper = (StepBarView)rootView.findViewById(R.id.stepBarView_new);
        tv_stepmo_analysis = (TextView)rootView.findViewById(R.id.tv_stepmo_analysis);

        GetStepperCount();
        Button btn_inv_new = (Button)rootView.findViewById(R.id.btn_inv_new);
        btn_inv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the asset name, tag, RFID number, type and mapping type are forwarded; the
                // old RFID number and the Get values are not.
                Bundle args = new Bundle();
                args.putString("selected_AssetName",selected_AssetName);
                args.putString("selected_TAGno",selected_TAGno);
                args.putString("selected_RFIDno",selected_RFIDno);
                args.putString("selected_Type",selected_Type);
                args.putString("asset_mappingtype",AssetMappingType);

                // The fragment field starts as this and is replaced here by a new
                // InventoryFragment carrying args, which the activity then shows.
                fragment = InventoryFragment.newInstance();
                fragment.setArguments(args);
                ((MainActivity_RFID) getActivity()).loadFragment(fragment);
            }
        });


        return  rootView;
    }

    /**
     * Matching uses contains, so a type with Audity anywhere in it takes the first branch, and a
     * type holding both Audity and MappingRFID gets the Audity setup.
     */
    private void GetStepperCount() {

        // configure the stepper according to selected_Type, hide it for other types
        if(selected_Type.contains("Audity")){

            // For example, an Audity type shows step 3 of 5 reached, with touch limited to step 3
            // and disabled; MappingRFID gives step 4 of 6 but leaves the label text as laid out.
            check_stepper.setAllowTouchStepTo(3);
            check_stepper.setReachedStep(3);
            check_stepper.setMaxCount(5);
            check_stepper.setEnabled(false);
            tv_stepmo_analysis.setText("Step 3 -Pair / Read RFID");

        } else if (selected_Type.contains("MappingRFID")) {

            check_stepper.setAllowTouchStepTo(4);
            check_stepper.setReachedStep(4);
            check_stepper.setMaxCount(6);
            check_stepper.setEnabled(false);
        }
        else {

            // Any other type hides both the bar and its label.
            check_stepper.setVisibility(View.GONE);
            tv_stepmo_analysis.setVisibility(View.GONE);
        }


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_home, menu);
        // The shared home menu is inflated whole, then action_dpo is removed so this screen does
        // not offer it.
        menu.removeItem(R.id.action_dpo);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            ((MainActivity_RFID) getActivity()).aboutClicked();
            return true;
        }

        // Other items fall to the default handling, which returns false so the activity or other
        // fragments can handle them.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check covers an activity with no support action bar, but the cast still
        // requires an AppCompatActivity.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.app_icon);
        }
    }


}
