/*
 * Holds permission names as string constants, nested in permission so code refers to them as
 * Manifest.permission fields.
 */
package com.leo.develope.weatherchina;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.leo.develope.weatherchina.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.example.weatherchina.premission.MAPS_RECEIVE";
    }
}
