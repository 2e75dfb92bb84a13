/*
 * Callbacks for a connection that is made, with a Bundle, or suspended, with an int cause.
 */
package gms.api;

import android.os.Bundle;

public interface ConnectionCallbacks {
   void onConnected(Bundle bundle);

   void onConnectionSuspended(int cause);
}
