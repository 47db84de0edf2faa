/*
 * Defines the C2D_MESSAGE permission name for this package as a constant.
 */
package com.zaldedex.nontonfilmgo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zaldedex.nontonfilmgo.permission.C2D_MESSAGE";
    }
}
