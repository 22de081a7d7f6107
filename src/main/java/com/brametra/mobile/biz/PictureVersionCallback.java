/*
 * Result callback: onSuccess takes the result object, and onFailure takes an error value of any
 * type.
 */
package com.brametra.mobile.biz;

public interface PictureVersionCallback {
    void onSuccess(Object object);

    void onFailure(Object object);
}
