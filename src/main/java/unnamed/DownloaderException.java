/*
 * Describes a failed download: the kind of error, the exception that caused it (if any) and the
 * HTTP status. It is a plain data holder with getters, not a Throwable, so it is passed around
 * rather than thrown.
 */
package unnamed;

public class DownloaderException {
   public int httpCode;
   public ErrorType2 error;
   public Exception exception;

   public ErrorType2 getError() {
      return this.error;
   }

   public DownloaderException(ErrorType2 error) {
      this.error = error;
      this.exception = null;
      // Zero stands for no HTTP status in this constructor.
      this.httpCode = 0;
   }

   public DownloaderException(ErrorType2 error, Exception exception, int httpCode) {
      this.error = error;
      this.exception = exception;
      this.httpCode = httpCode;
   }

   public int getHttpCode() {
      return this.httpCode;
   }

   public Exception getException() {
      return this.exception;
   }

   @Override
   public String toString() {
      StringBuilder builder = (new StringBuilder()).append("DownloaderException Data - error: ").append(this.error).append(". httpCode: ").append(this.httpCode).append("\nException: ").append(this.exception).append(" - Exception Message: ");
      Exception exception = this.exception;
      // "isNull" is printed in place of a message when no exception is stored.
      return builder.append(exception != null ? exception.getMessage() : "isNull").toString();
   }

   /**
    * Kinds of download failure; the no-network, HTTP status, cache fallback, cancel, slow request
    * and storage cases are listed separately.
    */
   public enum ErrorType2 {
      NO_NETWORK_WITHCACHE,
      NO_NETWORK_NOCACHE,
      NO_NETWORK_PROGRESS_UNFINISHED,
      EXCEPTION,
      FILE_NOTFOUND,
      IOEXCEPTION,
      MALFORMED_URL,
      REQUEST_INTERNALSERVERERROR,
      REQUEST_BAD_REQUEST,
      REQUEST_404,
      REQUEST_TIMEOUT,
      REQUEST_UNAUTHORIZED,
      REQUEST_FORBIDDEN,
      REQUEST_SERVICE_UNAVAILABLE,
      REQUEST_OTHERHTTPCODE,
      BADDOWNLOAD_NOCACHE,
      FAILEDDOWNLOAD_GIVINGCACHE,
      REQUEST_CANCELLED,
      REQUEST_TOO_SLOW,
      REQUEST_TIMEOUT_SLOW,
      FILE_NO_STORAGE;
   }
}
