package com.ellaren.v3.materialrequests.CS_Mat_Request;

import com.ellaren.v3.materialrequests.Common_Mat_Request.MAT_Stocklist;

/**
 * One warehouse and store stock row of a material (CS, common and PPM stock lists): the same row
 * as MAT_Stocklist.
 */
public class CSWbs_Stocklist extends MAT_Stocklist {
}
