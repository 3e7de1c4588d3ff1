/*
 * Checks the sign-up flow through Start, CreatAccount and the app's user database. users() reads
 * the stored accounts through a new DatabaseOperations on the application, so each assertion sees
 * what the app actually saved. Robolectric gives every test a fresh application, so the list
 * starts empty in each test. The first test follows a full sign-up through to Login and a second
 * Start. The second leaves one field blank and expects the form to refuse it and save nothing.
 */
package base;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import base.databaseoperations.DatabaseHelper;
import base.databaseoperations.DatabaseOperations;
import base.signup.CreatAccount;
import base.signup.Login;
import base.signup.Start;
import base.signup.UserModel;

import com.raldanix.kingscars.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private static List<UserModel> users() {
        return new DatabaseOperations(new DatabaseHelper(RuntimeEnvironment.getApplication())).getUsers();
    }

    @Test
    public void signUpStoresTheUserOpensLoginAndShowsTheLoginButton() {
        Start first = Robolectric.buildActivity(Start.class).setup().get();
        // On a fresh install, with no stored user, Start hides the login button.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.btnlogin).getVisibility());

        Intent next = AppFlow.signUp("127.0.0.1");

        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // The first entry is the one user this sign-up stored.
        UserModel user = users().get(0);
        assertEquals(AppFlow.NAME, user.getname());
        assertEquals(AppFlow.MOBILE, user.getmobileno());
        assertEquals(AppFlow.EMAIL, user.getEmail());
        assertEquals("127.0.0.1", user.getip());
        // A new Start built after the user was stored shows the login button.
        Start again = Robolectric.buildActivity(Start.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnlogin).getVisibility());
    }

    @Test
    public void anEmptyFieldIsRefusedAndNothingSaved() {
        CreatAccount form = AppFlow.openSignUp();
        // Every field but edMobileNo is filled, so the mobile number is the only one that can
        // fail.
        AppFlow.setText(form, R.id.edName, AppFlow.NAME);
        AppFlow.setText(form, R.id.edEmail, AppFlow.EMAIL);
        AppFlow.setText(form, R.id.edSetPassword, AppFlow.PASSWORD);
        AppFlow.setText(form, R.id.edIp, "127.0.0.1");

        form.findViewById(R.id.btnCreate).performClick();

        assertEquals("Mobile No is missing", ((EditText) form.findViewById(R.id.edMobileNo)).getError().toString());
        assertEquals("Please Write Mobile No", ShadowToast.getTextOfLatestToast());
        // Nothing reached the database, no activity was started and the form stays open, so the
        // user can correct the field.
        assertTrue(users().isEmpty());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }
}
