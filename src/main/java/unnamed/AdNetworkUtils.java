/*
 * Supplies one shared Apache HttpClient and one cached thread pool, and reports on the current
 * network. getHttpClient builds the client on first use with fixed timeouts, pooling and an
 * http-only scheme registry. On every call it then sets or removes the default proxy, according to
 * usesProxy, which checks the active network type and the system proxy host and port. The
 * network-type helpers read ConnectivityManager and TelephonyManager through AppContext.get().
 * initNetwork only forces both shared objects to exist.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class AdNetworkUtils
{
    /**
     * Created on first use by the getters below and reused after that.
     */
    private static HttpClient httpClient = null;
    /**
     * Shared pool handed out by getExecutorService and created on its first call.
     */
    private static ExecutorService executorService = null;

    /**
     * Sets or clears the default proxy to match the current network, so a reused client follows
     * network changes.
     */
    public static void applyProxy(HttpClient httpClient)
    {
        // The proxy is written into the client's own parameters, so it affects every later request
        // on this client.
        HttpParams httpParams = httpClient.getParams();

        // For example, on mobile data with a proxy host set and port 8080, requests are routed
        // through that host and port.
        if (usesProxy())
        {
            String defaultHost = Proxy.getDefaultHost();
            int defaultPort = Proxy.getDefaultPort();

            HttpHost httpHost = new HttpHost(defaultHost, defaultPort);

            // Apache HttpClient's default-proxy parameter, read when requests are routed.
            httpParams.setParameter("http.route.default-proxy", httpHost);
            // Returning here skips the removal below.
            return;
        }
        // Removed when no proxy applies, so a proxy set earlier does not carry over to Wi-Fi or
        // other networks.
        httpParams.removeParameter("http.route.default-proxy");
    }

    /**
     * Builds a new client on every call; getHttpClient keeps only the first one.
     */
    public static HttpClient createHttpClient()
    {
        // Every setting below goes into this one params object, which both the connection manager
        // and the client receive.
        HttpParams httpParams = new BasicHttpParams();

        // Waits at most 15 s for a connection from the pool.
        ConnManagerParams.setTimeout(httpParams, 15000L);

        // No per-route cap, so only the pool's overall limit applies.
        MaxConnectionsPerRoute noMaxConnectionPerRoute = new MaxConnectionsPerRoute();
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, noMaxConnectionPerRoute);

        // 15 s to connect and 15 s of read inactivity before the socket times out.
        HttpConnectionParams.setConnectionTimeout(httpParams, 15000);

        HttpConnectionParams.setSoTimeout(httpParams, 15000);

        // Redirects are not followed; callers receive 3xx responses directly.
        HttpClientParams.setRedirecting(httpParams, false);

        // Request bodies are sent without waiting for a 100-continue reply.
        HttpProtocolParams.setUseExpectContinue(httpParams, false);

        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

        // Disables Nagle's algorithm, so small packets are sent without waiting to be merged.
        HttpConnectionParams.setTcpNoDelay(httpParams, true);

        // Pooled connections are checked for staleness before reuse, at a small cost per request.
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, true);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only the http scheme is registered, with 80 as its default port.
        Scheme scheme = new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);
        schemeRegistry.register(scheme);

        // Thread-safe pooling lets the single shared client be used from several threads at once.
        ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        DefaultHttpClient httpClient = new DefaultHttpClient(threadSafeClientConnManager, httpParams);
        // Set on the client, the keep-alive strategy decides how long an idle pooled connection
        // may be kept for reuse.
        KeepAliveStrategy keepAliveStrategy = new KeepAliveStrategy();
        httpClient.setKeepAliveStrategy(keepAliveStrategy);
        return httpClient;
    }

    /**
     * A proxy applies only on a mobile network (type 0) with a default host and port set; Wi-Fi
     * (type 1), other types and no active network mean no proxy.
     */
    private static boolean usesProxy()
    {
        boolean bRet = false;

        Context appContext = AppContext.get();
        // The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService("connectivity");

        if (connectivityManager == null)
            return bRet;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null)
            return bRet;
        int type = networkInfo.getType();
        if (type == 1)
            return bRet;
        // Only type 0 reaches the proxy check; for example, type 6 leaves bRet false.
        if (type == 0)
            bRet = hasDefaultProxy();
        return bRet;
    }

    /**
     * With no app context this reports true; with no connectivity service or no active network it
     * reports false.
     */
    public static boolean isNetworkAvailable()
    {
        Context appContext = AppContext.get();
        if (appContext == null)
            return true;
        ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService("connectivity");
        if (connectivityManager == null)
            return false;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // isAvailable reports whether connectivity is possible, not whether the network is
        // connected.
        boolean bRet = false;
        if (activeNetworkInfo != null)
            bRet = activeNetworkInfo.isAvailable();
        return bRet;
    }

    /**
     * A proxy counts only when the host is non-empty and the port is not -1.
     */
    private static boolean hasDefaultProxy()
    {
        // For example, a non-empty host with port -1 counts as no proxy.
        if ((TextUtils.isEmpty(Proxy.getDefaultHost())) || (Proxy.getDefaultPort() == -1))
            return false;
        return true;
    }

    /**
     * Re-applies the proxy on every call because the network may have changed since the client was
     * built.
     */
    public static HttpClient getHttpClient()
    {
        // The client is created lazily, and every later call returns the same client and its
        // connection pool.
        if (httpClient == null)
            httpClient = createHttpClient();
        applyProxy(httpClient);
        return httpClient;
    }

    public static ExecutorService getExecutorService()
    {
        // A cached pool creates threads as tasks need them, reuses idle ones and has no upper
        // bound on their number.
        if (executorService == null)
            executorService = Executors.newCachedThreadPool();
        return executorService;
    }

    /**
     * Creates both shared instances up front.
     */
    public static void initNetwork()
    {
        // The order does not matter, since each getter creates its object only when it is absent.
        getHttpClient();
        getExecutorService();
    }

    /**
     * Maps TelephonyManager network types: CDMA (4) to 2, LTE (13) to 8, GPRS and EDGE (1, 2) to
     * 1, and any other type to 0.
     */
    public static int getMobileNetworkType()
    {
        Context appContext = AppContext.get();
        // The string "phone" is the value of Context.TELEPHONY_SERVICE.
        TelephonyManager telephonyManager = (TelephonyManager)appContext.getSystemService("phone");
        // For example, network type 13 returns 8, while type 3 falls through the switch to 0.
        switch (telephonyManager.getNetworkType()) {
            case 4:
                return 2;
            case 13:
                return 8;
            case 1:
            case 2:
                return 1;
        }
        return 0;
    }

    /**
     * Returns 1 for Wi-Fi, 4 for LTE, 2 for GPRS, EDGE, CDMA, 1xRTT and iDEN, and 3 for the listed
     * UMTS, EVDO and HSPA-family types; anything else gives 0.
     */
    public static int getNetworkClass()
    {
        Context appContext = AppContext.get();
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
        if (connectivityManager == null)
            return 0;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null)
            return 0;

        String typeName = activeNetworkInfo.getTypeName();
        // Compared with the type names "WIFI" and "MOBILE" exactly, case included.
        if ("WIFI".equals(typeName))
            return 1;

        if ("MOBILE".equals(typeName)) {
            TelephonyManager telephonyManager = (TelephonyManager)appContext.getSystemService("phone");
            // For example, type 15 returns 3, and an unlisted type such as 16 leaves the switch
            // and gives 0.
            switch ( telephonyManager.getNetworkType()) {
                case 13:
                    return 4;
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return 2;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return 3;
            }

            return 0;
        }
        // Any type name other than "WIFI" and "MOBILE" also gives 0.
        return 0;
    }
}
