/*
 * Exposes one custom permission name as a constant for code.
 */
package com.raldanix.kingscars;

public final class Manifest {

    public static final class permission {

        public static final String MAPS_RECEIVE="com.raldanix.soniccars.permission.MAPS_RECEIVE";

    }


}
