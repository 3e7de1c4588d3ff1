/*
 * Sign-up form. The button handler reads five fields and marks each empty one with an error. It
 * then either stores the user through DatabaseOperations and moves on to Login, or shows a Toast.
 * iniViews must run after setContentView, because it looks the fields up in the inflated layout
 * and wires the button.
 */
package base.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import base.databaseoperations.DatabaseHelper;
import base.databaseoperations.DatabaseOperations;

import com.raldanix.kingscars.R;

/**
 * Sign up: stores a user in the local database, with the address of the server that verifies
 * the user's logins, then opens Login.
 */
public class CreatAccount extends Activity {

    Button create;
    EditText edName, edMobileNo, edEmail, edSetPassword, edIp;

    public void iniViews() {
        create = (Button) findViewById(R.id.btnCreate);
        edName = (EditText) findViewById(R.id.edName);
        edMobileNo = (EditText) findViewById(R.id.edMobileNo);
        edEmail = (EditText) findViewById(R.id.edEmail);
        edSetPassword = (EditText) findViewById(R.id.edSetPassword);
        edIp = (EditText) findViewById(R.id.edIp);
        create.setOnClickListener(new ButtonClickListner());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.creat_account);
        iniViews();
    }

    private class ButtonClickListner implements View.OnClickListener {

        public void onClick(View v) {
            String name = edName.getText().toString();
            String mobileNo = edMobileNo.getText().toString();
            String email = edEmail.getText().toString();
            String password = edSetPassword.getText().toString();
            String ip = edIp.getText().toString();
            // Each empty field gets its own error, but problem is overwritten at every check. The
            // Toast therefore names the last empty field in form order; e.g. empty name and email
            // gives "Please Write Email".
            boolean validation = true;
            String problem = "";
            // Only exact emptiness fails: a field of spaces passes, and mobile, email and server
            // address get no format check.
            if (name.equals("")) {
                validation = false;
                problem = "Please Write User Name";
                edName.setError("User Name is missing");
            }
            if (mobileNo.equals("")) {
                validation = false;
                problem = "Please Write Mobile No";
                edMobileNo.setError("Mobile No is missing");
            }
            if (email.equals("")) {
                validation = false;
                problem = "Please Write Email";
                edEmail.setError("Email is missing");
            }
            if (password.equals("")) {
                validation = false;
                problem = "Please Write Password";
                edSetPassword.setError("Password is missing");
            }
            if (ip.equals("")) {
                validation = false;
                problem = "Please Write Server Address";
                edIp.setError("Server Address is missing");
            }
            if (validation) {
                // The row is written before Login starts, so Login can already find the new user.
                new DatabaseOperations(new DatabaseHelper(getApplicationContext()))
                        .addUser(name, mobileNo, email, password, ip);
                startActivity(new Intent(CreatAccount.this, Login.class));
                // finish takes the form off the back stack, so Back from Login does not return to
                // it.
                finish();
            } else {
                Toast.makeText(getApplicationContext(), problem, Toast.LENGTH_LONG).show();
            }
        }
    }
}
