package com.ellaren.v3.hd;

import com.ellaren.v3.SignatureActivity;

/**
 * Helpdesk execution (BDM) occupant sign-off: the shared signature screen in occupant mode.
 */
public class HD_BDMOccupantSignWithMobno extends SignatureActivity {

	@Override
	protected String occupantModule() {
		return "HDBDM";
	}
}
