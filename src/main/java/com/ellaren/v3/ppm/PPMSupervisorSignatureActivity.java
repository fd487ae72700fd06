package com.ellaren.v3.ppm;

import com.ellaren.v3.SignatureActivity;

/**
 * PPM supervisor technician signature: the shared signature screen, which follows the StaffType extra.
 */
public class PPMSupervisorSignatureActivity extends SignatureActivity {
}
