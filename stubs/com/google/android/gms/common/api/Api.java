/*
 * Stand-in for Play services' Api key, with O the type of its options.
 */
package com.google.android.gms.common.api;

public class Api<O> {
}
