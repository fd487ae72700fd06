package com.ellaren.v3.rm;

import com.ellaren.v3.SignatureActivity;

/**
 * R&M BDM occupant sign-off: the shared signature screen in occupant mode.
 */
public class RM_BDMOccupantSignWithMobno extends SignatureActivity {

	@Override
	protected String occupantModule() {
		return "RMBDM";
	}
}
