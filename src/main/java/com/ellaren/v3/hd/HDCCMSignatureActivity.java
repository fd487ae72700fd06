package com.ellaren.v3.hd;

import com.ellaren.v3.SignatureActivity;

/**
 * Helpdesk analysis (CCM) technician signature: the shared signature screen, which follows the StaffType extra.
 */
public class HDCCMSignatureActivity extends SignatureActivity {
}
