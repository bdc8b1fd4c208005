/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.obsalia.kids.gamesjungle.hospital.doctor.free;

public final class Manifest {
    
    public static final class permission {
        public static final String C2D_MESSAGE="com.obsalia.kids.gamesjungle.hospital.doctor.free.permission.C2D_MESSAGE";
    }
}
