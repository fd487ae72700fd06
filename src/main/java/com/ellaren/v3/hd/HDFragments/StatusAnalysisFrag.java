/*
 * Shows the status-analysis screen. The fragment only inflates its layout and has no data loading
 * or click handling of its own.
 */
package com.ellaren.v3.hd.HDFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaren.v3.R;

public class StatusAnalysisFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_status_analysis, container, false);
    }
}
