/*
 * Test helpers that drive the real screens under Robolectric in the order a user would. Start
 * opens the sign-up form, the form stores a user and starts Login, and Login's started intent
 * opens MainActivityNew. Each step builds the next activity from the intent the previous one
 * recorded. startServer and writeData prepare the data file that BookingServer answers from.
 * waitFor lets network work on worker threads finish while the main looper is pumped.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import base.mainactivities.MainActivityNew;
import base.signup.CreatAccount;
import base.signup.Login;
import base.signup.Start;

import com.raldanix.kingscars.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.BookingServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Walks the app as a user does, from Start, and runs the server stand-in of stubs/. */
final class AppFlow {

    static final String NAME = "ali", MOBILE = "07700900123", EMAIL = "ali@example.com", PASSWORD = "secret";
    /** The signed-up user as the server stand-in's data file holds it. */
    static final String USER = "user|" + NAME + "|" + PASSWORD + "|" + MOBILE;

    private AppFlow() {
    }

    static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The sign-up form, as Start's Sign Up button opens it. */
    static CreatAccount openSignUp() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.findViewById(R.id.btnsignup).performClick();
        return Robolectric.buildActivity(CreatAccount.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /** Signs up from Start with the given server address; returns the intent that opens Login. */
    static Intent signUp(String ip) {
        CreatAccount form = openSignUp();
        setText(form, R.id.edName, NAME);
        setText(form, R.id.edMobileNo, MOBILE);
        setText(form, R.id.edEmail, EMAIL);
        setText(form, R.id.edSetPassword, PASSWORD);
        setText(form, R.id.edIp, ip);
        form.findViewById(R.id.btnCreate).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    static Login login(Intent intent, String password) {
        return login(intent, password, "0123456789abcdef");
    }

    /** Logs in on the device with the given id, and waits for the answer's Toast. */
    static Login login(Intent intent, String password, String deviceId) {
        // Set before the activity is built, so anything Login reads from ANDROID_ID already sees
        // this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
        Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
        setText(login, R.id.edEmail, NAME);
        setText(login, R.id.edSetPassword, password);
        // Cleared first, so the wait below sees only the Toast this click produces.
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Signs up against this machine, logs in, and opens the main screen that Login starts. */
    static MainActivityNew mainScreen() {
        // Stores the loopback address as the user's server, so nothing addressed through it leaves
        // this machine.
        Intent next = shadowOf(login(signUp("127.0.0.1"), PASSWORD)).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
    }

    /** Runs the main looper until the condition holds, while worker threads go on. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idle runs queued main-thread work such as posted results; without it, callbacks
            // handed back from worker threads would never run and the condition would stay false.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            // Fails after 15 seconds, so a missing answer ends the test instead of hanging it.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the server stand-in on this machine and points the booking service at it. */
    static BookingServer startServer(Path data, String... lines) throws IOException {
        writeData(data, lines);
        int port;
        // Binding port 0 makes the OS pick a free port; the socket closes before BookingServer
        // binds that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        CommonVariables.serviceURL = "http://127.0.0.1:" + port + "/Service1.asmx?";
        return new BookingServer(data, port);
    }

    static void writeData(Path data, String... lines) throws IOException {
        // Replaces the whole file; tests call this mid-run to change what later polls see.
        Files.write(data, String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }
}
