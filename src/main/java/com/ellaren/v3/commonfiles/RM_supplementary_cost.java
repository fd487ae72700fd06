package com.ellaren.v3.commonfiles;

/**
 * Plain holder for one supplementary cost master row. The division and contract pickers reuse it:
 * CCMSupID then carries the id, SupplimentryCode the code and SupplimentryName the name.
 */
public class RM_supplementary_cost
{
        public String CCMSupID = "";

        public String SupplimentryCode = "";

        public String SupplimentryName = "";
}
