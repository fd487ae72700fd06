/*
 * Builds the endpoint strings the app's network code calls, and holds the key names used in its
 * JSON payloads. Each instance copies the static DBAdapter.serverurl into URL. Field initializers,
 * which run in textual order before the constructor body, join that base with fixed paths. Getters
 * then return those strings as they are, or append caller values as path segments, each followed
 * by a slash. Static methods build URLs for a separate configuration host from a project key, and
 * static accessors expose FTP settings. The many public static String fields hold no logic: they
 * name the JSON headers and keys that every class reading or writing those payloads shares.
 */
package com.ellaren.v3.volleyimplementation;

import android.content.Context;

import com.ellaren.v3.DBAdapter;

/**
 * An instance is the URL source for its caller. The strings it returns are fixed at construction,
 * except in the two methods that read URL at call time: FCM_USER_TOKEN_UPDATION_URL and
 * ComplaintRegistry_upload.
 */
public class ServiceURL {
    /**
     * Copied once per instance from the static DBAdapter.serverurl when the object is created, so
     * later changes to serverurl do not reach an existing instance. If serverurl is null, every
     * string built from it starts with the text null, because Java concatenation renders a null
     * reference that way. URL must stay the first field: the initializers below read it in textual
     * order, and the ones written as this.URL would still compile if it moved below them, but
     * would then read null.
     */
    public String URL = DBAdapter.serverurl;
    /**
     * Kept as passed in; the constructor uses only its application context, to create the
     * DBAdapter.
     */
    public Context ctxt;
    DBAdapter dbAdapter;
    /**
     * Needs a non-null Context, because getApplicationContext is called on it. Java runs every
     * field initializer before this body, so all endpoint strings are already built from URL by
     * the time the adapter is created and opened. Any change open() makes to DBAdapter.serverurl
     * therefore never reaches them.
     */
    public ServiceURL(Context ctxt){
        this.ctxt = ctxt;
        this.dbAdapter = new DBAdapter(this.ctxt.getApplicationContext());
        this.dbAdapter.open();
    }
    /**
     * Bases for fetching one work order's dynamic data; each already ends in a slash. Writing URL
     * for the base, a getter appends the caller's value and a closing slash. For value WO1 the PPM
     * getter returns URL/PPMWoDynamic/Det/WO1/.
     */
    private String GetPPMWoDynamicServiceURL = URL + "/PPMWoDynamic/Det/";
    private String GetHDCCMWoDynamicServiceURL = URL + "/CCMWoDynamic/CCM/";
    private String GetHDBDMWoDynamicServiceURL = URL + "/BDMWoDynamic/Det/";
    private String GetWoAssetDynamicServiceURL = URL + "/WoAssetDynamic/Det/";
    private String GetDSMWorkOrderDynamicServiceURL = URL + "/DSMWorkorderDynamic/Det/";

    /**
     * RM forms of the CCM and BDM fetch bases; their getters use the same one-segment pattern as
     * the bases above.
     */
    private String GetRMCCMWoDynamicServiceURL = URL + "/RMCCMWoDynamic/Det/";
    private String GetRMBDMWoDynamicServiceURL = URL + "/RMBDMWoDynamic/Det/";

    /**
     * Save targets for finished work orders. Their getters return them unchanged, so no work-order
     * value ever goes into the path.
     */
    private String PostPPMWoDetailServiceURL = URL + "/PPMWoDynamic/PPMFinishedSave/";
    private String PostHDWoDetailServiceURL = URL + "/CCMWoDynamic/CCMFinishedSave/";
    /**
     * Written as this.URL; it reads the same field as the bare name only because URL is declared
     * above it.
     */
    private String PostPPMSupervisorWO = this.URL + "/PPMWoDynamic/PPMSupervisorDynamic/PPMSupervisorFinished/";

    private String PostRMCCMWoDetailServiceURL = URL + "/RMCCMWoDynamic/RMCCMFinishedSave/";
    private String PostRMBDMWoDetailServiceURL = URL + "/RMBDMWoDynamic/RMBDMFinishedSave/";

    private String PostHDBDMWoDetailServiceURL = URL + "/BDMWoDynamic/BDMFinishedSave/";

    /**
     * DSM finished-save targets. The LS and OS forms share the DSMWorkorderDynamic prefix and
     * differ only in the last path part.
     */
    private String PostDSMLSMWoDetailServiceURL = URL + "/DSMWorkorderDynamic/DSMLSFinishedSave/";

    /**
     * Sits directly under the base rather than under a work-order prefix; Incident_ServiceURL
     * returns it unchanged.
     */
    private String IncidentServiceURL = URL + "/IncidentInsert/";
    private String PostDSMOSMWoDetailServiceURL = URL + "/DSMWorkorderDynamic/DSMOSFinishedSave/";

    /**
     * Standby targets for work in progress on PPM, HD BDM and RM BDM orders; each getter returns
     * its target with nothing appended.
     */
    private String PostPPMWo_Standby_ServiceURL = URL + "/PPMWoDynamic/WorkinprogressStandby/";
    private String PostHDBDMWo_Standby_ServiceURL = URL + "/BDMWoDynamic/WorkinprogressStandby/";
    private String PostRMHDBDMWo_Standby_ServiceURL = URL + "/RMBDMWoDynamic/WorkinprogressStandby/";

    /**
     * Returned unchanged by GetBaseDetail_Service_URL.
     */
    private String GetBaseDetailServiceURL = URL + "/basedet/";
    /**
     * The login target is returned bare. The logout target gets the username appended, and its
     * two-argument form also appends a device id.
     */
    private String PostUserInfo_in_ReachSessionTransTable_login_online_URL = URL + "/UserLoginChecking/";
    private String ResetUserPassword_URL = URL + "/UpdateUserPassword/";
    private String PostUserInfo_in_ReachSessionTransTable_logout_online_URL = URL + "/UserLogoutChecking/";

    private String getSpinnerRootCauseURL = URL + "/GetRootCause/";

    private String getProjectKeyVersionURL = URL + "/GetProjectVersion/";

    /**
     * Same text as GetContractName_ComplaintNatureURL further down, so
     * getSpinnerItem_AdminUserCategoryLocalityTable and GetContractName_ComplaintNature return
     * equal strings for the same user id.
     */
    private String getSpinnerItem_ConnectionURL = URL + "/GetContractName/Det/";
    private String getAssetTagDetails_ConnectionURL = URL + "/GetTagDetails/";

    /**
     * Ends in a question mark rather than a slash, because SendEmainRegisterComplaints appends
     * query parameters here instead of path segments.
     */
    private String SendEmainRegisterComplaintsURL = URL + "/SendMailPortalSubmit.php?";



    private String getExistingWODetails_URL = URL + "/ExistingPPMWoList/";

    private String getUpdateMappedTag_ConnectionURL = URL + "/UpdateAssetRFID/";

    private String getUpdateAuditDetails_ConnectionURL = URL + "/UpdateAuditDetails/";

    private String getAssetDetails_ConnectionURL = URL + "/GetAssetDetails/";
    /**
     * Complaint lookup bases. Priority and division are returned bare, service type takes a
     * contract id, and nature of complaint takes a contract id followed by a service type id.
     */
    private String Complaint_GetPrioritydataURL = URL+"/GetPrioritydata/";

    private String Complaint_ServiceTypedataURL = URL+"/GetServiceType/";
    private String Complaint_NatureDetailsURL = URL+"/GetNatureOfComplaint/";
    /**
     * GetSafetyDetails appends the contract id, then the user id.
     */
    private String GetSafetyDetailsURL = URL + "/VwHealthSafety_API/";


    private String Complaint_GetDivisionDetailsURL = URL+"/GetDivisionDetails/";

    private String ComplaintGetResponceTimeURL = URL+"/GetResponceTime/";

    /**
     * Complaint registration and automatic staff assignment targets; both are returned bare.
     */
    private String ComplaintRegistry_upload_HelpdeskURL = URL+"/ComplaintRegister/";

    private String AutoStaffAssignment_upload_HelpdeskURL = URL+"/AutoStaffAssignment/";


    private String GetContractName_ComplaintNatureURL = URL+"/GetContractName/Det/";
    private String GetAssetInfoURL = URL+"/GetAssetInformation/";

    private String GetDisciplineDetailURL = URL+"/GetDisciplineDetails/";

    /**
     * Previous-reading base for DSM LS; Get_DSMLS_PreviousRange appends one DSM creation id.
     */
    private String Get_DSMLS_PreviousRangeURL = URL+"/DSMWorkorderDynamic/PrevRead/";


    /**
     * Bases for PPM asset lists and staff assignment; each of these five is returned bare by its
     * getter.
     */
    private String GetPPMAssetInfoURL = URL+"/GetAssetList_API/";
    private String PPMWoListForAssignURL = URL+"/PPMWoListForAssign_API/";
    private String EmployeeWoCount_APIURL = URL+"/EmployeeWoCount_API/";
    private String GetEmployeeList_APIURL = URL+"/GetEmployeeList_API/";
    private String PPMStaffAssignment_APIURL = URL+"/PPMStaffAssignment_API/";

    private String GetFrequencyDetails_URL = URL+"/GetFrequencyList_API/";

    /**
     * Location hierarchy lookups, each keyed first by user id: contract, then locality within a
     * contract, building within a locality, floor within a building, and spot within a building
     * and floor.
     */
    private String GetContractDetailsURL = URL+"/GetContractDetails/";
    private String GetLocationDetailsURL = URL+"/GetLocalityDetails/";
    private String GetBuildingDetailsURL = URL+"/GetBuildingDetails/";
    private String GetFloorDetailsURL = URL+"/GetFloorDetails/";
    private String GetSpotDetailsURL = URL+"/GetSpotDetails/";



    /**
     * PPMUpcomingworker appends the contract id, then the staff id.
     */
    private String GetUpcomingPPM_Workorders_URL = URL + "/PPMUpcomingWorkorder/";

    /**
     * GetLatLongDetail_Service_URL appends latitude, then longitude, as two segments.
     */
    private String GetLatLongDetail_online_URL = URL + "/MapLocator/";
    /**
     * Base for doChangeHDWoComplaintTypeServiceOnline_URL, which appends the asset id, complaint
     * type id and work order number in that order.
     */
    private String GetAssetIDTagDetail_online_URL = URL + "/ChangeHDWOComplaintType/";
    /**
     * Same path as GetAssetDetailsFor_AssetbarcodeScanOnline below, so the two asset-detail
     * getters build equal strings for an equal argument.
     */
    private String GetAssetAllDetail_online_URL = URL + "/AssetDetails/";
    /**
     * Target-type and supplementary download bases. The target-type getters append a work order
     * number; the supplementary getters return the base bare.
     */
    private String GetTargetTypeDetailDownload_online_URL = URL + "/TargetTypeDetail/";
    private String GetRMTargetTypeDetailDownload_online_URL = URL + "/RMTargetTypeDetail/";
    private String GetSupplementaryDetailsDownload_online_URL = URL + "/CCMSupplimentryRegistry/";
    private String GetRMCMSupplementaryDetailsDownload_online_URL = URL + "/RMCCMSupplimentryRegistry/";


    private String GetAssSubcomponentDetailDownload_online_URL = URL + "/SubComponentDetails/";
    /**
     * The arrive-at-site target is returned bare. The download-status base takes a work order
     * number and a type name.
     */
    private String PostArriveAtSite_InOutEntries_online_ServiceURL = URL + "/ArriveAtSite/";
    private String PostIsDownloadStatus__ServiceURL = URL + "/UpdateDownloadStatus/";


    /**
     * Returned bare by DownloadStatus_serviceURL; it is separate from the per-order
     * UpdateDownloadStatus path above.
     */
    private String Post_Download_Status_Update = URL + "/WoStatusUpdate/";

    private String GetAssetDetailsFor_AssetbarcodeScanOnline = URL + "/AssetDetails/";

    /**
     * D0_AssetHsitoryCard appends the asset id and then a fixed History segment.
     */
    private String Get_Asset_HistoryCard = URL + "/AssetHistorycard/";

    private String Get_Asset_Upcomming = URL + "/AssetUpcomming/";
    /**
     * Static and not final, so one value is shared by every caller and can be reassigned from
     * anywhere. It does not depend on URL.
     */
    public static String KEY_CONTRACTID="ContractID";

    /**
     * Supervisor fetch bases. Their getters return them bare, unlike the per-order Det bases near
     * the top.
     */
    private String GetPPMSupervisorDynamicURL=this.URL + "/PPMWoDynamic/PPMSupervisorDynamic/Det/";
    private String GetHDBDMSupervisorDynamicURL = URL + "/BDMWoDynamic/BDMSupervisorDynamic/Det/";
    private String GetRMBDMSupervisorDynamicURL = URL + "/RMBDMWoDynamic/RMBDMSupervisorDynamic/Det/";
    private String GetBDMSupervisorDynamicURL = URL + "/BDMSupervisorDynamic/Det/";
    /**
     * The secondary-employee base is returned bare; GetAnalysisEndTimeList appends a work order
     * number.
     */
    private String GetSecondaryEmp_URL = URL + "/SecondaryEmployeeSelected/";
    private String GetAnalysisEndTimeList = URL + "/CCMWoDynamic/GetAnalysisEndTime/";
    /**
     * The base followed by a single slash.
     */
    private String Session_Checking = URL + "/";
    /**
     * Same text that FCM_USER_TOKEN_UPDATION_URL builds, but fixed at construction instead of read
     * at call time.
     */
    private String Notification_Updated_URL = URL + "/FCMTokenRegistration/";

    // Material Request URLS

    private String Get_MaterialListWithSingleStore = URL + "/MaterialListWithSingleStore/";

    /**
     * Material list bases come in pairs, the second with a PPM suffix. The getters for a pair
     * append identical segments, so only the base differs between them.
     */
    private String Get_MaterialListWithallStore = URL + "/MaterialListWithallStore/";
    private String Get_MaterialListWithallStorePPM = URL + "/MaterialListWithallStorePPM/";



    private String Get_MaterialListWithRefreshStore = URL + "/MaterialListWithRefreshStore/";
    private String Get_MaterialListWithRefreshStorePPM = URL + "/MaterialListWithRefreshStorePPM/";
    /**
     * MaterialListWithRefresh appends only the work order id to this base.
     */
    private String Get_MaterialListWithRefresh = URL + "/GetMaterialIssueList/";


    /**
     * Issue and approval validation bases; their getters append only a request id.
     */
    private String Get_CheckIssueValidation = URL + "/CheckIssueValidation/";
    private String Get_CheckApprovalValidation = URL + "/CheckApprovalValidation/";


    private String Get_MaterialRequestMastersList = URL + "/MaterialRequestMastersList/";



    /**
     * Submit targets in plain and PPM pairs, all returned bare. PS_SubmitTransfer_URL also returns
     * the plain transfer target.
     */
    private String Get_SubmitTransfer = URL + "/SubmitTransfer/";
    private String Get_SubmitTransferPPM = URL + "/SubmitTransferPPM/";

    private String Get_SubmitMaterialRequest = URL + "/SubmitMaterialRequest/";
    private String Get_SubmitMaterialRequestPPM = URL + "/SubmitMaterialRequestPPM/";

    private String Get_SubmitMaterialIssue = URL + "/SubmitMaterialIssue/";
    private String Get_SubmitMaterialIssuePPM = URL + "/SubmitMaterialIssuePPM/";

    /**
     * Incident master and new-material targets, both returned bare.
     */
    private String Get_IncidentMaster = URL + "/IncidentMaster/";
    private String Get_SubmitNewMaterial = URL + "/SubmitNewMaterial/";

    /**
     * GetUserImageUrl appends one user id.
     */
    private String GetUserProfileImage = URL + "/GetUserImage/";

    private  String Get_PS_MaterialRequestList = URL + "/MaterialRequestList/";
    private  String Get_PS_MaterialRequestDetailList = URL + "/MaterialRequestDetailList/";
    /**
     * Material master lists in CS and PPM forms, each keyed by user id.
     */
    private String Get_CS_MaterialRequestDetailList = URL + "/GetMaterialList/";

    private String Get_PPM_MaterialRequestDetailList = URL + "/GetMaterialListPPM/";
    private String Get_PSMaterialRequest = URL + "/GetPSMaterialRequest/";
    /**
     * Warehouse and store configuration in a specific form and a default form, each keyed by user
     * id.
     */
    private String Get_ConfigWareHouseAndStore_URL = URL + "/GetConfigWareHouseAndStore/";
    private String Get_ConfigWareHouseAndStoreCommon_URL = URL + "/GetDefaultWareHouseAndStore/";
    /**
     * Stock list bases. The PS base takes warehouse, store and material; the CS and PPM bases also
     * take a contract id between store and material.
     */
    private String Get_PSWBS_StockList_URL = URL + "/GetWBSStockList/";
    private String Get_CSWBS_StockList_URL = URL + "/GetCSStockList/";
    private String Get_CSWBS_StockList_PPM_URL = URL + "/GetStockListPPM/";
    /**
     * Static final, so unlike the endpoint strings these need no instance and do not depend on
     * URL. They are read through FTP_HOSTNAME, FTP_PORT, FTP_USERNAME and FTP_PASSWORD.
     */
    private static final String ftp_host ="ftp.example";
    /**
     * Port 21 is the standard FTP control port.
     */
    private static final int ftp_port =21;
    private static final String ftp_username ="FTP_USERNAME";
    private static final String ftp_password ="FTP_PASSWORD";
    /**
     * A .php target with no trailing slash; RequestQuantityMat_URL returns it unchanged.
     */
    private String RequestQuantityMat_URL=URL+"/SubmitQuantityRequest.php";
    /**
     * GetSessionValidateChecking appends the user name as one segment.
     */
    private String GetSessionServiceURL = URL + "/SessionChecking/";
    /**
     * Static, and holds only a path with no host. Nothing in this class joins it with URL, so
     * callers get the path alone.
     */
    public static String upload_url = "/SMARTFMV2TESTSERVICE/uploadzip/";

    public static String NANOSOFT_REACH_CONFIG_URL = "config.example:8000";

    public static String Get_NANOSOFT_CONFIG_Service_URL(String ProjectKey){
        return "http://"+NANOSOFT_REACH_CONFIG_URL+"/Android_GlobalService/GlobalService.php?ProjectKey="+ProjectKey;
    }
    /**
     * Builds the CollectCurrentReleaseVersionName query. For the same key it returns exactly the
     * string Get_CurrentVerRel_Info_Service_URL returns.
     */
    public static String Get_HomeIP_VersionName(String ProjectKey){
        return "http://"+NANOSOFT_REACH_CONFIG_URL+"/Android_GlobalService/CollectCurrentReleaseVersionName.php?ProjectKey="+ProjectKey;
    }
     public static String Get_CurrentVerRel_Info_Service_URL(String ProjectKey){
        return "http://"+NANOSOFT_REACH_CONFIG_URL+"/Android_GlobalService/CollectCurrentReleaseVersionName.php?ProjectKey="+ProjectKey;
    }
    public String GetBaseDetail_Service_URL(){
        return GetBaseDetailServiceURL;
    }

    /**
     * Builds the string on each call from the current URL rather than returning the prebuilt
     * Notification_Updated_URL. A reassignment of the public URL field therefore shows up here,
     * but not in the prebuilt fields.
     */
    public String FCM_USER_TOKEN_UPDATION_URL()
    {
        return URL + "/FCMTokenRegistration/";
    }

    /**
     * Also reads URL at call time. The path here is UpdateGpsDetails; the ComplaintRegister target
     * comes from ComplaintRegistry_upload_Helpdesk.
     */
    public String ComplaintRegistry_upload()
    {
        return URL+"/UpdateGpsDetails/";
    }

    /**
     * Appends the argument and a closing slash without encoding. A value containing a slash
     * becomes more than one path segment, and a null argument becomes the text null. Value 1001_X
     * gives URL/PPMWoDynamic/Det/1001_X/.
     */
    public String GetPPMWoDynamic_Service_URL(String workOrderNumberWithIMEI){
        return GetPPMWoDynamicServiceURL + workOrderNumberWithIMEI + "/";
    }

    /**
     * Contract id comes before staff id: contract 5 and staff 9 give
     * URL/PPMUpcomingWorkorder/5/9/.
     */
    public String PPMUpcomingworker(String contractID, String staffID){

        return  GetUpcomingPPM_Workorders_URL +contractID+"/"+staffID+"/";

    }

    /**
     * User tech1 gives URL/SessionChecking/tech1/.
     */
    public String GetSessionValidateChecking(String user) {

        return GetSessionServiceURL + user + "/";

    }

    public String GetPPMSupervisorDynamic()
    {
        return this.GetPPMSupervisorDynamicURL;
    }
    public String GetHDBDMSupervisorDynamic(){return GetHDBDMSupervisorDynamicURL; }
    public String GetRMBDMSupervisorDynamic(){return GetRMBDMSupervisorDynamicURL; }
    public String GetBDMSupervisorDynamic(){return GetBDMSupervisorDynamicURL; }
    public String GetSecondaryEmp_URL() {
        return GetSecondaryEmp_URL;
    }
    /**
     * Work order WO7 gives URL/CCMWoDynamic/GetAnalysisEndTime/WO7/.
     */
    public String GetAnalysisEndTimeList(String woNo) {
        return GetAnalysisEndTimeList + woNo + "/";
    }

    public String PostPPMWoDetail_ServiceURL(){
        return PostPPMWoDetailServiceURL;
    }
    public String PostHDWoDetail_ServiceURL(){
        return PostHDWoDetailServiceURL;
    }
    public String PostPPMSupervisorWO_Details(){
        return this.PostPPMSupervisorWO;
    }

    public String PostRMCCMWoDetail_ServiceURL(){return PostRMCCMWoDetailServiceURL; }

    public String PostHDBDMWoDetail_ServiceURL(){return PostHDBDMWoDetailServiceURL; }
    public String PostRMBDMWoDetail_ServiceURL(){return PostRMBDMWoDetailServiceURL; }

    public String PostPPMWoStandby_online_ServiceURL() {
        return PostPPMWo_Standby_ServiceURL;
    }

    public String PostHDBDMWoStandby_online_ServiceURL(){
        return PostHDBDMWo_Standby_ServiceURL;
    }
    public String PostRMBDMWoStandby_online_ServiceURL()
    {
        return PostRMHDBDMWo_Standby_ServiceURL;
    }
    public String PostDSMLSMWoDetail_ServiceURL() {
        return PostDSMLSMWoDetailServiceURL;
    }

    public String Incident_ServiceURL() {
        return IncidentServiceURL;
    }

    public String PostDSMOSMWoDetail_ServiceURL() {
        return PostDSMOSMWoDetailServiceURL;
    }

    public String PostArriveAtSite_InOutEntries_ServiceURL(){
        return PostArriveAtSite_InOutEntries_online_ServiceURL;
    }
    /**
     * Work order number first, then type name: WO7 and PPM give URL/UpdateDownloadStatus/WO7/PPM/.
     */
    public String PostIsDownloadStatus_online_ServiceURL(String workOrderNumber, String typeName){
        return PostIsDownloadStatus__ServiceURL + workOrderNumber + "/" + typeName + "/";
    }

    public String DownloadStatus_serviceURL(){
        return Post_Download_Status_Update;
    }

    /**
     * Static accessors over the FTP constants. They work without constructing ServiceURL, and so
     * without opening a DBAdapter.
     */
    public static String FTP_HOSTNAME()
    {
        return ftp_host;
    }
    public static int FTP_PORT()
    {
        return ftp_port;
    }
    public static String FTP_USERNAME()
    {
        return ftp_username;
    }
    public static String FTP_PASSWORD()
    {
        return ftp_password;
    }
    public String doPostUserInfo_ReachSessionTransTable__login_online_URL() {
        return PostUserInfo_in_ReachSessionTransTable_login_online_URL;
    }
    public String ResetUserPassword()
    {
        return ResetUserPassword_URL;
    }
    /**
     * User u1 gives URL/UserLogoutChecking/u1/.
     */
    public String doPostUserInfo_ReachSessionTransTable_logout_online_URL(String username) {
        return PostUserInfo_in_ReachSessionTransTable_logout_online_URL + username + "/";
    }
    /**
     * Same base as the one-argument form, with the device id as a second segment: u1 and D9 give
     * URL/UserLogoutChecking/u1/D9/.
     */
    public String doPostUserInfo_ReachSessionTransTable_logout_online_URL_New(String username, String deviceId) {
        return PostUserInfo_in_ReachSessionTransTable_logout_online_URL + username + "/" + deviceId + "/";
    }

    /**
     * This and the next four getters follow the PPM fetch getter: each appends one value and a
     * closing slash to its own base.
     */
    public String GetHDCCMWoDynamic_Service_URL(String workOrderNumberWithIMEI) {
        return GetHDCCMWoDynamicServiceURL + workOrderNumberWithIMEI + "/";
    }

    public String GetHDBDMWoDynamic_Service_URL(String workOrderNumberWithIMEI) {
        return GetHDBDMWoDynamicServiceURL + workOrderNumberWithIMEI + "/";
    }
    public String GetWoAssetDynamic_Service_URL(String workOrderNumberWithIMEI) {
        return GetWoAssetDynamicServiceURL + workOrderNumberWithIMEI + "/";
    }
    public String GetDSMWorkOrderDynamic_Service_URL(String workOrderNumberWithIMEI) {
        return GetDSMWorkOrderDynamicServiceURL + workOrderNumberWithIMEI + "/";
    }

    public String GetRMCCMWoDynamic_Service_URL(String workOrderNumberWithIMEI) {
        return GetRMCCMWoDynamicServiceURL + workOrderNumberWithIMEI + "/";
    }

    public String GetRMBDMWoDynamic_Service_URL(String workOrderNumberWithIMEI)
    {
        return GetRMBDMWoDynamicServiceURL + workOrderNumberWithIMEI + "/";
    }
    /**
     * Coordinates arrive as strings and are appended verbatim, so a decimal point stays inside its
     * segment: 12.97 and 77.59 give URL/MapLocator/12.97/77.59/.
     */
    public String GetLatLongDetail_Service_URL(String latitude, String longitude){
        return GetLatLongDetail_online_URL + latitude + "/" + longitude + "/";
    }
    /**
     * Order is asset id, complaint type id, then work order number: A1, 3 and W5 give
     * URL/ChangeHDWOComplaintType/A1/3/W5/.
     */
    public String doChangeHDWoComplaintTypeServiceOnline_URL(String assetID, String complaintTypeID, String hdwono){
        return GetAssetIDTagDetail_online_URL + assetID + "/" + complaintTypeID + "/" + hdwono + "/";
    }
    /**
     * Returns the same string as doAssetDetail_AssetBarcodeScanOnline for the same argument,
     * because both bases are the AssetDetails path.
     */
    public String doDownloadAssetAllDetailsServiceOnline_URL(String hdwono){
        return GetAssetAllDetail_online_URL + hdwono + "/";
    }

    public String doDownloadTargetTypeDetailsServiceOnline_URL(String hdwono){
        return GetTargetTypeDetailDownload_online_URL + hdwono + "/";
    }

    public String doDownloadRMTargetTypeDetailsServiceOnline_URL(String hdwono)
    {
        return GetRMTargetTypeDetailDownload_online_URL + hdwono + "/";
    }
    /**
     * Takes no argument, so no work order number goes into the path.
     */
    public String doDownloadSupplementaryDetailsServiceOnline_URL(){
        return GetSupplementaryDetailsDownload_online_URL;
    }

    public String doDownloadRMCCMSupplementaryDetailsServiceOnline_URL()
    {
        return GetRMCMSupplementaryDetailsDownload_online_URL;
    }
    public String doDownloadAssetSubComponentDetailsServiceOnline_URL(String hdwono){
        return  GetAssSubcomponentDetailDownload_online_URL + hdwono + "/";
    }

    public String doAssetDetail_AssetBarcodeScanOnline(String assetid){
        return GetAssetDetailsFor_AssetbarcodeScanOnline+assetid+"/";
    }

    public String getSpinnerRootCause(){
        return getSpinnerRootCauseURL;
    }

    public String getProjectKeyVersion(String projectname){
        return getProjectKeyVersionURL+projectname+"/";
    }

    public String getSpinnerItem_AdminUserCategoryLocalityTable(String userid){
        return getSpinnerItem_ConnectionURL+userid+"/";
    }

    public String GetExistingWODetailsURL(String userid){
        return getExistingWODetails_URL+userid+"/";
    }

    /**
     * The base already ends in ?, so the parameters follow with no separator. Complaint 12 and
     * user 4 give URL/SendMailPortalSubmit.php?ComplaintID=12&UserID=4. Values are inserted
     * without URL encoding, so an ampersand or equals sign inside one would change the parameter
     * set.
     */
    public String SendEmainRegisterComplaints(String ComplaintID,String UserID){
        return SendEmainRegisterComplaintsURL+"ComplaintID="+ComplaintID+"&UserID="+UserID;
    }


    public String getSpinnerItem_AssetRegistryTable(){
        return getAssetTagDetails_ConnectionURL;
    }

    public String getUpdateMappedTag_AssetRegistryTable(){
        return getUpdateMappedTag_ConnectionURL;
    }

    public String getUpdateAudit_AssetAuditMobDet(){
        return getUpdateAuditDetails_ConnectionURL;
    }

    /**
     * Barcode B77 gives URL/GetAssetDetails/B77/.
     */
    public String getAssetDetails(String barcode){
        return getAssetDetails_ConnectionURL+barcode+"/";
    }

    public String Complaint_GetPrioritydata(){
        return Complaint_GetPrioritydataURL;
    }

    public String Complaint_ServiceTypedata(String contractID){
        return Complaint_ServiceTypedataURL+contractID+"/";
    }

    /**
     * Contract first, then service type: 2 and 8 give URL/GetNatureOfComplaint/2/8/.
     */
    public String Complaint_NatureDetails(String contractID, String serviceTypeID){
        return Complaint_NatureDetailsURL+contractID+"/"+serviceTypeID+"/";
    }

    public String GetDivisionDetails(){
        return Complaint_GetDivisionDetailsURL;
    }

    public String GetSafetyDetails(String contractID, String userID){
        return GetSafetyDetailsURL+contractID+"/"+userID+"/";
    }

    public String Get_DSMLS_PreviousRange(String dsmCreationID){
        return Get_DSMLS_PreviousRangeURL+dsmCreationID+"/";
    }

    public String GetDisciplineDetail(String contractID){
        return GetDisciplineDetailURL+contractID+"/";
    }

    /**
     * Five segments in fixed order: contract, locality, priority, nature, service type. Values 1,
     * 2, 3, 4, 5 give URL/GetResponceTime/1/2/3/4/5/. Arguments passed in a different order still
     * build a string, only with the segments swapped.
     */
    public String ComplaintGetResponceTime(String contractID, String localityID, String priorityID, String natureID, String serviceTypeID){
        return ComplaintGetResponceTimeURL+contractID+"/"+localityID+"/"+priorityID+"/"+natureID+"/"+serviceTypeID+"/";
    }

    /**
     * Locality, building, floor, spot in that order, with no user id segment, unlike the location
     * lookups below.
     */
    public String GetAssetInfo(String localityID, String buildingID, String floorID, String spotID){
        return GetAssetInfoURL+localityID+"/"+buildingID+"/"+floorID+"/"+spotID+"/";
    }

    public String ComplaintRegistry_upload_Helpdesk(){
        return ComplaintRegistry_upload_HelpdeskURL;
    }

    public String GetPPMAssetInfo(){
        return GetPPMAssetInfoURL;
    }

    public String PPMWoListForAssign(){
        return PPMWoListForAssignURL;
    }

    public String EmployeeWoCount_API(){
        return EmployeeWoCount_APIURL;
    }

    public String GetEmployeeList_API(){
        return GetEmployeeList_APIURL;
    }

    public String PPMStaffAssignment_API(){
        return PPMStaffAssignment_APIURL;
    }

    public String AutoStaffAssignment_upload_Helpdesk(){
        return AutoStaffAssignment_upload_HelpdeskURL;
    }

    /**
     * Returns the same string as getSpinnerItem_AdminUserCategoryLocalityTable for the same user
     * id.
     */
    public String GetContractName_ComplaintNature(String userid){
        return GetContractName_ComplaintNatureURL+userid+"/";
    }

    public String GetContractDetails(String userid){
        return GetContractDetailsURL+userid+"/";
    }

    /**
     * User id comes before contract id: u1 and 6 give URL/GetLocalityDetails/u1/6/.
     */
    public String GetLocationDetails(String userid, String contractID){
        return GetLocationDetailsURL+userid+"/"+contractID+"/";
    }

    public String GetBuildingDetails(String userid, String localityID){
        return GetBuildingDetailsURL+userid+"/"+localityID+"/";
    }

    /**
     * Three segments after the base: user, locality, building.
     */
    public String GetFloorDetails(String userid, String localityID, String buildingID){
        return GetFloorDetailsURL+userid+"/"+localityID+"/"+buildingID+"/";
    }

    /**
     * Takes building and floor after the user id but no locality id, unlike GetFloorDetails.
     */
    public String GetSpotDetails(String userid, String buildingID, String floorID){
        return GetSpotDetailsURL+userid+"/"+buildingID+"/"+floorID+"/";
    }

    /**
     * The result is the bare base for any contractID.
     */
    public String GetFrequencyDetailsURL(String contractID){
        return GetFrequencyDetails_URL;
    }

    /**
     * A fixed History segment follows the asset id: asset 42 gives
     * URL/AssetHistorycard/42/History/.
     */
    public String D0_AssetHsitoryCard(String assetid){
        return Get_Asset_HistoryCard+assetid+"/History/";
    }

    public String Do_AssetUpcomming(String assetid){
        return Get_Asset_Upcomming+assetid+"/";
    }

    /**
     * Store id, then user id, then a fixed CS segment. PS_MaterialListWithSingleStore_URL builds
     * the same shape ending in PS.
     */
    public String MaterialListWithSingleStore_URL(String storeID, String userid){
        return Get_MaterialListWithSingleStore+storeID+"/"+userid+"/CS/";
    }

    // The last three parameters are appended in reverse order.
    public String MaterialListWithRefreshStore_ALL_URL(String wareHouseID, String storeID, String contractID, String userid,
            String filterThird, String filterSecond, String filterFirst){
        // Worked order: arguments W, S, C, U, t, s, f give
        // URL/MaterialListWithRefreshStore/W/S/C/U/ALL/f/s/t/.
        return Get_MaterialListWithRefreshStore+wareHouseID+"/"+storeID+"/"+contractID+"/"+userid+"/ALL/"+filterFirst+"/"+filterSecond+"/"
                +filterThird+"/";
    }

    /**
     * Only workOrderID reaches the result; the string is the base plus the work order id whatever
     * warehouse and store ids are passed.
     */
    public String MaterialListWithRefresh(String wareHouseID, String storeID, String workOrderID){
        return Get_MaterialListWithRefresh+workOrderID+"/";
    }

    /**
     * Built from requestID alone, as CheckApprovalValidation is.
     */
    public String CheckIssueValidation(String wareHouseID, String storeID, String requestID){
        return Get_CheckIssueValidation+requestID+"/";
    }

    /**
     * ALL marker, then the work order id. The PPM variant below differs only in its base.
     */
    public String MaterialListWithallStore_ALL_URL(String wareHouseID, String storeID, String contractID, String userid, String workOrderID){
        return Get_MaterialListWithallStore+wareHouseID+"/"+storeID+"/"+contractID+"/"+userid+"/ALL/"+workOrderID+"/";
    }

    public String MaterialListWithallStore_ALL_PPM_URL(String wareHouseID, String storeID, String contractID, String userid, String workOrderID){
        return Get_MaterialListWithallStorePPM+wareHouseID+"/"+storeID+"/"+contractID+"/"+userid+"/ALL/"+workOrderID+"/";
    }

    /**
     * Ends with the CS marker and no work order id. PS_MaterialListWithallStore_URL has the same
     * shape ending in PS.
     */
    public String MaterialListWithallStore_URL(String wareHouseID, String storeID, String contractID, String userid){
        return Get_MaterialListWithallStore+wareHouseID+"/"+storeID+"/"+contractID+"/"+userid+"/CS/";
    }

    /**
     * CS marker, then the work order id, on the refresh-store base.
     */
    public String MaterialListWithRefreshStore_URL(String wareHouseID, String storeID, String contractID, String userid, String workOrderID){
        return Get_MaterialListWithRefreshStore+wareHouseID+"/"+storeID+"/"+contractID+"/"+userid+"/CS/"+workOrderID+"/";
    }

    public String MaterialListWithRefreshStore_CS_URL(String wareHouseID, String storeID, String contractID, String userid,
            String filterThird, String filterSecond, String filterFirst){
        // Appends ALL after the user id and reverses the last three parameters, as the ALL variant
        // does, so for equal arguments the two methods return the same string.
        return Get_MaterialListWithRefreshStore+wareHouseID+"/"+storeID+"/"+contractID+"/"+userid+"/ALL/"+filterFirst+"/"+filterSecond+"/"
                +filterThird+"/";
    }

    public String MaterialListWithRefreshStore_PPM_URL(String wareHouseID, String storeID, String contractID, String userid,
            String filterThird, String filterSecond, String filterFirst){
        // Same segment layout and reversed filter order as the two methods above, on the PPM
        // refresh-store base.
        return Get_MaterialListWithRefreshStorePPM+wareHouseID+"/"+storeID+"/"+contractID+"/"+userid+"/ALL/"+filterFirst+"/"+filterSecond+"/"
                +filterThird+"/";
    }

    public String CheckApprovalValidation(String wareHouseID, String storeID, String requestID){
        return Get_CheckApprovalValidation+requestID+"/";
    }

    public String SubmitTransfer_URL(){
        return Get_SubmitTransfer;
    }

    public String SubmitTransferPPM_URL(){
        return Get_SubmitTransferPPM;
    }

    public String SubmitMaterialRequest_URL(){
        return Get_SubmitMaterialRequest;
    }

    public String SubmitMaterialRequestPPM_URL(){
        return Get_SubmitMaterialRequestPPM;
    }

    public String MaterialRequestMastersList_URL(String userid){
        return Get_MaterialRequestMastersList+userid+"/";
    }

    public String SubmitMaterialIssue_URL(){
        return Get_SubmitMaterialIssue;
    }

    public String SubmitMaterialIssuePPM_URL(){
        return Get_SubmitMaterialIssuePPM;
    }

    public String Incident_Master(){
        return Get_IncidentMaster;
    }

    public String SubMitNewMaterial_URL(){
        return Get_SubmitNewMaterial;
    }

    public String GetUserImageUrl(String userid){
        return GetUserProfileImage+userid+"/";
    }

    public String PS_MaterialListWithRefreshStore_URL(String wareHouseID, String storeID, String contractID, String userid){
        // PS-marker form of the refresh-store list, with no work order or filter segments.
        return Get_MaterialListWithRefreshStore+wareHouseID+"/"+storeID+"/"+contractID+"/"+userid+"/PS/";
    }

    public String PS_SubmitTransfer_URL(){
        // Returns the same transfer target as SubmitTransfer_URL.
        return Get_SubmitTransfer;
    }

    public String PS_MaterialListWithallStore_URL(String wareHouseID, String storeID, String contractID, String userid){
        return Get_MaterialListWithallStore+wareHouseID+"/"+storeID+"/"+contractID+"/"+userid+"/PS/";
    }

    public String Get_CS_MaterialMasterList(String userid){
        return Get_CS_MaterialRequestDetailList+userid+"/";
    }

    public String Get_PPM_MaterialMasterList(String userid){
        return Get_PPM_MaterialRequestDetailList+userid+"/";
    }

    public String getGetPSMaterialRequest(){
        return Get_PSMaterialRequest;
    }

    public String GetConfigWareHouseAndStore_URL(String userid){
        return Get_ConfigWareHouseAndStore_URL+userid+"/";
    }

    public String GetConfigWareHouseAndStoreCommon_URL(String userid){
        return Get_ConfigWareHouseAndStoreCommon_URL+userid+"/";
    }

    /**
     * Warehouse, store, material: W1, S2 and M3 give URL/GetWBSStockList/W1/S2/M3/.
     */
    public String PSWBS_StockList_URL(String wareHouseID, String storeID, String materialID){
        return Get_PSWBS_StockList_URL+wareHouseID+"/"+storeID+"/"+materialID+"/";
    }

    /**
     * Contract id sits between store and material: W1, S2, C4 and M3 give
     * URL/GetCSStockList/W1/S2/C4/M3/.
     */
    public String CSWBS_StockList_URL(String wareHouseID, String storeID, String contractID, String materialID){
        return Get_CSWBS_StockList_URL+wareHouseID+"/"+storeID+"/"+contractID+"/"+materialID+"/";
    }

    public String CSWBS_StockList_PPM_URL(String wareHouseID, String storeID, String contractID, String materialID){
        return Get_CSWBS_StockList_PPM_URL+wareHouseID+"/"+storeID+"/"+contractID+"/"+materialID+"/";
    }

    public String RequestQuantityMat_URL(){
        return RequestQuantityMat_URL;
    }

    public String PS_MaterialListWithSingleStore_URL(String storeID, String userid){
        return Get_MaterialListWithSingleStore+storeID+"/"+userid+"/PS/";
    }

    /**
     * From here on the JSON names are public static fields, most of them not final. One value is
     * shared by every class, and a reassignment anywhere changes it for all later payloads. JSON
     * member names are case-sensitive, so each value must match the key exactly, and values that
     * differ only in case name different keys.
     */
    public static String JSON_ALL_WORKORDER_SERVER_UPDATE_HEADER ="WoStatus";
    /**
     * JSON_DOWNLOAD_STATUS_TYPE and JSON_WOTYPE hold the same text, so either names the same key.
     */
    public static String JSON_DOWNLOAD_STATUS_TYPE ="WoType";
    public static String JSON_DOWNLOAD_STATUS_ID ="WoID";
    public static String JSON_WOTYPE ="WoType";
    /**
     * Header and signature or image keys for the DSM LS payload. The DSMOS block below mirrors it
     * with os in place of ls and shares the dsmcreationid value.
     */
    public static String JSON_DSM_STATUS_OBJECT_HEADER ="DSM";
    public static String JSON_DSMLS_TECHSIGNBASE ="dsmlstechsignbase";
    public static String JSON_DSMLS_TECHSIGNNAME ="dsmlstechsignname";
    public static String JSON_DSMLS_UPLOAD_TECH_IMG_HEADERTAG ="dsmlsimage";
    public static String JSON_DSMLS_UPLOAD_TECH_IMG_DSMCREATIONIDIDTAG ="dsmcreationid";
    public static String JSON_DSMLS_UPLOAD_TECH_IMG_DSMLSFILENAMETAG ="dsmlsimagename";

    public static String JSON_DSMLS_UPLOAD_TECH_IMG_DSMLSBASE64TAG ="dsmlsimagebase";

    public static String JSON_DSMOS_STATUS_OBJECT_HEADER ="DSMOS";
    public static String JSON_DSMOS_TECHSIGNBASE ="dsmostechsignbase";
    public static String JSON_DSMOS_TECHSIGNNAME ="dsmostechsignname";
    public static String JSON_DSMOS_UPLOAD_TECH_IMG_HEADERTAG ="dsmosimage";
    public static String JSON_DSMOS_UPLOAD_TECH_IMG_DSMCREATIONIDIDTAG ="dsmcreationid";
    public static String JSON_DSMOS_UPLOAD_TECH_IMG_DSMOSFILENAMETAG ="dsmosimagename";

    public static String JSON_DSMOS_UPLOAD_TECH_IMG_DSMOSBASE64TAG ="dsmosimagebase";
    /**
     * Object headers, one for each work order kind: PPM, HD CCM, RM CCM, HD BDM and RM BDM.
     */
    public static String JSON_PPM_STATUS_OBJECT_HEADER ="PPM";
    public static String JSON_HD_CCM_STATUS_OBJECT_HEADER ="HDCCM";
    public static String JSON_RM_CCM_STATUS_OBJECT_HEADER ="RMCCM";
    public static String JSON_HD_BDM_STATUS_OBJECT_HEADER ="HDBDM";
    public static String JSON_RM_BDM_STATUS_OBJECT_HEADER ="RMBDM";
    public static String JSONRMCCM_RMCSIGNNAME ="rmcsignname";
    public static String JSONRMCCM_RMCCMTECHSIGNBASE ="rmccmtechsignbase";
    /**
     * RM CCM upload headers and keys for the finished record, check point details, technician
     * image, signatures and secondary employees.
     */
    public static String JSON_UPLOAD_RMCCMWOHEADERTAG ="RMCCMFinished";
    public static String JSON_UPLOAD_RMCCMWO_TECH_IMG_HEADERTAG ="rmccmimage";
    public static String JSON_UPLOAD_RMCCMWO_TECH_IMG_HDFILENAMETAG ="rmccmimagename";
    public static String JSON_UPLOAD_RMCCMWO_TECH_IMG_BASE64TAG ="rmccmimagebase";
    public static String JSONRMCCMCHKPNTDET_CHECKPOINTNAME ="CheckPointsName";
    public static String JSON_UPLOAD_RMCCMWODETAILHEADERTAG ="RMCCMCheckPointDetailFinished";

    public static String JSONHEADER_RMCCMSECONDARYEMP ="RMCCMEmp";
    public static String JSONRMCCM_RMCCMOSIGNNAME ="rmccmosignname";

    public static String JSONRMCCM_RMCCMOSIGNBASE ="rmccmosignbase";
    /**
     * RM BDM counterparts, including technician and occupant signatures and the image name and
     * base keys.
     */
    public static String JSON_UPLOAD_RMBDMWO_HEADERTAG ="RMBDMFinished";
    public static String JSON_UPLOAD_RMBDMWODETAIL_HEADERTAG ="RMBDMCheckPointDetailFinished";
    public static String JSONRMBDM_RMBSIGNNAME ="rmbdmsignname";
    public static String JSONRMBDM_RMBDMTECHSIGNBASE ="rmbdmtechsignbase";
    public static String JSONRMBDM_RMBDMOSIGNNAME ="rmbdmosignname";
    public static String JSONRMBDM_RMBDMOSIGNBASE ="rmbdmosignbase";
    public static String JSON_RMBDMWO_UPLOAD_TECH_IMG_HEADERTAG ="rmbdmimage";
    public static String JSON_RMBDMWO_UPLOAD_TECH_IMG_HDFILENAMETAG ="rmbdmimagename";
    public static String JSON_RMBDMWO_UPLOAD_TECH_IMG_HDBASE64TAG ="rmbdmimagebase";

    public static String JSON_UPLOAD_RMBDMINVOICEDETAIL_DHEADERTAG ="RMBDMInvoiceDetail";
    public static String JSON_UPLOAD_RMBDMATTENDEDEMP_DHEADERTAG ="RMBDMAttendedEmp";
    public static String JSON_UPLOAD_RMBDMMATUSE_DHEADERTAG ="RMBDMMatUsed";
    public static String JSONHEADER_RMBDM_CCMMATHISTORY ="RMCCMMATHISTORY";
    public static String JSONHEADER_RMBDM_CCMHISTORY ="RMCCMHISTORY";
    public static String JSONHEADER_RMBDM_CCMCHKHISTORY ="RMCCMCHKHISTORY";
    public static String JSONHEADER_HDCCMSECONDARYEMP ="CCMEmp";
    public static String JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG ="ESTATUS";
    /**
     * PPM upload headers for the finished order, details, standby status, materials used, attended
     * employees and technician image fields.
     */
    public static String JSON_PPMWO_UPLOAD_PPMWOHEADERTAG ="ppmfinished";
    public static String JSON_PPMWODET_UPLOAD_HEADERTAG ="ppmdetailfinished";
    public static String JSON_PPMWOSTANDBYDET_UPLOAD_HEADERTAG ="standbystatus";
    public static String JSON_PPMWOMATUSED_UPLOAD_HEADERTAG ="ppmmatusedfinished";
    public static String JSON_PPMWOATTEMP_UPLOAD_HEADERTAG ="ppmattemp";
    public static String JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_HEADERTAG ="ppmimage";
    public static String JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMIDTAG ="ppmid";
    public static String JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMBASE64TAG ="ppmimagebase";
    public static String JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMFILENAMETAG ="ppmimagename";
    /**
     * Keys inside each employee status entry.
     */
    public static String JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID ="LocalityID";
    public static String JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID ="EmployeeID";
    public static String JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE ="StatusType";
    public static String JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME ="StartTime";
    public static String JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME ="EndTime";
    public static String JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION ="Updation";
    public static String JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGNBASE ="PPMSupervisorSign";
    public static String JSON_UPLOAD_HDBDMATTENDEDEMP_DHEADERTAG ="HDBDMAttendedEmp";
    public static String JSON_UPLOAD_HDBDMMATUSE_DHEADERTAG ="HDBDMMatUsed";
    public static String JSON_PPMWO_UPLOAD_HDCCMATTENDEDEMP_HEADERTAG ="HDCCMAttendedEmp";
    /**
     * Invoice entry keys for HD CCM: work order id, supplementary id, amount, narration and
     * updation.
     */
    public static String JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_HEADERTAG ="GenInvoiceHDCCMDetails";
    public static String JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_HDWOID ="hdwoid";
    public static String JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_CCMSUPID ="CCMSupID";
    public static String JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_AMOUNT ="Amount";
    public static String JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_NARRATION ="Narration";
    public static String JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_UPDATION ="Updation";
    public static String JSON_PPMWO_UPLOAD_HDCCMWOHEADERTAG ="HDCCMFinished";
    public static String JSON_PPMWO_UPLOAD_HDCCMWODETAILHEADERTAG ="HDCCMCheckPointDetailFinished";
    /**
     * Material request keys for HD CCM; each request is tied to a BDM work order id.
     */
    public static String JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_HEADERTAG ="HDCCMMatReq";
    public static String JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_BDMWORKORDERID ="BDMWorkOrderID";
    public static String JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID ="MaterialID";
    public static String JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY ="Qty";
    public static String JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_UPDATION ="Updation";
    public static String JSON_PPMWO_UPLOAD_PPMSUPERWOHEADERTAG ="PPMSuperFinished";
    public static String JSON_PPMWO_UPLOAD_PPMSUPERDETAILHEADERTAG ="PPMSuperDetailFinished";
    /**
     * Standby time headers for PPM, HD CCM and HD BDM.
     */
    public static String JSON_PPMWO_STATUSTIME_DETAILS ="PPMSTANDBYTIME";
    public static String JSON_HDCCM_STATUSTIME_DETAILS ="HDCCMSTANDBYTIME";
    public static String JSON_HDBDM_STATUSTIME_DETAILS ="HDBDMSTANDBYTIME";

    /**
     * Keys of a PPM standby detail entry; the PPM id goes out under CreationAssetID.
     */
    public static String JSON_PPMWOSTANDBYDET_UPLOAD_STANDBYID ="StandbyID";
    public static String JSON_PPMWOSTANDBYDET_UPLOAD_STATUS ="Status";
    public static String JSON_PPMWOSTANDBYDET_UPLOAD_WORKTYPE ="WorkType";
    public static String JSON_PPMWOSTANDBYDET_UPLOAD_PPMID ="CreationAssetID";
    public static String JSON_PPMWOSTANDBYDET_UPLOAD_ORDERNO ="OrderNo";
    public static String JSON_PPMWOSTANDBYDET_UPLOAD_TIMEFROM ="TimeFrom";
    public static String JSON_PPMWOSTANDBYDET_UPLOAD_TIMETO ="TimeTo";
    public static String JSON_PPMWOSTANDBYDET_UPLOAD_UPDATION ="Updation";
    public static String JSON_PPMWOATTEMP_UPLOAD_ID ="ID";
    public static String JSON_PPMWOATTEMP_UPLOAD_STAFFID ="StaffID";
    public static String JSON_PPMWOATTEMP_UPLOAD_ISPPM ="IsPPM";
    public static String JSON_PPMWOATTEMP_UPLOAD_LOCALITYID ="LocalityID";
    public static String JSON_PPMWOATTEMP_UPLOAD_UPDATION ="Updation";

    /**
     * Standby upload keys. The PPM and HD BDM sets share StaffID, Type, WoTime and WoStartTime,
     * and differ only in the order key: CreationAssetID for PPM, BDMWorkOrderID for HD BDM.
     */
    public static String JSON_PPMWO_STANDY_UPLOAD_STAFFID_TAG ="StaffID";
    public static String JSON_PPMWO_STANDY_UPLOAD_WOTYPE_TAG ="Type";
    public static String JSON_PPMWO_STANDY_UPLOAD_CREATIONASSETID_TAG ="CreationAssetID";
    public static String JSON_PPMWO_STANDY_UPLOAD_WOTIME_TAG ="WoTime";
    public static String JSON_PPMWO_STANDY_UPLOAD_WOSTARTTIME_TAG ="WoStartTime";
    public static String JSON_HDBDMWO_STANDY_UPLOAD_STAFFID_TAG ="StaffID";
    public static String JSON_HDBDMWO_STANDY_UPLOAD_WOTYPE_TAG ="Type";
    public static String JSON_HDBDM_WO_STANDY_UPLOAD_BDMWORKORDERID_TAG ="BDMWorkOrderID";
    public static String JSON_HDBDMWO_STANDY_UPLOAD_WOTIME_TAG ="WoTime";
    public static String JSON_HDBDMWO_STANDY_UPLOAD_WOSTARTTIME_TAG ="WoStartTime";

    /**
     * Keys of each PPM check point detail, supervisor status and remarks included.
     */
    public static String JSONPPMDET_DETAILSID ="detailsid";
    public static String JSONPPMDET_CHECKPOINTS ="checkpoints";
    public static String JSONPPMDET_CHECKSTATUSID ="CheckStatusID";
    public static String JSONPPMDET_DETAILSTATUS ="detailstatus";
    public static String JSONPPMDET_CHECKSTATUS ="checkstatus";
    public static String JSONPPMDET_VALUE ="value";
    public static String JSONPPMDET_REMARKS ="remarks";
    public static String JSONPPMDET_SUPERVISORSTATUS ="supervisorstatus";
    public static String JSONPPMDET_SUPERVISORREMARK ="supervisorremarks";
    public static String JSONPPMDET_ORDERKEY ="OrderKey";
    public static String JSONPPMDET_LOCALITYID ="LocalityID";
    public static String JSONPPMDET_POINTNO ="pointno";
    public static String JSONPPMDET_PPMID ="ppmid";
    public static String JSONPPMDET_WORKORDERNO ="workorderno";
    public static String JSONPPMDET_UPDATION ="Updation";

    /**
     * PPM secondary employee keys, with the IsPPM flag.
     */
    public static String JSONPPMSECEMP_ID ="ID";
    public static String JSONPPMSECEMP_SECSTAFFID ="SecStaffID";
    public static String JSONPPMSECEMP_LOCALITYID ="LocalityID";
    public static String JSONPPMSECEMP_USERNAME ="username";
    public static String JSONPPMSECEMP_UPDATION ="Updation";
    public static String JSONPPMSECEMP_STAFFID ="StaffID";
    public static String JSONPPMSECEMP_ISPPM ="IsPPM";
    /**
     * Keys of a PPM material line and of a PPM tools line.
     */
    public static String JSONPPMMAT_CREATIONASSETID ="CreationAssetID";
    public static String JSONPPMMAT_MATERIALID ="MaterialID";
    public static String JSONPPMMAT_QTY ="Qty";

    public static String JSONPPMTOOLS_PPMID ="PPMID";
    public static String JSONPPMTOOLS_TOOLSQTY ="ToolsQty";
    public static String JSONPPMTOOLS_TOOLSNAME ="ToolsName";
    public static String JSONPPMTOOLS_TOOLSID ="ToolsID";
    public static String JSONPPMWO_UPLOAD_DATE ="date";
    public static String JSONPPMWO_UPLOAD_LATITUDE ="Latitude";
    public static String JSONPPMWO_UPLOAD_LONGITUDE ="Longitude";
    /**
     * HD CCM work order keys used across download and upload.
     */
    public static String JSONHDCCM_CORRECTIVEACTION ="correctiveaction";
    public static String JSONHDCCM_WORKORDERNO ="WorkOrderNo";
    public static String JSONHDCCM_WORKORDERDATE ="WorkOrderDate";
    public static String JSONHDCCM_TECHNICIANID ="TechnicianID";
    public static String JSONHDCCM_CONTRACTID ="ContractID";
    public static String JSONHDCCM_LOCALITYID ="LocalityID";
    /**
     * JSONHDCCM_SIGN_ and JSONHDCCM_SIGN differ only in letter case, so they name two distinct
     * keys.
     */
    public static String JSONHDCCM_SIGN_ ="Sign";
    public static String JSONHDCCM_SIGN ="sign";
    public static String JSONHDCCM_HDCSIGNNAME ="hdcsignname";
    public static String JSONHDCCM_HDCCMTECHSIGNBASE ="hdccmtechsignbase";
    public static String JSONHDCCM_STATUS ="Status";
    public static String JSONHDCCM_OCCUPANTSIGN ="OccupantSign";
    public static String JSONHDCCM_OBSERVATION ="Observation";
    public static String JSONHDCCM_OCCRATING ="OccRating";
    public static String JSONHDCCM_OCCUPANTNAME ="OccupantName";
    public static String JSONHDCCM_OCCUPANTMOBILENO ="OccupantMobileNo";
    public static String JSONHDCCM_OCCUPANTEMAILID ="OccupantEmailID";
    public static String JSONHDCCM_ENDTIME ="EndTIme";
    public static String JSONHDCCM_STARTTIME ="StartTime";
    public static String JSONHDCCM_ROOTCAUSEID ="ProjectServiceTypID";
    public static String JSONHDCCM_ROOTCAUSE ="RootCause";
    public static String JSONHDCCM_TOTALINVOICEAMT ="TotalInvoiceAmt";
    public static String JSONHDCCM_UPDATION ="Updation";
    public static String JSONHDCCM_MAINTENANCEDURATION ="MaintenanceDuration";
    public static String JSONHDCCM_FIXBY ="FixBy";
    public static String JSONHDCCM_CONTAINBY ="ContainBy";
    public static String JSONHDCCM_ATTENDBY ="AttendBy";
    public static String JSONHDCCM_ASSETID ="AssetID";
    public static String JSONHDCCM_LOCALITYNAME="LocalityName";
    public static String JSONHDCCM_DIVISIONNAME="DivisionName";
    public static String JSONHDCCM_ITCFLAG="ITCFlag";
    public static String JSONHDCCM_CCMTARGETTYPEID="CCMTargetTypeID";
    public static String JSONHDCCM_CategoryName="CategoryName";
    public static String JSONHDCCM_PRIORITYNAME="PriorityName";
    public static String JSONHDCCM_PriorityID="PriorityID";
    public static String JSONHDCCM_CONTRACTNAME="ContractName";
    public static String JSONHDCCM_BUILDINGNAME="BuildingName";
    public static String JSONHDCCM_FloorName="FloorName";
    public static String JSONHDCCM_SPOTNAME="SpotName";
    public static String JSONHDCCM_BDMWORKORDERID ="BDMWorkOrderID";
    public static String JSONHDCCM_ISARRIVEDATSITE ="IsArrivedAtSite";
    public static String JSONHDCCM_ISDEFECTIVE ="IsDefective";
    public static String JSONHDCCM_DESCRIPTION ="Description";
    public static String JSONHDCCM_COMPLAINERNAME ="ComplainerName";
    public static String JSONHDCCM_BARCODESTAT ="BarcodeStat";
    public static String JSONHDCCM_ARRIVALSTAT ="ArrivalStat";
    public static String JSONHDCCM_OCCUPANTREMARK ="OccupantRemark";
    public static String JSONHDBDM_ISINVOICED ="IsInvoiced";
    public static String JSONHDCCM_ISALERTED ="IsAlerted";
    public static String JSONHDCCM_OCCPUNTRATING ="OccupantRating";
    public static String JSONHDCCM_HDCCMOSIGNBASE ="hdccmosignbase";
    public static String JSONHDCCM_HDCCMOSIGNNAME ="hdccmosignname";
    public static String JSONHDCCM_MOBILENO ="MobileNo";
    public static String JSONHDCCM_LATITUDE ="Latitude";
    public static String JSONHDCCM_LONGITUDE ="Longitude";
    public static String JSONHDCCM_PPMSUPERSIGNBASE ="ppmsignbase";
    public static String JSONHDCCM_PPMSUPERSIGNNAME ="ppmsignname";
    public static String JSONHDCCM_COMPLAINTNATURE ="ComplaintNature";
    public static String JSONHDCCM_PREFERREDTIME ="PreferredTime";
    public static String JSONHDCCM_SLATIME ="SLATime";
    public static String JSONHDCCM_SLADateTime ="SLADateTime";
    /**
     * PPM technician signature keys.
     */
    public static String JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_HEADERTAG ="ppmsign";
    public static String JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMTECHNICIANIDTAG ="TechnicianID";
    public static String JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMIDTAG ="ppmid";
    public static String JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMSIGNBASE64TAG ="ppmsignbase";
    public static String JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMFILENAMETAG ="ppmsignname";
    /**
     * HD CCM technician image keys; the HD BDM set below has the same layout.
     */
    public static String JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HEADERTAG ="hdccmimage";
    public static String JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HDFILENAMETAG ="hdccmimagename";
    public static String JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HDBASE64TAG ="hdccmimagebase";
    public static String JSON_UPLOAD_HDBDMWO_HEADERTAG ="HDBDMFinished";

    public static String JSON_HDBDMWO_UPLOAD_TECH_IMG_HEADERTAG ="hdbdmimage";
    public static String JSON_HDBDMWO_UPLOAD_TECH_IMG_HDFILENAMETAG ="hdbdmimagename";
    public static String JSON_HDBDMWO_UPLOAD_TECH_IMG_HDBASE64TAG ="hdbdmimagebase";

    public static String JSON_UPLOAD_HDBDMWODETAIL_HEADERTAG ="HDBDMCheckPointDetailFinished";

    /**
     * RM CCM headers for attended employees, material requests and invoice details.
     */
    public static String JSON_UPLOAD_RMCCMATTENDEDEMP_HEADERTAG ="RMCCMAttendedEmp";
    public static String JSON_UPLOAD_RMCCMMATREQ_HEADERTAG ="RMCCMMatReq";
    public static String JSON_UPLOAD_RMCCMGENINVOICEHDCCMDETAILS_HEADERTAG ="GenInvoiceRMCCMDetails";
    /**
     * Keys of a downloaded PPM work order.
     */
    public static String JSONPPM_BUILDING ="building";
    public static String JSONPPM_ASSETID ="assetid";
    public static String JSONPPM_NUMBER="Number";
    public static String JSONPPM_WORKORDERNO ="workorderno";
    public static String JSONPPM_TODAYDATE ="todaydate";
    public static String JSONPPM_STAFF ="staff";
    public static String JSONPPM_PPMID ="ppmid";
    public static String JSONPPM_STATUS ="status";
    public static String JSONPPM_STARTTIME ="starttime";
    public static String JSONPPM_ENDTIME ="endtime";
    public static String JSONPPM_CONTRACTID ="ContractID";
    public static String JSONPPM_CONTRACTNAME ="ContractName";
    public static String JSONPPM_LOCALITYID ="LocalityID";
    public static String JSONPPM_LOCALITYNAME ="LocalityName";
    public static String JSONPPM_REMARKS ="Remarks";
    public static String JSONPPM_UPDATION ="Updation";
    public static String JSONPPM_FREQUENCY ="Frequency";
    public static String JSONPPM_SLATIME ="SLATime";
    public static String JSONPPM_SLADateTime ="SLADateTime";
    /**
     * HD BDM keys. Its mobile number key is MobileNo, the same text as JSONHDCCM_MOBILENO, while
     * its email key is EmailID rather than the OccupantEmailID used for HD CCM.
     */
    public static String JSONHDBDM_SGN ="Sgn";

    public static String JSONHDBDM_OCCUPANTMOBILENO ="MobileNo";
    public static String JSONHDBDM_OCCUPANTEMAILID ="EmailID";
    public static String JSONHDBDM_OCCUPANTRATING ="OccRating";
    public static String JSONHDBDM_ENDTIME ="EndTime";
    public static String JSONHDBDM_RECEIVEDAMOUNT ="ReceivedAmount";
    /**
     * HD BDM invoice detail header and entry keys.
     */
    public static String JSON_UPLOAD_HDBDMINVOICEDETAIL_DHEADERTAG ="HDBDMInvoiceDetail";
    public static String JSON_UPLOAD_HDBDMINVOICEDETAIL_BDMID ="Bdmid";
    public static String JSON_UPLOAD_HDBDMINVOICEDETAIL_AMOUNT ="Amount";
    public static String JSON_UPLOAD_HDBDMINVOICEDETAIL_NARRATION ="Narration";
    public static String JSON_UPLOAD_HDBDMINVOICEDETAIL_UPDATION ="Updation";
    public static String JSONHDBDM_MATERIALREQUESTED_USEDQTY ="UsedQty";
    public static String JSONHDBDM_CORRECTIVEACTIONTAKEN ="CorrectiveActionTaken";
    public static String JSONHDBDM_CONTACTNUMBER ="contactnumber";
    public static String JSONHDBDM_CARRIEDOUT ="carriedout";
    public static String JSONHDBDM_TECHSIGNNAME ="hdbdmtechsignname";
    public static String JSONHDBDM_TECHSIGNBASE ="hdbdmtechsignbase";
    public static String JSONHDBDM_HDBDMOSIGNNAME ="hdbdmosignname";
    public static String JSONHDBDM_HDBDMOSIGNBASE ="hdbdmosignbase";
    public static String JSONHDBDM_HISTORY_EMPLOYEENAME ="EmployeeName";
    public static String JSONHDBDM_SLATIME ="SLATime";
    public static String JSONHDBDM_SLADateTime ="SLADateTime";
    public static String JSONHDBDM_UPLOAD_ASSETCONDITION_TAG ="AssetCondition";
    public static String JSONHDBDM_UPLOAD_ASSETSTATUS_TAG ="AssetStatus";
    /**
     * Same text as JSONHDBDM_CARRIEDOUT, so both name one key.
     */
    public static String JSONHDCCM_CARRIEDOUT ="carriedout";
    public static String JSONHDBDM_OBSERVATION ="observation";
    public static String JSONHDCCMHISTORY_OCCUPAEMAILID ="OccupEmail";
    /**
     * Secondary employee keys, with IsBDM and IsCCM as the kind flags.
     */
    public static String JSONHDBDMSECEMP_ISBDM ="IsBDM";
    public static String JSONHDCCMSECEMP_ISCCM ="IsCCM";
    public static String JSONHDCCMSECEMP_ID ="ID";
    public static String JSONHDCCMSECEMP_SECSTAFFID ="SecStaffID";
    public static String JSONHDCCMSECEMP_STAFFID ="StaffID";
    public static String JSONHDCCMSECEMP_UPDATION ="Updation";
    public static String JSONHDCCMSECEMP_USERNAME ="username";
    public static String JSONHDCCMECEMP_CONTRACTID ="ContractID";
    public static String JSONHDCCMECEMP_LOCALITYID ="LocalityID";


    /**
     * Header names for BDM, CCM, asset and RM blocks. Letter case varies from block to block, and
     * each must be used as written.
     */
    public static String JSONHEADER_RMBDMSECEMP ="RMBDMSECEMP";
    public static String JSONHEADER_HDBDMSECEMP ="bdmsecemp";
    public static String JSONHEADER_HDBDM ="bdm";
    public static String JSONHEADER_HDBDMASS ="bdmass";
    public static String JSONHEADER_HDBDMDET ="bdmdet";
    public static String JSONHEADER_HDBDMMAT ="bdmmat";
    public static String JSONHEADER_HDBDM_CCMCHKHISTORY ="ccmchkhistory";
    public static String JSONHEADER_HDBDM_CCMHISTORY ="ccmhistory";
    public static String JSONHEADER_HDBDM_CCMMATHISTORY ="ccmmathistory";
    public static String JSONHEADER_RMBDM ="RMBDM";
    public static String JSONHEADER_RMBDMMAT ="RMBDMMAT";
    public static String JSONHEADER_RMBDMDET ="RMBDMDET";
    public static String JSONHEADER_HDCCM ="CCM";
    public static String JSONHEADER_CCMASSET ="CCMAssetDet";
    public static String JSONHEADER_CCMCHKPNT ="CCMChkPnt";
    public static String JSONHEADER_RMCCM ="RMCCM";
    public static String JSONHEADER_RMCCMCHKPNT ="RMCCMChkPnt";
    public static String JSONHEADER_ASSETDOWNLOAD ="Asset";
    /**
     * Supervisor headers in a Finished form and a plain form, plus one for BDM.
     */
    public static String JSONHEADER_PPMSUPERVISOR ="PPMSupervisorFinished";
    public static String JSONHEADER_PPMSUPERVISORDETAIL ="PPMSupervisorDetailFinished";
    public static String JSONHEADER_PPMSUPERVISOR_DOWNLOAD ="PPMSupervisor";
    public static String JSONHEADER_PPMSUPERVISORDETAIL_DOWNLOAD ="PPMSupervisorDetail";
    public static String JSONHEADER_BDMSUPERVISOR_DOWNLOAD ="BDMSupervisor";



    /**
     * Header for the employee status entries keyed above.
     */
    public static String JSON_PPMWO_UPLOAD_EMP_STATUS_HEADERTAG ="Employeestatus";

    /**
     * PPM download block headers for assets, orders, secondary employees, details, materials and
     * tools.
     */
    public static String JSONHEADER_PPMASSET ="ppmass";
    public static String JSONHEADER_PPM ="ppm";
    public static String JSONHEADER_PPMSECEMP ="ppmsecemp";
    public static String JSONHEADER_PPMDET ="ppmdet";
    public static String JSONHEADER_PPMMATERIAL ="ppmmat";
    public static String JSONHEADER_PPMTOOLS ="ppmtools";
    /**
     * Final, unlike most of the names around it, so it cannot be reassigned.
     */
    public static final String JSON_UploadObjname = "MappedTagData";
    public static String JSONHEADER_WOASSDYNDET = "WoAssDynDet";

    /**
     * Keys of a DSM creation asset record.
     */
    public static String JSONHEADER_DSMCREATIONASSET = "DSMCreationAsset";
    public static String JSONHEADER_DSMCREATIONASSET_DSMCREATIONASSETIDPK = "DSMCreationAssetIDPK";
    public static String JSONHEADER_DSMCREATIONASSET_DAILYSUBMITTALID = "DailySubmittalID";
    public static String JSONHEADER_DSMCREATIONASSET_ASSETID = "AssetID";
    public static String JSONHEADER_DSMCREATIONASSET_DSMWOID = "DSMWoID";
    public static String JSONHEADER_DSMCREATIONASSET_LOCALITYID = "LocalityID";
    public static String JSONHEADER_DSMCREATIONASSET_CONTRACTID = "ContractID";
    public static String JSONHEADER_DSMCREATIONASSET_DSMTYPEID = "DSMTypeID";
    public static String JSONHEADER_DSMCREATIONASSET_ALLOCATEDEMPLOYEEID = "AllocatedEmployeeID";
    public static String JSONHEADER_DSMCREATIONASSET_WODATE = "WoDate";
    public static String JSONHEADER_DSMCREATIONASSET_ORDERNO = "OrderNo";
    public static String JSONHEADER_DSMCREATIONASSET_DSMCREATIONWONO = "DSMCreationWoNo";
    public static String JSONHEADER_DSMCREATIONASSET_DSMWONO = "DSMWoNo";
    public static String JSONHEADER_DSMCREATIONASSET_CONTRACTNAME = "ContractName";
    public static String JSONHEADER_DSMCREATIONASSET_LOCALITYNAME = "LocalityName";
    public static String JSONHEADER_DSMCREATIONASSET_DIVISIONNAME = "DivisionName";
    public static String JSONHEADER_DSMCREATIONASSET_BUILDINGNAME = "BuildingName";
    public static String JSONHEADER_DSMCREATIONASSET_FREQUENCYID = "FrequencyID";
    public static String JSONHEADER_DSMCREATIONASSET_FREQUENCYNAME = "FrequencyName";
    public static String JSONHEADER_DSMCREATIONASSET_STARTTIME = "StartTime";
    public static String JSONHEADER_DSMCREATIONASSET_ENDTIME = "EndTime";
    public static String JSONHEADER_DSMCREATIONASSET_REMARKS = "Remarks";
    public static String JSONHEADER_DSMCREATIONASSET_WOSTATUS = "WoStatus";
    public static String JSONHEADER_DSMCREATIONASSET_OFFLINE = "Offline";

    /**
     * Keys of a DSM operation status detail: running status and check ids, action taken, start and
     * end values, remarks.
     */
    public static String JSONHEADER_DSMOPERATIONSTATUSDETAIL = "DSMOperationStatusDetail";
    public static String JSONHEADER_DSMOPERATIONSTATUSDETAIL_DSMCREATIONID = "DSMCreationID";
    public static String JSONHEADER_DSMOPERATIONSTATUSDETAIL_RUNNINGSTATUSDETAILID = "RunningStatusDetailID";
    public static String JSONHEADER_DSMOPERATIONSTATUSDETAIL_RUNNINGCHECKSTATUSID = "RunningCheckStatusID";
    public static String JSONHEADER_DSMOPERATIONSTATUSDETAIL_OPERATIONSTATUS = "OperationStatus";
    public static String JSONHEADER_DSMOPERATIONSTATUSDETAIL_ACTIONTAKEN = "ActionTaken";
    public static String JSONHEADER_DSMOPERATIONSTATUSDETAIL_VALUE = "Value";
    public static String JSONHEADER_DSMOPERATIONSTATUSDETAIL_ENDVALUE = "EndValue";
    public static String JSONHEADER_DSMOPERATIONSTATUSDETAIL_REMARKS = "Remarks";



    /**
     * Meter detail keys: a mandatory flag, a default value, a range (RangeFrom, RangeTo), numeric
     * and string values, and five level ids numbered 1 to 5.
     */
    public static String JSONHEADER_DSMMETERDETAILS = "DSMMeterDetails";
    public static String JSONHEADER_DSMMETERDETAILS_MeterFormatDetailIDPK = "MeterFormatDetailIDPK";
    public static String JSONHEADER_DSMMETERDETAILS_DSMCREATIONID = "DSMCreationID";
    public static String JSONHEADER_DSMMETERDETAILS_MANDATORY = "Mandatory";
    public static String JSONHEADER_DSMMETERDETAILS_DEFAULTVALUE = "DefaultValue";
    public static String JSONHEADER_DSMMETERDETAILS_RANGEFROM = "RangeFrom";
    public static String JSONHEADER_DSMMETERDETAILS_RANGETO = "RangeTo";
    public static String JSONHEADER_DSMMETERDETAILS_VALUE = "Value";
    public static String JSONHEADER_DSMMETERDETAILS_VALUESTRING = "ValueString";
    public static String JSONHEADER_DSMMETERDETAILS_METERREADINGID = "MeterReadingID";
    public static String JSONHEADER_DSMMETERDETAILS_METERLEVELID1 = "MeterLevelID1";
    public static String JSONHEADER_DSMMETERDETAILS_METERLEVELID2 = "MeterLevelID2";
    public static String JSONHEADER_DSMMETERDETAILS_METERLEVELID3 = "MeterLevelID3";
    public static String JSONHEADER_DSMMETERDETAILS_METERLEVELID4 = "MeterLevelID4";
    public static String JSONHEADER_DSMMETERDETAILS_METERLEVELID5 = "MeterLevelID5";
    public static String JSONHEADER_DSMMETERDETAILS_REMARKS = "Remarks";

    /**
     * DSM upload headers; LS sends asset and meter blocks, OS sends the operation status block.
     */
    public static String JSON_UPLOAD_DSMLSWO_DSMCREATIONASSETFINISHED_HEADERTAG	= "DSMCreationAssetFinished";
    public static String JSON_UPLOAD_DSMLSWO_DSMMETERDETAILFINISHED_HEADERTAG = "DSMMeterDetailFinished";

    public static String JSON_UPLOAD_DSMOSWO_DSMOPERATIONSTATUSDETAILFINISHED_HEADERTAG = "DSMOperationStatusDetailFinished";

    /**
     * The uploaded asset record reuses the download key names up to DSMWoNo. It then drops
     * ContractName, LocalityName and Offline and adds Updation, Latitude and Longitude.
     */
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMCREATIONASSETIDPK = "DSMCreationAssetIDPK";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_DAILYSUBMITTALID = "DailySubmittalID";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_ASSETID = "AssetID";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMWOID = "DSMWoID";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_LOCALITYID = "LocalityID";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_CONTRACTID = "ContractID";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMTYPEID = "DSMTypeID";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_ALLOCATEDEMPLOYEEID = "AllocatedEmployeeID";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_WODATE = "WoDate";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_ORDERNO = "OrderNo";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMCREATIONWONO = "DSMCreationWoNo";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMWONO = "DSMWoNo";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_DIVISIONNAME = "DivisionName";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_BUILDINGNAME = "BuildingName";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_FREQUENCYID = "FrequencyID";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_FREQUENCYNAME = "FrequencyName";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_STARTTIME = "StartTime";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_ENDTIME = "EndTime";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_REMARKS = "Remarks";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_WOSTATUS = "WoStatus";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_UPDATION = "Updation";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_LATITUDE = "Latitude";
    public static String JSON_UPLOAD_DSMCREATIONASSETFINISHED_LONGITUDE = "Longitude";

    public static String JSON_UPLOAD_DSMOPERATIONSTATUSDETAILFINISHED_UPDATION = "Updation";

    /**
     * CCM check point keys, including supervisor value, status and remarks.
     */
    public static String JSONCCMCHKPNTDET_CHECKPOINTNAME = "CheckPointName";
    public static String JSONCCMCHKPNTDET_CHECKSTATUS = "CheckStatus";
    public static String JSONCCMCHKPNTDET_CHECKSTATUSID = "CheckStatusID";
    public static String JSONCCMCHKPNTDET_COMPLAINTID = "ComplaintID";
    public static String JSONCCMCHKPNTDET_COMPLAINTNO = "ComplaintNo";
    public static String JSONCCMCHKPNTDET_DETAILSID = "DetailsID";
    public static String JSONCCMCHKPNTDET_DETAILSTATUS = "DetailStatus";
    public static String JSONCCMCHKPNTDET_LOCALITYID = "LocalityID";
    public static String JSONCCMCHKPNTDET_REMARKS = "Remarks";
    public static String JSONCCMCHKPNTDET_SUPERVISORREMARKS = "SupervisorRemarks";
    public static String JSONCCMCHKPNTDET_SUPERVISORSTATUS = "SupervisorStatus";
    public static String JSONCCMCHKPNTDET_SUPERVISORVALUE = "SupervisorValue";
    public static String JSONCCMCHKPNTDET_UPDATION = "Updation";
    public static String JSONCCMCHKPNTDET_VALUE = "Value";
    /**
     * Check point id key used in CCM history entries.
     */
    public static String JSONCCMHISTORYCHKPNTDET_CHECKPOINTID = "CheckPointID";

    /**
     * PPM asset keys; the RFID tag key is RFID.
     */
    public static String JSONPPMASSET_ASSEETID = "AssetID";
    public static String JSONPPMASSET_ASSEETNAME = "AssetName";
    public static String JSONPPMASSET_ASSEETTAGNO = "AssetTagNo";
    public static String JSONPPMASSET_BARCODE = "Barcode";
    public static String JSONPPMASSET_BUILDINGID = "BuildingID";
    public static String JSONPPMASSET_BUILDINGNAME = "BuildingName";
    public static String JSONPPMASSET_CONTRACTID = "ContractID";
    public static String JSONPPMASSET_CONTRACTNAME = "ContractName";
    public static String JSONPPMASSET_DISCIPLINEID = "DisciplineID";
    public static String JSONPPMASSET_DISCIPLINENAME = "DisciplineName";
    public static String JSONPPMASSET_DIVISIONID = "DivisionID";
    public static String JSONPPMASSET_DIVISIONNAME = "DivisionName";
    public static String JSONPPMASSET_EquipmentRefNo = "EquipmentRefNo";
    public static String JSONPPMASSET_FLOORID = "FloorID";
    public static String JSONPPMASSET_FLOORNAME = "FloorName";
    public static String JSONPPMASSET_ISBDM = "IsBDM";
    public static String JSONPPMASSET_LATITUDE = "Latitude";
    public static String JSONPPMASSET_LOCALITYID = "LocalityID";
    public static String JSONPPMASSET_LOCALITYNAME = "LocalityName";
    public static String JSONPPMASSET_LONGITUDE = "Longitude";
    public static String JSONPPMASSET_PPMID = "PPMID";
    public static String JSONPPMASSET_RFID_TAGID = "RFID";
    public static String JSONPPMASSET_SPOTID = "SpotID";
    public static String JSONPPMASSET_SPOTNAME = "SpotName";

    /**
     * Arrive-at-site keys, all lower case.
     */
    public static String JSON_ARRIVE_AT_SITE_DATE_TAG = "date";
    public static String JSON_ARRIVE_AT_SITE_INTIME_TAG = "intime";
    public static String JSON_ARRIVE_AT_SITE_LATITUDE_TAG = "latitude";
    public static String JSON_ARRIVE_AT_SITE_LONGITUE_TAG = "longitude";
    public static String JSON_ARRIVE_AT_SITE_OUTTIME_TAG = "outtime";
    public static String JSON_ARRIVE_AT_SITE_TYPE_TAG = "type";
    public static String JSON_ARRIVE_AT_SITE_USERID_TAG = "userid";

    /**
     * Final keys for asset records and their mapping or matching status.
     */
    public static final String JSON_AssetIDPK = "AssetIDPK";
    public static final String JSON_AssetTagNo = "AssetTagNo";
    public static final String JSON_Barcode = "Barcode";
    public static final String JSON_EquipmentName = "EquipmentName";
    public static final String JSON_RFID = "RFID";
    public static final String JSON_MappedStatus = "MappedStatus";
    public static final String JSON_MatchedAsset = "MatchedAsset";
    public static final String JSON_MisplacedAsset = "MisplacedAsset";
    public static final String JSON_MissingAsset = "MissingAsset";

    /**
     * Final supervisor keys. JSON_SUPERPPID and JSON_SUPERPPMID are both ppmid,
     * JSON_SUPERVISORSTATUS and JSON_SUPERVISORSTATUSS are both supervisorstatus, and
     * JSON_SUEPERWORKORDERNO and JSON_SUPERWONO are both workorderno. JSON_PPMSUPERDETAILSUPDATION
     * and JSON_PPMSUPERUPDATION differ in case and so are different keys.
     */
    public static final String JSON_PPMSUPERDETAILSUPDATION = "Updation";
    public static final String JSON_PPMSUPERUPDATION = "updation";
    public static final String JSON_SUEPERWORKORDERNO = "workorderno";
    public static final String JSON_SUPERASSETID = "assetid";
    public static final String JSON_SUPERBUILDING = "building";
    public static final String JSON_SUPERCHECKPOINT = "checkpoints";
    public static final String JSON_SUPERCHECKSTATUSID = "checkstatusid";
    public static final String JSON_SUPERDATE = "date";
    public static final String JSON_SUPERDETAILSID = "detailsid";
    public static final String JSON_SUPERDETAILSTATUS = "detailstatus";
    public static final String JSON_SUPERENDTIME = "endtime";
    public static final String JSON_SUPERLOCALITYID = "LocalityID";
    public static final String JSON_SUPERNUMBER = "Number";
    public static final String JSON_SUPERPPID = "ppmid";
    public static final String JSON_SUPERPPMCONTRACTID = "ContractID";
    public static final String JSON_SUPERPPMFREQUENCY = "Frequency";
    public static final String JSON_SUPERPPMID = "ppmid";
    public static final String JSON_SUPERPPMSTAGEID = "PPMStageID";
    public static final String JSON_SUPERSTAFF = "staff";
    public static final String JSON_SUPERSTARTTIME = "starttime";
    public static final String JSON_SUPERSTATUS = "status";
    public static final String JSON_SUPERVISORLOCATIONID = "LocalityID";
    public static final String JSON_SUPERVISORPOINTNO = "pointno";
    public static final String JSON_SUPERVISORREMARKS = "supervisorremarks";
    public static final String JSON_SUPERVISORSTATUS = "supervisorstatus";
    public static final String JSON_SUPERVISORSTATUSS = "supervisorstatus";
    public static final String JSON_SUPERWONO = "workorderno";
    /**
     * Supervisor remark key, followed by the technician remark, status and value keys.
     */
    public static final String JSON_SUPREMARK = "remark";
    public static final String JSON_TECHREMARKS = "techremark";
    public static final String JSON_TECHSTATUS = "techstatus";
    public static final String JSON_TECHVALUE = "value";



}
