package requesttracking;

import android.util.Log;

import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.request.Request;

/**
 * Responsible for starting, stopping, pausing, and restarting running {@link Request}s, as well as
 * cleaning up completed or failed {@link Request}s.
 */
public class RequestTracker {
    /**
     * Held weakly, so tracking alone does not keep a request alive. pendingRequests holds strong
     * references, so paused requests are kept until they are resumed or cleared.
     */
    private final Set<Request> allRequests = Collections.newSetFromMap(new WeakHashMap<>());
    private final List<Request> pendingRequests = new ArrayList<>();
    private boolean paused;

    public RequestTracker() {}

    /** Starts tracking the given request. */
    public void runRequest(Request request) {
        allRequests.add(request);
        if (!paused) {
            request.begin();
        } else {
            // Cleared before queueing so that it starts afresh once requests resume.
            request.clear();
            if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
                Log.v("RequestTracker", "Paused, delaying request");
            }
            pendingRequests.add(request);
        }
    }

    /**
     * Stops any in progress requests, releases all resources associated with the request, and
     * removes it from the tracked and pending requests.
     *
     * @param request The request to cancel, or {@code null}.
     * @return {@code true} if the request was removed or was null, or {@code false} otherwise.
     */
    public boolean removeRequest(Request request) {
        if (request == null) {
            return true;
        }
        // The request has to leave both collections, so both removals must run.
        boolean isOwnedByUs = allRequests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }

    /**
     * Cancel and clear all the current requests and clears all pending requests.
     */
    @SuppressWarnings("WeakerAccess")
    public void clearRequests() {
        // Iterates over a snapshot because removeRequest changes allRequests during the loop.
        for (Request request : Util.getSnapshot(allRequests)) {
            removeRequest(request);
        }
        pendingRequests.clear();
    }

    /**
     * Pauses tracking and clears every running or complete request, queueing it as pending.
     */
    public void pauseAllRequests() {
        paused = true;
        for (Request request : Util.getSnapshot(allRequests)) {
            // Complete requests are cleared as well, so pausing releases their resources too.
            if (request.isRunning() || request.isComplete()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Stops any in progress requests, unlike {@link #pauseAllRequests()} this method does not release
     * the resources associated with the request.
     */
    public void pauseRunningRequests() {
        paused = true;
        for (Request request : Util.getSnapshot(allRequests)) {
            if (request.isRunning()) {
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    /** Clears unfinished requests and restarts them. */
    public void restartUnfinishedRequests() {
        for (Request request : Util.getSnapshot(allRequests)) {
            // Cleared requests are skipped, so requests cleared by a pause wait for
            // resumeRequests.
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!paused) {
                    request.begin();
                } else {
                    pendingRequests.add(request);
                }
            }
        }
    }

    /** Unpauses and begins every request that is neither complete nor running. */
    public void resumeRequests() {
        paused = false;
        // Begins requests from allRequests, not from pendingRequests. The pending list only holds
        // references and is emptied once everything has begun.
        for (Request request : Util.getSnapshot(allRequests)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        pendingRequests.clear();
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + allRequests.size() + ", isPaused=" + paused + "}";
    }
}
