/*
 * Shares app-wide values: the build's client id, the service address that SoapHelper reads on
 * every call and that can be reassigned, and pickup date patterns picked by index.
 */
package base;

import com.raldanix.kingscars.BuildConfig;

/**
 * Values shared by the screens.
 */
public class CommonVariables {

    /** This app's client id at the booking service. */
    public static final int localid = BuildConfig.clientid;

    /** Address of the booking service; a setting that runs and tests may point elsewhere. */
    public static String serviceURL = "http://taxi-service.example/Service1.asmx?";

    private static final String[] DATE_FORMATS = {"dd/MM/yyyy", "HH:mm", "dd/MM/yyyy HH:mm"};

    /** 0: date, 1: time, 2: date and time, the pattern of a booking's pickup date. */
    public static String getDateFormat(int index) {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return DATE_FORMATS[index];
    }
}
