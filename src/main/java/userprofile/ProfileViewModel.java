/*
 * An API client whose repository is a ProfileResponseParser, obtained through StringResolver.lazy
 * from ResponseParserFactory. The callback is checked non-null first, and createRepository returns
 * the lazy holder's value.
 */
package userprofile;

import app.auth.ApiClient;
import app.response2.ResponseHandler;

import common.value.Lazy;

import strings.StringResolver;

import ti.ApiCallback;

import checks.Preconditions;

public class ProfileViewModel extends ApiClient {
   public final Lazy responseParser$delegate;

   public ProfileViewModel(ApiCallback callback) {
      super(callback);
      Preconditions.checkParameterNotNull(callback, "callback");
      this.responseParser$delegate = StringResolver.lazy(ResponseParserFactory.INSTANCE);
   }

   @Override
   public ResponseHandler createRepository() {
      return (ResponseHandler) this.responseParser$delegate.getValue();
   }
}
