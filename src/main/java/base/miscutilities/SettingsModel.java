/*
 * Carries the signed-in user's name, mobile and email between SharedPrefrenceHelper and the
 * screens; MainActivityNew shows the name in its drawer, and any field may be null.
 */
package base.miscutilities;

/**
 * The signed-in user's details, kept by SharedPrefrenceHelper.
 */
public class SettingsModel {

    private String name;
    private String mobile;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
