/*
 * Builds request URLs from the first entry of CoroutineUtils.apiHosts and sends a log file to the
 * server as a multipart form upload. The request runs asynchronously on the app's shared OkHttp
 * client, and its outcome goes to the given ResponseCallback.
 */
package app.net;

import app.coroutines.CoroutineUtils;
import app.util.Helpers;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import ye.mtit.yfw.app.App;

public final class ApiEndpoints {

    public static String baseUrl() {
        return Helpers.concat(new StringBuilder("https://"), CoroutineUtils.apiHosts[0], "/");
    }

    /**
     * Both form parts carry the file's name: the file part uses it as its filename and the key
     * field uses it as its value.
     */
    public static void uploadLog(File file, ResponseCallback callback) {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("text/plain"), file))
                .addFormDataPart("key", file.getName())
                .build();
        Request request = new Request.Builder()
                .url(baseUrl() + "up/android/uplog")
                .post(requestBody)
                .build();
        OkHttpClient client = App.getHttpClient();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }
}
