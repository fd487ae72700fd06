package com.ellaren.v3.dsm;

import com.ellaren.v3.SignatureActivity;

/**
 * DSM LS technician signature: the shared signature screen, which follows the StaffType extra.
 */
public class DSMLSSignatureActivity extends SignatureActivity {
}
