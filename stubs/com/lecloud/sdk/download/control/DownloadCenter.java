// Stand-in for the LeCloud SDK's DownloadCenter: hands a video download (user unique uu, video
// unique vu) to android.app.DownloadManager. The address is the app's api_base_url setting
// + lecloud/download?uu=..&vu=..
package com.lecloud.sdk.download.control;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadCenter {

    private static DownloadCenter instance;
    private final Context context;

    private DownloadCenter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadCenter getInstances(Context context) {
        if (instance == null) {
            instance = new DownloadCenter(context);
        }
        return instance;
    }

    /** Returns the DownloadManager id of the queued download. */
    public long downloadVideo(String name, String uu, String vu) {
        String base = context.getString(context.getResources().getIdentifier("api_base_url", "string", context.getPackageName()));
        Uri uri = Uri.parse(base).buildUpon().appendEncodedPath("lecloud/download")
                .appendQueryParameter("uu", uu).appendQueryParameter("vu", vu).build();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(name == null || name.isEmpty() ? vu : name);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_MOVIES, vu + ".mp4");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
