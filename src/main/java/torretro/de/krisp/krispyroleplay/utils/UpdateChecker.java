/*
 * Fetches the project's version list from the Modrinth API and takes the first entry's
 * version_number as the newest. It compares that with the running version by plain string equality
 * and keeps the result in two static fields for other code to read. Any network, parse or
 * JSON-shape failure is caught and logged as one warning.
 */
package torretro.de.krisp.krispyroleplay.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;

import torretro.de.krisp.krispyroleplay.KrispyRoleplay;

/**
 * Asks Modrinth for the plugin's newest version. The API's address can be set with the system property
 * krispyroleplay.update-url.
 */
public class UpdateChecker {

    public static boolean updateavailable;
    public static String latestVersion;

    public static void checkForUpdates() {
        String api = System.getProperty("krispyroleplay.update-url", "https://api.modrinth.com/v2");
        try {
            URLConnection connection = new URL(api + "/project/krispyroleplay/version").openConnection();
            // Each wait is capped at three seconds, so an unreachable API delays the warning only
            // briefly.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // The versions come newest first.
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                latestVersion = JsonParser.parseReader(reader).getAsJsonArray().get(0).getAsJsonObject().get("version_number").getAsString();
            }
            // Any difference counts as an update, so a running version newer than the published
            // one also reports one.
            updateavailable = !latestVersion.equals(KrispyRoleplay.VERSION);
            if (updateavailable) {
                KrispyRoleplay.INSTANCE.getLogger().info("A new version is available: " + latestVersion + " (you are on " + KrispyRoleplay.VERSION + ") https://modrinth.com/plugin/krispyroleplay");
            }
        } catch (IOException | RuntimeException e) {
            KrispyRoleplay.INSTANCE.getLogger().warning("Could not check for updates: " + e);
        }
    }
}
