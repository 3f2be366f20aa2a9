/*
 * Runs requests of a generic type through a FIFO queue on a fixed maximum number of background
 * worker threads, turning each request into a result with doLoading and handing it to doResultPost
 * through a Handler. scheduleLoading_Start enqueues a request and starts a worker if fewer than
 * the limit are running; each worker pops requests until it finds the queue empty, then exits.
 * After each load a worker blocks until the posted result has been cached and delivered. The
 * worker whose exit brings the running count to zero posts onLoadingQueFinished. The queue, the
 * in-process list and the running count are shared by callers, workers and the posting thread.
 */
package md.simpals.library.loaders;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import md.simpals.library.helperClasses.SynchronizedBoolean;
import md.simpals.library.helperClasses.SynchronizedInteger;

abstract public class BaseQuedLoader<RequestType, ResultType> {
    private static final String TAG = "BaseQuedLoader";
    private static final int DEFAULT_NUMBER_OF_THREADS = 1;
    private static final int DEFAULT_RESULT_CACHE_MAX_SIZE = 0;

    private Loader loader;
    private LoadingQue loadingQue = new LoadingQue();
    private ResultCache resultCache;

    public BaseQuedLoader() {
        this(DEFAULT_NUMBER_OF_THREADS);
    }

    public BaseQuedLoader(int numberOfThreads) {
        // The Loader builds its Handler here, so results and the finish callback are posted to the
        // Looper of the thread that calls this constructor.
        loader = new Loader(numberOfThreads);
        resultCache = new ResultCache();
        allowDuplicationInRequestQue = true;
    }
    abstract protected ResultType doLoading(RequestType request);
    abstract protected void doResultPost(RequestType request, ResultType result);
    abstract protected void onLoadingQueFinished();

    public abstract class LoadingQueChanger {
        protected LoadingQueChanger() {}

        protected abstract void doChangesInLoadingQue(ArrayList<RequestType> que);
    }

    /**
     * The changer gets the live queue list while the queue's lock is held, so its edits cannot
     * interleave with add, pop or clear.
     */
    protected void doLoadingQueChanges(LoadingQueChanger changer) {
        loadingQue.doQueChanges(changer);
    }

    public void scheduleLoading_Start(RequestType request) {
        // The request is added before a launch is tried. A worker started here pops it, and if the
        // thread limit is already reached, a running worker pops it later.
        loadingQue.add(request);
        loader.launchNewThreadIfNeeded();
    }

    //va intoarce rezultatul neaparat cu hash si equals, nu si cu aceeasi instanta
    public ResultType getFromCache(RequestType request) {
        return resultCache.getResultFor(request);
    }

    /**
     * With the default size of 0, every added result is evicted at once, so nothing is cached
     * until this is set above zero. Shrinking the size evicts the oldest entries immediately.
     */
    public void setCacheMaxSize(int maxSize) {
        resultCache.setMaxSize(maxSize);
    }

    public int getCacheMaxSize() {
        return resultCache.getMaxSize();
    }

    public void setRequestQueMaxSize(int maxSize) {
        loadingQue.setMaxSize(maxSize);
    }

    public int getRequestQueMaxSize() {
        return loadingQue.getMaxSize();
    }

    public void clearQuedLoadings() {
        loadingQue.clear();
    }

    /**
     * True by default. When false, add drops a request equal to one already queued or one a worker
     * is still processing.
     */
    public boolean allowDuplicationInRequestQue;

    public void setDoPostResponse(boolean doPost) {
        loader.doResultPosting.setValue(doPost);
    }

    public boolean isRunning() {
        // A worker still blocked waiting for its posted result counts as running.
        return loadingQue.getCurentSize() != 0 || loader.threadsRunning.getValue() != 0;
    }


    private class LoadingQue {

        private ArrayList<RequestType> que;
        private int maxSize;

        LoadingQue() {
            que = new ArrayList<>();
            maxSize = Integer.MAX_VALUE;
        }

        synchronized void add(RequestType request) {
            // Duplicates are judged with equals on RequestType, both for queued requests and for
            // those a worker has popped but not finished posting.
            if (allowDuplicationInRequestQue)
                que.add(request);
            else if (!que.contains(request) && !loader.isRequestInProcess(request))
                que.add(request);
            // Overflow drops the oldest waiting request. With maxSize 2 and queue [a, b], adding c
            // leaves [b, c].
            if (que.size() > maxSize)  que.remove(0);
        }

        /**
         * Returns null when the queue is empty, which is what ends a worker's loop.
         */
        synchronized RequestType pop() {
            RequestType result = null;
            if (que.size() > 0) {
                result = que.get(0);
                que.remove(0);
            }
            return result;
        }

        synchronized void clear() {
            que.clear();
        }

        synchronized void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            // Trims from the front. The size check stops the loop on an empty list, so a negative
            // limit simply empties the queue.
            while (que.size() > maxSize && que.size() != 0) {
                que.remove(0);
            }
        }

        synchronized int getMaxSize () {
            return maxSize;
        }

        synchronized int getCurentSize() {
            return que.size();
        }

        synchronized void doQueChanges(LoadingQueChanger changer) {
            changer.doChangesInLoadingQue(que);
        }
    }


    private class ResultCache {
        /**
         * Insertion order makes the first key the oldest added entry, and lookups do not reorder
         * it.
         */
        private LinkedHashMap<RequestType, ResultType> cache;
        private int maxSize = 0;

        public ResultCache() {
            cache = new LinkedHashMap<>();
        }

        private void removeOldestItemIfExists() {
            if (cache.size() == 0) return;
            RequestType x = cache.keySet().iterator().next();
            cache.remove(x);
        }

        public void addIfMissing (final RequestType request, final ResultType result) {
            Set<RequestType> cacheKeys = cache.keySet();
            // An existing key is never overwritten, so an equal request loaded again keeps its
            // first cached result and its place in the eviction order.
            if (!cacheKeys.contains(request)) {
                cache.put(request, result);
                // With maxSize 2, adding a, b and c leaves b and c, because a is first in
                // insertion order.
                if (cache.size() > maxSize)
                    removeOldestItemIfExists();
            }
        }

        public ResultType getResultFor(RequestType request) {
            return cache.get(request);
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            while (cache.size() > maxSize)
                removeOldestItemIfExists();
        }

        public int getMaxSize() {
            return maxSize;
        }

    }


    private class Loader {
        public SynchronizedBoolean doResultPosting;
        private Handler handler;
        private int maxNumberOfThreads;
        private SynchronizedInteger threadsRunning;
        private CurentProcessingRequests curentProcessingRequests;

        public Loader(int maxNumberOfThreads) {
            this.maxNumberOfThreads = maxNumberOfThreads;
            handler = new Handler();
            doResultPosting = new SynchronizedBoolean();
            doResultPosting.setValue(true);
            threadsRunning = new SynchronizedInteger();
            threadsRunning.setValue(0);
            curentProcessingRequests = new CurentProcessingRequests();
        }

        /**
         * This takes the same Loader lock that nextRequest holds during its pop and decrement, so
         * the two cannot interleave. A request added just as a worker finds the queue empty still
         * gets a thread.
         */
        public synchronized void launchNewThreadIfNeeded() {
            if(threadsRunning.getValue() >= maxNumberOfThreads) return;
            // The thread is counted before it starts, so back-to-back calls cannot start more than
            // maxNumberOfThreads workers.
            threadsRunning.addValue(1);
            Thread newLoaderThread = new Thread(new LoaderProcess());
            newLoaderThread.start();
        }

        public boolean isRequestInProcess(RequestType request) {
            return curentProcessingRequests.isRequestInProcess(request);
        }


        private class LoaderProcess implements Runnable {
            /**
             * Set only by the nextRequest call that returns null, and true when this worker's
             * decrement brought the running count to zero.
             */
            private boolean lastToFinish;

            private RequestType nextRequest() {
                synchronized (Loader.this) {
                    // Popping a request and marking it in process happen under the queue lock. A
                    // non-duplicating add therefore never sees the request in neither list.
                    synchronized (loadingQue) {
                        RequestType request = loadingQue.pop();
                        if (request != null) {
                            curentProcessingRequests.add(request);
                        } else {
                            threadsRunning.addValue(-1);
                            lastToFinish = threadsRunning.getValue() == 0;
                        }
                        return request;
                    }
                }
            }

            @Override
            public void run() {
                // nextRequest marks the request as in process until posting ends, so
                // non-duplicating adds reject it meanwhile.
                for (RequestType request = nextRequest(); request != null; request = nextRequest()){
                    // Runs on the worker thread, at the same time as other workers when more than
                    // one thread is allowed.
                    ResultType loadedResult = doLoading(request);
                    if (doResultPosting.getValue()) {
                        PostProcess post = new PostProcess(request, loadedResult);
                        handler.post(post);
                        // Blocks until the handler thread has run the PostProcess. Each worker
                        // therefore has at most one undelivered result, and loading is paced by
                        // delivery.
                        post.waitIfNotExecuted();
                    }
                    curentProcessingRequests.remove(request);
                }
                if (doResultPosting.getValue()) {
                    // Only the last worker to exit posts the finish callback. With posting off, no
                    // finish callback is posted at all.
                    if (lastToFinish) handler.post(new PostQueFinishedProcess());
                }
            }
        }

        private class PostProcess implements Runnable {
            private boolean executed;
            private RequestType request;
            private ResultType result;


            public PostProcess(RequestType request, ResultType result) {
                executed = false;
                this.result = result;
                this.request = request;
            }

            /**
             * executed is read under this object's lock, which run also holds, so the worker does
             * not wait if run has already finished. An interrupt is logged and the worker carries
             * on.
             */
            synchronized void waitIfNotExecuted() {
                if (!executed)
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        Log.wtf(TAG, "Exception on thread waiting", e);
                    }
            }

            @Override
            synchronized public void run() {
                // Null results are not cached, but doResultPost still receives them below.
                if (result != null) resultCache.addIfMissing(request, result);
                // Posting is checked again because it may have been switched off while this task
                // waited in the handler queue. The result is cached either way.
                if (doResultPosting.getValue()) doResultPost(request, result);
                executed = true;
                // Wakes the worker blocked in waitIfNotExecuted.
                this.notify();
            }
        }

        private class PostQueFinishedProcess implements Runnable {
            @Override
            public void run() {
                if (doResultPosting.getValue()) {
                    onLoadingQueFinished();
                }
            }
        }

        private class CurentProcessingRequests {
            private ArrayList<RequestType> requests;

            public CurentProcessingRequests() {
                requests = new ArrayList<>();
            }

            synchronized void add(RequestType request) {
                requests.add(request);
            }

            synchronized void remove(RequestType request) {
                // ArrayList.remove takes out only the first equal element. When duplicates are
                // allowed, two equal in-process requests are tracked as two entries.
                requests.remove(request);
            }

            synchronized boolean isRequestInProcess(RequestType request) {
                return requests.contains(request);
            }
        }
    }
}
