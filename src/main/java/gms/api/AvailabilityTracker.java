/*
 * Gathers one ConnectionResult and message for each ApiKey, counting down remaining with each
 * result, and completes the CompletionSource when the count reaches zero.
 */
package gms.api;

import api.AvailabilityFailure;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;

import java.util.Map;
import java.util.Set;

import tasks.CompletionSource;

public final class AvailabilityTracker {
   private ArrayMap<ApiKey<?>, ConnectionResult> results;
   private ArrayMap<ApiKey<?>, String> messages;
   private CompletionSource<Map<ApiKey<?>, String>> completion;
   private int remaining;
   private boolean hasFailure;

   public final Set<ApiKey<?>> getKeys() {
      return this.results.keySet();
   }

   public final void recordResult(ApiKey<?> key, ConnectionResult result, String message) {
      this.results.put(key, result);
      this.messages.put(key, message);
      --this.remaining;
      if(!result.isSuccess()) {
         this.hasFailure = true;
      }

      // Only the call that brings remaining to exactly zero completes the source. For example,
      // with remaining 2, a success and then a failure end in an AvailabilityFailure over all
      // results; two successes resolve with the messages map.
      if(this.remaining == 0) {
         if(this.hasFailure) {
            AvailabilityFailure failure = new AvailabilityFailure(this.results);
            this.completion.setException(failure);
         } else {
            this.completion.setResult(this.messages);
         }
      }
   }
}
