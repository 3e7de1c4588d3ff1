package base;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import base.mainactivities.MainActivityNew;
import base.miscutilities.SettingsModel;
import base.miscutilities.SharedPrefrenceHelper;
import base.signup.Login;

import com.raldanix.kingscars.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BookingServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set only when a test starts a server; withNoServerTheConnectionFails never does, which is
     * why stopServer checks for null.
     */
    private BookingServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null)
            server.stop();
    }

    /**
     * Each call takes a new empty file from TemporaryFolder, so no test sees another test's data,
     * and JUnit deletes the folder afterwards.
     */
    private Login loginWithServer(String password) throws Exception {
        server = AppFlow.startServer(folder.newFile().toPath(), AppFlow.USER);
        return AppFlow.login(AppFlow.signUp("127.0.0.1"), password);
    }

    @Test
    public void theRightPasswordIsVerifiedAndOpensTheMainScreen() throws Exception {
        Login login = loginWithServer(AppFlow.PASSWORD);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(login).getBoolean("IsUserlogin", false));
        // A new helper on the application reads what Login saved, rather than anything Login still
        // holds in memory.
        SettingsModel settings = new SharedPrefrenceHelper(RuntimeEnvironment.getApplication()).getSettingModel();
        assertEquals(AppFlow.NAME, settings.getName());
        assertEquals(AppFlow.MOBILE, settings.getMobile());
        assertEquals(AppFlow.EMAIL, settings.getEmail());
    }

    @Test
    public void theTypedAccountIsVerifiedOnTheDeviceThatHadBuiltInCredentials() throws Exception {
        server = AppFlow.startServer(folder.newFile().toPath(), AppFlow.USER);
        Login login = AppFlow.login(AppFlow.signUp("127.0.0.1"), AppFlow.PASSWORD, "ffdddfaf3778bf53");

        assertEquals(AppFlow.PASSWORD, ((EditText) login.findViewById(R.id.edSetPassword)).getText().toString());
        // The two leading spaces are part of the expected text, so the toast must match them
        // exactly.
        assertEquals("  Verify", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordIsNotVerified() throws Exception {
        Login login = loginWithServer("wrong");

        assertEquals("Not Verify", ShadowToast.getTextOfLatestToast());
        // A refused password must leave the user on Login, with no activity started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyPasswordShowsItsError() throws Exception {
        Login login = loginWithServer("");

        assertEquals("Password is missing", ((EditText) login.findViewById(R.id.edSetPassword)).getError().toString());
        assertEquals("Please Write Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoServerTheConnectionFails() {
        Login login = AppFlow.login(AppFlow.signUp("127.0.0.1"), AppFlow.PASSWORD);

        // Nothing listens on the login port, so the connection is refused; only the start of the
        // message is checked, and whatever follows it does not change the result.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Connection Failed"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
