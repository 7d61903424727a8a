package hyro.plugin.TidyCore.utils;

import hyro.plugin.TidyCore.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Updater {

    /**
     * Reads the newest version, the first line of the page at config key "update-url", and tells
     * the console whether it is newer than the running one. With no address set it does nothing.
     */
    public static void checkUpdate() throws IOException {
        String address = Main.getTidyConfig().getString("update-url");
        if (address == null || address.isEmpty()) {
            return;
        }
        String latest;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(address).openStream(), StandardCharsets.UTF_8))) {
            latest = reader.readLine().trim();
        }
        if (isNewer(latest, Main.getInstance().version)) {
            MessageUtils.consoleSend("&eTidy&6Core &fv" + latest + " &fis out! This server runs &ev<v>&f.");
        } else {
            MessageUtils.consoleSend("&eTidy&6Core &7v<v> is up to date.");
        }
    }

    /**
     * Compares dotted versions number by number, e.g. 1.10 is newer than 1.9; a missing part
     * counts as 0 and only the leading digits of a part count.
     */
    private static boolean isNewer(String latest, String current) {
        String[] latestParts = latest.split("\\.");
        String[] currentParts = current.split("\\.");
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            int difference = number(latestParts, i) - number(currentParts, i);
            if (difference != 0) {
                return difference > 0;
            }
        }
        return false;
    }

    private static int number(String[] parts, int index) {
        String digits = index < parts.length ? parts[index].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
