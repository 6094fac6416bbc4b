// Stands in for the Facebook SDK's com.facebook.FacebookException: here the unchecked error handed
// to FacebookCallback.onError.
package com.facebook;

public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
