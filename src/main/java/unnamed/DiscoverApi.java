/*
 * Requests the explore endpoint; DiscoverCallback passes back only the "groups" array.
 */
package unnamed;

public class DiscoverApi {
    public static void fetchExplore(LegacyApiClient.LegacyCallback callback) {
        LegacyApiClient.get("explore", new DiscoverCallback(callback));
    }
}
