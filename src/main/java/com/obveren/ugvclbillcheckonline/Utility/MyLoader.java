/*
 * Wraps one ProgressDialog, which callers show with a message when a request starts and dismiss
 * when it ends.
 */
package com.obveren.ugvclbillcheckonline.Utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal, indeterminate progress dialog shown while a request runs.
 */
public class MyLoader {
    private final ProgressDialog progressDialog;

    public MyLoader(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so Back or a tap outside can't hide it; only cancelIndeterminantLoader
        // closes it.
        progressDialog.setCancelable(false);
    }

    public void showIndeterminantLoader(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void cancelIndeterminantLoader() {
        progressDialog.dismiss();
    }
}
