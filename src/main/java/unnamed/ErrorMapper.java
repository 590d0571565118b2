/*
 * Turns token errors into TokenErrorEvent records and maps string error codes to
 * TokenFailureReason values. buildErrorEvent reads the account meta for the SDK instance,
 * classifies the reason code through mapErrorCode, and packs the error code and both descriptions
 * into a JWT failure detail.
 */
package unnamed;

import kotlin.text.l;

public abstract class ErrorMapper {
   public static final TokenErrorEvent buildErrorEvent(TokenError error, SdkInstance2 sdkInstance) {
      v17.h(error, "error");
      v17.h(sdkInstance, "sdkInstance");
      AccountMeta accountMeta = PreferenceUtils.getAccountMeta(sdkInstance);
      TokenType tokenType = TokenType.JWT;
      // The failure reason comes from the reason code, not the error code, which is only carried
      // along as text.
      TokenFailureReason reason = mapErrorCode(error.getReasonCode());
      String errorCode = error.getErrorCode();
      String reasonDescription = error.getReasonDescription();
      String errorDescription = error.getErrorDescription();
      return new TokenErrorEvent(accountMeta, tokenType, new FailureDetail.Jwt(reason, errorDescription, reasonDescription, errorCode));
   }

   public static final Integer parseErrorCode(String error) {
      v17.h(error, "error");
      Object result;
      try {
         // Any Throwable from the parse, such as a NumberFormatException, is wrapped through kfc,
         // and the method then returns null instead of throwing.
         result = kfc.b(Integer.parseInt(l.l1(error, "E_", null, 2, null)));
      } catch (Throwable e) {
         result = kfc.b(ofc.a(e));
      }
      return (Integer)(kfc.g(result) ? null : result);
   }

   public static final TokenFailureReason mapErrorCode(String error) {
      v17.h(error, "error");
      // Only exact strings match: "E_4010" gives TIME_CONSTRAINT_FAILURE, while "4010" or "e_4010"
      // falls through to UNKNOWN.
      switch (error) {
         case "1001":
         case "1002":
            return TokenFailureReason.TOKEN_NOT_AVAILABLE;
         case "E_4000":
            return TokenFailureReason.DECRYPTION_FAILED;
         case "E_4001":
            return TokenFailureReason.HEADER_TYPE_INCOMPATIBLE;
         case "E_4002":
            return TokenFailureReason.PAYLOAD_CONTENT_MISSING;
         case "E_4010":
            return TokenFailureReason.TIME_CONSTRAINT_FAILURE;
         case "E_4030":
            return TokenFailureReason.INVALID_SIGNATURE;
         case "E_4031":
            return TokenFailureReason.IDENTIFIER_MISMATCH;
         default:
            return TokenFailureReason.UNKNOWN;
      }
   }
}
