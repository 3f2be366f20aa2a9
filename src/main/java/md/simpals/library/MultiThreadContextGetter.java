package md.simpals.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

public class MultiThreadContextGetter {
    private Fragment contextExtractSource;
    private Context context;
    private MultiThreadContextGetter.ContextExtractor_ThreadStoper contextExtractor_threadStoper;
    private static final String TAG ="ThreadStopper";

    /**
     * Notify the locked main tread that you get context, this is method call from child thread
     */
    private synchronized void notifyContextObtained() {
        notify();
    }

    /**
     * Get context from code located on main thread and pause main thread until context will be obtained
     *
     * @param contextExtractSource fragment whose context is read on the main thread
     * @return the context of the given fragment
     */
    public synchronized Context getContextAndstopMainThread(Fragment contextExtractSource) {
        // Only one extraction can be pending. The field stays non-null until
        // releaseCurentStopedThread clears it, so a second call before that throws.
        if (this.contextExtractSource != null) {
            throw new Error("Can't extract another context, main thread is already blocked");
        }
        this.contextExtractSource = contextExtractSource;
        this.contextExtractor_threadStoper = new ContextExtractor_ThreadStoper();
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        // The runnable is posted while this method still holds the monitor. notifyContextObtained
        // is synchronized on the same object, so its notify cannot run before the wait below
        // releases the monitor, and the wake-up cannot be lost.
        mainThreadHandler.post(this.contextExtractor_threadStoper);
        boolean interrupted = false;
        while (true) {
            try {
                wait();
                break;
            } catch (InterruptedException e) {
                Log.d("error post", "exception");
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return context;
    }

    /**
     * Release main thread to continue work, this is possible only if main thread was blocked already
     */
    public void releaseCurentStopedThread() {
        // Precondition: getContextAndstopMainThread has been called and has not yet been released.
        // Otherwise this field is null.
        this.contextExtractor_threadStoper.unblockProcess();
        this.contextExtractSource = null;
        this.contextExtractor_threadStoper = null;
        // Clearing all three fields lets a new getContextAndstopMainThread call proceed.
        this.context = null;
    }

    /**
     * Runs on the main thread, reads the fragment's context and pauses the main thread until it is released
     */
    private class ContextExtractor_ThreadStoper implements Runnable {

        @Override
        public synchronized void run() {
            try {
                context = contextExtractSource.getContext();
                notifyContextObtained();
                // This waits on the runnable's own monitor, not on the outer object, so only
                // unblockProcess can wake the main thread. Because run holds this monitor until it
                // waits, a notify from unblockProcess cannot arrive before this wait.
                this.wait();
            } catch (InterruptedException e) {
                Log.d("error post", "exception");
            }
        }

        /**
         * Release main thread to continue work, this is possible only if main thread was blocked already
         */
        public synchronized void unblockProcess() {
            notify();
        }
    }
}
