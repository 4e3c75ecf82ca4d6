package com.acrcloud.rec.sdk;

/**
 * Stand-in for the recognition client's listener: it receives the service's result JSON.
 */
public interface IACRCloudListener {

    void onResult(String result);
}
