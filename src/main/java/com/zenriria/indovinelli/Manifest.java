/*
 * Holds this package's custom permission name as a string constant.
 */
package com.zenriria.indovinelli;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zenriria.indovinelli.permission.C2D_MESSAGE";
    }
}
