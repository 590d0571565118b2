/*
 * Reads a whole stream as UTF-8 text line by line and returns text built from those lines. The
 * stream is closed whether reading succeeds or fails.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class HtmlStreams {

  public static final String readHtml(InputStream inputStream) {
    ParameterChecks.checkNotNullParameter(inputStream, "inputStream");
    String text;
    try {
      try {
        text = kotlin.collections.m.w0((Iterable) TextStreams.readLines(new BufferedReader(new InputStreamReader(inputStream, "utf-8"))),"\n",null,null,0,null,null,62,null);
      } catch (Exception e) {
        // A read or decode failure becomes this RuntimeException with a fixed message, and the
        // original exception is not attached as its cause.
        throw new RuntimeException("Can't parse HTML file.");
      }
    } catch (Throwable e) {
      // close the stream while keeping the original failure as the primary exception
      try {
        throw e;
      } finally {
        Closeables.closeFinally(inputStream, e);
      }
    }
    Closeables.closeFinally(inputStream, null);
    return text;
  }
}
