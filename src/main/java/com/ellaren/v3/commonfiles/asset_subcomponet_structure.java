/*
 * Plain public-field holder for a sub-component's IDs and names; the constructor sets every field
 * to an empty string so none starts out null.
 */
package com.ellaren.v3.commonfiles;

public class asset_subcomponet_structure {


    public  String SubComponentID, SubComponentName, BuildingName, FloorName, TechSpechName,AssetID,SubTagNo;

    public asset_subcomponet_structure(){
        SubComponentID = "";
        SubComponentName = "";
        BuildingName = "";
        FloorName = "";
        TechSpechName = "";
        AssetID = "";
        SubTagNo = "";
    }


}
