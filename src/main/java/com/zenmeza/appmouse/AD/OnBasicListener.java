/*
 * Callback reporting whether an operation succeeded, together with a string value.
 */
package com.zenmeza.appmouse.AD;

public interface OnBasicListener {
    void result(boolean success, String value);
}
