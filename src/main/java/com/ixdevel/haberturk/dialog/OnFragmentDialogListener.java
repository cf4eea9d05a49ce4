/*
 * Dialog callback: done passes a status code and password; dismiss takes no arguments.
 */
package com.ixdevel.haberturk.dialog;

public interface OnFragmentDialogListener {
    void done(int statusCode, String password);
    void dismiss();
}
