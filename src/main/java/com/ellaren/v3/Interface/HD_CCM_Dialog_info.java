/*
 * Callback contract that reports a clicked view along with its row position.
 */
package com.ellaren.v3.Interface;

import android.view.View;

public interface HD_CCM_Dialog_info {

    void onClick(View v, int position);

}
