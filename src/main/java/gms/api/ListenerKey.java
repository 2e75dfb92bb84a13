/*
 * Key that matches a listener by reference identity and its type string by value.
 */
package gms.api;

public final class ListenerKey<L> {
   private L listener;
   private String listenerType;

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else {
         if(other instanceof ListenerKey) {
            ListenerKey key = (ListenerKey)other;
            // The listener is compared with ==, not equals, so two equal but distinct listener
            // objects make different keys.
            if(this.listener == key.listener && this.listenerType.equals(key.listenerType)) {
               result = true;
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      int identityHash = System.identityHashCode(this.listener);
      int typeHash = this.listenerType.hashCode();
      // Uses the identity hash, which fits the == check in equals; for example, identity hash 10
      // and type hash 5 give 315.
      return identityHash * 31 + typeHash;
   }
}
