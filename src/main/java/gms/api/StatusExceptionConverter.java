/*
 * Turns a Status into an Exception by handing it to StatusExceptions.fromStatus.
 */
package gms.api;

import com.google.android.gms.common.api.Status;

import util.StatusExceptions;

public class StatusExceptionConverter implements ExceptionConverter {
   @Override
   public final Exception getException(Status status) {
      return StatusExceptions.fromStatus(status);
   }
}
