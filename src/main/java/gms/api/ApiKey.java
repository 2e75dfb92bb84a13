/*
 * Key for an API descriptor together with its options and a tag. Equality compares all three with
 * ObjectUtils.equal, and the hash is taken once from the same three values, so equal keys give
 * equal hashes.
 */
package gms.api;

import api.ApiDescriptor;

import util.ObjectUtils;

public final class ApiKey<O extends ApiDescriptor.Options> {
   private final ApiDescriptor<O> api;
   private final O options;
   private final String tag;
   private final int hash;

   private ApiKey(ApiDescriptor<O> api, O options, String tag) {
      this.api = api;
      this.options = options;
      this.tag = tag;
      // The fields are final, so the hash is computed once here and cannot go stale.
      this.hash = ObjectUtils.hash(api, options, tag);
   }

   public static <O extends ApiDescriptor.Options> ApiKey<O> create(ApiDescriptor<O> api, O options, String tag) {
      return new ApiKey<>(api, options, tag);
   }

   public final String getApiName() {
      return this.api.getName();
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = false;
      if(other == null) {
         result = false;
      } else {
         if(other == this) {
            return true;
         }

         if(!(other instanceof ApiKey)) {
            return result;
         }

         ApiKey key = (ApiKey)other;
         // Returns false as soon as api, options or tag differs, and true only when all three
         // match.
         result = ObjectUtils.equal(this.api, key.api)? ObjectUtils.equal(this.options, key.options)? ObjectUtils.equal(this.tag, key.tag):false:false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.hash;
   }
}
