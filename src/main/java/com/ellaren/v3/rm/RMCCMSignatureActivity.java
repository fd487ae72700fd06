package com.ellaren.v3.rm;

import com.ellaren.v3.SignatureActivity;

/**
 * R&M CCM technician signature: the shared signature screen, which follows the StaffType extra.
 */
public class RMCCMSignatureActivity extends SignatureActivity {
}
