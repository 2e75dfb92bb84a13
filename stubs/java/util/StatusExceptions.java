// Stand-in for play-services-base's ApiExceptionUtil (not reachable): the exception for a failed Status.
package util;

import com.google.android.gms.common.api.Status;

public final class StatusExceptions {
    /**
     * This gives a plain Exception, whereas Play services' ApiExceptionUtil returns an
     * ApiException, a resolvable one when the Status carries a resolution.
     */
    public static Exception fromStatus(Status status) {
        return new Exception(status.getStatusCode() + ": " + status.getStatusMessage());
    }
}
