/*
 * Drives the work order's material request screens under Robolectric, end to end, for the common,
 * CS, PPM, PS, inventory and R&M variants. Tests seed lines in the local DBAdapter tables and rows
 * in the server store started by StandIn, open a screen with the work order's extras, and tap
 * through search, store lists, stock status and forms. They then check the widgets, the local
 * tables and the server store. The static helpers chain the screens: next waits for the activity a
 * screen started and opens it, tapRow and rows drive the lists, and menu, dialog and alert reach
 * popups and dialogs. Work order 9001 is used throughout.
 */
package com.ellaren.v3.materialrequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ellaren.v3.StandIn.open;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.materialrequests.CS_Mat_Request.HDCCM_CS_Materialrequest;
import com.ellaren.v3.materialrequests.CS_Mat_Request.HD_CCMItemSearch;
import com.ellaren.v3.materialrequests.CS_Mat_Request.HD_CCMStockStatus;
import com.ellaren.v3.materialrequests.CS_Mat_Request.HD_CCM_CS_WBS_StockList;
import com.ellaren.v3.hd.HD_CCMSwipeTabAct;
import com.ellaren.v3.hd.inventory.HD_CCMMaterialrequest;
import com.ellaren.v3.hd.inventory.HD_CCMNewMaterialADD;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Common_Materialrequest;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HD_CCM_RequestMaterial_Quantity;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HDCCM_PS_Materialrequest;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HD_CCM_PS_SerchList;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HD_CCM_PS_StockStatus;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HD_CCM_PS_WBS_MaterialRequest;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HD_CCM_PS_WBS_StockList;
import com.ellaren.v3.materialrequests.PPM_MatRequest.PPM_Mat_ItemSearch;
import com.ellaren.v3.materialrequests.PPM_MatRequest.PPM_MaterialStockStatus;
import com.ellaren.v3.materialrequests.PPM_MatRequest.PPM_Materialrequest;
import com.ellaren.v3.materialrequests.PPM_MatRequest.PPM_WBS_StockList;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Common_WBS_StockList;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Material_ItemSearch;
import com.ellaren.v3.materialrequests.Common_Mat_Request.MaterialStockStatus;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Material_RequestIssue;
import com.ellaren.v3.rm.RM_CCMMaterialrequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Under Robolectric the activities, dialogs, toasts and popup menus are real Android objects, read
 * through their shadows. JUnit builds a new instance for each test, so setUp assigns server and db
 * again before every test.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialRequestTest {
    /**
     * Its store is read with first, where and table by table name and field. Tests also change
     * fetched rows in place with put, such as a request's Status, before a refresh so the screens
     * see the new value.
     */
    StandInServer server;
    /**
     * The local database the screens write their lines to. commonCount runs the given select and
     * returns the number of rows it matched, and the assertions on local state are built on it.
     */
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        // The server is started before the database is opened, and StandIn.configure is called
        // last because it is handed both the opened db and the started server.
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        StandIn.configure(db, server);
    }

    @After
    public void tearDown() {
        // @After runs after each test whether it passed or failed, so the server started in setUp
        // is stopped every time.
        server.stop();
    }

    /** The extras the help desk observation passes to the material screen of its work order. */
    static Intent workOrder(Class<?> screen) {
        // Work order 9001 of asset 5001, tag TAG-5001, division MEP, user 101, requested as CS. PS
        // tests call putExtra("RequestingType", "PS") on the result, and a later putExtra with the
        // same key replaces the earlier value.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("RMCCMID", "9001").putExtra("DIVISION", "MEP")
                .putExtra("USERID", "101").putExtra("TAGNO", "TAG-5001").putExtra("ASSETID", "5001")
                .putExtra("USERNAME", "tech1").putExtra("RequestingType", "CS");
    }

    /** Waits for the screen to start the next one, and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // Polls until the screen has queued a started activity. Peeking leaves it queued so
        // getNextStartedActivity below still returns it, and that call removes it, so a second
        // next on the same screen waits for a newer start.
        StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails as soon as the screen started some other class, before trying to open it, so a
        // wrong route shows up as a clear class-name mismatch.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // Opens the started intent itself, so the new screen receives every extra the previous
        // screen put on it.
        return open(screen, i);
    }

    /**
     * A RecyclerView creates no row views until it is measured and laid out. The fixed 1000 by
     * 5000 box leaves room for all the rows, so findViewHolderForAdapterPosition returns a holder
     * instead of null. Idle-wait lambdas call rows on each poll so the layout is redone after the
     * adapter may have been set.
     */
    static RecyclerView rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    static void tapRow(ListView list, String text, int textView) {
        // Makes the ListView build its child views from the adapter; only children built here are
        // scanned, and on an empty adapter the loop is skipped and the error below is thrown.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The row's TextView must equal the text exactly, case included, so "Yet to request"
            // and "Yet To Request" never match each other.
            if (((TextView) row.findViewById(textView)).getText().toString().equals(text)) {
                // The first matching child wins and the click goes through the ListView's
                // item-click path with that index; later rows with the same text are never
                // reached.
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // With no matching row the test fails here, rather than carrying on with nothing tapped
        // and failing later at a less obvious point.
        throw new AssertionError("no row " + text);
    }

    /** Material search from the work order's material screen, the stores holding it, and the line added. */
    @Test
    public void searchItemsAndAddFromAStore() throws Exception {
        // Opens the common material screen with no material picked; its add button leads to the
        // item search.
        Common_Materialrequest screen = open(Common_Materialrequest.class, workOrder(Common_Materialrequest.class));
        screen.findViewById(R.id.ccmmatadd).performClick();
        Material_ItemSearch search = next(screen, Material_ItemSearch.class);
        // By the time the search screen is open, the local material table holds three rows.
        assertEquals(3, db.commonCount("select * from material"));
        tapRow(search.findViewById(R.id.ccmitemlist), "Cable 2.5mm", R.id.ccmdialogname);

        // The store list fills only after its load finishes. The wait reads rows on each poll, and
        // rows is called again once the adapter is set so the three holders exist.
        Common_WBS_StockList stores = next(search, Common_WBS_StockList.class);
        StandIn.idleUntil(() -> rows(stores, R.id.rc_cs_wbs_stocklist).getAdapter() != null, 10000);
        RecyclerView list = rows(stores, R.id.rc_cs_wbs_stocklist);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 1 is the store that becomes StoreID 221 with AvailableQty 4 in the line
        // asserted below. The click goes to the inner ll_stocklistview view, not to the row root.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_stocklistview).performClick();

        Common_Materialrequest line = next(stores, Common_Materialrequest.class);
        ((TextView) line.findViewById(R.id.ccmquantity)).setText("10");
        // Quantity 10 against the store's 4 is short by 6. The line is stored with Status 4 and
        // the grid shows it as "Yet To Request".
        line.findViewById(R.id.ccmmatgridadd).performClick();
        assertEquals(1, db.commonCount("select * from hdccmmaterialrequestandissue where HDCCMID = '9001' and MaterialID = '301'"
                + " and StoreID = '221' and RequestedQty = '10' and AvailableQty = '4' and Status = '4'"));
        // This work order has only this line, so row 0 of the grid is the line just added.
        ListView grid = line.findViewById(R.id.ccmgridlist);
        shadowOf(grid).populateItems();
        assertEquals("Yet To Request", ((TextView) grid.getChildAt(0).findViewById(R.id.hdccm_material_status)).getText().toString());
        assertEquals("Cable 2.5mm", ((TextView) grid.getChildAt(0).findViewById(R.id.ccmmatgridname)).getText().toString());
    }

    /** A line of the work order as the add from a store leaves it. */
    void line(String material, String store, String warehouse, String requested, String stock, String status) {
        // Worked case: stock 4 against requested 10 gives false, and 4 against 3 gives true. Equal
        // values also count as covered. Parsing with Double.parseDouble throws on a non-numeric
        // string.
        boolean covered = Double.parseDouble(stock) >= Double.parseDouble(requested);
        // Every line written here belongs to work order 9001, is named Cable 2.5mm whatever the
        // material, and has code MAT- plus the material id. The two flags written from covered are
        // "1" only when stock meets the request, and the remaining flags are fixed at "0".
        db.Insert_Material_Request_And_Issue_ALL("9001", material, "MAT-" + material, "Cable 2.5mm", requested, stock, store,
                "Van Store 1", warehouse, "Site Warehouse", status, "0", covered ? "1" : "0", "0", covered ? "1" : "0", "0", "0", "6", "7");
    }

    static android.app.Dialog dialog() {
        // Returns the latest dialog Robolectric has recorded. It may already be dismissed, so
        // callers that care check isShowing or look for a view they expect.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Waits for a message dialog (not the progress one) and gives its text. */
    static String alert() throws Exception {
        // Ignores any ProgressDialog. It also requires the standard android.R.id.message view, so
        // custom dialogs that lack it never end the wait.
        StandIn.idleUntil(() -> dialog() != null && dialog().isShowing() && !(dialog() instanceof android.app.ProgressDialog)
                && dialog().findViewById(android.R.id.message) != null, 10000);
        // The wait above has made sure the message view exists; callers may then press this same
        // dialog's positive button through dialog().
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Raises the request of the work order's lines from its form, sent for approval or not; back on the material screen. */
    static Common_Materialrequest raise(Common_Materialrequest screen, boolean forApproval) throws Exception {
        // The request button opens the request form only when the screen allows a new document.
        // requestAndIssueReplies shows the alert given instead once a document exists.
        screen.findViewById(R.id.btn_materialrequest).performClick();
        Material_RequestIssue form = next(screen, Material_RequestIssue.class);
        form.findViewById(R.id.btn_material_request).performClick();
        // The form asks whether to send the request for approval. Yes sends it for approval and no
        // sends it without, using the same yes and no view ids that the success prompt uses.
        dialog().findViewById(forApproval ? R.id.mainmenuprayer_yes : R.id.mainmenuprayer_no).performClick();
        // The success prompt is a custom dialog whose title view, not a message view, carries the
        // text, so alert() would never match it.
        StandIn.idleUntil(() -> dialog().findViewById(R.id.prayertitle) != null && ((TextView) dialog().findViewById(R.id.prayertitle))
                .getText().toString().equals("Material Request Submitted Successfully."), 10000);
        // Confirming the prompt takes the form back to the material screen, which next then opens
        // from the form's started intent.
        dialog().findViewById(R.id.mainmenuprayer_yes).performClick();
        return next(form, Common_Materialrequest.class);
    }

    static Common_Materialrequest reopen() {
        // A fresh common screen for 9001 with no material picked, showing the lines already stored
        // locally.
        return open(Common_Materialrequest.class, workOrder(Common_Materialrequest.class));
    }

    static void menu(Activity screen, int item) {
        // The same bt_popupbdm button opens the menu on each material screen this helper is given.
        screen.findViewById(R.id.bt_popupbdm).performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the chosen item, as a tap on that item
        // would. A missing item id passes null to the listener.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    static String status(Activity screen) {
        // Reads the status of the first grid row only. Callers use it where the work order has a
        // single line, and it fails on an empty grid.
        ListView grid = screen.findViewById(R.id.ccmgridlist);
        shadowOf(grid).populateItems();
        return ((TextView) grid.getChildAt(0).findViewById(R.id.hdccm_material_status)).getText().toString();
    }

    /** The line's shortfall is taken from another store, transferred to the line's store, and the refresh sees it there. */
    @Test
    public void allocateFromStoresTransferAndRefresh() throws Exception {
        // One line: 10 requested against 4 in store 221, which leaves 6 short.
        line("301", "221", "22", "10", "4", "4");
        Common_Materialrequest screen = reopen();
        // Nothing has been allocated from another store yet, so the transfer button is off.
        assertTrue(!screen.findViewById(R.id.btn_material_transfer).isEnabled());
        // Tapping the line by its material code opens the stock status of the other stores.
        tapRow(screen.findViewById(R.id.ccmgridlist), "MAT-301", R.id.hdccm_material_code);

        MaterialStockStatus stores = next(screen, MaterialStockStatus.class);
        // The required quantity is 10 requested minus 4 available, shown with one decimal.
        assertEquals("6.0", ((TextView) stores.findViewById(R.id.txt_required_qty)).getText().toString());
        ListView list = stores.findViewById(R.id.Listview_all_store_view);
        assertEquals(2, list.getAdapter().getCount());
        tapRow(list, "Main Store", R.id.hdccm_material_all_store_name);
        // Main Store holds at least the full 6, so a single tick selects all of it.
        assertEquals("6.0", ((TextView) stores.findViewById(R.id.txt_selected_quantity)).getText().toString());
        stores.findViewById(R.id.btn_selected_store).performClick();

        screen = next(stores, Common_Materialrequest.class);
        // With a store selected, transfer is enabled on the returned screen.
        assertTrue(screen.findViewById(R.id.btn_material_transfer).isEnabled());
        screen.findViewById(R.id.btn_material_transfer).performClick();
        // The lambda below needs an effectively final variable, and screen is reassigned above, so
        // its current value is copied into sent.
        Common_Materialrequest sent = screen;
        StandIn.idleUntil(() -> status(sent).equals("Stock Transfer Requested"), 10000);
        // The transfer of 6 takes store 221 from 4 to 10 and leaves Main Store (211) at 54.
        assertEquals("10", server.store.first("mat_stock", "StoreID", "221").getString("Stock"));
        assertEquals("54", server.store.first("mat_stock", "StoreID", "211").getString("Stock"));
        // Once the transfer has been requested the transfer button turns off, so the same 6 can't
        // be sent twice from this screen.
        assertTrue(!screen.findViewById(R.id.btn_material_transfer).isEnabled());

        // The refresh sees the stock now in the line's store. The line moves to "Stock
        // Transferred", request turns on and issue stays off.
        menu(screen, R.id.menu_refresh);
        StandIn.idleUntil(() -> status(sent).equals("Stock Transferred"), 10000);
        assertTrue(screen.findViewById(R.id.btn_materialrequest).isEnabled());
        assertTrue(!screen.findViewById(R.id.btn_material_issue).isEnabled());
    }

    /** Refresh with two lines: the transferred second line is judged on its own quantities (4 requested, 4 in store), not the first line's. */
    @Test
    public void refreshJudgesEachLineOnItsOwnQuantities() throws Exception {
        line("302", "221", "22", "10", "1", "4");
        line("301", "221", "22", "4", "0", "2");
        menu(reopen(), R.id.menu_refresh);
        StandIn.idleUntil(() -> db.commonCount("select * from hdccmmaterialrequestandissue where MaterialID = '301' and AvailableQty = '4'") == 1, 10000);
        assertEquals(1, db.commonCount("select * from hdccmmaterialrequestandissue where MaterialID = '301' and Status = '8'"));
    }

    /** Two stores each short of the balance: the second gives only what is still open, and the selection is taken. */
    @Test
    public void twoSmallerStoresMakeUpTheBalance() throws Exception {
        line("301", "221", "22", "10", "4", "4");
        // Main Store (211) is cut to 4, below the shortfall of 6, so no single store can cover it.
        server.store.first("mat_stock", "StoreID", "211").put("Stock", "4");
        Common_Materialrequest screen = reopen();
        tapRow(screen.findViewById(R.id.ccmgridlist), "MAT-301", R.id.hdccm_material_code);

        MaterialStockStatus stores = next(screen, MaterialStockStatus.class);
        ListView list = stores.findViewById(R.id.Listview_all_store_view);
        // Main Store gives all of its 4. Van Store 4 (222) is then limited to the 2 still open,
        // even though ticked alone it gives 3.
        tapRow(list, "Main Store", R.id.hdccm_material_all_store_name);
        tapRow(list, "Van Store 4", R.id.hdccm_material_all_store_name);
        assertEquals("6.0", ((TextView) stores.findViewById(R.id.txt_selected_quantity)).getText().toString());
        // Each tick stages a row in hdccmmaterialselectedstorestock with the source store and the
        // quantity taken, written as a decimal string such as 4.0.
        assertEquals(1, db.commonCount("select * from hdccmmaterialselectedstorestock where FromStoreID = '211' and Qty = '4.0'"));
        assertEquals(1, db.commonCount("select * from hdccmmaterialselectedstorestock where FromStoreID = '222' and Qty = '2.0'"));
        // Taking the selection must return to the common material screen; next fails if anything
        // else starts.
        stores.findViewById(R.id.btn_selected_store).performClick();
        next(stores, Common_Materialrequest.class);
    }

    /** A store ticked, unticked and ticked again is staged once, and the selected total counts it once. */
    @Test
    public void untickedStoreIsTakenBackOut() throws Exception {
        line("301", "221", "22", "10", "4", "4");
        Common_Materialrequest screen = reopen();
        tapRow(screen.findViewById(R.id.ccmgridlist), "MAT-301", R.id.hdccm_material_code);

        MaterialStockStatus stores = next(screen, MaterialStockStatus.class);
        // Van Store 4 alone gives 3.0, all it holds, which is below the shortfall of 6.
        tickUntickTick(stores, "Van Store 4", "3.0", "hdccmmaterialselectedstorestock", "222");
    }

    /** A balance the other stores cannot cover together offers the quantity request instead of the store selection. */
    @Test
    public void balanceBeyondAllStoresOffersTheQuantityRequest() throws Exception {
        // 100 requested against 4 leaves 96 short. Main Store's 60 (54 left after giving 6 in the
        // transfer test) and Van Store 4's 3 make 63, below 96, so the quantity request is
        // offered.
        line("301", "221", "22", "100", "4", "4");
        Common_Materialrequest screen = reopen();
        tapRow(screen.findViewById(R.id.ccmgridlist), "MAT-301", R.id.hdccm_material_code);

        MaterialStockStatus stores = next(screen, MaterialStockStatus.class);
        assertEquals(View.VISIBLE, stores.findViewById(R.id.btn_no_stock).getVisibility());
        assertEquals(View.GONE, stores.findViewById(R.id.btn_selected_store).getVisibility());
    }

    /** A request sent for approval waits for the approver; once approved it is issued from the store. */
    @Test
    public void raiseRequestApprovalAndIssue() throws Exception {
        // 3 requested against 4 in store 221 is covered, so the request can go ahead without a
        // transfer.
        line("301", "221", "22", "3", "4", "4");
        // The request is raised with the approval choice set to yes.
        Common_Materialrequest screen = raise(reopen(), true);
        // The server holds one request row for work order 9001, with the line's store 221 and
        // status Pending.
        JSONObject request = server.store.first("mat_requests", "WorkOrderID", "9001");
        assertEquals("Pending", request.getString("Status"));
        assertEquals("221", request.getString("StoreID"));
        // The local line takes Status 6 and stores the server's RequestID as its IssueRequestID.
        assertEquals(1, db.commonCount("select * from hdccmmaterialrequestandissue where Status = '6' and IssueRequestID = '"
                + request.getString("RequestID") + "'"));
        assertEquals("Pending For Approval", status(screen));

        menu(screen, R.id.menu_refresh);
        // A refresh while the server row is still Pending gives this alert.
        assertEquals("Already material document generated waiting for the approval", alert());

        // Approval is simulated by editing the server's request row in place before the next
        // refresh.
        request.put("Status", "Approved");
        menu(screen, R.id.menu_refresh);
        StandIn.idleUntil(() -> status(screen).equals("Material Request Raised"), 10000);
        // Once the request is raised, issue is on and request is off.
        assertTrue(screen.findViewById(R.id.btn_material_issue).isEnabled());
        assertTrue(!screen.findViewById(R.id.btn_materialrequest).isEnabled());

        // Issuing takes the 3 from store 221, leaving 1 of its 4; the server request becomes
        // Issued and the issue button turns off.
        screen.findViewById(R.id.btn_material_issue).performClick();
        StandIn.idleUntil(() -> status(screen).equals("Material Issued"), 10000);
        assertEquals("Material Issue Submitted Successfully", alert());
        assertEquals("Issued", request.getString("Status"));
        assertEquals("1", server.store.first("mat_stock", "StoreID", "221").getString("Stock"));
        assertTrue(!screen.findViewById(R.id.btn_material_issue).isEnabled());
    }

    /** CS work order: the service orders fill, a material is searched, an inactive store is refused, an active one taken. */
    @Test
    public void csSearchStoresAndAdd() throws Exception {
        // CS screen of work order 9001, with RequestingType CS from workOrder.
        HDCCM_CS_Materialrequest screen = open(HDCCM_CS_Materialrequest.class, workOrder(HDCCM_CS_Materialrequest.class));
        android.widget.Spinner orders = screen.findViewById(R.id.sp_serviceorder_number);
        // The service orders load into the spinner; the test checks the item at position 1.
        StandIn.idleUntil(() -> orders.getAdapter() != null, 10000);
        assertEquals("Block A services", orders.getAdapter().getItem(1));
        screen.findViewById(R.id.ccmmatadd).performClick();
        HD_CCMItemSearch search = next(screen, HD_CCMItemSearch.class);
        // The CS search lists materials only after its refresh button is pressed; the wait ends
        // when three are shown.
        search.findViewById(R.id.btn_refresh).performClick();
        ListView materials = search.findViewById(R.id.ccmitemlist);
        StandIn.idleUntil(() -> materials.getAdapter().getCount() == 3, 10000);
        tapRow(materials, "Cable 2.5mm", R.id.ccmdialogname);

        HD_CCM_CS_WBS_StockList stores = next(search, HD_CCM_CS_WBS_StockList.class);
        StandIn.idleUntil(() -> rows(stores, R.id.rc_cs_wbs_stocklist).getAdapter() != null, 10000);
        RecyclerView list = rows(stores, R.id.rc_cs_wbs_stocklist);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 2 is Van Store 4 in Site Warehouse. Its row text joins the warehouse and store
        // names with exactly the spacing shown.
        View vanStore4 = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Warehouse : Site Warehouse - Store :Van Store 4", ((TextView) vanStore4.findViewById(R.id.tv_wbs_warehouse_list)).getText().toString());
        // Tapping a store the user is not configured for gives only the toast and starts nothing,
        // so the user stays on the store list.
        vanStore4.performClick();
        assertEquals("Your are not configured with this store", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(stores).peekNextStartedActivity());
        // Position 1 is accepted, and the CS screen opens again with the material's name filled
        // in.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        HDCCM_CS_Materialrequest line = next(stores, HDCCM_CS_Materialrequest.class);
        assertEquals("Cable 2.5mm", ((TextView) line.findViewById(R.id.ccmmatname)).getText().toString());
        ((TextView) line.findViewById(R.id.ccmquantity)).setText("2");
        // 2 against 4 in store 221 is covered: the line is stored with Status 7, request is on and
        // transfer is off.
        line.findViewById(R.id.ccmmatgridadd).performClick();
        assertEquals(1, db.commonCount("select * from hdccmmaterialrequestandissue where HDCCMID = '9001' and MaterialID = '301'"
                + " and MaterialName = 'Cable 2.5mm' and StoreID = '221' and RequestedQty = '2' and AvailableQty = '4' and Status = '7'"));
        assertTrue(line.findViewById(R.id.btn_materialrequest).isEnabled());
        assertTrue(!line.findViewById(R.id.btn_material_transfer).isEnabled());
    }

    /** CS work order: a refresh that finds the line's stock rewrites this work order's line only: another order's line of the material stays. */
    @Test
    public void csRefreshKeepsAnotherWorkOrdersLine() throws Exception {
        // Work order 9002 already holds a covered line of the same material 301 in the same store,
        // with Status 7.
        db.Insert_Material_Request_And_Issue("9002", "301", "MAT-301", "Cable 2.5mm", "4", "4", "221", "Van Store 1", "22",
                "Site Warehouse", "7", "0", "1", "0", "1", "0");
        // 9001's line: 4 requested, 0 available, Status 2.
        db.Insert_Material_Request_And_Issue("9001", "301", "MAT-301", "Cable 2.5mm", "4", "0", "221", "Van Store 1", "22",
                "Site Warehouse", "2", "0", "0", "0", "0", "0");
        HDCCM_CS_Materialrequest screen = open(HDCCM_CS_Materialrequest.class, workOrder(HDCCM_CS_Materialrequest.class));
        menu(screen, R.id.menu_refresh);
        // The wait ends when 9001's only line leaves Status 2. The check after it shows the
        // refresh left 9002's line untouched.
        StandIn.idleUntil(() -> db.commonCount("select * from hdccmmaterialrequestandissue where HDCCMID = '9001' and Status != '2'") == 1, 10000);
        assertEquals(1, db.commonCount("select * from hdccmmaterialrequestandissue where HDCCMID = '9002' and Status = '7'"));
    }

    /** CS refresh with two lines: the transferred second line is judged on its own quantities (4 requested, 4 in store), not the first line's. */
    @Test
    public void csRefreshJudgesEachLineOnItsOwnQuantities() throws Exception {
        db.Insert_Material_Request_And_Issue("9001", "302", "MAT-302", "Air Filter 24x24", "5", "0", "221", "Van Store 1", "22",
                "Site Warehouse", "4", "0", "0", "0", "0", "0");
        db.Insert_Material_Request_And_Issue("9001", "301", "MAT-301", "Cable 2.5mm", "4", "0", "221", "Van Store 1", "22",
                "Site Warehouse", "2", "0", "0", "0", "0", "0");
        menu(open(HDCCM_CS_Materialrequest.class, workOrder(HDCCM_CS_Materialrequest.class)), R.id.menu_refresh);
        StandIn.idleUntil(() -> db.commonCount("select * from hdccmmaterialrequestandissue where MaterialID = '301' and Status != '2'") == 1, 10000);
        assertEquals(1, db.commonCount("select * from hdccmmaterialrequestandissue where MaterialID = '301' and Status = '3'"));
    }

    /** CS: a store ticked, unticked and ticked again is staged once, and the selected total counts it once. */
    @Test
    public void csUntickedStoreIsTakenBackOut() throws Exception {
        // 10 requested with 4 available in store 221 leaves 6 short, so Van Store 4's 3 is below
        // it and taken whole.
        db.Insert_Material_Request_And_Issue("9001", "301", "MAT-301", "Cable 2.5mm", "10", "4", "221", "Van Store 1", "22",
                "Site Warehouse", "1", "0", "0", "0", "0", "0");
        HDCCM_CS_Materialrequest screen = open(HDCCM_CS_Materialrequest.class, workOrder(HDCCM_CS_Materialrequest.class));
        tapRow(screen.findViewById(R.id.ccmgridlist), "MAT-301", R.id.hdccm_material_code);

        // The CS line opens the CS stock status screen, but its staging is still checked in
        // hdccmmaterialselectedstorestock.
        HD_CCMStockStatus stores = next(screen, HD_CCMStockStatus.class);
        tickUntickTick(stores, "Van Store 4", "3.0", "hdccmmaterialselectedstorestock", "222");
    }

    /** PPM work order: search, a line from the technician's van store, its shortfall taken from the main store and transferred. */
    @Test
    public void ppmSearchAddAllocateAndTransfer() throws Exception {
        // A PPM checkpoint passes its work order id as ID instead of RMCCMID and carries no
        // RequestingType.
        Intent checkpoint = new Intent(RuntimeEnvironment.getApplication(), PPM_Materialrequest.class).putExtra("ASSETID", "5001")
                .putExtra("ID", "9001").putExtra("TAGNO", "TAG-5001").putExtra("DIVISION", "MEP").putExtra("USERID", "101")
                .putExtra("USERNAME", "tech1");
        PPM_Materialrequest screen = open(PPM_Materialrequest.class, checkpoint);
        screen.findViewById(R.id.ccmmatadd).performClick();
        PPM_Mat_ItemSearch search = next(screen, PPM_Mat_ItemSearch.class);
        tapRow(search.findViewById(R.id.ccmitemlist), "Cable 2.5mm", R.id.ccmdialogname);
        PPM_WBS_StockList stores = next(search, PPM_WBS_StockList.class);
        StandIn.idleUntil(() -> rows(stores, R.id.rc_cs_wbs_stocklist).getAdapter() != null, 10000);
        // Position 1 is store 221 with 4 in stock, as on the other search paths.
        rows(stores, R.id.rc_cs_wbs_stocklist).findViewHolderForAdapterPosition(1).itemView.performClick();

        screen = next(stores, PPM_Materialrequest.class);
        ((TextView) screen.findViewById(R.id.ccmquantity)).setText("10");
        screen.findViewById(R.id.ccmmatgridadd).performClick();
        // PPM lines go to ppmmaterialrequestandissue, keyed by PPMID. 10 against 4 is stored with
        // Status 4.
        assertEquals(1, db.commonCount("select * from ppmmaterialrequestandissue where PPMID = '9001' and MaterialID = '301'"
                + " and StoreID = '221' and RequestedQty = '10' and AvailableQty = '4' and Status = '4'"));
        tapRow(screen.findViewById(R.id.ccmgridlist), "MAT-301", R.id.hdccm_material_code);

        PPM_MaterialStockStatus others = next(screen, PPM_MaterialStockStatus.class);
        ListView list = others.findViewById(R.id.Listview_all_store_view);
        // The same two other stores are offered as on the common screen.
        assertEquals(2, list.getAdapter().getCount());
        tapRow(list, "Main Store", R.id.hdccm_material_all_store_name);
        others.findViewById(R.id.btn_selected_store).performClick();

        screen = next(others, PPM_Materialrequest.class);
        screen.findViewById(R.id.btn_material_transfer).performClick();
        PPM_Materialrequest sent = screen;
        // The transfer of 6 from Main Store brings store 221 from 4 to 10.
        StandIn.idleUntil(() -> status(sent).equals("Stock Transfer Requested"), 10000);
        assertEquals("10", server.store.first("mat_stock", "StoreID", "221").getString("Stock"));
    }

    /** PPM: a shortfall of 6 taken from two stores holding 4 and 3; the second gives only the 2 still needed. */
    @Test
    public void ppmShortfallFromTwoSmallStores() throws Exception {
        // Main Store is cut to 4, below the shortfall of 6 (10 requested, 4 available).
        server.store.first("mat_stock", "StoreID", "211").put("Stock", "4");
        db.Insert_Material_Request_And_Issue_ALL_PPM("9001", "301", "MAT-301", "Cable 2.5mm", "10", "4", "221", "Van Store 1", "22",
                "Site Warehouse", "4", "0", "0", "0", "0", "0", "0", "6", "7");
        PPM_Materialrequest screen = open(PPM_Materialrequest.class, new Intent(RuntimeEnvironment.getApplication(), PPM_Materialrequest.class)
                .putExtra("ASSETID", "5001").putExtra("ID", "9001").putExtra("TAGNO", "TAG-5001").putExtra("DIVISION", "MEP")
                .putExtra("USERID", "101").putExtra("USERNAME", "tech1"));
        tapRow(screen.findViewById(R.id.ccmgridlist), "MAT-301", R.id.hdccm_material_code);

        PPM_MaterialStockStatus others = next(screen, PPM_MaterialStockStatus.class);
        // The other stores can cover the shortfall together, so the store selection button is
        // shown.
        assertEquals(View.VISIBLE, others.findViewById(R.id.btn_selected_store).getVisibility());
        ListView list = others.findViewById(R.id.Listview_all_store_view);
        tapRow(list, "Main Store", R.id.hdccm_material_all_store_name);
        tapRow(list, "Van Store 4", R.id.hdccm_material_all_store_name);
        // 4 from Main Store plus the 2 still open from Van Store 4 make 6. With the balance met
        // the list is disabled, so no further store can be ticked.
        assertEquals("6.0", ((TextView) others.findViewById(R.id.txt_selected_quantity)).getText().toString());
        assertTrue(!list.isEnabled());
        others.findViewById(R.id.btn_selected_store).performClick();

        screen = next(others, PPM_Materialrequest.class);
        screen.findViewById(R.id.btn_material_transfer).performClick();
        // One transfer row per selected store, so two rows reach mat_transfers.
        StandIn.idleUntil(() -> server.store.table("mat_transfers").size() == 2, 10000);
        assertEquals("10", server.store.first("mat_stock", "StoreID", "221").getString("Stock"));
        // Store 221 reaches 10, and Van Store 4 keeps 1 of its 3 after giving 2.
        assertEquals("1", server.store.first("mat_stock", "StoreID", "222").getString("Stock"));
    }

    /** PPM refresh with two lines: the transferred second line is judged on its own quantities (4 requested, 4 in store), not the first line's. */
    @Test
    public void ppmRefreshJudgesEachLineOnItsOwnQuantities() throws Exception {
        db.Insert_Material_Request_And_Issue_ALL_PPM("9001", "302", "MAT-302", "Air Filter 24x24", "10", "1", "221", "Van Store 1", "22",
                "Site Warehouse", "4", "0", "0", "0", "0", "0", "0", "6", "7");
        db.Insert_Material_Request_And_Issue_ALL_PPM("9001", "301", "MAT-301", "Cable 2.5mm", "4", "0", "221", "Van Store 1", "22",
                "Site Warehouse", "2", "0", "0", "0", "0", "0", "0", "6", "7");
        PPM_Materialrequest screen = open(PPM_Materialrequest.class, new Intent(RuntimeEnvironment.getApplication(), PPM_Materialrequest.class)
                .putExtra("ASSETID", "5001").putExtra("ID", "9001").putExtra("TAGNO", "TAG-5001").putExtra("DIVISION", "MEP")
                .putExtra("USERID", "101").putExtra("USERNAME", "tech1"));
        menu(screen, R.id.menu_refresh);
        StandIn.idleUntil(() -> db.commonCount("select * from ppmmaterialrequestandissue where MaterialID = '301' and AvailableQty = '4'") == 1, 10000);
        assertEquals(1, db.commonCount("select * from ppmmaterialrequestandissue where MaterialID = '301' and Status = '8'"));
    }

    /** PPM: a store ticked, unticked and ticked again is staged once, and the selected total counts it once. */
    @Test
    public void ppmUntickedStoreIsTakenBackOut() throws Exception {
        db.Insert_Material_Request_And_Issue_ALL_PPM("9001", "301", "MAT-301", "Cable 2.5mm", "10", "4", "221", "Van Store 1", "22",
                "Site Warehouse", "4", "0", "0", "0", "0", "0", "0", "6", "7");
        PPM_Materialrequest screen = open(PPM_Materialrequest.class, new Intent(RuntimeEnvironment.getApplication(), PPM_Materialrequest.class)
                .putExtra("ASSETID", "5001").putExtra("ID", "9001").putExtra("TAGNO", "TAG-5001").putExtra("DIVISION", "MEP")
                .putExtra("USERID", "101").putExtra("USERNAME", "tech1"));
        tapRow(screen.findViewById(R.id.ccmgridlist), "MAT-301", R.id.hdccm_material_code);

        PPM_MaterialStockStatus others = next(screen, PPM_MaterialStockStatus.class);
        // The PPM stock status screen is checked against hdccmmaterialselectedstorestock, the same
        // staging table the common screen uses.
        tickUntickTick(others, "Van Store 4", "3.0", "hdccmmaterialselectedstorestock", "222");
    }

    /** PS work order: the material's stock per WBS, the WBS reservation, the line, and the project stock taken from another store. */
    @Test
    public void psReservationAddAndTransferPerWbs() throws Exception {
        // The PS screen is opened with RequestingType PS, overriding CS, and IsActive 0.
        HDCCM_PS_Materialrequest screen = open(HDCCM_PS_Materialrequest.class,
                workOrder(HDCCM_PS_Materialrequest.class).putExtra("RequestingType", "PS").putExtra("IsActive", "0"));
        screen.findViewById(R.id.ccmmatadd).performClick();
        HD_CCM_PS_SerchList search = next(screen, HD_CCM_PS_SerchList.class);
        ListView materials = search.findViewById(R.id.ccmitemlist);
        StandIn.idleUntil(() -> materials.getAdapter().getCount() == 3, 10000);
        // Air Filter 24x24 is material 302 in the line asserted below.
        tapRow(materials, "Air Filter 24x24", R.id.ccmdialogname);

        HD_CCM_PS_WBS_StockList stores = next(search, HD_CCM_PS_WBS_StockList.class);
        StandIn.idleUntil(() -> rows(stores, R.id.rc_ps_wbs_stocklist).getAdapter() != null, 10000);
        RecyclerView list = rows(stores, R.id.rc_ps_wbs_stocklist);
        // The PS stock list shows two rows, and position 1 is WBS-1001.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("WBS-1001", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_wbs_name_list)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        HD_CCM_PS_WBS_MaterialRequest reservation = next(stores, HD_CCM_PS_WBS_MaterialRequest.class);
        // The reservation text fills after its load and reads reservation RES-7001 for a quantity
        // of 12.
        StandIn.idleUntil(() -> ((TextView) reservation.findViewById(R.id.tv_resno_request)).length() > 0, 10000);
        assertEquals("ResNo :RES-7001  Qty :12", ((TextView) reservation.findViewById(R.id.tv_resno_request)).getText().toString());
        // Done returns to the PS screen, and the line added next carries RES-7001.
        reservation.findViewById(R.id.bt_done).performClick();

        screen = next(reservation, HDCCM_PS_Materialrequest.class);
        ((TextView) screen.findViewById(R.id.ccmquantity)).setText("5");
        screen.findViewById(R.id.ccmmatgridadd).performClick();
        // 5 against 2 available in store 221 is stored in hdccmpsmaterialrequestandissue with
        // Status 1 and reservation number RES-7001.
        assertEquals(1, db.commonCount("select * from hdccmpsmaterialrequestandissue where HDCCMID = '9001' and MaterialID = '302'"
                + " and StoreID = '221' and RequestedQty = '5' and AvailableQty = '2' and Status = '1' and ReservationNo = 'RES-7001'"));
        tapRow(screen.findViewById(R.id.ccmgridlist), "MAT-302", R.id.hdccm_material_code);

        HD_CCM_PS_StockStatus others = next(screen, HD_CCM_PS_StockStatus.class);
        ListView from = others.findViewById(R.id.Listview_all_store_view);
        // Only Project Store is offered to cover the shortfall of 3.
        assertEquals(1, from.getAdapter().getCount());
        tapRow(from, "Project Store", R.id.hdccm_material_all_store_name);
        others.findViewById(R.id.btn_selected_store).performClick();

        screen = next(others, HDCCM_PS_Materialrequest.class);
        screen.findViewById(R.id.btn_material_transfer).performClick();
        // A single transfer of 3 takes store 221 from 2 to 5 in WBS-1001, and Project Store (212)
        // ends at 12.
        StandIn.idleUntil(() -> server.store.table("mat_transfers").size() == 1, 10000);
        assertEquals("5", wbsStock("302", "221"));
        assertEquals("12", wbsStock("302", "212"));
    }

    /** PS: an inactive store's reservation screen lists the user's stores once, however often Transfer is pressed. */
    @Test
    public void psInactiveStoreListsTheUsersStoresOnce() throws Exception {
        // Opened directly for store 212, inactive, with 15 in stock, for material 302 under
        // WBS-1001.
        HD_CCM_PS_WBS_MaterialRequest reservation = open(HD_CCM_PS_WBS_MaterialRequest.class, new Intent(RuntimeEnvironment.getApplication(),
                HD_CCM_PS_WBS_MaterialRequest.class).putExtra("materialid", "302").putExtra("storeid", "212").putExtra("warehouseid", "21")
                .putExtra("wbs", "WBS-1001").putExtra("Stock", "15").putExtra("IsActive", "0").putExtra("userid", "101").putExtra("RMCCMID", "9001"));
        // Waits for both loads: the reservation text and the list of the user's configured stores.
        StandIn.idleUntil(() -> ((TextView) reservation.findViewById(R.id.tv_resno_request)).length() > 0
                && rows(reservation, R.id.rc_ps_wbs_config_stocklist).getAdapter() != null, 10000);
        // Keeps the first adapter so the wait below can tell when Transfer has set a new one.
        RecyclerView.Adapter<?> listed = rows(reservation, R.id.rc_ps_wbs_config_stocklist).getAdapter();
        reservation.findViewById(R.id.bt_transfer).performClick();
        StandIn.idleUntil(() -> rows(reservation, R.id.rc_ps_wbs_config_stocklist).getAdapter() != listed, 10000);
        // After Transfer's reload the list still holds 2 stores, not 4, so the reload replaced the
        // first list instead of adding to it.
        assertEquals(2, rows(reservation, R.id.rc_ps_wbs_config_stocklist).getAdapter().getItemCount());
    }

    /** PS: a shortfall of 3 taken from two project stores holding 2 each; the second gives only the 1 still needed. */
    @Test
    public void psShortfallFromTwoSmallStores() throws Exception {
        // Project Store (212) is cut to 2. Together with the 2 that psStockStatus gives Main Store
        // (211), covering the shortfall of 3 needs both stores.
        server.store.first("mat_stock", "StoreID", "212").put("Stock", "2");
        HD_CCM_PS_StockStatus others = psStockStatus();
        ListView from = others.findViewById(R.id.Listview_all_store_view);
        tapRow(from, "Project Store", R.id.hdccm_material_all_store_name);
        tapRow(from, "Main Store", R.id.hdccm_material_all_store_name);
        // 2 from Project Store plus the 1 still open from Main Store make 3.0.
        assertEquals("3.0", ((TextView) others.findViewById(R.id.txt_selected_quantity)).getText().toString());
        others.findViewById(R.id.btn_selected_store).performClick();

        HDCCM_PS_Materialrequest screen = next(others, HDCCM_PS_Materialrequest.class);
        screen.findViewById(R.id.btn_material_transfer).performClick();
        // Two transfers take store 221 from 2 to 5, and Main Store keeps 1 of its 2.
        StandIn.idleUntil(() -> server.store.table("mat_transfers").size() == 2, 10000);
        assertEquals("5", wbsStock("302", "221"));
        assertEquals("1", wbsStock("302", "211"));
    }

    /** MAT-302 staged for 5 from the van store with 2 issued, a project store holding 2 more: the screen of its other stores. */
    private HD_CCM_PS_StockStatus psStockStatus() throws Exception {
        // Adds a Main Store (211) row holding 2 of material 302 under WBS-1001 to the server's
        // mat_stock.
        server.store.table("mat_stock").add(new JSONObject().put("MaterialID", "302").put("StoreID", "211").put("WBS", "WBS-1001")
                .put("Stock", "2").put("BinID", "5").put("BatchID", "9"));
        // Line: 5 requested with 2 available in store 221, Status 1, reservation RES-7001, which
        // leaves 3 short.
        db.Insert_PS_Material_Request_And_Issue("9001", "302", "MAT-302", "Air Filter 24x24", "5", "2", "221", "Van Store 1", "22",
                "Site Warehouse", "1", "0", "0", "0", "0", "0", "RES-7001", "10", "PS");
        HDCCM_PS_Materialrequest screen = open(HDCCM_PS_Materialrequest.class,
                workOrder(HDCCM_PS_Materialrequest.class).putExtra("RequestingType", "PS").putExtra("IsActive", "0"));
        tapRow(screen.findViewById(R.id.ccmgridlist), "MAT-302", R.id.hdccm_material_code);

        // Returns the PS stock status screen opened from that line, ready for the caller to tick
        // stores.
        return next(screen, HD_CCM_PS_StockStatus.class);
    }

    /** PS: a store ticked, unticked and ticked again is staged once, and the selected total counts it once. */
    @Test
    public void psUntickedStoreIsTakenBackOut() throws Exception {
        // Main Store alone gives its 2, below the shortfall of 3, and is staged in the PS staging
        // table.
        tickUntickTick(psStockStatus(), "Main Store", "2.0", "hdccmpsmaterialselectedstorestock", "211");
    }

    /** PS refresh: the line's stock has reached the technician's store and covers its own request (2), not another order's 5 of the material; that order's line stays. */
    @Test
    public void psRefreshKeepsOtherWorkOrdersLines() throws Exception {
        // Both work orders get a line of 302 in store 221 with nothing available and Status 2;
        // 9001 asks for 2 and 9002 for 5.
        for (String[] order : new String[][] {{"9001", "2"}, {"9002", "5"}}) {
            db.Insert_PS_Material_Request_And_Issue(order[0], "302", "MAT-302", "Air Filter 24x24", order[1], "0", "221", "Van Store 1", "22",
                    "Site Warehouse", "2", "0", "0", "0", "0", "0", "RES-7001", "10", "PS");
        }
        HDCCM_PS_Materialrequest screen = open(HDCCM_PS_Materialrequest.class,
                workOrder(HDCCM_PS_Materialrequest.class).putExtra("RequestingType", "PS").putExtra("IsActive", "0"));
        menu(screen, R.id.menu_refresh);
        StandIn.idleUntil(() -> db.commonCount("select * from hdccmpsmaterialrequestandissue where HDCCMID = '9001' and Status != '2'") == 1, 10000);
        // 9001's line ends with Status 3, and 9002's single line is still present.
        assertEquals(1, db.commonCount("select * from hdccmpsmaterialrequestandissue where HDCCMID = '9001' and Status = '3'"));
        assertEquals(1, db.commonCount("select * from hdccmpsmaterialrequestandissue where HDCCMID = '9002'"));
    }

    /** PS refresh with two lines: the transferred second line is judged on its own quantities (2 requested, 2 in store), not the first line's. */
    @Test
    public void psRefreshJudgesEachLineOnItsOwnQuantities() throws Exception {
        db.Insert_PS_Material_Request_And_Issue("9001", "301", "MAT-301", "Cable 2.5mm", "5", "4", "221", "Van Store 1", "22",
                "Site Warehouse", "1", "0", "0", "0", "0", "0", "RES-7001", "10", "PS");
        db.Insert_PS_Material_Request_And_Issue("9001", "302", "MAT-302", "Air Filter 24x24", "2", "0", "221", "Van Store 1", "22",
                "Site Warehouse", "2", "0", "0", "0", "0", "0", "RES-7001", "10", "PS");
        HDCCM_PS_Materialrequest screen = open(HDCCM_PS_Materialrequest.class,
                workOrder(HDCCM_PS_Materialrequest.class).putExtra("RequestingType", "PS").putExtra("IsActive", "0"));
        menu(screen, R.id.menu_refresh);
        StandIn.idleUntil(() -> db.commonCount("select * from hdccmpsmaterialrequestandissue where MaterialID = '302' and Status != '2'") == 1, 10000);
        assertEquals(1, db.commonCount("select * from hdccmpsmaterialrequestandissue where MaterialID = '302' and Status = '3'"));
    }

    /** PS: standby confirmed online reaches the server, is kept here, and the work-order list opens. */
    @Test
    public void psStandbyOnline() throws Exception {
        HDCCM_PS_Materialrequest screen = open(HDCCM_PS_Materialrequest.class,
                workOrder(HDCCM_PS_Materialrequest.class).putExtra("RequestingType", "PS").putExtra("IsActive", "0"));
        // Standby is chosen from the popup menu and confirmed on the checkyes view of the dialog
        // it shows.
        menu(screen, R.id.menu_standby);
        ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        // The wait ends when the screen is finishing; the checks after it read what the standby
        // left on the server and locally.
        StandIn.idleUntil(() -> screen.isFinishing(), 10000);
        // The server's work order 9001 row now reads Standby, and the local HelpDeskStandbyCount
        // table has one row for it.
        assertEquals("Standby", server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").optString("Status"));
        assertEquals(1, db.commonCount("select * from HelpDeskStandbyCount where WoID = '9001'"));
        assertEquals(HD_CCMSwipeTabAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Ticks, unticks and ticks a store again: its staged row is there once and the selected total counts it once. */
    void tickUntickTick(Activity stores, String store, String total, String stagedTable, String storeId) {
        ListView list = stores.findViewById(R.id.Listview_all_store_view);
        // Three taps should leave the store ticked. The second tap must remove its staged row and
        // its quantity, or the third tap would count them twice.
        for (int tap = 0; tap < 3; tap++) {
            tapRow(list, store, R.id.hdccm_material_all_store_name);
        }
        assertEquals(total, ((TextView) stores.findViewById(R.id.txt_selected_quantity)).getText().toString());
        // Exactly one staged row for the store in the given table; the table name and id are
        // pasted into the query as given.
        assertEquals(1, db.commonCount("select * from " + stagedTable + " where FromStoreID = '" + storeId + "'"));
    }

    String wbsStock(String material, String store) throws Exception {
        // Only rows under WBS-1001 are read, and the first match wins. With no match it returns
        // null, which fails an assertEquals against a number string.
        for (JSONObject s : server.store.where("mat_stock", "MaterialID", material)) {
            if (s.getString("StoreID").equals(store) && s.getString("WBS").equals("WBS-1001")) {
                return s.getString("Stock");
            }
        }
        return null;
    }

    /** A material no store holds: the stock list offers the quantity request, which reaches the stores team. */
    @Test
    public void askForAQuantityNoStoreHolds() throws Exception {
        Common_Materialrequest screen = reopen();
        screen.findViewById(R.id.ccmmatadd).performClick();
        Material_ItemSearch search = next(screen, Material_ItemSearch.class);
        // No store holds Ball Valve 1in, so after its load the store list shows the quantity
        // request button.
        tapRow(search.findViewById(R.id.ccmitemlist), "Ball Valve 1in", R.id.ccmdialogname);
        Common_WBS_StockList stores = next(search, Common_WBS_StockList.class);
        View ask = stores.findViewById(R.id.bt_request_mat_cs);
        StandIn.idleUntil(() -> ask.getVisibility() == View.VISIBLE, 10000);
        ask.performClick();

        HD_CCM_RequestMaterial_Quantity form = next(stores, HD_CCM_RequestMaterial_Quantity.class);
        assertEquals("Ball Valve 1in", ((TextView) form.findViewById(R.id.et_matname_qty)).getText().toString());
        ((TextView) form.findViewById(R.id.et_reqqty_qty)).setText("6");
        ((TextView) form.findViewById(R.id.et_remark_qty)).setText("Plant room riser");
        form.findViewById(R.id.bt_submit_qty).performClick();
        // Submitting without an email address is refused by toast first, and nothing is sent.
        assertEquals("Enter the Email Address", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_emailid_qty)).setText("tech1@site.example");
        // With an email address entered, the request reaches the server's mat_quantity_requests.
        form.findViewById(R.id.bt_submit_qty).performClick();
        StandIn.idleUntil(() -> server.store.table("mat_quantity_requests").size() == 1, 10000);
        JSONObject asked = server.store.table("mat_quantity_requests").get(0);
        // The request carries material code MAT-303, the quantity 6, and work order 9001 taken
        // from the extras.
        assertEquals("MAT-303", asked.getString("MaterialCode"));
        assertEquals("6", asked.getString("Qty_Req"));
        assertEquals("9001", asked.getString("WorkOrderID"));
        // Waits for the confirmation dialog; its positive button then returns to the item search.
        alert();
        ((android.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        next(form, Material_ItemSearch.class);
    }

    /** A material not in the catalogue: described from the search, sent, and marked on the work order's material screen. */
    @Test
    public void askForANewMaterial() throws Exception {
        Common_Materialrequest screen = reopen();
        screen.findViewById(R.id.ccmmatadd).performClick();
        Material_ItemSearch search = next(screen, Material_ItemSearch.class);
        search.findViewById(R.id.btn_new_material).performClick();
        HD_CCMNewMaterialADD form = next(search, HD_CCMNewMaterialADD.class);
        ((TextView) form.findViewById(R.id.etx_hdccm_brief_des)).setText("Damper actuator 24V");
        ((TextView) form.findViewById(R.id.etx_hdccm_preferred_make)).setText("Belimo");
        form.findViewById(R.id.btn_add_new_material).performClick();
        // Description and make are set but the model is not, so the first add is refused by toast.
        assertEquals("Enter the preferred model", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.etx_hdccm_preferredmodel)).setText("LM24A");
        ((TextView) form.findViewById(R.id.etx_hdccm_qtyrequired)).setText("1");
        form.findViewById(R.id.btn_add_new_material).performClick();
        // With the model and a quantity of 1 filled in, the add succeeds with this alert and a row
        // in mat_new_materials.
        assertEquals("New material added  successfully", alert());
        JSONObject asked = server.store.table("mat_new_materials").get(0);
        assertEquals("Damper actuator 24V", asked.getString("Description"));
        assertEquals("9001", asked.getString("WorkOrderID"));
        ((android.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        screen = next(form, Common_Materialrequest.class);
        // Back on the material screen, the check logo's background is created from
        // R.mipmap.materialyes.
        assertEquals(R.mipmap.materialyes, shadowOf(screen.findViewById(R.id.material_check_logo).getBackground()).getCreatedFromResId());
    }

    /** The analysis observation opens the material screen of the work order's category: PS, CS, or the common one. */
    @Test
    public void observationOpensTheScreenOfTheCategory() throws Exception {
        // 9002 becomes PS and 9003 gets an empty category. 9001 keeps the category the server
        // already holds, which routes it to CS.
        server.store.first("hdccm_wo", "BDMWorkOrderID", "9002").put("CategoryName", "PS");
        server.store.first("hdccm_wo", "BDMWorkOrderID", "9003").put("CategoryName", "");
        com.ellaren.v3.hd.HD_Tem_MainmenuII menu = open(com.ellaren.v3.hd.HD_Tem_MainmenuII.class,
                workOrder(com.ellaren.v3.hd.HD_Tem_MainmenuII.class));
        // The main menu's download button is pressed, and the wait ends when the menu finishes,
        // before any observation opens.
        menu.findViewById(R.id.cv_download_bdm).performClick();
        StandIn.idleUntil(menu::isFinishing, 10000);
        String[][] routes = {{"9001", HDCCM_CS_Materialrequest.class.getName()}, {"9002", HDCCM_PS_Materialrequest.class.getName()},
                {"9003", Common_Materialrequest.class.getName()}};
        for (String[] route : routes) {
            com.ellaren.v3.hd.HD_CCMObservation observation = open(com.ellaren.v3.hd.HD_CCMObservation.class,
                    workOrder(com.ellaren.v3.hd.HD_CCMObservation.class).putExtra("RMCCMID", route[0]));
            // Clears the application's queue of started activities so the check below sees only
            // the screen the material item starts.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            observation.findViewById(R.id.bt_popupbdm).performClick();
            android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_material));
            // Confirming the dialog that the material item shows starts the material screen.
            dialog().findViewById(R.id.mainmenuprayer_yes).performClick();
            Intent material = shadowOf(observation).getNextStartedActivity();
            assertEquals(route[1], material.getComponent().getClassName());
            // The started screen receives the same work order id in RMCCMID.
            assertEquals(route[0], material.getStringExtra("RMCCMID"));
        }
    }

    /** The observation's material request screen (hd/inventory): a short line's stock status over the other stores, taken and transferred. */
    @Test
    public void inventoryStockStatusAllocateAndTransfer() throws Exception {
        // A line of 10 requested against 4 available with Status 1. This screen shows it as "Yet
        // to request", in a different case from the common screen.
        db.Insert_Material_Request_And_Issue("9001", "301", "MAT-301", "Cable 2.5mm", "10", "4", "221", "Van Store 1", "22",
                "Site Warehouse", "1", "0", "0", "0", "0", "0");
        com.ellaren.v3.hd.HD_CCMObservation observation = open(com.ellaren.v3.hd.HD_CCMObservation.class,
                workOrder(com.ellaren.v3.hd.HD_CCMObservation.class));
        // The observation's own ccmpopupmenu holds the material request item that opens this
        // inventory screen.
        observation.findViewById(R.id.ccmpopupmenu).performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.ccmpopupmaterialrequest));
        HD_CCMMaterialrequest screen = next(observation, HD_CCMMaterialrequest.class);
        // On this screen the line is found by its status text.
        tapRow(screen.findViewById(R.id.ccmgridlist), "Yet to request", R.id.hdccm_material_status);

        com.ellaren.v3.hd.inventory.HD_CCMStockStatus stores = next(screen, com.ellaren.v3.hd.inventory.HD_CCMStockStatus.class);
        // The required quantity is 10 minus 4.
        assertEquals("6.0", ((TextView) stores.findViewById(R.id.txt_required_qty)).getText().toString());
        ListView list = stores.findViewById(R.id.Listview_all_store_view);
        assertEquals(2, list.getAdapter().getCount());
        tapRow(list, "Main Store", R.id.hdccm_material_all_store_name);
        stores.findViewById(R.id.btn_selected_store).performClick();

        screen = next(stores, HD_CCMMaterialrequest.class);
        assertTrue(screen.findViewById(R.id.btn_material_transfer).isEnabled());
        screen.findViewById(R.id.btn_material_transfer).performClick();
        // One transfer of 6 brings store 221 to 10.
        StandIn.idleUntil(() -> server.store.table("mat_transfers").size() == 1, 10000);
        assertEquals("10", server.store.first("mat_stock", "StoreID", "221").getString("Stock"));
    }

    /** Two stores each short of the line's shortfall make it up together: 3 from one, the 3 still open from the other. */
    @Test
    public void inventoryStockStatusTwoShortStoresMakeUpTheShortfall() throws Exception {
        // Main Store is cut to 4, below the shortfall of 6.
        server.store.first("mat_stock", "StoreID", "211").put("Stock", "4");
        db.Insert_Material_Request_And_Issue("9001", "301", "MAT-301", "Cable 2.5mm", "10", "4", "221", "Van Store 1", "22",
                "Site Warehouse", "1", "0", "0", "0", "0", "0");
        HD_CCMMaterialrequest screen = open(HD_CCMMaterialrequest.class, workOrder(HD_CCMMaterialrequest.class));
        tapRow(screen.findViewById(R.id.ccmgridlist), "Yet to request", R.id.hdccm_material_status);

        com.ellaren.v3.hd.inventory.HD_CCMStockStatus stores = next(screen, com.ellaren.v3.hd.inventory.HD_CCMStockStatus.class);
        ListView list = stores.findViewById(R.id.Listview_all_store_view);
        // Van Store 4 first gives its 3, then Main Store gives the 3 still open out of its 4.
        tapRow(list, "Van Store 4", R.id.hdccm_material_all_store_name);
        tapRow(list, "Main Store", R.id.hdccm_material_all_store_name);
        assertEquals("6.0", ((TextView) stores.findViewById(R.id.txt_selected_quantity)).getText().toString());
        // Two staged rows of 3.0 each for work order 9001.
        assertEquals(2, db.commonCount("select * from hdccmmaterialselectedstorestock where HDCCMID = '9001' and Qty = '3.0'"));
        stores.findViewById(R.id.btn_selected_store).performClick();
        next(stores, HD_CCMMaterialrequest.class);
    }

    /** A store ticked, unticked and ticked again is staged once, and the selected total counts it once. */
    @Test
    public void inventoryUntickedStoreIsTakenBackOut() throws Exception {
        db.Insert_Material_Request_And_Issue("9001", "301", "MAT-301", "Cable 2.5mm", "10", "4", "221", "Van Store 1", "22",
                "Site Warehouse", "1", "0", "0", "0", "0", "0");
        HD_CCMMaterialrequest screen = open(HD_CCMMaterialrequest.class, workOrder(HD_CCMMaterialrequest.class));
        tapRow(screen.findViewById(R.id.ccmgridlist), "Yet to request", R.id.hdccm_material_status);

        com.ellaren.v3.hd.inventory.HD_CCMStockStatus stores = next(screen, com.ellaren.v3.hd.inventory.HD_CCMStockStatus.class);
        tickUntickTick(stores, "Van Store 4", "3.0", "hdccmmaterialselectedstorestock", "222");
    }

    /** A refresh that finds the line's stock in its store rewrites this work order's line only: another order's line of the material stays. */
    @Test
    public void inventoryRefreshKeepsAnotherWorkOrdersLine() throws Exception {
        db.Insert_Material_Request_And_Issue("9002", "301", "MAT-301", "Cable 2.5mm", "4", "4", "221", "Van Store 1", "22",
                "Site Warehouse", "7", "0", "1", "0", "1", "0");
        db.Insert_Material_Request_And_Issue("9001", "301", "MAT-301", "Cable 2.5mm", "4", "0", "221", "Van Store 1", "22",
                "Site Warehouse", "2", "0", "0", "0", "0", "0");
        HD_CCMMaterialrequest screen = open(HD_CCMMaterialrequest.class, workOrder(HD_CCMMaterialrequest.class));
        // This screen refreshes from its own btn_refresh button instead of a popup menu.
        screen.findViewById(R.id.btn_refresh).performClick();
        // 9001's line reaches Status 3, while 9002's line of the same material keeps Status 7.
        StandIn.idleUntil(() -> db.commonCount("select * from hdccmmaterialrequestandissue where HDCCMID = '9001' and Status = '3'") == 1, 10000);
        assertEquals(1, db.commonCount("select * from hdccmmaterialrequestandissue where HDCCMID = '9002' and Status = '7'"));
    }

    /** A line's add follows its store's stock: covered, the request button comes on; short, it stays off. */
    @Test
    public void addedLineSetsTheButtons() throws Exception {
        // Extras of a picked store: material 301 from store 221, which has 4 in stock and is
        // active.
        Intent fromStore = workOrder(Common_Materialrequest.class).putExtra("RMCCMSEARCHID", "301").putExtra("storeid", "221")
                .putExtra("warehouseid", "22").putExtra("Stock", "4").putExtra("StoreName", "Van Store 1")
                .putExtra("WarehouseName", "Site Warehouse").putExtra("IsActive", "1").putExtra("RMCCMMATERIALNAME", "Cable 2.5mm")
                .putExtra("RMCCMMATERIALCODE", "MAT-301").putExtra("BinID", "6").putExtra("BatchID", "7");
        Common_Materialrequest short4 = open(Common_Materialrequest.class, fromStore);
        ((TextView) short4.findViewById(R.id.ccmquantity)).setText("5");
        // 5 against 4 is short: request stays off and both flags are stored as 0.
        short4.findViewById(R.id.ccmmatgridadd).performClick();
        assertTrue(!short4.findViewById(R.id.btn_materialrequest).isEnabled());
        assertEquals(1, db.commonCount("select * from hdccmmaterialrequestandissue where MatRequestStatus = '0' and StockStatus = '0'"));

        // Deletes the first line so the count below sees only the second.
        db.commondelete("delete from hdccmmaterialrequestandissue");
        Common_Materialrequest covered = open(Common_Materialrequest.class, fromStore);
        ((TextView) covered.findViewById(R.id.ccmquantity)).setText("4");
        // 4 against 4 counts as covered: request comes on and both flags are stored as 1.
        covered.findViewById(R.id.ccmmatgridadd).performClick();
        assertTrue(covered.findViewById(R.id.btn_materialrequest).isEnabled());
        assertEquals(1, db.commonCount("select * from hdccmmaterialrequestandissue where MatRequestStatus = '1' and StockStatus = '1'"));
    }

    /** The service's replies to a request and an issue: no approver, an open document, a store short of stock. */
    @Test
    public void requestAndIssueReplies() throws Exception {
        // 3 requested against 4 in store 221, Status 4.
        line("301", "221", "22", "3", "4", "4");
        Common_Materialrequest screen = reopen();
        screen.findViewById(R.id.btn_materialrequest).performClick();
        Material_RequestIssue form = next(screen, Material_RequestIssue.class);
        android.widget.Spinner department = form.findViewById(R.id.spinner_department);
        department.setSelection(1);
        // Idles the main looper so the spinner's new selection reaches its listener before the
        // request is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_material_request).performClick();
        dialog().findViewById(R.id.mainmenuprayer_yes).performClick();
        // Department 1 has no approval hierarchy for the material. The reply says so, and no
        // request is stored on the server.
        assertEquals("No hierarchy for the selected material...", alert());
        assertEquals(0, server.store.table("mat_requests").size());
        ((android.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // After the alert is dismissed, department 0 is picked and the request is confirmed with
        // yes again.
        department.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialog().findViewById(R.id.mainmenuprayer_yes).performClick();
        // The request is stored first, then the success prompt appears and is confirmed.
        StandIn.idleUntil(() -> server.store.table("mat_requests").size() == 1, 10000);
        StandIn.idleUntil(() -> dialog().findViewById(R.id.prayertitle) != null && ((TextView) dialog().findViewById(R.id.prayertitle))
                .getText().toString().equals("Material Request Submitted Successfully."), 10000);
        dialog().findViewById(R.id.mainmenuprayer_yes).performClick();

        db.Insert_Material_Request_And_Issue_ALL("9001", "302", "MAT-302", "Air Filter 24x24", "1", "20", "221", "Van Store 1", "22",
                "Site Warehouse", "4", "0", "1", "0", "1", "0", "0", "5", "9");
        screen = reopen();
        screen.findViewById(R.id.btn_materialrequest).performClick();
        // Requesting again from a fresh screen is refused because a document already exists for
        // the ticket.
        assertEquals("Already material document generated for this ticket.", alert());

        // Request 7001 is approved on the server, and the screen is refreshed until issue is
        // enabled.
        server.store.first("mat_requests", "RequestID", "7001").put("Status", "Approved");
        Common_Materialrequest approved = screen;
        menu(screen, R.id.menu_refresh);
        StandIn.idleUntil(() -> approved.findViewById(R.id.btn_material_issue).isEnabled(), 10000);
        // Store 221 is cut to 2 before issuing, so the line's 3 can't be issued: the toast shows
        // and the request stays Approved.
        server.store.first("mat_stock", "StoreID", "221").put("Stock", "2");
        screen.findViewById(R.id.btn_material_issue).performClick();
        StandIn.idleUntil(() -> "No Stock available for some Material(s).".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("Approved", server.store.first("mat_requests", "RequestID", "7001").getString("Status"));
    }

    /** On the R&M analysis material screen, a quantity too large for a number is refused as invalid and nothing is stored. */
    @Test
    public void rmQuantityBeyondANumberIsRefused() throws Exception {
        // The R&M screen is opened with material 301 already picked through its search extras.
        RM_CCMMaterialrequest screen = open(RM_CCMMaterialrequest.class, workOrder(RM_CCMMaterialrequest.class)
                .putExtra("RMCCMSEARCHID", "301").putExtra("RMCCMMATERIALNAME", "Cable 2.5mm").putExtra("RMCCMMATERIALCODE", "MAT-301"));
        ((TextView) screen.findViewById(R.id.ccmquantity)).setText("99999999999");
        // 99999999999 has eleven digits and exceeds 2147483647, the largest int. The add is
        // refused by toast, and no rmmaterialrequest row is written for 9001.
        screen.findViewById(R.id.ccmmatgridadd).performClick();
        assertEquals("Enter Valid Quantity", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.commonCount("select * from rmmaterialrequest where ccmid = '9001'"));
    }
}
