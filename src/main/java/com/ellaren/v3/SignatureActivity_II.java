package com.ellaren.v3;

/**
 * PPM technician signature (also for a PPM closed as defect): the shared signature screen, which
 * follows the StaffType extra.
 */
public class SignatureActivity_II extends SignatureActivity {
}
