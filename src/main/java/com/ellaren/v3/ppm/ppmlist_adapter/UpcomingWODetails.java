/*
 * Carries one upcoming work order's display fields as plain strings, each null until its setter
 * runs. Nothing is parsed or checked, and UpcomingWODetailAdapter shows the values as they are.
 * Being Serializable, a whole item can travel in a Bundle or Intent.
 */
package com.ellaren.v3.ppm.ppmlist_adapter;

import java.io.Serializable;

public class UpcomingWODetails implements Serializable
{
    /**
     * The capitalized field names differ from the setter parameters only in case, so the setters
     * assign without this.
     */
    String WorkOrder, AssetTagNo, DivisionName, WoDate, AssetName, LocalityName, BuildingName;

    public String getAssetName ()
    {
        return AssetName;
    }

    public void setAssetName (String assetName)
    {
        AssetName = assetName;
    }

    public String getBuildingName ()
    {
        return BuildingName;
    }

    public void setBuildingName (String buildingName)
    {
        BuildingName = buildingName;
    }

    public String getLocalityName ()
    {
        return LocalityName;
    }

    public void setLocalityName (String localityName)
    {
        LocalityName = localityName;
    }

    public String getWorkOrder ()
    {
        return WorkOrder;
    }

    public void setWorkOrder (String workOrder)
    {
        WorkOrder = workOrder;
    }

    /**
     * Returned as stored text, with no date parsing or formatting.
     */
    public String getWoDate ()
    {
        return WoDate;
    }

    public void setWoDate (String woDate)
    {
        WoDate = woDate;
    }

    public String getAssetTagNo ()
    {
        return AssetTagNo;
    }

    public void setAssetTagNo (String assetTagNo)
    {
        AssetTagNo = assetTagNo;
    }

    public String getDivisionName ()
    {
        return DivisionName;
    }

    public void setDivisionName (String divisionName)
    {
        DivisionName = divisionName;
    }
}
