/*
 * Stateless permission, network and dialog helpers used across screens, plus two static slots: the
 * Volley queue and the progress dialog that is showing. showProgressDialog and
 * dismissProgressDialog share the dialog slot, so only the latest dialog is tracked, and a dismiss
 * call from any screen closes it. The dialog helpers show at once, so they need a Context that can
 * hold a window, such as an Activity.
 */
package com.ds.musicrecognition.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.RequestQueue;
import com.ds.musicrecognition.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Static helpers shared by the screens, and the Volley queue that the application class creates.
 */
public class ProjectUtilities {

    /**
     * Must be set by the application class before any screen adds a request.
     */
    public static RequestQueue mVolleyQueue;

    /**
     * Set to null on dismiss, so the static field does not keep a closed dialog.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * True when both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are granted.
     */
    public static boolean checkPermission(Context context) {
        // Both must be granted: a single denial gives false, and that is what keeps
        // PermissionCheckActivity open.
        return ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active; a network that is still
        // connecting also counts as unavailable.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void internetDialog(Activity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(activity.getString(R.string.msg_no_internet));
        // A null listener means OK only closes the dialog.
        alertDialogBuilder.setPositiveButton(activity.getString(R.string.btn_ok), null);
        alertDialogBuilder.show();
    }

    public static void HideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new View stands in, so getWindowToken is called on a non-null
        // view.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the progress dialog, replacing one that is still showing.
     */
    public static void showProgressDialog(Context context) {
        // Dismissing first stops an older dialog from staying on screen after its reference is
        // overwritten.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getString(R.string.msg_please_wait));
        // Not cancelable, so Back does not close it; only dismissProgressDialog does.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared whether or not the dialog was showing, so the next call starts with an empty
        // slot.
        mProgressDialog = null;
    }

    /**
     * Shows a push message: its title and text, a button that opens its url and one that closes.
     */
    public static void notificationDialog(final Activity activity, String title, String message, final String url) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(activity.getString(R.string.btn_open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hands the url to whichever app handles ACTION_VIEW for it, such as a browser for
                // an http address.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        alertDialogBuilder.setNegativeButton(activity.getString(R.string.btn_close), null);
        alertDialogBuilder.show();
    }

    /**
     * A release date as the recognition answer gives it (yyyy-MM-dd), as "15 Mar 2019". Text that
     * does not parse comes back unchanged.
     */
    public static String getConvertedDate(String date) {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Strict parsing rejects out-of-range parts such as month 13, which would otherwise roll
        // over into the next year.
        input.setLenient(false);
        try {
            // The input is trimmed first, so " 2019-03-15 " also gives "15 Mar 2019". parse reads
            // only a leading date, so text after a valid date is ignored.
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(input.parse(date.trim()));
        } catch (ParseException e) {
            // Returns the input untrimmed, so "2019" or "" comes back exactly as it was passed.
            return date;
        }
    }
}
