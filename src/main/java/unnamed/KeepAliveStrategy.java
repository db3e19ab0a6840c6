/*
 * Sets the keep-alive policy for HttpClient connections: it uses the timeout the response gives
 * and otherwise 30 seconds.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

class KeepAliveStrategy extends DefaultConnectionKeepAliveStrategy
{
    public long getKeepAliveDuration(HttpResponse paramHttpResponse, HttpContext paramHttpContext)
    {
        long l = super.getKeepAliveDuration(paramHttpResponse, paramHttpContext);
        // The parent returns -1 when the response states no timeout.
        if (l == -1L)
            l = 30000L;
        return l;
    }
}
