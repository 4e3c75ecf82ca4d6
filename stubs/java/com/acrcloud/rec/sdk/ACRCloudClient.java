package com.acrcloud.rec.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the recognition client, which records the microphone and asks the recognition
 * service; neither can be had here. Its answer is the result JSON in the file that the setting
 * acrcloud.result.file (a system property) names, standing for what the service answers about
 * what the microphone heard. Without that file it gives the service's "no result" answer. The
 * answer reaches the listener on the main thread after RECORD_MILLIS, as a recording would.
 */
public class ACRCloudClient {

    public static final long RECORD_MILLIS = 3000;
    static final String NO_RESULT = "{\"status\":{\"msg\":\"No result\",\"code\":1001,\"version\":\"1.0\"}}";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ACRCloudConfig config;

    public boolean initWithConfig(ACRCloudConfig config) {
        this.config = config;
        return true;
    }

    public boolean startRecognize() {
        final String result = readResult();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                config.acrcloudListener.onResult(result);
            }
        }, RECORD_MILLIS);
        return true;
    }

    /**
     * Stops a recognition under way; its answer is not delivered.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    private static String readResult() {
        String file = System.getProperty("acrcloud.result.file", "");
        try {
            return file.isEmpty() ? NO_RESULT : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return NO_RESULT;
        }
    }
}
