package com.ellaren.v3.bdm;

import com.ellaren.v3.SignatureActivity;

/**
 * Breakdown (BDM) occupant sign-off: the shared signature screen in occupant mode.
 */
public class BDMOccupantSign extends SignatureActivity {

	@Override
	protected String occupantModule() {
		return "BDM";
	}
}
