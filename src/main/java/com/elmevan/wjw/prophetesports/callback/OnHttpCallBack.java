/*
 * A generic callback that delivers either a typed result or an error message string.
 */
package com.elmevan.wjw.prophetesports.callback;

public interface OnHttpCallBack<T> {

    void onSuccessful(T result);

    void onFaild(String error);
}
