package com.ellaren.v3.dsm;

import com.ellaren.v3.SignatureActivity;

/**
 * DSM OS technician signature: the shared signature screen, which follows the StaffType extra.
 */
public class DSMOSSignatureActivity extends SignatureActivity {
}
