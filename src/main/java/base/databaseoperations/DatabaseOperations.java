/*
 * Wraps DatabaseHelper with typed reads and writes. It inserts users, finds a user's mobile number
 * by name and password, splits bookings into active and history by status, and sets one column of
 * a booking by reference number. Every read closes its cursor in finally, so an exception while
 * mapping rows still releases it. Reads are ordered by id, which is insertion order.
 */
package base.databaseoperations;

import android.content.ContentValues;
import android.database.Cursor;

import base.miscutilities.BookingDetailsModel;
import base.signup.UserModel;

import java.util.ArrayList;
import java.util.List;

import static base.databaseoperations.DatabaseHelper.*;

/**
 * Reads and writes the users and bookings of the local database. Values always go in as SQL
 * parameters.
 */
public class DatabaseOperations {

    /** Statuses that put a booking under History, compared without case. */
    private static final String[] HISTORY_STATUSES = {"COMPLETED", "CANCELLED"};
    /**
     * This clause and its NOT form both hold two placeholders, so HISTORY_STATUSES fills either
     * query. IFNULL turns a null status into an empty string, which is not in the list. A booking
     * with no status therefore counts as active; without IFNULL, the clause and its NOT would both
     * be NULL and the booking would drop out of both lists.
     */
    private static final String HISTORY_WHERE = "UPPER(IFNULL(" + BOOKING_STATUS + ", '')) IN (?, ?)";

    private final DatabaseHelper mHelper;

    public DatabaseOperations(DatabaseHelper helper) {
        mHelper = helper;
    }

    public void addUser(String name, String mobileno, String email, String password, String ip) {
        ContentValues values = new ContentValues();
        values.put(USER_NAME, name);
        values.put(USER_MOBILENO, mobileno);
        values.put(USER_EMAIL, email);
        values.put(USER_PASSWORD, password);
        values.put(USER_IP, ip);
        mHelper.getWritableDatabase().insert(TABLE_USERS, null, values);
    }

    public List<UserModel> getUsers() {
        List<UserModel> users = new ArrayList<UserModel>();
        Cursor c = mHelper.getReadableDatabase().query(TABLE_USERS,
                new String[]{USER_NAME, USER_MOBILENO, USER_EMAIL, USER_IP}, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                UserModel user = new UserModel();
                // Column indexes follow the projection order above, not the table's column order.
                user.setname(c.getString(0));
                user.setmobileno(c.getString(1));
                user.setEmail(c.getString(2));
                user.setip(c.getString(3));
                users.add(user);
            }
        } finally {
            c.close();
        }
        return users;
    }

    /** The mobile number of the user with this name and password, or "" when there is none. */
    public String getPhoneNoByUser(String name, String password) {
        Cursor c = mHelper.getReadableDatabase().query(TABLE_USERS, new String[]{USER_MOBILENO},
                USER_NAME + " = ? AND " + USER_PASSWORD + " = ?", new String[]{name, password},
                null, null, "id");
        try {
            // When several users share the name and password, the row with the lowest id wins.
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    /** Bookings whose status is neither COMPLETED nor Cancelled, in any case. */
    public ArrayList<BookingDetailsModel> getActiveBookings() {
        return getBookings("NOT " + HISTORY_WHERE);
    }

    /** Bookings whose status is COMPLETED or Cancelled, in any case. */
    public ArrayList<BookingDetailsModel> getHistoryBookings() {
        return getBookings(HISTORY_WHERE);
    }

    private ArrayList<BookingDetailsModel> getBookings(String where) {
        ArrayList<BookingDetailsModel> bookings = new ArrayList<BookingDetailsModel>();
        Cursor c = mHelper.getReadableDatabase().query(TABLE_BOOKINGS,
                new String[]{BOOKING_REFRENCENO, BOOKING_PICKUPDATE, BOOKING_JOURNYTYPE,
                        BOOKING_ONEWAYFARE, BOOKING_RETURNFARE, BOOKING_STATUS},
                where, HISTORY_STATUSES, null, null, "id");
        try {
            while (c.moveToNext()) {
                BookingDetailsModel model = new BookingDetailsModel();
                model.setRefrenceNo(c.getString(0));
                model.setPickUpDate(c.getString(1));
                model.setJournyType(c.getInt(2));
                model.setOneWayFare(c.getString(3));
                model.setReturnFare(c.getString(4));
                model.setStatus(c.getString(5));
                bookings.add(model);
            }
        } finally {
            c.close();
        }
        return bookings;
    }

    public void UpdateBookingStatus(String status, String refNo) {
        updateBooking(BOOKING_STATUS, status, refNo);
    }

    public void UpdateBookingFares(String fare, String refNo) {
        updateBooking(BOOKING_ONEWAYFARE, fare, refNo);
    }

    public void UpdateBookingReturnFares(String fare, String refNo) {
        updateBooking(BOOKING_RETURNFARE, fare, refNo);
    }

    /**
     * Updates every row with this reference number, or none if it is unknown. The column name
     * comes only from the three public wrappers, so it is never caller text.
     */
    private void updateBooking(String column, String value, String refNo) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        mHelper.getWritableDatabase().update(TABLE_BOOKINGS, values,
                BOOKING_REFRENCENO + " = ?", new String[]{refNo});
    }
}
