/*
 * Seeds the stored tap count with 3, taps the recognize button and expects AdsActivity to open.
 * The test then checks that the ad names one of four known apps and that the install text has that
 * app's colour. Each of four controls must open that app's Play Store page, and the close control
 * must finish the screen. TestSupport supplies the setup, the home screen, the clicks and the
 * opening of a started activity.
 */
package com.ds.musicrecognition;

import static com.ds.musicrecognition.TestSupport.app;
import static com.ds.musicrecognition.TestSupport.click;
import static com.ds.musicrecognition.TestSupport.home;
import static com.ds.musicrecognition.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.ds.musicrecognition.home_module.MainActivityNew;
import com.ds.musicrecognition.utils.AppConstant;
import com.ds.musicrecognition.utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void showsOneOfTheFourAppsWithItsStoreLinkAndCloses() {
        // Set before the home screen is built; the test expects the next tap to lead to
        // AdsActivity.
        PreferencesManager.getInstance().setIntValue(AppConstant.SHARED_PREFERENCE_MUSIC_RECOGNITION_COUNT, 3);
        MainActivityNew home = home();
        click(home, R.id.ivStartRecognizeSong);
        AdsActivity ads = open(home, AdsActivity.class);

        // names, packages and colours run in parallel: index i in each belongs to the same app.
        List<Integer> names = Arrays.asList(R.string.app_name_third_eye, R.string.app_name_card_maker_hub,
                R.string.app_name_wifi_auto_on, R.string.app_name_gs1_barcode);
        int[] packages = {R.string.app_package_third_eye, R.string.app_package_card_maker_hub,
                R.string.app_package_wifi_auto_on, R.string.app_package_gs1_barcode};
        int[] colours = {R.color.colorAdThirdEyeTitleColor, R.color.colorAdCardMakerHubTitleColor,
                R.color.colorAdWifiAutoOnTitleColor, R.color.colorAdGs1TitleColor};
        String shown = ((TextView) ads.findViewById(R.id.tvAppName)).getText().toString();
        // Stays -1 when the shown name matches none of the four, and the assert then fails with
        // the shown text as its message.
        int app = -1;
        for (int i = 0; i < names.size(); i++) {
            if (app().getString(names.get(i)).equals(shown)) {
                app = i;
            }
        }
        assertTrue(shown, app >= 0);
        // The install text colour must match the colour at the same app index.
        assertEquals(ContextCompat.getColor(app(), colours[app]), ((TextView) ads.findViewById(R.id.tvInstall)).getCurrentTextColor());

        for (int id : new int[]{R.id.ivPlayStore, R.id.ivIcon, R.id.tvInstall, R.id.ivDownload}) {
            click(ads, id);
            // getNextStartedActivity consumes the intent, so each pass of the loop checks only the
            // intent from its own click.
            Intent store = shadowOf(ads).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Expects the market scheme with the chosen app's package name taken from resources.
            assertEquals("market://details?id=" + app().getString(packages[app]), store.getDataString());
        }
        click(ads, R.id.ivClose);
        // isFinishing is true once the close control has called finish.
        assertTrue(ads.isFinishing());
    }
}
