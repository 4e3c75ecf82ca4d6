/*
 * Shows a splash layout for one second, then either opens MainActivityNew or asks for the audio
 * recording and external storage write permissions. When ProjectUtilities.checkPermission reports
 * true it goes straight on. Otherwise onRequestPermissionsResult decides, opening MainActivityNew
 * only when both permissions are granted and PermissionCheckActivity in every other case. Every
 * route that leaves the splash also finishes it.
 */
package com.ds.musicrecognition;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.ds.musicrecognition.home_module.MainActivityNew;
import com.ds.musicrecognition.permission_checker.PermissionCheckActivity;
import com.ds.musicrecognition.utils.ProjectUtilities;

public class SplashScreenActivity extends AppCompatActivity {

    public static int REQUEST_PERMISSION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        // The Handler is created on the thread running onCreate, so run executes there after the
        // 1000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (ProjectUtilities.checkPermission(getApplicationContext())) {

                    Intent intent = new Intent(SplashScreenActivity.this, MainActivityNew.class);
                    // Both routes into MainActivityNew carry the splash string as the action, so
                    // the target receives the same intent either way.
                    intent.setAction(getString(R.string.splash));
                    startActivity(intent);
                    finish();

                } else {
                    ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{
                            "android.permission.RECORD_AUDIO",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                    }, REQUEST_PERMISSION);
                }
            }
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {

            // Exactly two results are required; a cancelled request returns empty arrays and, like
            // a single denial, falls through to PermissionCheckActivity.
            if ((grantResults.length == 2) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

                Intent intent = new Intent(SplashScreenActivity.this, MainActivityNew.class);
                intent.setAction(getString(R.string.splash));
                startActivity(intent);
                finish();

            } else {
                startActivity(new Intent(SplashScreenActivity.this, PermissionCheckActivity.class));
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
