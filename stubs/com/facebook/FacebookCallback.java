// Stands in for the Facebook SDK's com.facebook.FacebookCallback: here the three outcomes of a
// Facebook screen such as the share dialog.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
