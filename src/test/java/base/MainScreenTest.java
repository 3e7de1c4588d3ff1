/*
 * Opens the main screen while a BookingServer runs, then checks the first content fragment and
 * that the menu button opens and closes the navigation drawer. Robolectric runs no animation on
 * its own, so after each click drawAFrameLater advances the main looper's clock and draws the
 * window once, letting the slide finish before the drawer's state is asserted.
 */
package base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import base.mainactivities.BookingsActivity;
import base.mainactivities.MainActivityNew;

import com.raldanix.kingscars.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.BookingServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Robolectric draws no frames by itself: one frame, a second on, ends the drawer's slide. */
    private static void drawAFrameLater(MainActivityNew main) {
        // The clock moves on a second first, so when the frame below is drawn the slide's time is
        // already up and it ends in that one frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's own size; Bitmap.createBitmap throws if that width or
        // height is zero.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs whatever the drawn frame posted to the main looper, such as the drawer's state
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMenuButtonTogglesTheDrawerWithTheUsersName() throws Exception {
        // The finally block stops the server even when an assertion fails, so port 1101 is free
        // for the next test.
        BookingServer server = AppFlow.startServer(folder.newFile().toPath(), AppFlow.USER);
        try {
            MainActivityNew main = AppFlow.mainScreen();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BookingsActivity);
            DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));

            main.findViewById(R.id.menu_btn).performClick();
            drawAFrameLater(main);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            // The drawer header shows the name entered at sign-up.
            assertEquals(AppFlow.NAME, ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());

            // The same button closes the drawer again, so it toggles rather than only opening.
            main.findViewById(R.id.menu_btn).performClick();
            drawAFrameLater(main);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        } finally {
            server.stop();
        }
    }
}
