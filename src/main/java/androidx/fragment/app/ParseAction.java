/*
 * Turns one downloaded filters page into a parse task and hands it to a background executor; kind
 * 1 is the only kind acted on.
 */
package androidx.fragment.app;

import com.google.gson.JsonParseException;

import app.net.FilterFetcher;

import okhttp3.Response;

import tasks.AppExecutors;

/**
 * Runnable chosen by kind. 1: on the main thread, parses one filters page and applies it in the
 * background; a body that is not that JSON fails the refresh.
 */
public final class ParseAction implements Runnable {
    public final Object target;
    public final String text;
    public final Response response;
    public final int kind;

    public ParseAction(Object target, String text, Response response, int kind) {
        this.target = target;
        this.text = text;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                FilterFetcher fetcher = (FilterFetcher) target;
                FilterFetcher.FilterParseTask task;
                try {
                    // The JSON is parsed here, in the task's constructor, so malformed text fails
                    // before anything is queued.
                    task = fetcher.new FilterParseTask(text);
                } catch (JsonParseException e) {
                    // Failure is reported as (false, false) only when a listener is set; otherwise
                    // the page is dropped silently.
                    if (fetcher.listener != null) fetcher.listener.onResult(false, false);
                    return;
                }
                new AppExecutors.BackgroundExecutor().execute(task);
                return;
            }
            default:
        }
    }
}
