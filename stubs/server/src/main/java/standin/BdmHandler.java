// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The older breakdown screens (bdm/) and the other SOAP-era callers: the SOAP service
 * droidservice.asmx (namespace http://tempuri.org/, the method named by the SOAPAction), the
 * reachability check InternetCheck.php and the zipped XML download Scripts/Location_1/ZipFolder/BDM.zip.
 * CCMDynamic and BDMDynamic write a staff member's analysis (ccm) and execution (bdm) work orders
 * into the zip folder, as XML files whose tags are the columns the app parses; StartBDM and
 * UpdateBDM change a work order. The work orders are those of the help desk REST side (tables
 * hdccm_wo, hdbdm_wo and their staff, material and checkpoint tables), and for execution the
 * older screens' own (bdm_wo, whose finished ones the supervisor verifies as older breakdown orders).
 * Other parts add their SOAP methods from their own register() with {@link #soap} (one table of
 * methods for the process: they answer from the store of the server started last).
 */
final class BdmHandler {
    private BdmHandler() {
    }

    /** A SOAP method: its parameters (null for a nil one) to its result text. */
    interface SoapMethod {
        String call(Map<String, String> params) throws Exception;
    }

    private static final Map<String, SoapMethod> SOAP = new LinkedHashMap<>();

    /** Adds (or replaces) a method of droidservice.asmx. */
    static void soap(String name, SoapMethod method) {
        SOAP.put(name, method);
    }

    static final String[][] CCM_TAGS = {{"BDMWorkOrderID", "BDMWorkOrderID"}, {"WorkOrderNo", "WorkOrderNo"},
            {"AssetID", "AssetID"}, {"ComplaintNature", "ComplaintNature"}, {"TechnicianID", "TechnicianID"},
            {"WorkOrderDate", "WorkOrderDate"}, {"ComplainerName", "ComplainerName"}, {"PriorityName", "PriorityName"},
            {"RootCause", "RootCause"}, {"Status", "Status"}, {"SpotName", "SpotName"}, {"BuildingName", "BuildingName"},
            {"DivisionName", "DivisionName"}, {"MobileNo", "MobileNo"}, {"StartTime", "StartTime"}, {"EndTime", "EndTIme"},
            {"Observation", "Observation"}, {"IsAlerted", "IsAlerted"}, {"LocalityID", "LocalityID"}, {"Sign", "sign"},
            {"ContractID", "ContractID"}, {"Updation", "Updation"}, {"Description", "Description"},
            {"IsDefective", "IsDefective"}, {"Latitude", "Latitude"}, {"Longitude", "Longitude"}};
    static final String[][] BDM_TAGS = {{"workorderno", "WorkOrderNo"}, {"complainnature", "ComplaintNature"},
            {"building", "BuildingName"}, {"periority", "PriorityName"}, {"spot", "SpotName"},
            {"workorderdate", "WorkOrderDate"}, {"complainername", "ComplainerName"}, {"contactnumber", "contactnumber"},
            {"bdmid", "BDMWorkOrderID"}, {"routecause", "RootCause"}, {"currectiveaction", "CorrectiveActionTaken"},
            {"carriedout", "carriedout"}, {"starttime", "StartTime"}, {"endtime", "EndTime"},
            {"observation", "observation"}, {"assetid", "AssetID"}, {"status", "Status"},
            {"TechnicianID", "TechnicianID"}, {"Sgn", "Sgn"}, {"OccupantRemark", "OccupantRemark"},
            {"OccupantSign", "OccupantSign"}, {"IsAlerted", "IsAlerted"}, {"LocalityID", "LocalityID"},
            {"ContractID", "ContractID"}, {"OccupantName", "OccupantName"}, {"Description", "Description"},
            {"IsDefective", "IsDefective"}, {"IsInvoiced", "IsInvoiced"}, {"ReceivedAmount", "ReceivedAmount"},
            {"TotalInvoiceAmt", "TotalInvoiceAmt"}, {"Latitude", "Latitude"}, {"Longitude", "Longitude"}};
    static final String[] CHK_TAGS = {"ComplaintNo", "CheckPointName", "CheckStatus", "Remarks", "Value", "ComplaintID",
            "DetailsID", "DetailStatus", "SupervisorStatus", "SupervisorRemarks", "LocalityID", "CheckStatusID", "Updation"};

    static void register(StandInServer server) {
        Store store = server.store;

        server.route("/InternetCheck.php", req -> Reply.text("1"));

        // The analysis work orders of the staff member (of the contract and locality, "0" for all)
        // and the staff who may assist on them: ccm.xml and ccmsecondaryEmp.xml. Answers their count.
        soap("CCMDynamic", p -> {
            synchronized (store) {
                StringBuilder ccm = new StringBuilder("<NewDataSet>");
                StringBuilder emp = new StringBuilder("<NewDataSet>");
                int n = 0;
                for (JSONObject wo : workOrders(store, "hdccm_wo", p)) {
                    ccm.append(record("ccm", wo, CCM_TAGS));
                    emp.append(secondaries(store, wo, "hdccm_emp", "secondary", "IsCCM"));
                    n++;
                }
                putFile(store, "ccm.xml", ccm.append("</NewDataSet>"));
                putFile(store, "ccmsecondaryEmp.xml", emp.append("</NewDataSet>"));
                return String.valueOf(n);
            }
        });

        // The execution work orders of the staff member, with the staff who may assist, the material
        // requested for them and their checkpoints: bdm.xml, bdmsecondaryEmp.xml, bdmmaterial.xml,
        // bdmcheckpointdetails.xml. Answers their count.
        soap("BDMDynamic", p -> {
            synchronized (store) {
                StringBuilder bdm = new StringBuilder("<NewDataSet>");
                StringBuilder emp = new StringBuilder("<NewDataSet>");
                StringBuilder mat = new StringBuilder("<NewDataSet>");
                StringBuilder chk = new StringBuilder("<NewDataSet>");
                int n = 0;
                List<JSONObject> wos = workOrders(store, "hdbdm_wo", p);
                wos.addAll(workOrders(store, "bdm_wo", p));
                for (JSONObject wo : wos) {
                    String id = wo.getString("BDMWorkOrderID");
                    // the old screens keep the status in lower case ('standby', 'completed')
                    bdm.append(record("BDM", new JSONObject(wo.toString()).put("Status", wo.optString("Status").toLowerCase()), BDM_TAGS));
                    emp.append(secondaries(store, wo, "hdbdm_emp", "Secondary", "IsBDM"));
                    for (JSONObject m : store.where("hdbdm_mat", "BDMWorkOrderID", id)) {
                        mat.append("<BDMMat>").append(tag("ccmid", id)).append(tag("materialid", m.optString("MaterialID")))
                                .append(tag("quantity", m.optString("Qty"))).append(tag("usedqty", m.optString("UsedQty")))
                                .append("</BDMMat>");
                    }
                    for (JSONObject c : store.where("hdbdm_chkpnt", "ComplaintID", id)) {
                        chk.append("<BDMChkptTag>");
                        for (String k : CHK_TAGS) {
                            chk.append(tag(k, c.optString(k)));
                        }
                        chk.append("</BDMChkptTag>");
                    }
                    n++;
                }
                putFile(store, "bdm.xml", bdm.append("</NewDataSet>"));
                putFile(store, "bdmsecondaryEmp.xml", emp.append("</NewDataSet>"));
                putFile(store, "bdmmaterial.xml", mat.append("</NewDataSet>"));
                putFile(store, "bdmcheckpointdetails.xml", chk.append("</NewDataSet>"));
                return String.valueOf(n);
            }
        });

        // The number of assets the staff member's work orders are about.
        soap("WoAssetDynamic", p -> {
            synchronized (store) {
                Set<String> ids = new HashSet<>();
                for (String table : new String[]{"hdccm_wo", "hdbdm_wo", "bdm_wo"}) {
                    for (JSONObject wo : workOrders(store, table, p)) {
                        if (store.first("assets", "AssetIDPK", wo.optString("AssetID")) != null) {
                            ids.add(wo.optString("AssetID"));
                        }
                    }
                }
                return String.valueOf(ids.size());
            }
        });

        // The technician starts an execution work order: its start time, if it has none yet. "1", or
        // "0" when it is not a work order of that staff member.
        soap("StartBDM", p -> {
            synchronized (store) {
                JSONObject wo = store.first("hdbdm_wo", "BDMWorkOrderID", p.get("BDMID"));
                if (wo == null || !wo.optString("TechnicianID").equals(p.get("StaffID"))) {
                    return "0";
                }
                if (wo.optString("StartTime").isEmpty()) {
                    wo.put("StartTime", String.valueOf(p.get("StartTime")));
                }
                return "1";
            }
        });

        // A new status (e.g. "standby") and the asset of an execution work order. "1", or "0" when
        // there is no such work order.
        soap("UpdateBDM", p -> {
            synchronized (store) {
                JSONObject wo = store.first("hdbdm_wo", "BDMWorkOrderID", p.get("BDMID"));
                if (wo == null) {
                    return "0";
                }
                String status = String.valueOf(p.get("Status"));
                wo.put("Status", status.equalsIgnoreCase("standby") ? "Standby" : status);
                String asset = p.get("AssetID");
                if (asset != null && !asset.isEmpty() && !asset.equals("0")) {
                    wo.put("AssetID", asset);
                }
                return "1";
            }
        });

        server.route("/droidservice.asmx", req -> {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element call = firstElement(firstElement(factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(req.body.getBytes(StandardCharsets.UTF_8))).getDocumentElement(), "Body"), null);
            String action = req.soapAction == null ? "" : req.soapAction.replace("\"", "");
            String method = action.isEmpty() && call != null ? call.getLocalName() : action.substring(action.lastIndexOf('/') + 1);
            if (call == null || !SOAP.containsKey(method)) {
                return fault("Unknown method " + method);
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    Element e = (Element) n;
                    boolean nil = "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
                    params.put(e.getLocalName(), nil ? null : e.getTextContent());
                }
            }
            String result = SOAP.get(method).call(params);
            return Reply.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(result)
                    + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>");
        });

        // The files the last CCMDynamic/BDMDynamic calls wrote, zipped.
        server.route("/Scripts/Location_1/ZipFolder/BDM.zip", req -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                synchronized (store) {
                    for (JSONObject f : store.table("bdm_zipfolder")) {
                        zip.putNextEntry(new ZipEntry(f.getString("name")));
                        zip.write(f.getString("xml").getBytes(StandardCharsets.UTF_8));
                        zip.closeEntry();
                    }
                }
            }
            return Reply.bytes("application/zip", bytes.toByteArray());
        });
    }

    /** The staff member's work orders of a table, of the contract and locality unless "0" or none. */
    private static List<JSONObject> workOrders(Store store, String table, Map<String, String> p) {
        List<JSONObject> rows = store.where(table, "TechnicianID", p.get("staffid"));
        for (String[] k : new String[][]{{"contractid", "ContractID"}, {"localityid", "LocalityID"}}) {
            String v = p.get(k[0]);
            if (v != null && !v.isEmpty() && !v.equals("0")) {
                rows.removeIf(wo -> !v.equals(wo.optString(k[1])));
            }
        }
        return rows;
    }

    private static void putFile(Store store, String name, CharSequence xml) throws Exception {
        store.table("bdm_zipfolder").removeAll(store.where("bdm_zipfolder", "name", name));
        store.table("bdm_zipfolder").add(new JSONObject().put("name", name).put("xml", xml.toString()));
    }

    private static String record(String name, JSONObject row, String[][] tags) {
        StringBuilder xml = new StringBuilder("<" + name + ">");
        for (String[] t : tags) {
            xml.append(tag(t[0], row.optString(t[1])));
        }
        return xml.append("</").append(name).append(">").toString();
    }

    /**
     * The staff who may assist on a work order: the other technicians of its contract and locality,
     * "True" for those who did (the table's rows), "False" for the others.
     */
    private static String secondaries(Store store, JSONObject wo, String table, String name, String flag) throws Exception {
        String id = wo.getString("BDMWorkOrderID");
        StringBuilder xml = new StringBuilder();
        for (JSONObject u : store.table("users")) {
            if (u.optString("ContractID").equals(wo.optString("ContractID")) && u.optString("LocalityID").equals(wo.optString("LocalityID"))
                    && !u.optString("IsSupervisor").equals("1") && !u.optString("UserID").equals(wo.optString("TechnicianID"))) {
                boolean assisted = false;
                for (JSONObject e : store.where(table, "ID", id)) {
                    assisted |= u.optString("UserID").equals(e.optString("SecStaffID", e.optString("StaffID")));
                }
                xml.append("<").append(name).append(">").append(tag("StaffID", u.optString("UserID")))
                        .append(tag("username", u.optString("UserName"))).append(tag("ID", id))
                        .append(tag(flag, assisted ? "True" : "False")).append(tag("Updation", "0")).append("</").append(name).append(">");
            }
        }
        return xml.toString();
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The first child element (of the local name, or any), or null. */
    private static Element firstElement(Element parent, String name) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Reply fault(String text) {
        return new Reply(500, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope "
                + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault><faultcode>soap:Client</faultcode>"
                + "<faultstring>" + escape(text) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
    }
}
