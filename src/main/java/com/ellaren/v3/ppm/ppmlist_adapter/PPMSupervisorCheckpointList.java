/*
 * Holds one checkpoint row as strings plus a selection flag, filled through setters and read by
 * the checkpoint adapter. The adapter reads the checkpoint text, point number, ppm id, details id
 * and the flag; the other fields are only stored and returned here. Being Serializable, it can be
 * put in a Bundle or Intent. It keeps Object's identity equality, which the adapter's toggled-row
 * list depends on.
 */
package com.ellaren.v3.ppm.ppmlist_adapter;

import java.io.Serializable;

public class PPMSupervisorCheckpointList implements Serializable
{
    /**
     * Passed together to the database update when the row's box changes. Package-private like the
     * other String fields, so code in this package can set them without the setters.
     */
    String ppmid, detailsid;
    /**
     * The only non-String field; false until set, then changed by the adapter's bulk modes and
     * checkbox changes.
     */
    private boolean isSelected;
    String techremark, techstatus, checkstatusid, pointno;
    String supervisorremarks, supervisorstatus, detailstatus, updation, ischeckedstatus;
    String workorderno, value, checkpoint;
    String localityID;

    public boolean isSelected ()
    {
        return isSelected;
    }

    public void setSelected (boolean selected)
    {
        isSelected = selected;
    }

    /**
     * Returns the same flag as isSelected.
     */
    public boolean getSelected ()
    {
        return isSelected;
    }

    public String getPpmid ()
    {
        return ppmid;
    }

    public void setPpmid (String ppmid)
    {
        this.ppmid = ppmid;
    }

    public String getDetailsid ()
    {
        return detailsid;
    }

    public void setDetailsid (String detailsid)
    {
        this.detailsid = detailsid;
    }

    public String getSupervisorremarks ()
    {
        return supervisorremarks;
    }

    public void setSupervisorremarks (String supervisorremarks)
    {
        this.supervisorremarks = supervisorremarks;
    }

    public String getSupervisorstatus ()
    {
        return supervisorstatus;
    }

    public void setSupervisorstatus (String supervisorstatus)
    {
        this.supervisorstatus = supervisorstatus;
    }

    public String getTechremark ()
    {
        return techremark;
    }

    public void setTechremark (String techremark)
    {
        this.techremark = techremark;
    }

    /**
     * The adapter reads this by substring: containing "1" marks the row Mandatory and containing
     * "2" marks it Completed. It must not be null when the row is bound.
     */
    public String getPointno ()
    {
        return pointno;
    }

    public void setPointno (String pointno)
    {
        this.pointno = pointno;
    }

    public String getTechstatus ()
    {
        return techstatus;
    }

    public void setTechstatus (String techstatus)
    {
        this.techstatus = techstatus;
    }

    public String getCheckpoint ()
    {
        return checkpoint;
    }

    public void setCheckpoint (String checkpoint)
    {
        this.checkpoint = checkpoint;
    }

    public String getCheckstatusid ()
    {
        return checkstatusid;
    }

    public void setCheckstatusid (String checkstatusid)
    {
        this.checkstatusid = checkstatusid;
    }

    public String getUpdation ()
    {
        return updation;
    }

    public void setUpdation (String updation)
    {
        this.updation = updation;
    }

    public String getWorkorderno ()
    {
        return workorderno;
    }

    public void setWorkorderno (String workorderno)
    {
        this.workorderno = workorderno;
    }

    public String getValue ()
    {
        return value;
    }

    public void setValue (String value)
    {
        this.value = value;
    }

    public String getDetailstatus ()
    {
        return detailstatus;
    }

    public void setDetailstatus (String detailstatus)
    {
        this.detailstatus = detailstatus;
    }

    public String getLocalityID ()
    {
        return localityID;
    }

    public void setLocalityID (String localityID)
    {
        this.localityID = localityID;
    }

    /**
     * Stored as text, apart from the boolean selection flag; the adapter neither reads nor updates
     * it.
     */
    public String getIscheckedstatus ()
    {
        return ischeckedstatus;
    }

    public void setIscheckedstatus (String ischeckedstatus)
    {
        this.ischeckedstatus = ischeckedstatus;
    }


}
