/*
 * Startup screen that makes sure a font-style preference exists, then either shows a message
 * passed in the launch intent or moves on at once. Moving on needs a network. With one, after 2000
 * ms it opens HomeActivity when K.getMobileNo() is non-empty, otherwise RegistrationActivity, and
 * finishes. Without one, a no-internet text and a try-again button appear, and the button repeats
 * the same check. The message dialog's OK button leads into the same path, so navigation waits for
 * the message to be acknowledged.
 */
package com.pelnovan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import storage.SharedPreferenceUtil;

import utils.K;
import utils.TF;
import utils.Utility;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener
{
    private Activity activity = this;
    private Intent nextIntent;
    /**
     * Created in onCreate and used for both the delayed navigation and the offline display.
     */
    private Handler handler;
    private TextView noInternetText;
    private Button tryAgainButton;

    private void initViews()
    {
        noInternetText = (TextView) findViewById(R.id.txtNoInternet);
        TF.applyTypeface(activity, "PROXIMANOVA-REGULAR.OTF", noInternetText);
        tryAgainButton = (Button) findViewById(R.id.btnTryAgain);
        TF.applyTypeface(activity, "ProximaNova-Bold.otf", tryAgainButton);
        tryAgainButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must exist before any path reaches proceedToNextScreen, which posts to it.
        handler = new Handler();
        initViews();

        // Written only when the key is absent, so an existing font style is kept.
        if (!SharedPreferenceUtil.hasKey(K.fontStyleKey))
        {
            SharedPreferenceUtil.putString(K.fontStyleKey, K.normalStyle);
        }
        if (getIntent().hasExtra(K.messageKey))
        {
            String jsonMessage = getIntent().getStringExtra(K.messageKey);
            showErrorDialog(activity, jsonMessage);
        }
        else
        {
            proceedToNextScreen();
        }
    }

    private void proceedToNextScreen()
    {
        if (Utility.isNetworkAvailable(activity))
        {
            // The choice of next screen is made when the delay ends, not when it is scheduled.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!TextUtils.isEmpty(K.getMobileNo()))
                    {
                        nextIntent = new Intent(activity, HomeActivity.class);
                    }
                    else
                    {
                        nextIntent = new Intent(activity, RegistrationActivity.class);
                    }
                    startActivity(nextIntent);
                    // Finishing removes the splash, so Back from the next screen does not return
                    // here.
                    finish();
                }
            }, 2000);
        }
        else
        {
            // Queued like the online path, so the views change after the current callback returns.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    tryAgainButton.setVisibility(View.VISIBLE);
                    noInternetText.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A pending splash delay must not open the next screen after this one has gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void showErrorDialog(Context ctx, String errorMessage)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
        // Not cancelable, so only OK closes it, and only OK continues to the next screen.
        dialog.setCancelable(false);
        dialog.setTitle(ctx.getString(R.string.app_name));
        // TextUtils.isEmpty treats null as empty, so a missing or blank extra shows "-".
        dialog.setMessage(TextUtils.isEmpty(errorMessage) ? "-" : errorMessage);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
                proceedToNextScreen();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnTryAgain:
                // Hidden before retrying; if the network is still down, proceedToNextScreen shows
                // them again.
                tryAgainButton.setVisibility(View.GONE);
                noInternetText.setVisibility(View.GONE);
                proceedToNextScreen();
                break;
        }
    }
}
