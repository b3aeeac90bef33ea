package com.elvania.pmt.tracktrail.ui;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Holds the permission name as a string; it is matched exactly, character for character.
         */
        public static final String MAPS_RECEIVE="com.elvania.pml.user.ui.permission.MAPS_RECEIVE";
    }
}
