/*
 * Holds one stored user's name, mobile number, email and server address; Login matches on the name
 * and reads the other three.
 */
package base.signup;

public class UserModel {

    private String id;
    private String name;
    private String mobileno;
    private String email;
    private String code;
    private String password;
    /**
     * Host that Login connects to for verification.
     */
    private String ip;
    private String isverify;

    public void setmobileno(String no){
        this.mobileno = no;
    }
    public String getmobileno(){
        return mobileno;
    }

    public void setip(String no){
        this.ip = no;
    }
    public String getip(){
        return ip;
    }
    public void setEmail(String no){
        this.email = no;
    }
    public String getEmail(){
        return email;
    }
    public void setname(String no){
        this.name = no;
    }
    public String getname(){
        return name;
    }

}
