/*
 * Robolectric tests of the bookings screen against a local BookingServer. Each test starts the
 * server on a data file of one user and several booking lines and seeds the local bookings table
 * directly. It then drives sign-up, login and the main screen through AppFlow. The tests check
 * what the polling loop and the refresh button store and show: statuses, changed fares with a
 * single Fares Changed alert, and grouping into three groups. They also check that one fragment
 * never runs two polling loops. Every wait goes through AppFlow.waitFor, because the network
 * answers arrive on worker threads.
 */
package base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import base.databaseoperations.DatabaseHelper;
import base.databaseoperations.DatabaseOperations;
import base.mainactivities.MainActivityNew;
import base.miscutilities.BookingDetailsModel;

import com.raldanix.kingscars.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import server.BookingServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingsTest {

    private static final long HOUR = 3600 * 1000L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Path data;
    private BookingServer server;
    private DatabaseOperations operations;

    @Before
    public void storeBookings() throws Exception {
        data = folder.newFile().toPath();
        // The tests expect R1's Onroute,5 to be stored as ONROUTE, R2's declined as Cancelled, and
        // R1's 22.50 to replace its return fare.
        server = AppFlow.startServer(data, AppFlow.USER,
                "booking|R0|Confirmed|15.50||",
                "booking|R1|Confirmed|22.50|Onroute,5|",
                "booking|R2|Confirmed|9.99|declined|");
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // A stored fare that matches the received one once its trailing zero is dropped
        insert(helper, "R0", 0, 1, "15.5", "", "Confirmed");
        // A return journey whose return fare 20.5 differs from the server's 22.50, so R1 is the
        // booking expected to raise the fare alert.
        insert(helper, "R1", 0, 2, "10", "20.5", "Confirmed");
        insert(helper, "R2", 0, 1, "9.99", "", "Confirmed");
        // Not known to the server: stays as it is
        insert(helper, "R3", 72 * HOUR, 1, "30", "", "Confirmed");
        // Three days back and "completed" in lower case, so it lands in History through the
        // case-blind status match.
        insert(helper, "R4", -72 * HOUR, 1, "12", "", "completed");
        operations = new DatabaseOperations(helper);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private static void insert(DatabaseHelper helper, String refNo, long fromNow, int journyType,
                               String oneWayFare, String returnFare, String status) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.BOOKING_REFRENCENO, refNo);
        // Written with the app's date-and-time pattern; e.g. R3, 72 hours ahead, lands in Future.
        values.put(DatabaseHelper.BOOKING_PICKUPDATE, new SimpleDateFormat(CommonVariables.getDateFormat(2),
                Locale.US).format(new Date(System.currentTimeMillis() + fromNow)));
        values.put(DatabaseHelper.BOOKING_JOURNYTYPE, journyType);
        values.put(DatabaseHelper.BOOKING_ONEWAYFARE, oneWayFare);
        values.put(DatabaseHelper.BOOKING_RETURNFARE, returnFare);
        values.put(DatabaseHelper.BOOKING_STATUS, status);
        helper.getWritableDatabase().insert(DatabaseHelper.TABLE_BOOKINGS, null, values);
    }

    private static String refNos(ExpandableListAdapter adapter, int group) {
        StringBuilder refNos = new StringBuilder();
        for (int i = 0; i < adapter.getChildrenCount(group); i++)
            refNos.append(((BookingDetailsModel) adapter.getChild(group, i)).getRefrenceNo()).append(' ');
        return refNos.toString().trim();
    }

    private BookingDetailsModel booking(String refNo) {
        // Reads the database afresh on every call, so waitFor sees statuses written by worker
        // threads.
        ArrayList<BookingDetailsModel> all = operations.getActiveBookings();
        all.addAll(operations.getHistoryBookings());
        for (BookingDetailsModel model : all)
            if (model.getRefrenceNo().equals(refNo))
                return model;
        throw new AssertionError(refNo);
    }

    private static AlertDialog waitForFareAlert(String refNo) {
        // Waits for an alert that names this booking, since an earlier alert for another booking
        // may still be the latest.
        AppFlow.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("# " + refNo));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Fares Changed", shadowOf(alert).getTitle().toString());
        return alert;
    }

    @Test
    public void thePollStoresStatusesAndTheChangedFareAndListsTheBookings() throws Exception {
        MainActivityNew main = AppFlow.mainScreen();

        AlertDialog alert = waitForFareAlert("R1");
        // The message compares R1's stored return fare 20.5 with the server's 22.50, shown without
        // its trailing zero.
        assertTrue(shadowOf(alert).getMessage().toString().endsWith("Old fare was 20.5 new fare is 22.5"));
        AppFlow.waitFor(() -> "Cancelled".equals(booking("R2").getStatus()));
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.expandableListView1);
        // Group 1 is History: R2 joins the completed R4 once its declined status is stored as
        // Cancelled.
        AppFlow.waitFor(() -> refNos(list.getExpandableListAdapter(), 1).equals("R2 R4"));

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("Active", adapter.getGroup(0));
        // R0 stays active with no alert, because its stored 15.5 and the server's 15.50 count as
        // the same fare.
        assertEquals("R0 R1", refNos(adapter, 0));
        assertEquals("Future", adapter.getGroup(2));
        assertEquals("R3", refNos(adapter, 2));
        assertEquals("15.5", booking("R0").getOneWayFare());
        assertEquals("10", booking("R1").getOneWayFare());
        assertEquals("22.5", booking("R1").getReturnFare());
        View row = adapter.getChildView(0, 1, false, null, list);
        // Row text is the reference, two spaces, then the upper-cased status; the part after the
        // comma in Onroute,5 is not shown.
        assertEquals("R1  ONROUTE", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString().endsWith("Fare: 22.5"));
        assertEquals("Confirmed", booking("R3").getStatus());

        // The next poll, with the alert still open, shows no second one
        AppFlow.writeData(data, AppFlow.USER, "booking|R1|Confirmed|22.50|Arrived|");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppFlow.waitFor(() -> ((TextView) list.getExpandableListAdapter().getChildView(0, 1, false, null, list)
                .findViewById(android.R.id.text1)).getText().toString().equals("R1  ARRIVED"));
        // One dialog in all: the fare now equals the stored 22.5, and only the status moves to
        // ARRIVED.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void thePollAndARefreshAtOnceStoreEachStatusWithItsOwnBooking() throws Exception {
        // Twenty bookings, each with its own status, so a status stored against the wrong booking
        // shows up as a mismatch.
        String[] lines = new String[21];
        lines[0] = AppFlow.USER;
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (int i = 1; i < lines.length; i++) {
            lines[i] = "booking|B" + i + "|Confirmed|5.5|S" + i + "|";
            insert(helper, "B" + i, 0, 1, "5.5", "", "Confirmed");
        }
        AppFlow.writeData(data, lines);
        MainActivityNew main = AppFlow.mainScreen();
        // Lets the first poll start before the click, so the poll and the refresh work on the same
        // bookings at once.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnRefresh).performClick();

        // The progress dialog closes when the refresh ends; each booking must then hold its own
        // status, e.g. B7 with S7.
        AppFlow.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int i = 1; i < lines.length; i++) {
            String status = "S" + i, refNo = "B" + i;
            AppFlow.waitFor(() -> status.equals(booking(refNo).getStatus()));
        }
    }

    /** How many passes of the polling loop the main looper holds for the fragment. */
    private static int polls(Fragment fragment) {
        int polls = 0;
        // Walks the main queue's message list through reflection and counts messages whose
        // callback is the fragment itself, i.e. the fragment posted as a Runnable.
        Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; message != null; message = ReflectionHelpers.getField(message, "next"))
            if (message.getCallback() == fragment)
                polls++;
        return polls;
    }

    @Test
    public void aViewMadeAgainForTheSameFragmentKeepsOnePollingLoop() {
        FragmentManager manager = AppFlow.mainScreen().getSupportFragmentManager();
        Fragment bookings = manager.findFragmentById(R.id.content_frame);
        // Detach then attach destroys and rebuilds the view of the same fragment instance, which
        // is where a second loop could start.
        manager.beginTransaction().detach(bookings).commit();
        manager.beginTransaction().attach(bookings).commit();
        manager.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, polls(bookings));
        assertEquals(3, ((ExpandableListView) bookings.getView().findViewById(R.id.expandableListView1))
                .getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void theRefreshButtonUpdatesWithAProgressDialog() throws Exception {
        MainActivityNew main = AppFlow.mainScreen();
        // Dismisses the first alert, so the alert for R0 that the refresh raises can be told
        // apart.
        waitForFareAlert("R1").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // R0's one-way fare drops from 15.5 to 10, and R1's status becomes completed.
        AppFlow.writeData(data, AppFlow.USER,
                "booking|R0|Confirmed|10|Arrived|",
                "booking|R1|Confirmed|22.50|completed,x|");

        main.findViewById(R.id.btnRefresh).performClick();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitForFareAlert("R0");
        assertFalse(progress.isShowing());
        // R0 is one-way, so its one-way fare takes the server's 10; statuses are stored
        // upper-cased whatever case the server sends.
        assertEquals("ARRIVED", booking("R0").getStatus());
        assertEquals("10", booking("R0").getOneWayFare());
        assertEquals("COMPLETED", booking("R1").getStatus());
    }
}
