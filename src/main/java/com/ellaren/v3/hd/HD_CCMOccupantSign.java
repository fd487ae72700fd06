package com.ellaren.v3.hd;

import com.ellaren.v3.SignatureActivity;

/**
 * Helpdesk analysis (CCM) occupant sign-off: the shared signature screen in occupant mode.
 */
public class HD_CCMOccupantSign extends SignatureActivity {

	@Override
	protected String occupantModule() {
		return "HDCCM";
	}
}
