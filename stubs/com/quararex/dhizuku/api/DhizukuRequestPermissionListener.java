/*
 * Stand-in for this product's own client library (com.quararex.dhizuku.api): the listener that
 * Dhizuku.requestPermission hands to the app.
 */
package com.quararex.dhizuku.api;

import com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener;

public abstract class DhizukuRequestPermissionListener extends IDhizukuRequestPermissionListener.Stub {
}
