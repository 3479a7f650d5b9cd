/*
 * An OkHttp callback base that moves results to the main thread. Transport failures post a
 * NetworkAction, and successful responses with a body post a ResponseAction. Error status codes
 * run a DispatchTask that ends in onHttpError. Subclasses supply onHttpError and onSuccess.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.ResponseAction;

import app.pkg.MainThreadRunner;
import app.ui.UiUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import ye.mtit.yfw.app.App;

public abstract class ResponseCallback implements Callback {

    public abstract void onHttpError();

    public abstract void onSuccess(String body);

    @Override
    public final void onFailure(Call call, IOException e) {
        Log.d("b", " Receive Failure from = " + call.request().url());
        e.printStackTrace();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new androidx.fragment.app.NetworkAction(5, this, e));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Log.d("b", " Receive response " + response.isSuccessful() + " with code = " + response.code());
        if (response.isSuccessful()) {
            if (response.body() != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ResponseAction(3, this, response));
            } else {
                // On this path a successful response without a body only shows a toast, so neither
                // subclass method is called from here.
                UiUtils.showToastOnMain(App.getInstance(), "body null");
            }
        } else {
            int code = response.code();
            // The body is not read, so the response is closed here to free its connection.
            response.close();
            Log.d("b", " Receive Failure with code = " + code);
            // Kind 0 makes the task call onHttpError on this callback.
            MainThreadRunner.runOnMainThread(new DispatchTask(code, 0, this));
        }
    }
}
