/*
 * Creates the SQLite file with two tables, users and bookings. Each is keyed by an autoincrement
 * id, which DatabaseOperations uses to order its reads. The column-name constants are the only
 * spelling of the schema, shared by DatabaseOperations and the tests through static import.
 * Renaming a constant changes the SQL everywhere, but an existing file keeps the columns it was
 * created with.
 */
package base.databaseoperations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: the users who signed up on this device and their bookings.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "taxi.db";
    /**
     * onCreate runs only when the file does not exist yet; raising this number makes
     * SQLiteOpenHelper call onUpgrade on existing files instead.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_USERS = "users";
    public static final String USER_NAME = "name";
    public static final String USER_MOBILENO = "mobileno";
    public static final String USER_EMAIL = "email";
    public static final String USER_PASSWORD = "password";
    public static final String USER_IP = "ip";

    public static final String TABLE_BOOKINGS = "bookings";
    public static final String BOOKING_REFRENCENO = "refrenceno";
    public static final String BOOKING_PICKUPDATE = "pickupdate";
    /**
     * Stored as INTEGER; BookingDetailsModel reads 1 as one-way.
     */
    public static final String BOOKING_JOURNYTYPE = "journytype";
    public static final String BOOKING_ONEWAYFARE = "onewayfare";
    public static final String BOOKING_RETURNFARE = "returnfare";
    public static final String BOOKING_STATUS = "status";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column has a NOT NULL or UNIQUE constraint, so reference numbers may repeat and any
        // field but id may be null.
        db.execSQL("CREATE TABLE " + TABLE_USERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + USER_NAME + " TEXT, " + USER_MOBILENO + " TEXT, " + USER_EMAIL + " TEXT, "
                + USER_PASSWORD + " TEXT, " + USER_IP + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_BOOKINGS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + BOOKING_REFRENCENO + " TEXT, " + BOOKING_PICKUPDATE + " TEXT, "
                + BOOKING_JOURNYTYPE + " INTEGER, " + BOOKING_ONEWAYFARE + " TEXT, "
                + BOOKING_RETURNFARE + " TEXT, " + BOOKING_STATUS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
