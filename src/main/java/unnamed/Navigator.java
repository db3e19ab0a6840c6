/*
 * Keeps one shared table from route format to Activity class and turns urls into Intents against
 * it; every open, navigate and openForResult variant ends in intentFor. Routes must be registered
 * with map before use and are tried in registration order, segment by segment, with ":name"
 * segments captured as string extras. Calls without a Context use the application instance, which
 * makes intentFor add FLAG_ACTIVITY_NEW_TASK. A url that matches no route throws
 * RouteNotFoundException rather than returning null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldavia.shz.SHZApplication;
import com.kg.http.model.ServiceCateDo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The URL router: maps route formats such as "services/:id" to screens. Route parameters and the
 * given extras go into the Intent's extras and, together, into its "map" bundle.
 */
public class Navigator {

    /**
     * Thrown for a url that matches no route.
     */
    public static class RouteNotFoundException extends RuntimeException {
        public RouteNotFoundException(String url) {
            super("No route found for url " + url);
        }
    }

    /**
     * Created eagerly with the class, so getInstance never returns null and all callers share one
     * route table.
     */
    private static final Navigator instance = new Navigator();

    /**
     * LinkedHashMap keeps insertion order, which decides the winner when two formats both fit a
     * url. Mapping an existing format again swaps its screen but keeps its place in the order.
     */
    private final Map<String, Class<? extends Activity>> routes = new LinkedHashMap<>();

    public static Navigator getInstance() {
        return instance;
    }

    public void map(String format, Class<? extends Activity> screen) {
        routes.put(format, screen);
    }

    /**
     * Builds the Intent for a url; the first route whose segments all match wins.
     */
    public Intent intentFor(Context context, String url, Bundle extras) {
        // Only one trailing slash is removed: "services/12/" becomes "services/12". "services//"
        // becomes "services/", which the split below still turns into ["services"] because split
        // drops trailing empty strings.
        String path = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        String[] given = path.split("/");
        for (Map.Entry<String, Class<? extends Activity>> route : routes.entrySet()) {
            String[] format = route.getKey().split("/");
            // Segment counts must match first, so "services/:id" never matches "services" or
            // "services/12/edit".
            if (format.length != given.length) {
                continue;
            }
            // A fresh bundle per route keeps params captured by a route that failed partway out of
            // the next route tried.
            Bundle map = new Bundle();
            boolean matches = true;
            for (int i = 0; i < format.length && matches; i++) {
                if (format[i].startsWith(":")) {
                    // For format "services/:id" and url "services/42" this stores id = "42". A
                    // param segment matches any text, even an empty one.
                    map.putString(format[i].substring(1), given[i]);
                } else {
                    matches = format[i].equals(given[i]);
                }
            }
            if (matches) {
                Intent intent = new Intent(context, route.getValue());
                if (extras != null) {
                    // Extras go in after the route params, so an extra with the same key as a
                    // param overrides it.
                    map.putAll(extras);
                }
                intent.putExtras(map);
                intent.putExtra("map", map);
                // On Android, starting an activity from a non-Activity context such as the
                // application needs a new task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                return intent;
            }
        }
        throw new RouteNotFoundException(url);
    }

    public void open(String url, Bundle extras, Context context) {
        context.startActivity(intentFor(context, url, extras));
    }

    public void open(String url) {
        open(url, null, SHZApplication.getInstance());
    }

    public void open(String url, Bundle extras) {
        open(url, extras, SHZApplication.getInstance());
    }

    public void openWithExtras(String url, Bundle extras) {
        open(url, extras);
    }

    public void openUrl(String url) {
        open(url);
    }

    public void navigate(String url) {
        open(url);
    }

    public void navigateTo(String url) {
        open(url);
    }

    public void navigate(String url, Bundle extras) {
        open(url, extras);
    }

    public void navigateWithBundle(String url, Bundle extras) {
        open(url, extras);
    }

    public void navigate(String url, Context context) {
        open(url, null, context);
    }

    public void navigate(String url, Bundle extras, Context context) {
        open(url, extras, context);
    }

    public void openForResult(String url, Bundle extras, int requestCode, Activity activity) {
        // The Activity itself is the context here, so intentFor adds no new-task flag to a
        // for-result start.
        activity.startActivityForResult(intentFor(activity, url, extras), requestCode);
    }

    public void openForResult(String url, int requestCode, Activity activity) {
        openForResult(url, null, requestCode, activity);
    }

    public void navigateForResult(String url, Bundle extras, int requestCode, Activity activity) {
        openForResult(url, extras, requestCode, activity);
    }

    public void navigateForResult(String url, int requestCode, Activity activity) {
        openForResult(url, requestCode, activity);
    }

    /**
     * The service editor ("publish/content") with the draft data, the picked category and, from
     * a search, the history name.
     */
    public void openPublishEditor(Bundle data, boolean changeCate, ServiceCateDo cate, String historyName) {
        // The bundle is copied so the three keys added below do not change the caller's data.
        Bundle extras = new Bundle(data);
        extras.putBoolean("changeCate", changeCate);
        extras.putParcelable("cate", cate);
        extras.putString("historyName", historyName);
        open("publish/content", extras);
    }

    public void openPersonInfo() {
        open("publish/personInfo");
    }
}
