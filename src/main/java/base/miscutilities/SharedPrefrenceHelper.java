/*
 * Maps SettingsModel to three string keys in a private preferences file. getSettingModel builds a
 * fresh model from those keys, and putSettingModel writes all three in one edit.
 */
package base.miscutilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SettingsModel in the app's SharedPreferences.
 */
public class SharedPrefrenceHelper {

    private static final String PREFS_NAME = "settings";
    private static final String NAME = "name";
    private static final String MOBILE = "mobile";
    private static final String EMAIL = "email";

    private final SharedPreferences mPreferences;

    public SharedPrefrenceHelper(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored model; its fields are null where nothing is stored. */
    public SettingsModel getSettingModel() {
        SettingsModel model = new SettingsModel();
        model.setName(mPreferences.getString(NAME, null));
        model.setMobile(mPreferences.getString(MOBILE, null));
        model.setEmail(mPreferences.getString(EMAIL, null));
        return model;
    }

    public void putSettingModel(SettingsModel model) {
        // commit writes synchronously, so a screen started right after reads the new values.
        // putString with null removes that key, so a null field reads back as null.
        mPreferences.edit()
                .putString(NAME, model.getName())
                .putString(MOBILE, model.getMobile())
                .putString(EMAIL, model.getEmail())
                .commit();
    }
}
