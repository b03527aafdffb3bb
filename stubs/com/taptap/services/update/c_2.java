/*
 * Stand-in for the TapTap update service, under the names that the code calls; there is no store
 * server here. After init, b shows a plain update dialog whose cancel calls onCancel.
 */
package com.taptap.services.update;

public interface c_2 {
    void onCancel();
}
