/*
 * Exposes one permission name as a compile-time string constant that other code can reference.
 */
package com.brararex.okttac;

/**
 * Android manifest.
 */
public final class Manifest {



    /**
     * Accessed as Manifest.permission.C2D_MESSAGE, with no instance needed.
     */
    public static final class permission {



        /**
         * Cloud Messaging permission.
         */
        public static final String C2D_MESSAGE = "com.brararex.okttac.permission.C2D_MESSAGE";



    }



}
