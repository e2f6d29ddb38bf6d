// Stand-in of the SkinsRestorer API: hands out the API when the stand-in server runs with --skinsrestorer.
package net.skinsrestorer.api;

public class SkinsRestorerProvider {

    private static SkinsRestorer api;

    /** The API, or null when SkinsRestorer is not installed. */
    public static SkinsRestorer get() {
        return api;
    }

    public static void setApi(SkinsRestorer api) {
        SkinsRestorerProvider.api = api;
    }
}
