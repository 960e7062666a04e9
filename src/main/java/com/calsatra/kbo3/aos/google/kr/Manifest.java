/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.calsatra.kbo3.aos.google.kr;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE = "com.calsatra.kbo3.aos.google.kr.permission.C2D_MESSAGE";
    }
}
