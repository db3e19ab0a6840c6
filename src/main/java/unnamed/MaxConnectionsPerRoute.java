/*
 * Returns Integer.MAX_VALUE for every route, which in effect removes the per-route connection cap.
 */
package unnamed;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

class MaxConnectionsPerRoute implements ConnPerRoute
{
    public int getMaxForRoute(HttpRoute paramHttpRoute)
    {
        return 2147483647;
    }
}
