package core;

import android.os.Handler;
import android.os.Looper;

/**
 * AsyncTask-like task: onPreExecute runs on the calling thread, doInBackground on
 * BackgroundExecutor, and onPostExecute on the main thread with its result.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        onPreExecute();
        BackgroundExecutor.run(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
