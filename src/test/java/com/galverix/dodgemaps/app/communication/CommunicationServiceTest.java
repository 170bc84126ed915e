/*
 * Runs communication service jobs against a local HTTP server: project search, project report,
 * device unregister, plus direct calls to the JSON response parser. Each job is an intent started
 * on a freshly built service. A receiver registered in setup collects ACTION_OPERATION_COMPLETED
 * broadcasts into completed, and run() pumps the main looper until the first broadcast arrives,
 * then destroys the service. Results are read from that broadcast's extras and by querying the
 * provider tables the service fills. The server is started and the app pointed at it before each
 * test, and stopped after it.
 */
package com.galverix.dodgemaps.app.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import app.project.DodgeJsonResponseHandler;

import com.galverix.dodgemaps.app.data.ProjectUris;
import com.galverix.dodgemaps.app.data.TradeFilterUris;
import com.galverix.dodgemaps.app.data.TradesUris;
import com.galverix.dodgemaps.app.data.TypeFilterUris;
import com.galverix.dodgemaps.stubs.server.LocalServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** The service's jobs against the local server: search, reports, and the errors the receivers get. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationServiceTest {

    /**
     * Every action and extra key shares this prefix. A mismatch would leave the service ignoring
     * the intent, or the test reading the getter's default.
     */
    private static final String PREFIX = "com.galverix.dodgemaps.app.communication.";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver on the main looper; run() clears it before each job, so index 0
     * belongs to that job.
     */
    private final List<Intent> completed = new ArrayList<>();
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // The server starts per test, so each test gets its own instance. RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out of completed.
        server = LocalServer.start().pointApp();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.add(intent);
            }
        }, new IntentFilter(PREFIX + "ACTION_OPERATION_COMPLETED"), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void searchFillsProjectTableWithNearestProjectsPaged() {
        // Result code 0 is success. column() sorts by report number, so the expected list is in
        // numeric order even though the page was chosen by distance.
        assertEquals(0, code(run(search(1, 10))));
        // The ten nearest of the eleven matches around City Hall: the farthest (Yonkers, 110015) is beyond the page.
        assertEquals(Arrays.asList("201500110001", "201500110002", "201500110003", "201500110004", "201500110005",
                "201500110006", "201500110007", "201500110008", "201500110009", "201500110014"),
                column(ProjectUris.projectUri, "project_reportNumber", null));
    }

    @Test
    public void reportUpdatesTheProjectsFound() {
        // A 40-row page first, so the reported projects already have rows in the project table to
        // update.
        run(search(1, 40));
        Intent report = new Intent(PREFIX + "ACTION_PROJECT_REPORT").putStringArrayListExtra(
                PREFIX + "project_report.report_number",
                new ArrayList<>(Arrays.asList("201500110003", "201500110008", "209900000001")));
        // Three report numbers are asked for, but the title assertion below finds details flagged
        // on only two projects.
        Intent done = run(report);
        // The completion broadcast names the operation that finished.
        assertEquals(ProjectReportOperation.NAME, done.getStringExtra(PREFIX + "operation"));
        assertEquals(0, code(done));
        // Titles come back sorted alphabetically, and the job still reports code 0 although one of
        // the three numbers gets no details.
        assertEquals(Arrays.asList("Lower East Side Senior Housing", "Midtown Hotel Renovation"),
                column(ProjectUris.projectUri, "project_projectTitle", "project_detailsObtainedFlag = ?", "1"));
        // The structural properties are stored as a single " / "-joined string in one column.
        assertEquals(Arrays.asList("1 Building / 14 Story above grade / 1 Story below grade / 142000 Total square feet"
                + " / Building Frame: Concrete"), column(ProjectUris.projectUri, "project_structuralProperties",
                "project_reportNumber = ?", "201500110003"));
        assertTrue(column(ProjectUris.projectUri, "project_ownerInfo", "project_reportNumber = ?", "201500110003")
                .get(0).endsWith("Fax: 212-555-0102"));
        // Trades for a report are stored as separate rows of the trades table, sorted here by
        // name.
        assertEquals(Arrays.asList("Concrete", "Elevators", "Masonry", "Plumbing", "Windows"),
                column(TradesUris.tradesUri, "trades_trade", "trades_reportNumber = ?", "201500110003"));
    }

    @Test
    public void errorsReachTheReceiverAsResultCodes() {
        // The server answers a bad page request with an error in its envelope.
        Intent done = run(search(0, 40));
        // A start index of 0 is rejected by the server. The service reports RESULT_CODE_EXCEPTION,
        // puts the HTTP status 400 in result_subcode, and passes the server's message through in
        // error_message.
        assertEquals(Result.RESULT_CODE_EXCEPTION, code(done));
        assertEquals(400, done.getIntExtra(PREFIX + "result_subcode", 0));
        assertEquals("start-index and page-size must be positive", done.getStringExtra(PREFIX + "error_message"));
        // No server: the refused connection fails the request without retry.
        server.stop();
        // After stop() the connection is refused, which surfaces as RESULT_CODE_INVALID rather
        // than EXCEPTION.
        assertEquals(Result.RESULT_CODE_INVALID, code(run(search(1, 40))));
    }

    @Test
    public void unregisteringADeviceTheServerDoesNotHoldFails() {
        Intent done = run(new Intent(PREFIX + "ACTION_UNREGISTER_GCM")
                .putExtra(PREFIX + "unregister.registration_id", "APA91unknown")
                .putExtra(PREFIX + "unregister.device_id", "356938035643809")
                .putExtra(PREFIX + "unregister.platform", "ANDROID"));
        // An unknown registration id makes the server answer 404, carried as EXCEPTION with
        // subcode 404.
        assertEquals(Result.RESULT_CODE_EXCEPTION, code(done));
        assertEquals(404, done.getIntExtra(PREFIX + "result_subcode", 0));
    }

    @Test
    public void answersWithoutBodyOrEnvelopeKeepTheirStatus() throws Exception {
        BasicHttpResponse empty = new BasicHttpResponse(HttpVersion.HTTP_1_1, 204, "No Content");
        empty.setEntity(new StringEntity(""));
        // The parser keeps the HTTP status both for an empty body (204) and for a JSON body
        // without the expected envelope (502 with a bare error object).
        assertEquals(204, DodgeJsonResponseHandler.parseJsonResponse(empty).getStatusCode());
        BasicHttpResponse page = new BasicHttpResponse(HttpVersion.HTTP_1_1, 502, "Bad Gateway");
        page.setEntity(new StringEntity("{\"error\": \"upstream\"}"));
        assertEquals(502, DodgeJsonResponseHandler.parseJsonResponse(page).getStatusCode());
    }

    /** The intent BaseActivity.startProjectSearch sends from New York City Hall, with the seeded filters. */
    private Intent search(int startIndex, int pageSize) {
        // All dates are ISO strings relative to today. The bid window runs from today to 30 days
        // ahead; the start window runs from 30 days back to today, both at midnight. Filters are
        // the enabled rows of the seeded filter tables, joined with '|'.
        String today = LocalDate.now().toString(), s = PREFIX + "project_search.";
        return new Intent(PREFIX + "ACTION_PROJECT_SEARCH")
                .putExtra(s + "order_by", "p-geo-distance").putExtra(s + "type", "ASC")
                .putExtra(s + "start_index", startIndex).putExtra(s + "page_size", pageSize)
                .putExtra(s + "trade_filter", String.join("|",
                        column(TradeFilterUris.tradeFilterUri, "tradeFilter_tradeValue", "tradeFilter_isEnabled = ?", "1")))
                .putExtra(s + "type_filter", String.join("|",
                        column(TypeFilterUris.typeFilterUri, "typeFilter_typeValue", "typeFilter_isEnabled = ?", "1")))
                .putExtra(s + "latitude", Double.valueOf(40.7127838)).putExtra(s + "longitude", Double.valueOf(-74.0059414))
                .putExtra(s + "bid_start_date", today).putExtra(s + "bid_end_date", LocalDate.now().plusDays(30).toString())
                .putExtra(s + "start_date_time", LocalDate.now().minusDays(30) + "T00:00:00")
                .putExtra(s + "end_date_time", today + "T00:00:00");
    }

    /** Starts the service with the intent and returns the completion broadcast. */
    private Intent run(Intent intent) {
        // Cleared so that completed.get(0) below is this job's broadcast.
        completed.clear();
        ServiceController<CommunicationService> service =
                Robolectric.buildService(CommunicationService.class, intent).create().startCommand(0, 1);
        // Idles the main looper every 20 ms so broadcasts posted to it get delivered, and gives up
        // after 30 s. If none arrived by then, get(0) throws and fails the test.
        for (long end = System.currentTimeMillis() + 30000; completed.isEmpty() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The service is destroyed even after a successful wait, so the next run() builds a fresh
        // one.
        service.destroy();
        return completed.get(0);
    }

    private static int code(Intent done) {
        // Returns -5 when the broadcast carries no result code.
        return done.getIntExtra(PREFIX + "result_code", -5);
    }

    private List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> values = new ArrayList<>();
        // Projects the single column and sorts by it, so each returned list is in value order; a
        // null selection with no args reads every row.
        try (Cursor cursor = app.getContentResolver().query(uri, new String[] {column}, selection, args, column)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
