/*
 * Asks for the record-audio and external-storage permissions under code 101 each time Allow is
 * tapped. onRequestPermissionsResult ignores grantResults and checks both permissions again
 * through ProjectUtilities.checkPermission. On any denial the screen stays, and the user can tap
 * again.
 */
package com.ds.musicrecognition.permission_checker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ds.musicrecognition.R;
import com.ds.musicrecognition.home_module.MainActivityNew;
import com.ds.musicrecognition.utils.ProjectUtilities;

/**
 * Opened by the splash when a permission was denied. It says why both are needed and asks again;
 * once both are held it opens MainActivityNew.
 */
public class PermissionCheckActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches; answers under any other code go to the
     * superclass.
     */
    public static int REQUEST_PERMISSION = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_check);

        findViewById(R.id.btnAllowPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions are asked for in one prompt, and the answer comes back to
                // onRequestPermissionsResult below.
                ActivityCompat.requestPermissions(PermissionCheckActivity.this, new String[]{
                        "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                }, REQUEST_PERMISSION);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Denied again, the screen stays.
            if (ProjectUtilities.checkPermission(this)) {
                Intent intent = new Intent(this, MainActivityNew.class);
                intent.setAction(getString(R.string.splash));
                startActivity(intent);
                // Finishing takes this screen off the back stack, so Back from the home screen
                // does not come back here.
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
