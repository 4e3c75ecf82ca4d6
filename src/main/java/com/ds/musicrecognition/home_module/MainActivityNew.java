/*
 * Runs the home screen of a song-recognition app. On creation it shows a pushed notification if
 * the screen was opened from one, posts the Firebase messaging token to a web service, makes sure
 * a storage folder exists, and starts a banner pager that a timer moves forward every seven
 * seconds. A tap on the recognize button goes through a stored tap counter that sometimes opens an
 * ad screen instead. Otherwise it checks the connection and opens the recognition screen for a
 * result. A matched song is saved to the database and turned into text, and both are kept in
 * fields for the play button to pass on.
 */
package com.ds.musicrecognition.home_module;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ds.musicrecognition.AdsActivity;
import com.ds.musicrecognition.R;
import com.ds.musicrecognition.apps.AppsActivity;
import com.ds.musicrecognition.database_module.DatabaseHandler;
import com.ds.musicrecognition.history_module.HistoryActivity;
import com.ds.musicrecognition.scan_music.GracenoteMusicID;
import com.ds.musicrecognition.utils.AppConstant;
import com.ds.musicrecognition.utils.CustomViewPager;
import com.ds.musicrecognition.utils.PreferencesManager;
import com.ds.musicrecognition.utils.ProjectUtilities;
import com.ds.musicrecognition.utils.WebserviceUrl;
import com.ds.musicrecognition.utils.imageloader.ImageLoader;
import com.ds.musicrecognition.video_play_module.VideoListActivity;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivityNew extends AppCompatActivity {
    
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolBarTitle)
    TextView tvToolBarTitle;
    @BindView(R.id.rlSearchLayout)
    RelativeLayout rlSearchLayout;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.resultScrollView)
    ScrollView resultScrollView;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    /**
     * Request code passed to startActivityForResult in scanMusic; onActivityResult acts only on
     * results that carry this code.
     */
    private final int SEARCH_RESULT = 122;
    /**
     * Text that setResult builds from the last match; gotoYoutubeVideo sends it as the "share"
     * extra, and it stays empty until a match arrives.
     */
    String result = "";
    
    private FullScreenImageAdapter imageAdapter;
    ArrayList<Integer> bannerImageArrayList = new ArrayList<>();
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * the toast.
     */
    private long back_pressed;
    private AlertDialog dialog;
    
    // For FCM
    private BroadcastReceiver mMessageReceiver;
    private String fcm_token;
    
    private PreferencesManager mPreferencesManager;
    private ImageLoader mImageLoader;
    private DatabaseHandler mDatabaseHandler;
    
    private String path = "";
    // for google ads
    private AdView mAdView;
    
    /**
     * Last matched song, replaced by setResult on each match; until then its fields are unset.
     */
    private MusicPojo musicPojo = new MusicPojo();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        // An intent whose action equals the notification string carries title, message and url
        // extras, which are shown as a dialog before the rest of setup.
        if (getIntent().getAction().equals(getString(R.string.notification))) {
            Bundle bundle = getIntent().getExtras();
            ProjectUtilities.notificationDialog(this, bundle.getString("title"), bundle.getString("message"),
                    bundle.getString("url"));
        }
        getFCMToken();
        initObject();
        setToolbar();
        setViewPager();
    }
    
    private void initObject() {
        mImageLoader = new ImageLoader(this);
        mDatabaseHandler = new DatabaseHandler(this);
        mPreferencesManager = PreferencesManager.getInstance();
        
        // The folder sits under the external storage root and is created only when it is missing.
        path = Environment.getExternalStorageDirectory().toString() + "/acrcloud/model";
        File directory = new File(path);
        
        // create the storage directory if it does not exist
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }
    
    private void setToolbar() {
        toolbar.setTitle("");
        tvToolBarTitle.setText("Home");
        setSupportActionBar(toolbar);
    }
    
    private void setViewPager() {
        // The pager shows exactly these three drawables, and autoSwipeBanner wraps its page index
        // by this list's size.
        bannerImageArrayList = new ArrayList<>();
        bannerImageArrayList.add(R.drawable.banner1);
        bannerImageArrayList.add(R.drawable.banner2);
        bannerImageArrayList.add(R.drawable.banner4);
        
        imageAdapter = new FullScreenImageAdapter(MainActivityNew.this, bannerImageArrayList);
        mViewPager.setAdapter(imageAdapter);
        mViewPager.setLocked(true);
        autoSwipeBanner();
    }
    
    /**
     * Index of the next page to show; it wraps to 0 once it equals the banner count, so with three
     * banners the pages run 0, 1, 2, 0, and so on.
     */
    private int currentPage = 0;
    private Timer swipeTimer;
    
    /**
     * The Timer fires on a background thread, so each tick posts the page change through a Handler
     * created here on the main thread. The first tick comes after 100 ms and later ticks every
     * 7000 ms, until onDestroy cancels the timer.
     */
    private void autoSwipeBanner() {
        final Handler handler = new Handler();
        
        final Runnable Update = new Runnable() {
            public void run() {
                
                if (currentPage == bannerImageArrayList.size()) {
                    currentPage = 0;
                }
                // Post-increment shows the current index and then moves on, so the next tick shows
                // the following page.
                mViewPager.setCurrentItem(currentPage++, true);
            }
        };
        
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 100, 7000);
    }
    
    private void getFCMToken() {
        // The token can be null or empty if Firebase has not issued one yet; in that case nothing
        // is sent to the server.
        fcm_token = FirebaseInstanceId.getInstance().getToken();
        if (fcm_token != null && !fcm_token.equals("")) {
            sendRegistrationToServer(fcm_token);
        }
    }
    
    @Override
    protected void onResume() {
        // A new receiver is created on every resume and unregistered in onPause, so in-app
        // notifications appear as dialogs only while this screen is in front. The extras must
        // include a notificationId made only of digits, or Integer.parseInt throws; the status-bar
        // notification with that id is then cancelled.
        mMessageReceiver = new BroadcastReceiver() {
            // intent can contain anydata
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                String title = bundle.getString("title");
                String message = bundle.getString("message");
                String url = bundle.getString("url");
                String notificationId = bundle.getString("notificationId");
                ProjectUtilities.notificationDialog(MainActivityNew.this, title, message, url);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(Integer.parseInt(notificationId));
            }
        };
        // Only local broadcasts with the action "notification" reach this receiver; system-wide
        // broadcasts do not.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("notification"));
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        // The banner timer started in onCreate ends with the screen.
        swipeTimer.cancel();
        super.onDestroy();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.search_menu:
                // The search item toggles the search bar rather than searching.
                hideShownSearchLayout();
                break;
            case R.id.history_menu:
                goToHistory();
                break;
            case R.id.other_app_menu:
                startActivity(new Intent(this, AppsActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    
    protected void goToHistory() {
        startActivity(new Intent(this, HistoryActivity.class));
    }
    
    
    @OnClick(R.id.ivPlay)
    protected void gotoYoutubeVideo() {
        Intent intent = new Intent(this, VideoListActivity.class);
        // The video search term is the title and the artist joined by a space, and the shared text
        // is the result block with a leading newline.
        intent.putExtra("search_term", musicPojo.getTitle() + " " + musicPojo.getArtist_name());
        intent.putExtra("share", "\n" + result);
        startActivity(intent);
    }
    
    protected void hideShownSearchLayout() {
       // Both branches clear the input, so the search bar always opens and closes empty.
       if(rlSearchLayout.getVisibility()== View.VISIBLE){
           etSearch.setText("");
           rlSearchLayout.setVisibility(View.GONE);
       }
       else {
           etSearch.setText("");
           rlSearchLayout.setVisibility(View.VISIBLE);
       }
    }
    
    @OnClick(R.id.ivSearchVideo)
    protected void searchVideo() {
        String search_term = etSearch.getText().toString().trim();
        // The trimmed term needs at least two characters; a shorter entry is ignored without any
        // message.
        if (search_term.length() > 1) {

            etSearch.setText("");
            ProjectUtilities.HideKeyboard(this);
            Intent intent = new Intent(this, VideoListActivity.class);
            intent.putExtra("search_term", search_term);
            intent.putExtra("share","");
            startActivity(intent);
        }
    }
    
    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first ends the process through System.exit(0). For
        // example, presses at 10,000 ms and 11,500 ms exit, because 10,000 + 2000 > 11,500, while
        // a press at 12,500 ms only shows the toast again.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            System.exit(0);
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit", Toast.LENGTH_SHORT).show();
        }
        // The timestamp is updated on every press, so each toast starts a new two-second window.
        back_pressed = System.currentTimeMillis();
    }
    
    private void sendRegistrationToServer(final String token) {
        
        // The token is posted as form parameters built by getParams. Both listeners are empty, so
        // a failed or successful registration has no visible effect.
        StringRequest strRequest = new StringRequest(Request.Method.POST,
                WebserviceUrl.SEND_TOKEN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("device_type", "android");
                params.put("token", token);
                params.put("application_id", "1");
                return params;
            }
        };
        // Caching is turned off, so the response is not cached for this request.
        strRequest.setShouldCache(false);
        // The request goes on the shared queue held by ProjectUtilities.
        ProjectUtilities.mVolleyQueue.add(strRequest);
    }
    
    
    @OnClick(R.id.ivStartRecognizeSong)
    protected void searching() {
        // Every recognize tap passes through the ad counter in showInterstitial before any scan
        // starts.
        showInterstitial();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_MATCHED means a match, with a MusicPojo stored under "object". Any other code,
        // including a cancel, shows the not-matched message. Exceptions in this block are
        // swallowed, so a failure leaves the views as far as they had been updated.
        if (requestCode == SEARCH_RESULT) {
            try {
                if (resultCode == GracenoteMusicID.RESULT_MATCHED) {
                    tvMessage.setVisibility(View.GONE);
                    resultScrollView.setVisibility(View.VISIBLE);
                    Bundle bundle = data.getExtras();
                    // This local variable hides the field of the same name; setResult copies it
                    // into the field.
                    MusicPojo musicPojo = (MusicPojo) bundle.getSerializable("object");
                    // The match is stored in the history database before it is shown.
                    mDatabaseHandler.addMusic(musicPojo);
                    setResult(musicPojo);
                } else {
                    resultScrollView.setVisibility(View.GONE);
                    tvMessage.setText(getString(R.string.not_matched));
                    tvMessage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }
    
    private void setResult(MusicPojo musicPojo) {
        
        // Title and artist lines are always written, while the album, genres and release-date
        // lines appear only when non-empty. For example, an empty album and empty genres give
        // three lines: title, artist and release date, each led by its label from the string
        // resources.
        result = "";
        
        this.musicPojo = musicPojo;
        
        result = getString(R.string.title)+ " " + musicPojo.getTitle() + "\n";
        if (!musicPojo.getAlbum_name().equals("")) {
            result = result + getString(R.string.album) + " " + musicPojo.getAlbum_name() + "\n";
        }
        
        result = result + getString(R.string.artist) + " " + musicPojo.getArtist_name() + "\n";
        
        if (!musicPojo.getGenres().equals("")) {
            result = result + getString(R.string.genres) + " " + musicPojo.getGenres() + "\n";
        }
        if (!musicPojo.getRelease_date().equals("")) {
            result = result + getString(R.string.release_date) + " " + musicPojo.getRelease_date() + "\n";
        }
        
        tvResult.setText(result);
        
    }
    
    private void showInterstitial() {
        
        // The counter lives in shared preferences, so it persists between launches.
        int count = mPreferencesManager.getIntValue(AppConstant.SHARED_PREFERENCE_MUSIC_RECOGNITION_COUNT);
        
        
        // When the stored count is 3, this tap opens the ad screen instead of scanning and resets
        // the count to 0. Starting from 0, three taps scan, raising the count to 1, 2 and 3, and
        // the fourth shows the ad.
        if (count == 3) {
            startActivity(new Intent(this,AdsActivity.class));
            mPreferencesManager.setIntValue(AppConstant.SHARED_PREFERENCE_MUSIC_RECOGNITION_COUNT, 0);
        } else {
            count++;
            mPreferencesManager.setIntValue(AppConstant.SHARED_PREFERENCE_MUSIC_RECOGNITION_COUNT, count);
            scanMusic();
        }
        
    }
    
    
    private void scanMusic() {
        // Without a connection only the internet dialog appears and the recognition screen is not
        // started.
        if (ProjectUtilities.checkInternetAvailable(this)) {
            startActivityForResult(new Intent(this, GracenoteMusicID.class), SEARCH_RESULT);
        } else {
            ProjectUtilities.internetDialog(this);
        }
    }
}
