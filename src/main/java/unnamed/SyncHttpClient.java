/*
 * AsyncHttpClient variant whose requests have finished by the time the send call returns. The
 * constructors pass port settings to the base client, with defaults of 80 and 443 and the first
 * flag false. sendRequest is the only method whose behavior changes.
 */
package unnamed;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class SyncHttpClient
  extends AsyncHttpClient
{
  public SyncHttpClient()
  {
    super(false, 80, 443);
  }
  
  public SyncHttpClient(int httpPort)
  {
    super(false, httpPort, 443);
  }
  
  public SyncHttpClient(int httpPort, int httpsPort)
  {
    super(false, httpPort, httpsPort);
  }
  
  public SyncHttpClient(boolean flag, int httpPort, int httpsPort)
  {
    super(flag, httpPort, httpsPort);
  }
  
  public SyncHttpClient(SchemeRegistry schemeRegistry)
  {
    super(schemeRegistry);
  }
  
  // Runs the request on the calling thread instead of handing it off
  @Override
  protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest request, String contentType, ResponseHandlerInterface responseHandler, Context context)
  {
    // A null contentType leaves the request headers as they are.
    if (contentType != null) {
      request.addHeader("Content-Type", contentType);
    }
    // In synchronous mode the handler calls its callbacks directly on the running thread instead
    // of posting them through a Handler.
    responseHandler.setUseSynchronousMode(true);
    newAsyncHttpRequest(client, httpContext, request, contentType, responseHandler, context).run();
    // The request has already finished here, and the returned handle wraps no request, so it
    // cannot cancel anything.
    return new RequestHandle(null);
  }
}
