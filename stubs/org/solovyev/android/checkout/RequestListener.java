// Stand-in for the Checkout billing library's interface RequestListener: here it receives the
// outcome of a purchase flow or a consume request.
package org.solovyev.android.checkout;

public interface RequestListener<R> {

    void onSuccess(R result);

    /** response is one of the codes in ResponseCodes. */
    void onError(int response, Exception e);
}
