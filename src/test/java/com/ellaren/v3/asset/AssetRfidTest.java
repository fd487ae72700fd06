/*
 * Robolectric tests of the RFID reader screen MainActivity_RFID and of the asset mapping and audit
 * screens that open it, using simulated readers added with Readers.addSimulatedReader and the
 * server from StandIn. The connected device, the reader and the reader settings are static state
 * that outlives a test, so setUp clears them and tearDown disconnects and removes the readers.
 * pair selects the first reader offered, read runs an inventory until the list shows every
 * simulated tag, and tap and row reach list rows. Tests either follow screens through the intents
 * each one starts, or seed asset tags and Application.tagsReadInventory and open a result screen
 * directly.
 */
package com.ellaren.v3.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ellaren.v3.StandIn.open;
import static com.ellaren.v3.StandIn.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.rfidreader.application.Application;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
import com.ellaren.v3.rfidreader.inventory.InventoryListItem;
import com.zebra.rfid.api3.Readers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Reply;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AssetRfidTest {
    /**
     * A new server per test; its store is read to check uploads, and route swaps an endpoint's
     * reply.
     */
    StandInServer server;
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        // Reader state is cleared before the server starts, so no reader from an earlier test is
        // offered or connected.
        Readers.removeSimulatedReaders();
        Application.mConnectedDevice = null;
        Application.mConnectedReader = null;
        MainActivity_RFID.clearSettings();
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // Prepares the database for the server, so the asset screens can reach it without running
        // the configuration and download flow.
        StandIn.configure(db, server);
    }

    @After
    public void tearDown() throws Exception {
        // Disconnected first, the reader sends a screen of this test still listening no
        // disconnection event, which its event thread could deliver during the next test
        if (Application.mConnectedReader != null) {
            Application.mConnectedReader.disconnect();
        }
        // Removed after the disconnect, so the next test's addSimulatedReader starts from no
        // readers.
        Readers.removeSimulatedReaders();
        server.stop();
    }

    /**
     * Unlike StartAppTest.next, this neither waits nor skips permission requests; it returns null
     * when nothing was started.
     */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent user() {
        // An intent carrying the logged-in user's extras that StandIn.user adds.
        return StandIn.user(new Intent());
    }

    /** Picks the first reader the reader screen offers; waits until the screen says it is connected. */
    static void pair() throws Exception {
        // Assumes the latest dialog is the reader list; the name of item 0 is read before the
        // click so the "Connected to" toast can be matched.
        AlertDialog readers = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView names = readers.getListView();
        String name = names.getAdapter().getItem(0).toString();
        names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
        StandIn.idleUntil(() -> ShadowToast.showedToast("Connected to " + name), 10000);
    }

    /** On the reader screen: Inventory, then Start; waits until the list holds every tag the reader reads. */
    static ListView read(MainActivity_RFID rfid) throws Exception {
        rfid.findViewById(R.id.btn_inv_new).performClick();
        // The new inventory view has to be shown first, so the looper is idled before Start is
        // clicked.
        idle();
        rfid.findViewById(R.id.bt_inventory).performClick();
        ListView tags = rfid.findViewById(R.id.lv_inventory);
        // The expected count is the number of simulated tags, e.g. two tags added to the reader
        // means waiting for two list rows.
        int expected = Application.mConnectedReader.getSimulatedTags().size();
        StandIn.idleUntil(() -> tags.getAdapter().getCount() == expected, 10000);
        return tags;
    }

    static void tap(ListView list, int position) {
        // A row view made by the adapter is passed along, as clicks normally arrive with one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static View row(Activity a, int recycler, int position) {
        RecyclerView list = a.findViewById(recycler);
        // A RecyclerView binds holders only after layout, so it is measured and laid out in a 1000
        // by 2000 area before findViewHolderForAdapterPosition looks up the row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A PPM barcode step opens the reader: pair, read, tap a tag, and the step comes back with it. */
    @Test
    public void readTagReturnsToThePpmBarcodeStep() throws Exception {
        Readers.addSimulatedReader("RFD8500-1", "E200A1", "E200B2");
        Intent open = new Intent();
        open.putExtra("selected_Type", "PPM_RFID");
        open.putExtra("ID", "77");
        open.putExtra("ASSETID", "5");
        open.putExtra("BARCODE", "ppm");
        // The PPM_RFID type and the ID, ASSETID and BARCODE extras are those a PPM barcode step
        // passes; ID must come back unchanged.
        MainActivity_RFID rfid = open(MainActivity_RFID.class, open);
        pair();
        assertTrue(Application.mConnectedReader.isConnected());

        ListView tags = read(rfid);
        assertEquals(2, tags.getAdapter().getCount());
        // Each tag is read once, so the unique and total counts are both 2.
        assertEquals("Unique Tags: 2   Total Tags: 2", text(rfid, R.id.tv_inventory_count));

        // Row 1 holds E200B2, which is sent back to the PPM barcode screen as BARCODENO before the
        // reader screen finishes.
        tap(tags, 1);
        Intent back = next(rfid);
        assertEquals("com.ellaren.v3.ppm.PPMBarcodeActivity", back.getComponent().getClassName());
        assertEquals("E200B2", back.getStringExtra("BARCODENO"));
        assertEquals("77", back.getStringExtra("ID"));
        assertTrue(rfid.isFinishing());
    }

    /** The reader goes away while the inventory screen listens after a read: the screen says so and offers Start again. */
    @Test
    public void readerDisconnectsAfterARead() throws Exception {
        Readers.addSimulatedReader("RFD8500-1", "E200A1");
        MainActivity_RFID rfid = open(MainActivity_RFID.class, new Intent().putExtra("selected_Type", "PPM_RFID"));
        pair();
        read(rfid);
        // After a read the button shows Stop; removing the reader while connected must produce the
        // disconnect toast and turn it back to Start.
        assertEquals("Stop", text(rfid, R.id.bt_inventory));

        Readers.removeSimulatedReaders();
        StandIn.idleUntil(() -> ShadowToast.showedToast("RFID reader disconnected"), 10000);
        assertEquals("Start", text(rfid, R.id.bt_inventory));
    }

    /** No reader in range: the screen says so, and Start asks for a reader before reading. */
    @Test
    public void noReaderInRange() {
        // With no reader added, the screen shows the toast as soon as it opens.
        MainActivity_RFID rfid = open(MainActivity_RFID.class, new Intent().putExtra("selected_Type", "DSMLS"));
        assertEquals("No RFID reader found", ShadowToast.getTextOfLatestToast());
        rfid.findViewById(R.id.btn_inv_new).performClick();
        idle();
        rfid.findViewById(R.id.bt_inventory).performClick();
        assertTrue(ShadowToast.showedToast("Please pair the RFID reader"));
        // Start without a paired reader shows the pairing toast and reads nothing.
        assertEquals(0, Application.tagsReadInventory.size());
    }

    /** Mapping: download the tags of a location, read a new tag for the untagged asset, map it, upload. */
    @Test
    public void mapANewTagToAnAssetAndUpload() throws Exception {
        Readers.addSimulatedReader("RFD8500-1", "E200NEW1");
        AssetHomeAct home = open(AssetHomeAct.class, user());
        home.findViewById(R.id.cv_assetmapping).performClick();
        AssertMappingAct mapping = open(AssertMappingAct.class, next(home));
        // The mapping screen downloads the locations in the background; the wait ends when the row
        // for spot 11111 is stored.
        StandIn.idleUntil(() -> db.commonCount("select * from spinner_item where SpotID='11111'") > 0, 10000);
        idle();

        mapping.findViewById(R.id.bt_paring_devise).performClick();
        MainActivity_RFID pairing = open(MainActivity_RFID.class, next(mapping));
        pair();
        // Pairing from the mapping screen finishes the reader screen and returns to mapping.
        assertTrue(pairing.isFinishing());

        mapping.findViewById(R.id.bt_newassetmap).performClick();
        StandIn.idleUntil(() -> mapping.isFinishing(), 10000);
        // New asset map downloads the location's two assets and opens their list, where one of the
        // two is already mapped, hence "1 / 2".
        assertEquals(2, db.commonCount("select * from asset_taglist"));
        NewAssertTagListAct list = open(NewAssertTagListAct.class, next(mapping));
        idle();
        assertEquals("1 / 2", text(list, R.id.tv_tagcount_assetlist));

        // Row 0 is asset 5005, which carries no RFID tag yet.
        row(list, R.id.rc_assetmapping_taglist, 0).findViewById(R.id.ll_newmappinglist).performClick();
        MapAssetDetail detail = open(MapAssetDetail.class, next(list));
        assertEquals("TAG-5005", text(detail, R.id.tv_selasset_tagno));
        detail.findViewById(R.id.bt_scan_rfidtag).performClick();
        MainActivity_RFID rfid = open(MainActivity_RFID.class, next(detail));
        tap(read(rfid), 0);

        SelectedListCompareAct compare = open(SelectedListCompareAct.class, next(rfid));
        // The new tag is on no asset, so it can be mapped and the done button is offered.
        assertEquals("Available", text(compare, R.id.tv_mapstatus_compare));
        compare.findViewById(R.id.bt_done_compare).performClick();
        detail = open(MapAssetDetail.class, next(compare));
        assertEquals("E200NEW1", text(detail, R.id.et_selasset_rfidno));
        detail.findViewById(R.id.bt_map_rfid).performClick();
        // Mapping stores the tag on asset 5005 with MappedStatus 1; the list then reads "2 / 2",
        // and upload must set the RFID on the server's asset.
        assertEquals(1, db.commonCount("select * from asset_taglist where AssetIDPK='5005' and RFID='E200NEW1' and MappedStatus='1'"));

        list = open(NewAssertTagListAct.class, next(detail));
        idle();
        assertEquals("2 / 2", text(list, R.id.tv_tagcount_assetlist));
        list.findViewById(R.id.bt_upload_newmapping).performClick();
        StandIn.idleUntil(() -> "E200NEW1".equals(server.store.first("assets", "AssetIDPK", "5005").optString("RFID")), 10000);
    }

    /** A tag read for mapping that another asset of the location already carries cannot be mapped again. */
    @Test
    public void aTagAlreadyMappedIsRefused() {
        // Asset 5001 already carries E2005001, so reading that tag for asset 5005 is refused and
        // the done button is hidden.
        db.InsertIntoAssetTag("5001", "TAG-5001", "AHU-01 Air Handling Unit", "BC5001", "E2005001", "0", "0", "0", "0");
        db.InsertIntoAssetTag("5005", "TAG-5005", "FCU-05 Fan Coil Unit", "BC5005", "", "0", "0", "0", "0");
        Application.tagsReadInventory.add(new InventoryListItem("E2005001", 1));
        SelectedListCompareAct compare = open(SelectedListCompareAct.class, new Intent()
                .putExtra("selected_AssetName", "FCU-05 Fan Coil Unit").putExtra("selected_TAGno", "TAG-5005")
                .putExtra("selected_RFIDno", "E2005001").putExtra("selected_OldRFIDno", ""));
        assertEquals("Already Mapped", text(compare, R.id.tv_mapstatus_compare));
        assertEquals(View.GONE, compare.findViewById(R.id.bt_done_compare).getVisibility());
    }

    /** Audit: pair, download the location's tags, read, see them sorted, upload. */
    @Test
    public void auditALocationAndUpload() throws Exception {
        Readers.addSimulatedReader("RFD8500-1", "E2005001", "E2005002");
        AssetHomeAct home = open(AssetHomeAct.class, user());
        home.findViewById(R.id.cv_assetaudit).performClick();
        AuditTagMapAct audit = open(AuditTagMapAct.class, next(home));
        StandIn.idleUntil(() -> db.commonCount("select * from spinner_item where SpotID='11111'") > 0, 10000);
        idle();
        audit.findViewById(R.id.bt_paring_devise_audity).performClick();
        open(MainActivity_RFID.class, next(audit));
        pair();

        audit.findViewById(R.id.bt_download_tag_audit).performClick();
        // The download opens the next screen asynchronously; peek waits without taking the intent,
        // so next still returns it.
        StandIn.idleUntil(() -> shadowOf(audit).peekNextStartedActivity() != null, 10000);
        NewAssetAuditAct assets = open(NewAssetAuditAct.class, next(audit));
        assets.findViewById(R.id.bt_scan_auditdet).performClick();
        MainActivity_RFID rfid = open(MainActivity_RFID.class, next(assets));
        read(rfid);
        rfid.findViewById(R.id.bt_inventory_done).performClick();

        AuditCountDetails counts = open(AuditCountDetails.class, next(rfid));
        // Both simulated tags were read, so the reader count is 2.
        assertEquals("2", text(counts, R.id.tv_totalreadercount));
        counts.findViewById(R.id.bt_upload_all).performClick();
        StandIn.idleUntil(() -> counts.isFinishing(), 10000);
        List<JSONObject> sent = server.store.table("asset_audits");
        assertEquals(2, sent.size());
        // One row per tag was uploaded; only asset 5001's row must carry MatchedAsset 1.
        for (JSONObject row : sent) {
            assertEquals(row.getString("AssetIDPK").equals("5001") ? 1 : 0, row.getInt("MatchedAsset"));
        }
    }

    /** Tags read in an audit: on the location's list and read is matched, read but not on it misplaced, on it but unread missing. */
    @Test
    public void auditSortsTagsIntoMatchedMisplacedAndMissing() {
        db.InsertIntoAssetTag("5001", "TAG-5001", "AHU-01 Air Handling Unit", "BC5001", "E2005001", "0", "0", "0", "0");
        db.InsertIntoAssetTag("5005", "TAG-5005", "FCU-05 Fan Coil Unit", "BC5005", "E2005005", "0", "0", "0", "0");
        // E2005001 is stored and read, so it is matched; E2009999 is read but stored on no asset,
        // so it is misplaced; E2005005 is stored but unread, so it is missing.
        Application.tagsReadInventory.add(new InventoryListItem("E2005001", 3));
        Application.tagsReadInventory.add(new InventoryListItem("E2009999", 1));
        AuditCountDetails counts = open(AuditCountDetails.class, new Intent().putExtra("selected_Type", "Audity"));
        idle();

        assertEquals("TAG-5001", ((TextView) row(counts, R.id.rc_matchedasset_taglist, 0).findViewById(R.id.tv_asset_tagno)).getText().toString());
        assertEquals(1, ((RecyclerView) counts.findViewById(R.id.rc_matchedasset_taglist)).getAdapter().getItemCount());
        android.support.v4.view.ViewPager pager = counts.findViewById(R.id.taglis_auditViewpager);
        // Only the shown page's list is laid out, so the pager moves to pages 1 and 2 before their
        // rows are checked.
        pager.setCurrentItem(1);
        idle();
        assertEquals("E2009999", ((TextView) row(counts, R.id.rc_misplacedasset_taglist, 0).findViewById(R.id.tv_asset_tagno)).getText().toString());
        assertEquals(1, ((RecyclerView) counts.findViewById(R.id.rc_misplacedasset_taglist)).getAdapter().getItemCount());
        pager.setCurrentItem(2);
        idle();
        assertEquals("TAG-5005", ((TextView) row(counts, R.id.rc_missingasset_taglist, 0).findViewById(R.id.tv_asset_tagno)).getText().toString());
        assertEquals(1, ((RecyclerView) counts.findViewById(R.id.rc_missingasset_taglist)).getAdapter().getItemCount());
    }

    /** The audit summary opened with a matched tag stored shows how many tags matched. */
    @Test
    public void auditSummaryShowsTheMatchedCount() {
        db.InsertIntoAssetTag("5001", "TAG-5001", "AHU-01 Air Handling Unit", "BC5001", "E2005001", "1", "1", "0", "0");
        // The tag row is stored before the screen opens, so the summary counts it when it is
        // created.
        AssetAuditAct audit = open(AssetAuditAct.class, user());
        assertEquals("1", text(audit, R.id.bt_matched));
    }

    /** An audit upload the server answers with "0" is reported as failed, and the audit screen stays. */
    @Test
    public void anAuditUploadTheServerRefusesIsNotReportedAsDone() throws Exception {
        // The upload endpoint answers a plain "0"; the failure toast must appear, the screen must
        // stay open and the success toast must never be shown.
        server.route("/UpdateAuditDetails/", req -> Reply.text("0"));
        db.InsertIntoAssetTag("5001", "TAG-5001", "AHU-01 Air Handling Unit", "BC5001", "E2005001", "0", "0", "0", "0");
        Application.tagsReadInventory.add(new InventoryListItem("E2005001", 1));
        AuditCountDetails counts = open(AuditCountDetails.class, new Intent().putExtra("selected_Type", "Audity"));
        counts.findViewById(R.id.bt_upload_all).performClick();
        StandIn.idleUntil(() -> ShadowToast.showedToast(" Data upload failed...."), 10000);
        assertFalse(counts.isFinishing());
        assertFalse(ShadowToast.showedToast(" Data upload successfully...."));
    }
}
