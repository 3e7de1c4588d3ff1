package com.raldanix.kingscars;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
    public final static String APPLICATION_ID = "com.raldanix.soniccars";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "soniccars";
    public final static int VERSION_CODE = 1;
    public final static String VERSION_NAME = "1.1";
    public final static Integer clientid=55;
    public final static String pp_sandbox_client_id="";
    public final static String pp_live_client_id="";
}
