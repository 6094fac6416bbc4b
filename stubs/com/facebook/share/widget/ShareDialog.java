// Stands in for the Facebook SDK's com.facebook.share.widget.ShareDialog: here show() starts the
// share screen for a result (ACTION_SHARE with the title and url as extras, request code
// REQUEST_CODE), and the registered callback turns that result into onSuccess (RESULT_OK, post id
// from EXTRA_POST_ID), onCancel (RESULT_CANCELED) or onError (any other result code).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public static final int REQUEST_CODE = 0xFB01;
    public static final String ACTION_SHARE = "com.facebook.share.SHARE_LINK";
    public static final String EXTRA_CONTENT_TITLE = "content_title";
    public static final String EXTRA_CONTENT_URL = "content_url";
    public static final String EXTRA_POST_ID = "post_id";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * A manager not made by Factory.create() fails the cast with ClassCastException here, where
     * the SDK throws FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("share ended with result code " + resultCode));
            }
        });
    }

    public void show(ShareLinkContent content) {
        Uri url = content.getContentUrl();
        Intent intent = new Intent(ACTION_SHARE)
                .putExtra(EXTRA_CONTENT_TITLE, content.getContentTitle())
                .putExtra(EXTRA_CONTENT_URL, url == null ? null : url.toString());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
