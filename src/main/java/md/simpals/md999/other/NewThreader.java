package md.simpals.md999.other;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on a new thread and then, if given, a follow-up on the main thread.
 */
public class NewThreader {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runInNewThread(final Runnable work, final Runnable thenOnMain) {
        new Thread(() -> {
            try {
                work.run();
            } finally {
                if (thenOnMain != null) mainHandler.post(thenOnMain);
            }
        }).start();
    }

    /**
     * Work that shows its progress: updateProgress posts the given runnables to the main thread.
     */
    public static abstract class UpdateableRunnable implements Runnable {

        protected void updateProgress(Runnable... updates) {
            if (updates == null) return;
            for (Runnable update : updates) {
                if (update != null) mainHandler.post(update);
            }
        }
    }
}
