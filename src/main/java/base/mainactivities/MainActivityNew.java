/*
 * Hosts the bookings fragment in content_frame and shows the stored user's name in the drawer
 * header, read once at creation from SharedPrefrenceHelper. The drawer reference is kept so the
 * public toggleDrawer can open or close the start-side drawer.
 */
package base.mainactivities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import base.miscutilities.SharedPrefrenceHelper;

import com.raldanix.kingscars.R;

/**
 * Main screen: the bookings in the content, the signed-in user's name in the drawer.
 */
public class MainActivityNew extends FragmentActivity {

    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ((TextView) findViewById(R.id.txtUserName))
                .setText(new SharedPrefrenceHelper(this).getSettingModel().getName());
        // Only on first creation. After a restart the fragment manager restores the existing
        // fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new BookingsActivity())
                    .commit();
        }
    }

    public void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else
            mDrawerLayout.openDrawer(GravityCompat.START);
    }
}
