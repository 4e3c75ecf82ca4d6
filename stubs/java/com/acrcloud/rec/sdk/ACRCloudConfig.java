package com.acrcloud.rec.sdk;

import android.content.Context;

/**
 * Stand-in for the recognition client's configuration: the context, the model folder, the
 * service's host and keys, and the listener.
 */
public class ACRCloudConfig {

    public Context context;
    public String dbPath = "";
    public String host = "";
    public String accessKey = "";
    public String accessSecret = "";
    public IACRCloudListener acrcloudListener;
}
