/*
 * Holds two public float fields, a and b, with no behavior.
 */
package com.google.android.m4b.maps.model;

public final class s_2 {
    public float a;
    public float b;
}
