/*
 * Entry screen offering sign-up or login. It reads the stored users once on creation and hides the
 * login button when none exist, since Login looks up a stored user by name.
 */
package base.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.databaseoperations.DatabaseHelper;
import base.databaseoperations.DatabaseOperations;

import com.raldanix.kingscars.R;

import java.util.ArrayList;
import java.util.List;

public class Start extends Activity {

    List<UserModel> usermodel = new ArrayList<UserModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        usermodel = new DatabaseOperations(new DatabaseHelper(getApplicationContext())).getUsers();
        // INVISIBLE keeps the button's space, so the layout does not shift.
        if (usermodel.size() <= 0)
            findViewById(R.id.btnlogin).setVisibility(View.INVISIBLE);
    }

    public void btnsignup(View v) {
        startActivity(new Intent(Start.this, CreatAccount.class));
    }

    public void btnLogin(View v) {
        startActivity(new Intent(Start.this, Login.class));
    }

}
