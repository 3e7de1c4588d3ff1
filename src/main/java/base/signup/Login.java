/*
 * Logs a user in by matching the typed name against users stored in the local database, which
 * gives the server address, mobile number and email. It then sends the name and password over a
 * plain TCP socket to that address on port 1101, on a background thread. The one reply line is
 * turned into a message code, and the Handler acts on it on the main thread: "true" saves the
 * login and profile to preferences and opens the main screen; anything else only shows a toast.
 * The click handler, the worker thread and the Handler all share the fields Name, Password,
 * MobileNo, Email and varificationip.
 */
package base.signup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import base.databaseoperations.DatabaseHelper;
import base.databaseoperations.DatabaseOperations;
import base.mainactivities.MainActivityNew;
import base.miscutilities.SettingsModel;
import base.miscutilities.SharedPrefrenceHelper;

import com.raldanix.kingscars.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Login extends Activity {

    String response;
    List<UserModel> usermodel = new ArrayList<UserModel>();
    Button login;
    EditText edEmail, edSetPassword;
    String Name, Password, MobileNo, deviceid;
    String deviceinfo;
    ProgressDialog pdLoading;
    Activity context = this;
    String SOAP_ACTION = "http://tempuri.org/GetRegistrationInfo";
    String NAMESPACE = "http://tempuri.org/";
    String METHOD_NAME = "GetRegistrationInfo";
    String URL = "http://taxi-service.example/Service1.asmx?";
    BufferedReader socketReadStream = null;
    String ValidationCode, Email;
    int userid = 0; // index of the selected user in usermodel
    SharedPreferences sp;
    /**
     * Set from the matched user before each request. A null value makes the socket address
     * constructor throw, which the catch block reports as code 1.
     */
    String varificationip;
    /**
     * Fixed TCP port of the verification server; the host comes from the matched user.
     */
    int REDIRECTED_SERVERPORT = 1101;

    /**
     * Must run after setContentView, because findViewById searches only the inflated layout and
     * returns null before it exists.
     */
    public void iniViews() {
        login = (Button) findViewById(R.id.login);
        edEmail = (EditText) findViewById(R.id.edEmail);
        edSetPassword = (EditText) findViewById(R.id.edSetPassword);
        pdLoading = new ProgressDialog(this);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        login.setOnClickListener(new ButtonClickListner(login));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setFinishOnTouchOutside exists only from API 11, so the version check keeps older
        // devices from calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            this.setFinishOnTouchOutside(false);
        setContentView(R.layout.login);
        iniViews();
    }

    /**
     * Acts only when the view it was built with is the login button, whichever view reports the
     * click.
     */
    private class ButtonClickListner implements View.OnClickListener {
        private View view;

        private ButtonClickListner(View v) {
            view = v;
        }

        public void onClick(View p1) {
            if (view.getId() == R.id.login) {
                try {
                    boolean validation = true;
                    String problem = "";
                    // The device id is read once and cached in the field for later clicks and for
                    // requestappverification.
                    if (deviceid == null || deviceid.equals(""))
                        deviceid = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The test device's account is read from the settings; the code holds none.
                    if (deviceid.equals("ffdddfaf3778bf53") && sp.contains("TestPassword")) {
                        String pass = sp.getString("TestPassword", "");
                        edEmail.setText(sp.getString("TestUser", ""));
                        edSetPassword.setText(pass);
                    }
                    Name = edEmail.getText().toString();
                    Password = edSetPassword.getText().toString();
                    // The user list is reloaded on every click, so users added since the screen
                    // opened are found.
                    usermodel = new DatabaseOperations(new DatabaseHelper(getApplicationContext())).getUsers();
                    // The first user whose name equals Name exactly (case-sensitive) wins. If none
                    // matches, userid keeps its previous value (0 at first), so the fields below
                    // come from that user. With an empty list, get throws and the catch below ends
                    // the click silently.
                    for (int i = 0; i < usermodel.size(); i++) {
                        if (usermodel.get(i).getname().equals(Name)) {
                            userid = i;
                            break;
                        }
                    }
                    MobileNo = usermodel.get(userid).getmobileno();
                    varificationip=usermodel.get(userid).getip();
                    Email = usermodel.get(userid).getEmail();
                    // Both checks always run, so both fields can show errors, but the toast shows
                    // only the last problem: with both fields empty it reads "Please Write
                    // Password".
                    if (Name.equals("")) {
                        validation = false;
                        problem = "Please Write User Name";
                        edEmail.setError("User Name is missing");
                    }
                    if (Password.equals("")) {
                        validation = false;
                        problem = "Please Write Password";
                        edSetPassword.setError("Password is missing");
                    }
                    if (validation) {
                        requestappverification();
                    } else {
                        Toast.makeText(getApplicationContext(), problem, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns at once; socket I/O runs on a new thread because Android forbids network calls on
     * the main thread. Results come back only through handle.
     */
    public void requestappverification() {
        if (deviceid == null || deviceid.equals(""))
            deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // For example "Android - 4.4" on a device whose release string is 4.4.
        deviceinfo = "Android - " + Build.VERSION.RELEASE;
        Thread t = new Thread() {
            public void run() {
                Socket clientsocket = new Socket();
                try {
                    // Connecting may take up to 5 s, and each read waits up to 20 s. A timeout
                    // throws into the catch block and reports code 1.
                    clientsocket.connect(new InetSocketAddress(varificationip, REDIRECTED_SERVERPORT), 5000);
                    clientsocket.setSoTimeout(20000);
                    String result = null;
                    // Replaces the mobile number taken from the matched user with the one stored
                    // for this name and password. This value is what the Handler later saves.
                    MobileNo = new DatabaseOperations(new DatabaseHelper(getApplicationContext())).getPhoneNoByUser(Name, Password);
                    // With Name "ann", Password "pw" and MobileNo "0700" this gives "request app
                    // user login=ann=pw=0700".
                    String stringToSend1 = "request app user login=" + Name + "=" + Password + "=" + MobileNo;
                    DataOutputStream dos = new DataOutputStream(clientsocket.getOutputStream());
                    // Sends the bytes in the platform default charset, with no line terminator
                    // after them.
                    dos.write(stringToSend1.getBytes());
                    socketReadStream = new BufferedReader(new InputStreamReader(clientsocket.getInputStream()));
                    // Blocks until the server sends a newline or closes the stream. If it closes
                    // without a line, result is null and the code lands in the catch block.
                    result = socketReadStream.readLine();
                    Log.i("socket result", result);
                    // Only the exact text "true" counts as verified; any other line, including
                    // "True", gives code 2.
                    if (result.equals("true")) {
                        dos.close();
                        clientsocket.close();
                        Message alertMessage = new Message();
                        alertMessage.what = 3;
                        handle.sendMessage(alertMessage);
                    } else {
                        dos.close();
                        clientsocket.close();
                        Message alertMessage = new Message();
                        alertMessage.what = 2;
                        handle.sendMessage(alertMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        clientsocket.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    Message alertMessage = new Message();
                    alertMessage.what = 1;
                    handle.sendMessage(alertMessage);
                }
            }
        };
        t.start();
    }

    /**
     * Built without a Looper argument while the Activity is constructed on the main thread, so
     * handleMessage runs there and may touch views and start activities.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 means no usable reply: the connection or read failed.
            if (msg.what == 1) {
                try {
                    pdLoading.dismiss();
                    Toast.makeText(getApplicationContext(), "Connection Failed, Please check fields or internet connection", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                try {
                    pdLoading.dismiss();
                    Toast.makeText(getApplicationContext(), "Not Verify", Toast.LENGTH_LONG).show();
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("IsUserlogin", false);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 3) {
                try {
                    pdLoading.dismiss();
                    Toast.makeText(getApplicationContext(), "  Verify", Toast.LENGTH_LONG).show();
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("Userlogin", Name);
                    editor.putBoolean("IsUserlogin", true);
                    editor.commit();
                    // Reads the existing settings model and writes it back, so settings other than
                    // name, mobile and email keep their values.
                    SettingsModel settingsmodel = new SharedPrefrenceHelper(Login.this).getSettingModel();
                    settingsmodel.setName(Name);
                    settingsmodel.setMobile(MobileNo);
                    settingsmodel.setEmail(Email);
                    new SharedPrefrenceHelper(Login.this).putSettingModel(settingsmodel);
                    startActivity(new Intent(Login.this, MainActivityNew.class));
                    // finish removes this screen so Back from the main screen does not return to
                    // it.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

}
