/*
 * Lists other apps fetched from a web service and opens the store page of the one tapped. onCreate
 * binds the views, initView sets up the toolbar, list spacing, adapter and click handling, and
 * getAppsList then posts a request whose answer refills the list. The adapter and this activity
 * share one ArrayList, so changing that list and notifying the adapter is what updates the screen.
 * A tapped row's package opens through the market scheme, or as a store web page when nothing
 * handles that scheme.
 */
package com.ds.musicrecognition.apps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ds.musicrecognition.R;
import com.ds.musicrecognition.utils.APIResponseParser;
import com.ds.musicrecognition.utils.ProjectUtilities;
import com.ds.musicrecognition.utils.SpacesItemDecoration;
import com.ds.musicrecognition.utils.WebserviceUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppsActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolBarTitle)
    TextView tvToolBarTitle;

    private AppsListAdapter appsListAdapter;
    /**
     * This instance is handed to the adapter, so it must be changed in place; a new list assigned
     * here would no longer be the one the adapter draws.
     */
    private ArrayList<AppsResponse.DataItem> appsArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);
        ButterKnife.bind(this);

        // initView comes first so the adapter exists before the answer from getAppsList calls
        // notifyDataSetChanged on it.
        initView();
        getAppsList();
    }

    private void initView() {
        // The system title is blanked so that only tvToolBarTitle shows the heading.
        toolbar.setTitle("");
        tvToolBarTitle.setText("Other Apps");

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen._5sdp);
        recycler_view.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        appsListAdapter = new AppsListAdapter(AppsActivity.this, appsArrayList);
        recycler_view.setAdapter(appsListAdapter);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        appsListAdapter.SetOnItemClickListener(new AppsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position comes from the adapter's row, which indexes this same list.
                String appPackageName = appsArrayList.get(position).getJsonMemberPackage();

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Up navigation is handled as a back press, so this screen closes to whatever lies beneath
        // it.
        return super.onSupportNavigateUp();
    }

    private void getAppsList() {

        // The dialog is dismissed on any answer or on a network error.
        ProjectUtilities.showProgressDialog(AppsActivity.this);
        // Volley delivers both callbacks on the main thread, so they can touch the dialog, list
        // and adapter directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebserviceUrl.GET_APPLICATION_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ProjectUtilities.dismissProgressDialog();
                        if (response != null) {

                            AppsResponse appsResponse = new APIResponseParser().getAppsResponse(response);
                            // Only a 200 status in the parsed body replaces the rows. The old rows
                            // stay otherwise, also for an empty body, which parses to null.
                            if (appsResponse != null && appsResponse.getStatusCode() == 200) {
                                appsArrayList.clear();
                                appsArrayList.addAll(appsResponse.getData());
                                appsListAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ProjectUtilities.dismissProgressDialog();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParameters = new HashMap<String, String>();
                postParameters.put("package", getApplication().getPackageName());
                return postParameters;
            }
        };

        // With caching off, each opening of the screen asks the service again instead of reusing a
        // stored answer.
        stringRequest.setShouldCache(false);
        ProjectUtilities.mVolleyQueue.add(stringRequest);
    }

}
