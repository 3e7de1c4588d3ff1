/*
 * Shows the user's bookings in an expandable list with three groups built from the local database,
 * and keeps their statuses current by asking a SOAP service about each active booking.
 * onCreateView picks the service method by build flavour, then either redraws the list or starts a
 * self-repeating run() on a main-thread Handler. Each pass of run() redraws, starts a background
 * query, and posts itself again after 30 or 60 seconds until onDestroy clears isRunning. The
 * refresh button starts the same kind of query with a progress dialog. Each worker thread writes
 * statuses, and for some flavours changed fares, to the database, then posts a rebuild of the list
 * back to the main thread. A changed fare is held in shared fields until the user confirms a
 * "Fares Changed" alert, and while one is held no further change is recorded.
 */
package base.mainactivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import base.CommonVariables;
import base.adapters.MainBookingsAdapter;
import base.databaseoperations.DatabaseHelper;
import base.databaseoperations.DatabaseOperations;
import base.miscutilities.BookingDetailsModel;

import com.raldanix.kingscars.BuildConfig;
import com.raldanix.kingscars.R;
import com.support.parser.SoapHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Fragment that serves as the click listener for its menu and refresh buttons and as the Runnable
 * for its own polling loop.
 */
public class BookingsActivity extends Fragment implements View.OnClickListener,
        Runnable {

    /**
     * Created in onCreateView. All reads and all status and fare writes go through it, from the
     * main thread and from worker threads alike.
     */
    private DatabaseOperations mDatabaseOperations;
    /**
     * Looked up again on every refresh, because refresh can be handed a newly inflated view.
     */
    private ExpandableListView expandableList;
    /**
     * Replaced by a new adapter on every refresh, so it always reflects the database at the moment
     * of the last rebuild.
     */
    private MainBookingsAdapter mAdapter;
    /**
     * True from the first onCreateView until onDestroy. run() checks it before posting itself
     * again, so clearing it ends the loop after the pass that is already queued.
     */
    private boolean isRunning;
    /**
     * Static, so it is shared by every instance of this fragment. Each onCreateView sets it, and
     * the worker threads read it when they build each request.
     */
    private static String METHOD_NAME;
    /**
     * Old and new fare of the one pending change, used in the alert text. A non-null fares_updated
     * is what makes the alert open after a query.
     */
    private String fares_old, fares_updated;
    /**
     * Reference of the booking whose fare change is pending, shown in the alert.
     */
    private String refNo_updated;
    /**
     * Set once a new fare has been written to the database. While it is true, later mismatches are
     * neither saved nor recorded, until OK clears it.
     */
    private boolean fares_changed;
    /** Set while a "Fares Changed" alert is open, so that no second one opens. OK clears it. */
    private boolean fares_alert_shown;
    /**
     * Inflates the layout, wires both buttons, opens the database, and then either redraws or
     * starts polling. An exception is printed, and the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View ret = inflater.inflate(R.layout.bookings_activity, container,
                false);
        // These flavours get the fare together with the booking status
        if (BuildConfig.FLAVOR.equals("hydeparkcars")||BuildConfig.FLAVOR.equals("churchillcars")||
                BuildConfig.FLAVOR.equals("manorcar")|| BuildConfig.FLAVOR.equals("soniccars")|| BuildConfig.FLAVOR.equals("simplycabs")) {
            // This build's flavour, soniccars, is one of them, so GetStatusWithPrice is the
            // method used.
            METHOD_NAME="GetStatusWithPrice";
        }else{
            // The plain method returns a status string that may carry extra comma-separated
            // fields. updateStatus handles that form.
            METHOD_NAME="GetStatus";
        }
        try {
            ret.findViewById(R.id.menu_btn).setOnClickListener(this);
            ret.findViewById(R.id.btnRefresh).setOnClickListener(this);
            // Must be assigned before run() or refresh touch the database. Both of them only run
            // after this method returns, because the first run() is posted, not called.
            mDatabaseOperations = new DatabaseOperations(new DatabaseHelper(
                    getActivity()));
            // A view made again for a fragment that lives on keeps the loop already running.
            if (isRunning) {
                refresh(ret);
            } else {
                // Set before posting, so a later onCreateView on the same instance redraws instead
                // of starting a second loop.
                isRunning = true;
                Handler mHandler = new Handler();
                // post defers run() to the main thread's queue, so it runs after onCreateView has
                // returned and getView() holds the inflated layout.
                mHandler.post(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Rebuilds the three groups from the database. Active bookings are split into Active and
     * Future by DaysBetween, and History comes from its own query. The order of the names in
     * parents must match the order of the lists in children: 0 Active, 1 History, 2 Future.
     */
    private void refresh(View ret) {
        try {
            expandableList = (ExpandableListView) ret
                    .findViewById(R.id.expandableListView1);
            ArrayList<String> parents = new ArrayList<String>();
            parents.add("Active");
            parents.add("History");
            parents.add("Future");

            ArrayList<ArrayList<BookingDetailsModel>> children;
            children = new ArrayList<ArrayList<BookingDetailsModel>>();

            ArrayList<BookingDetailsModel> active = mDatabaseOperations
                    .getActiveBookings();
            ArrayList<BookingDetailsModel> now = new ArrayList<BookingDetailsModel>();
            ArrayList<BookingDetailsModel> future = new ArrayList<BookingDetailsModel>();

            // A booking whose pickup lies more than a day ahead goes to Future. Any other booking
            // goes to Active, and that includes one whose date cannot be parsed, since DaysBetween
            // then returns 0.
            for (int i = 0; i < active.size(); i++) {
                if (DaysBetween(active.get(i).getPickUpDate()) > 0)
                    future.add(active.get(i));
                else
                    now.add(active.get(i));
            }

            ArrayList<BookingDetailsModel> history = mDatabaseOperations
                    .getHistoryBookings();

            children.add(now);
            children.add(history);
            children.add(future);

            // The delegate lets the adapter ask for a rebuild from the current database state on
            // the currently attached view.
            mAdapter = new MainBookingsAdapter(parents, children,
                    getActivity(), new MainBookingsAdapter.RefreshDelegate() {
                @Override
                public void update() {
                    refresh(getView());
                }
            });

            expandableList.setAdapter(mAdapter);
            // Opens Active when it has rows, otherwise History when it has rows, otherwise no
            // group. Future is never opened automatically.
            if (now.size() > 0)
                expandableList.expandGroup(0);
            else if (history.size() > 0)
                expandableList.expandGroup(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a flag, not a day count: 1 when the pickup time falls after the same clock time
     * tomorrow, otherwise 0. Example: at 10:00 on the 5th, a pickup at 11:00 on the 6th gives 1,
     * and a pickup at 09:00 on the 6th gives 0.
     */
    private int DaysBetween(String date) {
        try {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                    CommonVariables.getDateFormat(2), Locale.US);
            // This is the formatter's own calendar. setTime then overwrites it with the parsed
            // instant, and after() compares instants only.
            Calendar bookdate = mSimpleDateFormat.getCalendar();
            Date parsedDate = mSimpleDateFormat.parse(date);
            bookdate.setTime(parsedDate);

            Calendar today = Calendar.getInstance();
            // Adding one to DAY_OF_MONTH keeps the clock time, so the threshold is exactly one
            // calendar day from now.
            today.add(Calendar.DAY_OF_MONTH,1);
            if (bookdate.after(today))
                return 1;
        } catch (Exception e) {
            // A parse failure or a null date falls through to 0, which places the booking under
            // Active.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Query path for flavours outside the price list, used by the refresh button and by the
     * 60-second poll. synchronized covers only creating and starting the worker thread. The
     * network loop itself runs outside the lock, so two calls can overlap.
     */
    private synchronized void updateStatus(final ArrayList<BookingDetailsModel> models) {
        try {
            // The Handler binds to the calling thread's looper. Both callers run on the main
            // thread, so anything posted from the worker lands back on the UI thread.
            final Handler mHandler = new Handler();

            final ProgressDialog mDialog = new ProgressDialog(getActivity());
            mDialog.setMessage("Please Wait..");
            mDialog.setTitle("Updating Status");
            // Shown even for an empty list. The worker then loops zero times and goes straight to
            // the refresh and dismiss.
            mDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (BookingDetailsModel model : models) {

                            // One blocking SOAP call per booking, made in list order, passing the
                            // client id, the booking reference and a hashKey property.
                            final String response = new SoapHelper.Builder(
                                    2)
                                    .setMethodName(
                                            METHOD_NAME,
                                            true)
                                    .addProperty("defaultClientId",
                                            CommonVariables.localid,
                                            PropertyInfo.INTEGER_CLASS)
                                    .addProperty("refNo",
                                            model.getRefrenceNo(),
                                            PropertyInfo.STRING_CLASS)
                                    .addProperty("hashKey", "",
                                            PropertyInfo.STRING_CLASS)
                                    .getResponse();
                            // A null or empty reply leaves the stored status as it was.
                            if (response != null && !response.isEmpty()) {
                                // Only the first comma field is stored, so a reply "Completed,12"
                                // saves "Completed".
                                if(response.contains(",")){
                                    String []ParseResponse = response.split(",");
                                    mDatabaseOperations
                                            .UpdateBookingStatus(
                                                    ParseResponse[0],
                                                    model.getRefrenceNo());
                                }else {
                                    mDatabaseOperations
                                            .UpdateBookingStatus(
                                                    response,
                                                    model.getRefrenceNo());
                                }
                            }
                        }

                        // Redrawing and dismissing must happen on the main thread, so they are
                        // posted there rather than run from the worker.
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        refresh(getView());
                                        mDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                        }
                    } catch (Exception e) {
                        // Any exception ends the loop, so the remaining bookings go unqueried and
                        // no refresh is posted if it has not been yet.
                        e.printStackTrace();
                    } finally {
                        // Runs on the worker thread as well, so the dialog closes even when the
                        // loop throws before the refresh is posted.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Refresh-button path for the price flavours. It expects a JSON reply with BookingStatus,
     * Fares, DriverStatus and Listener, writes the status, and for four of those flavours compares
     * and saves the fare, recording the first change for the alert. Replies that are not JSON are
     * skipped.
     */
    private synchronized void updateStatusWithPrice(final ArrayList<BookingDetailsModel> models) {
        try {
            final Handler mHandler = new Handler();

            final ProgressDialog mDialog = new ProgressDialog(getActivity());
            mDialog.setMessage("Please Wait..");
            mDialog.setTitle("Updating Status");
            mDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (BookingDetailsModel model : models) {
                            // The current booking is kept in locals, as the poll and a manual
                            // refresh can run at the same time.
                            int journyType=model.getJournyType();
                            String refNo_current=model.getRefrenceNo();
                            String fares_current, fares_compare;
                            // METHOD_NAME is the price-returning method here, because onCreateView
                            // and onClick test the same five flavours.
                            final String response = new SoapHelper.Builder(
                                    2)
                                    .setMethodName(
                                            METHOD_NAME,
                                            true)
                                    .addProperty("defaultClientId",
                                            CommonVariables.localid,
                                            PropertyInfo.INTEGER_CLASS)
                                    .addProperty("refNo",
                                            model.getRefrenceNo(),
                                            PropertyInfo.STRING_CLASS)
                                    .addProperty("hashKey", "",
                                            PropertyInfo.STRING_CLASS)
                                    .getResponse();
                            // A reply that does not start with "{", such as a plain status string,
                            // leaves the database unchanged for this booking.
                            if (response != null && !response.isEmpty() && response.startsWith("{")) {
                                JSONObject json_data = new JSONObject(response);
                                String BOOKING_STATUS="BookingStatus";
                                String FARES="Fares";
                                String DRIVER_STATUS="DriverStatus";
                                String LISTENER="Listener";

                                List<String> listmessang=new ArrayList<String>();
                                // getString throws when a key is missing. That ends the loop, and
                                // the bookings after this one are not queried.
                                listmessang.add(json_data.getString(BOOKING_STATUS));
                                listmessang.add(json_data.getString(FARES));
                                listmessang.add(json_data.getString(DRIVER_STATUS));
                                listmessang.add(json_data.getString(LISTENER));
                                // A non-empty DriverStatus takes precedence over BookingStatus.
                                // Its first comma field is mapped case-insensitively: declined
                                // becomes Cancelled, and onroute, arrived and completed become
                                // upper case. For example, "Arrived,5" is stored as "ARRIVED".
                                // Other values are stored as received.
                                if (!listmessang.get(2).equals("")){
                                    String[] ParseResponse = listmessang.get(2).split(",");
                                    if(ParseResponse[0].toLowerCase().equals("declined")){
                                        ParseResponse[0]="Cancelled";
                                    }else if(ParseResponse[0].toLowerCase().equals("onroute")){
                                        ParseResponse[0]="ONROUTE";
                                    }else if(ParseResponse[0].toLowerCase().equals("arrived")){
                                        ParseResponse[0]="ARRIVED";
                                    }else if(ParseResponse[0].toLowerCase().equals("completed")){
                                        ParseResponse[0]="COMPLETED";
                                    }
                                    mDatabaseOperations.UpdateBookingStatus(ParseResponse[0], refNo_current);
                                }else{
                                    // With no driver status, the booking status is stored exactly
                                    // as received.
                                    mDatabaseOperations.UpdateBookingStatus(listmessang.get(0), refNo_current);
                                }
                                // One of the five flavours that use this method is left out here,
                                // so it gets status updates but no fare checks.
                                if (BuildConfig.FLAVOR.equals("hydeparkcars")||BuildConfig.FLAVOR.equals("churchillcars")||
                                        BuildConfig.FLAVOR.equals("manorcar")|| BuildConfig.FLAVOR.equals("soniccars"))
                                {
                                    // Journey type 1 is compared against the one-way fare. Any
                                    // other value is compared against the return fare.
                                    if(journyType==1) {
                                        fares_current = model.getOneWayFare();
                                    }else{
                                        fares_current = model.getReturnFare();
                                    }

                                    // Drop a trailing zero from the received fare before comparing
                                    int lastDigit = Integer.parseInt(listmessang.get(1).substring(listmessang.get(1).length() - 1));
                                    // A received "12.50" becomes "12.5", while "12.55", "12.0" and
                                    // "10" are kept as they are. An empty fare or a non-digit last
                                    // character throws here and ends the loop.
                                    if(lastDigit==0 && listmessang.get(1).matches(".*\\.\\d+0")){
                                        fares_compare=listmessang.get(1).substring(0,(listmessang.get(1).length()-1));
                                    }else {
                                        fares_compare = listmessang.get(1);
                                    }
                                    // The comparison is textual, so the values must match
                                    // character for character. A stored "12.5" matches a received
                                    // "12.50" only because of the trim above.
                                    if(!fares_current.equals(fares_compare)) {
                                        // Only the first mismatch is kept. Later ones, in this
                                        // pass or in later ones, are skipped until OK on the alert
                                        // resets fares_changed.
                                        if(!fares_changed) {
                                            fares_old = fares_current;
                                            fares_updated = fares_compare;
                                            refNo_updated = refNo_current;
                                            // The pending fields are already set before this
                                            // block. If the write throws, the exception is ignored
                                            // and fares_changed stays false, yet the alert still
                                            // opens for the recorded values.
                                            try {
                                                if (journyType == 1) {
                                                    // The new fare goes to the one-way column for type 1
                                                    // and to the return column otherwise, matching the
                                                    // value it was compared with.
                                                    mDatabaseOperations.UpdateBookingFares(fares_compare, refNo_current);
                                                } else {
                                                    mDatabaseOperations.UpdateBookingReturnFares(fares_compare, refNo_current);
                                                }
                                                fares_changed=true;
                                            }catch (Exception e){

                                            }

                                        }
                                    }
                                }
                            }
                        }

                        // Back on the main thread: rebuild the list from the updated database,
                        // close the dialog, then show the alert if a change is pending.
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        refresh(getView());
                                        mDialog.dismiss();
                                        // && binds tighter than ||, so this holds when
                                        // fares_updated is non-null and the flavour is one of the
                                        // four fare-checking ones.
                                        if (fares_updated != null && BuildConfig.FLAVOR.equals("hydeparkcars")||fares_updated != null && BuildConfig.FLAVOR.equals("churchillcars")||
                                                fares_updated != null && BuildConfig.FLAVOR.equals("manorcar")||fares_updated != null && BuildConfig.FLAVOR.equals("soniccars"))
                                        {
                                            // This already runs on the UI thread, so runOnUiThread
                                            // runs the block at once. If the fragment has been
                                            // detached, getActivity() returns null and the
                                            // exception is caught below.
                                            getActivity().runOnUiThread(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    if (fares_alert_shown)
                                                        return;
                                                    fares_alert_shown=true;
                                                    // Not cancelable, so only OK closes it, and OK
                                                    // resets every pending field.
                                                    new AlertDialog.Builder(getContext())
                                                            .setTitle("Fares Changed")
                                                            .setMessage("Booking Refrence # "+refNo_updated+" fares has been changed. Old fare was "+fares_old+" new fare is "+fares_updated)
                                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface arg0, int arg1) {
                                                                    // Clearing all five fields allows the next query to
                                                                    // record a new fare change.
                                                                    fares_old=null;
                                                                    fares_updated=null;
                                                                    refNo_updated=null;
                                                                    fares_changed=false;
                                                                    fares_alert_shown=false;

                                                                }
                                                            })
                                                            .setCancelable(false)
                                                            .create()
                                                            .show();

                                                }
                                            });

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on the worker thread whether or not the loop threw.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // The alert is also raised here, so a fare change recorded before an
                        // exception still gets reported. If the reload has shown it, none opens.
                        if (fares_updated != null && BuildConfig.FLAVOR.equals("hydeparkcars")||fares_updated != null && BuildConfig.FLAVOR.equals("churchillcars")||
                                fares_updated != null && BuildConfig.FLAVOR.equals("manorcar")||fares_updated != null && BuildConfig.FLAVOR.equals("soniccars"))
                        {
                            // From the worker, runOnUiThread queues the block on the main thread.
                            // Both this block and the posted refresh test fares_alert_shown, so
                            // whichever runs first opens the alert and the other returns.
                            getActivity().runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (fares_alert_shown)
                                        return;
                                    fares_alert_shown=true;
                                    new AlertDialog.Builder(getContext())
                                            .setTitle("Fares Changed")
                                            .setMessage("Booking Refrence # "+refNo_updated+" fares has been changed. Old fare was "+fares_old+" new fare is "+fares_updated)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface arg0, int arg1) {
                                                    fares_old=null;
                                                    fares_updated=null;
                                                    refNo_updated=null;
                                                    fares_changed=false;
                                                    fares_alert_shown=false;

                                                }
                                            })
                                            .setCancelable(false)
                                            .create()
                                            .show();

                                }
                            });

                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polling path used by run() for the price flavours. It parses replies and handles fares the
     * same way as updateStatusWithPrice, but shows no progress dialog and has no finally block, so
     * an exception ends the pass with no alert.
     */
    private synchronized void updateStatusNoDialog(final ArrayList<BookingDetailsModel> models) {
        try {
            final Handler mHandler = new Handler();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (BookingDetailsModel model : models) {
                            int journyType=model.getJournyType();
                            String refNo_current=model.getRefrenceNo();
                            String fares_current, fares_compare;
                            // The same request as in the other two query methods, built with the
                            // method name chosen in onCreateView.
                            final String response = new SoapHelper.Builder(
                                    2)
                                    .setMethodName(
                                            METHOD_NAME,
                                            true)
                                    .addProperty("defaultClientId",
                                            CommonVariables.localid,
                                            PropertyInfo.INTEGER_CLASS)
                                    .addProperty("refNo",
                                            model.getRefrenceNo(),
                                            PropertyInfo.STRING_CLASS)
                                    .addProperty("hashKey", "",
                                            PropertyInfo.STRING_CLASS)
                                    .getResponse();
                            if (response != null && !response.isEmpty() && response.startsWith("{")) {
                                JSONObject json_data = new JSONObject(response);
                                String BOOKING_STATUS="BookingStatus";
                                String FARES="Fares";
                                String DRIVER_STATUS="DriverStatus";
                                String LISTENER="Listener";

                                List<String> listmessang=new ArrayList<String>();
                                listmessang.add(json_data.getString(BOOKING_STATUS));
                                listmessang.add(json_data.getString(FARES));
                                listmessang.add(json_data.getString(DRIVER_STATUS));
                                listmessang.add(json_data.getString(LISTENER));
                                // Same status mapping as in updateStatusWithPrice: the first field
                                // of a non-empty DriverStatus, normalised, otherwise BookingStatus
                                // unchanged.
                                if (!listmessang.get(2).equals("")){
                                    String[] ParseResponse = listmessang.get(2).split(",");
                                    if(ParseResponse[0].toLowerCase().equals("declined")){
                                        ParseResponse[0]="Cancelled";
                                    }else if(ParseResponse[0].toLowerCase().equals("onroute")){
                                        ParseResponse[0]="ONROUTE";
                                    }else if(ParseResponse[0].toLowerCase().equals("arrived")){
                                        ParseResponse[0]="ARRIVED";
                                    }else if(ParseResponse[0].toLowerCase().equals("completed")){
                                        ParseResponse[0]="COMPLETED";
                                    }
                                    mDatabaseOperations.UpdateBookingStatus(ParseResponse[0], refNo_current);
                                }else{
                                    mDatabaseOperations.UpdateBookingStatus(listmessang.get(0), refNo_current);
                                }
                                if (BuildConfig.FLAVOR.equals("hydeparkcars")||BuildConfig.FLAVOR.equals("churchillcars")||
                                        BuildConfig.FLAVOR.equals("manorcar")|| BuildConfig.FLAVOR.equals("soniccars"))
                                {
                                    if(journyType==1) {
                                        fares_current = model.getOneWayFare();
                                    }else{
                                        fares_current = model.getReturnFare();
                                    }
                                    // Drop a trailing zero from the received fare before comparing
                                    int lastDigit = Integer.parseInt(listmessang.get(1).substring(listmessang.get(1).length() - 1));
                                    // Only one trailing zero is removed: "8.00" becomes "8.0", and
                                    // "8.0" stays as it is because no digit follows the dot before
                                    // the final zero.
                                    if(lastDigit==0 && listmessang.get(1).matches(".*\\.\\d+0")){
                                        fares_compare=listmessang.get(1).substring(0,(listmessang.get(1).length()-1));
                                    }else {
                                        fares_compare = listmessang.get(1);
                                    }
                                    // A differing fare is saved and recorded only when no earlier
                                    // change is still waiting for OK.
                                    if(!fares_current.equals(fares_compare)) {
                                        if(!fares_changed) {
                                            fares_old = fares_current;
                                            fares_updated = fares_compare;
                                            refNo_updated = refNo_current;
                                            try {
                                                if (journyType == 1) {
                                                    mDatabaseOperations.UpdateBookingFares(fares_compare, refNo_current);
                                                } else {
                                                    mDatabaseOperations.UpdateBookingReturnFares(fares_compare, refNo_current);
                                                }
                                                fares_changed=true;
                                            }catch (Exception e){

                                            }

                                        }
                                    }
                                }
                            }
                        }

                        // The posted block rebuilds the list from the database and then raises the
                        // alert if a fare change is pending.
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        refresh(getView());
                                        // Same test as in updateStatusWithPrice: a pending fare
                                        // and one of the four fare-checking flavours.
                                        if (fares_updated != null && BuildConfig.FLAVOR.equals("hydeparkcars")||fares_updated != null && BuildConfig.FLAVOR.equals("churchillcars")||
                                                fares_updated != null && BuildConfig.FLAVOR.equals("manorcar")||fares_updated != null && BuildConfig.FLAVOR.equals("soniccars"))
                                        {
                                            getActivity().runOnUiThread(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    // A poll that finishes while the alert is open does
                                                    // not open a second one. The open alert keeps
                                                    // showing the values recorded first.
                                                    if (fares_alert_shown)
                                                        return;
                                                    fares_alert_shown=true;
                                                    new AlertDialog.Builder(getContext())
                                                            .setTitle("Fares Changed")
                                                            .setMessage("Booking Refrence # "+refNo_updated+" fares has been changed. Old fare was "+fares_old+" new fare is "+fares_updated)
                                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface arg0, int arg1) {
                                                                    fares_old=null;
                                                                    fares_updated=null;
                                                                    refNo_updated=null;
                                                                    fares_changed=false;
                                                                    fares_alert_shown=false;

                                                                }
                                                            })
                                                            .setCancelable(false)
                                                            .create()
                                                            .show();

                                                }
                                            });

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both buttons. The menu button casts the host to MainActivityNew to toggle its
     * drawer, and a failed cast is caught below. The refresh button queries every active booking,
     * with a progress dialog.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.menu_btn) {
                ((MainActivityNew) getActivity()).toggleDrawer();
            } else if (v.getId() == R.id.btnRefresh) {
                // Only active bookings are queried. History entries keep their stored status.
                ArrayList<BookingDetailsModel> models = mDatabaseOperations
                        .getActiveBookings();
                if (BuildConfig.FLAVOR.equals("hydeparkcars")||BuildConfig.FLAVOR.equals("churchillcars")||
                        BuildConfig.FLAVOR.equals("manorcar")|| BuildConfig.FLAVOR.equals("soniccars") || BuildConfig.FLAVOR.equals("simplycabs"))
                {
                    updateStatusWithPrice(models);
                }else{
                    updateStatus(models);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the flag stops the loop from posting itself again. A run() that is already queued
     * still executes once more.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    /**
     * Each pass redraws from the database, starts a background query, and schedules the next pass:
     * every 30 seconds for the price flavours and every 60 seconds otherwise.
     */
    @Override
    public void run() {
        try {
            // Redraws right away from stored data. The worker redraws again once its replies have
            // been written.
            refresh(getView());
            ArrayList<BookingDetailsModel> models = mDatabaseOperations
                    .getActiveBookings();
            if (BuildConfig.FLAVOR.equals("hydeparkcars")||BuildConfig.FLAVOR.equals("churchillcars")||
                    BuildConfig.FLAVOR.equals("manorcar")|| BuildConfig.FLAVOR.equals("soniccars") || BuildConfig.FLAVOR.equals("simplycabs"))
            {
                // The next pass is scheduled without waiting for this worker, so a slow query can
                // overlap the following pass.
                updateStatusNoDialog(models);
                if (isRunning) {
                    Handler mHandler = new Handler();
                    // A new Handler on the main thread. The 30000 ms delay brings run() back
                    // roughly every half minute.
                    mHandler.postDelayed(this, 30000);
                }
            }else{
                // This path uses updateStatus, so every 60-second poll also shows the progress
                // dialog.
                updateStatus(models);
                if (isRunning) {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(this, 60000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}
