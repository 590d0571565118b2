/*
 * Adapts the result of a subclass's executeRequest to the legacy HttpStack contract by copying it
 * into an Apache BasicHttpResponse: the status code, the headers and, if present, the body stream
 * with its length. Subclasses implement only executeRequest, because performRequest is final.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public abstract class HttpStackAdapter implements HttpStack {
   @Override
   @Deprecated
   public final HttpResponse performRequest(Request request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
      n66 volleyResp = this.executeRequest(request, additionalHeaders);
      // The protocol is always reported as HTTP/1.1 and the reason phrase is left empty, because
      // only a status code is taken from the result.
      ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
      BasicStatusLine statusLine = new BasicStatusLine(protocolVersion, volleyResp.d(), "");
      BasicHttpResponse response = new BasicHttpResponse(statusLine);
      List headers = new ArrayList();
      Iterator headerIterator = volleyResp.c().iterator();

      while(headerIterator.hasNext()) {
         vx5 h = (vx5)headerIterator.next();
         headers.add(new BasicHeader(h.a(), h.b()));
      }

      // Headers keep the order of the result's header list, and repeated names stay as separate
      // headers.
      response.setHeaders((Header[])headers.toArray(new Header[0]));
      InputStream content = volleyResp.a();
      // With no content stream no entity is set, so getEntity on the returned response gives null.
      if (content != null) {
         BasicHttpEntity entity = new BasicHttpEntity();
         entity.setContent(content);
         entity.setContentLength(volleyResp.b());
         response.setEntity(entity);
      }

      return response;
   }

   public abstract n66 executeRequest(Request request, Map additionalHeaders);
}
