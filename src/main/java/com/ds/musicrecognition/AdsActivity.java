/*
 * Shows a full-screen promotion for one app picked at random and sends the user to that app's
 * store page. onCreate inflates the layout and binds the views, then calls setAd, which fills the
 * banner, icon, name, description and install styling and records the package name in
 * appPackageName. Taps on the icon, install text, download image or store image all run
 * goToPlayStore with that package. The close image runs onClickClose, which acts like the back
 * key.
 */
package com.ds.musicrecognition;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Random;

public class AdsActivity extends AppCompatActivity {

    @BindView(R.id.ivBanner)
    ImageView ivBanner;

    @BindView(R.id.ivIcon)
    ImageView ivIcon;

    @BindView(R.id.tvAppName)
    TextView tvAppName;

    @BindView(R.id.tvAppDescription)
    TextView tvAppDescription;

    @BindView(R.id.ivDownload)
    ImageView ivDownload;

    @BindView(R.id.tvInstall)
    TextView tvInstall;

    /**
     * Package shown on the store page; setAd replaces this empty default inside onCreate, before
     * the screen can be tapped.
     */
    private String appPackageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_activity);
        // Binding must happen before setAd, because setAd writes into the bound views; without it
        // those fields would still be null.
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setAd();
    }

    /**
     * Picks one of four ads and applies its resources as one set, so the banner, icon, texts,
     * install image, text color and package always belong to the same app.
     */
    private void setAd() {
        Random random = new Random();
        // nextInt(4) yields 0 to 3, so the value is 1 to 4 and every run hits exactly one case;
        // for example, a draw of 2 gives 3 and selects the third app's resources.
        switch (random.nextInt(4) + 1) {
            case 1:
                appPackageName = getString(R.string.app_package_third_eye);
                ivBanner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.eye_banner));
                ivIcon.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.eye_app_icon));
                tvAppName.setText(getString(R.string.app_name_third_eye));
                tvAppDescription.setText(getString(R.string.app_desc_third_eye));
                ivDownload.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.eye_install));
                tvInstall.setTextColor(ContextCompat.getColor(this, R.color.colorAdThirdEyeTitleColor));
                break;
            case 2:
                appPackageName = getString(R.string.app_package_card_maker_hub);
                ivBanner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cmh_banner));
                ivIcon.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cmh_app_icon));
                tvAppName.setText(getString(R.string.app_name_card_maker_hub));
                tvAppDescription.setText(getString(R.string.app_desc_card_maker_hub));
                ivDownload.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cmh_install));
                tvInstall.setTextColor(ContextCompat.getColor(this, R.color.colorAdCardMakerHubTitleColor));
                break;
            case 3:
                appPackageName = getString(R.string.app_package_wifi_auto_on);
                ivBanner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.w_banner));
                ivIcon.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.w_app_icon));
                tvAppName.setText(getString(R.string.app_name_wifi_auto_on));
                tvAppDescription.setText(getString(R.string.app_desc_wifi_auto_on));
                ivDownload.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.w_install));
                tvInstall.setTextColor(ContextCompat.getColor(this, R.color.colorAdWifiAutoOnTitleColor));
                break;
            case 4:
                appPackageName = getString(R.string.app_package_gs1_barcode);
                ivBanner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_banner));
                ivIcon.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_app_icon));
                tvAppName.setText(getString(R.string.app_name_gs1_barcode));
                tvAppDescription.setText(getString(R.string.app_desc_gs1_barcode));
                ivDownload.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_install));
                tvInstall.setTextColor(ContextCompat.getColor(this, R.color.colorAdGs1TitleColor));
                break;
        }
    }

    @OnClick({R.id.ivPlayStore, R.id.ivIcon, R.id.tvInstall, R.id.ivDownload})
    void goToPlayStore() {
        // The market scheme opens an installed store app directly; when no activity handles it,
        // startActivity throws ActivityNotFoundException and the same package id is opened as a
        // store web page instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @OnClick(R.id.ivClose)
    void onClickClose() {
        // Closing goes through the normal back handling, so it ends this screen the same way the
        // back key would.
        onBackPressed();
    }
}
