// Stands in for Google Play services' com.google.android.gms.common.api.Result: here the outcome
// of a call, read through its Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
