/*
 * Runs doLoading once on a new background thread, then runs doShowing on the thread that called
 * loadAndShow, through a Handler created on that thread. Calls made while a load is pending are
 * ignored, and the pending flag clears only after doShowing returns.
 */
package md.simpals.library.loaders;

import android.os.Handler;

public abstract class BasicInfoLoader {
    private boolean isInLoad;

    public BasicInfoLoader() {
        isInLoad = false;
    }

    protected void onPreload() {

    }

    public void loadAndShow() {
        if (isInLoad) return;
        isInLoad = true;
        onPreload();
        Loader loader = new Loader();
        Thread loadThread = new Thread(loader);
        loadThread.start();
    }

    public boolean isLoading() {
        return isInLoad;
    }

    abstract protected void doLoading();
    abstract protected void doShowing();

    private class Loader implements Runnable {
        Handler handler;
        public Loader() {
            handler = new Handler();
        }

        @Override
        public void run() {
            doLoading();
            handler.post(new ResultPoster());
        }
    }

    private class ResultPoster implements Runnable {
        @Override
        public void run() {
            doShowing();
            isInLoad = false;
        }
    }
}
