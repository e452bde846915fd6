/*
 * Static helpers with no state of their own, each taking the Activity or Context it acts on.
 * ServerListActivity calls createProgressDialog, showProgressDialog and dismissProgressDialog
 * around a request, and reports failures with showMessage and the message constants.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.pelnovan.R;

/**
 * Helpers every screen shares: network check, progress dialog, messages, keyboard and window
 * set-up, sharing and logging.
 */
public class Utility {
    public static final String noInternetMessage = "No internet connection. Please try again.";
    public static final String serverErrorMessage = "Request failed. Please try again.";
    public static final String errorMessage = "Something went wrong. Please try again.";
    /**
     * Upper-case aliases of the messages above; both names give the same text.
     */
    public static final String NO_INTERNET_MESSAGE = noInternetMessage;
    public static final String SERVER_ERROR_MESSAGE = serverErrorMessage;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline; so does a network that
        // is present but not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // The dialog is not cancelable, so back cannot close it; only dismissProgressDialog does.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static void showProgressDialog(Activity activity, ProgressDialog progressDialog) {
        // Nothing is shown for a finishing activity or when the dialog is already up.
        if (!activity.isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void dismissProgressDialog(Activity activity, ProgressDialog progressDialog) {
        // Dismissing only while the dialog shows makes every call after the first do nothing, such
        // as one call per error path.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Form screens open with the keyboard hidden and resize above it when it shows.
     */
    public static void initWindow(Activity activity) {
        // The two flags are OR-ed because one sets the keyboard's starting state and the other the
        // resize behaviour, and both apply together.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                "Bullion spot (Open it in Google Play Store to Download the Application)");
        // The link is built from the package name, so it follows the app's id without a hard-coded
        // value.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser lets the user pick any app that accepts plain-text shares.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Gives the dialog's OK button the app's primary colour. Call after show().
     */
    public static void customizeDialog(AlertDialog alertDialog) {
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // getButton gives null when the dialog has no positive button or is not yet shown, and
        // then nothing changes.
        if (button != null) {
            button.setTextColor(alertDialog.getContext().getResources().getColor(R.color.colorPrimary));
        }
    }

    public static void log(String message) {
        // All log lines share one tag, so they can be filtered together.
        Log.d("pelnovan", message);
    }
}
