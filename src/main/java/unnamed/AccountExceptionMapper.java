/*
 * Turns any Throwable into an Account.Exception, so callers deal with one error type. A GraphQL
 * EmbeddedErrorException supplies the message from its ErrorClass, its own cause, and the category
 * from the error's ErrorType. Any other throwable is wrapped with its own message and kept as the
 * cause, with no category.
 */
package unnamed;

import au.com.obvelix.pubapps.account.Account;
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorException;
import au.com.obvelix.pubapps.core.network.graphql.ErrorClass;
import au.com.obvelix.pubapps.core.network.graphql.ErrorType;

import kotlin.jvm.internal.Intrinsics;

public abstract class AccountExceptionMapper {
   public static final Throwable toAccountException(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "<this>");
      if (throwable instanceof EmbeddedErrorException) {
         Throwable candidate = throwable;
         String errorCategory = null;
         if (!(candidate instanceof EmbeddedErrorException)) {
            candidate = null;
         }

         EmbeddedErrorException errorClassException = (EmbeddedErrorException)candidate;
         if (errorClassException != null) {
            ErrorClass errorClass = errorClassException.getErrorClass();
            // With no ErrorClass the message stays null; it does not fall back to the exception's
            // getMessage().
            String message = errorClass != null ? errorClass.getErrorMessage() : null;
            Throwable cause = errorClassException.getCause();
            ErrorClass typedErrorClass = errorClassException.getErrorClass();
            if (typedErrorClass != null) {
               ErrorType errorType = typedErrorClass.getErrorType();
               if (errorType != null) {
                  errorCategory = errorType.getErrorCategory();
               }
            }

            // The cause passed on is getCause() of the embedded exception, not that exception
            // itself, so it may be null.
            return new Account.Exception(message, cause, errorCategory);
         }
      }

      // Here the throwable itself becomes the cause, and the category is always null.
      return new Account.Exception(throwable.getMessage(), throwable, (String)null);
   }
}
