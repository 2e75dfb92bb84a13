// Stand-in for play-services-base's StatusExceptionMapper (not reachable): turns a Status into an exception.
package gms.api;

import com.google.android.gms.common.api.Status;

public interface ExceptionConverter {
    Exception getException(Status status);
}
