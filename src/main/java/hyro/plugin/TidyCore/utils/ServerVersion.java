/*
 * Works out which server internals version is running and compares versions by their place in the
 * enum. Every comparison rests on the constants being declared oldest first, so a new version must
 * be added in order, not at random.
 */
package hyro.plugin.TidyCore.utils;

import org.bukkit.Bukkit;

public class ServerVersion {

    /**
     * Server internals versions, oldest first.
     */
    public enum Version {
        v1_8_R1, v1_8_R2, v1_8_R3, v1_9_R1, v1_9_R2, v1_10_R1, v1_11_R1, v1_12_R1, v1_13_R1, v1_13_R2,
        v1_14_R1, v1_15_R1, v1_16_R1, v1_16_R2, v1_16_R3;

        /**
         * Read from the server class's package, e.g. org.bukkit.craftbukkit.v1_16_R3.
         */
        public static Version getCurrent() {
            // For a package such as org.bukkit.craftbukkit.v1_16_R3, the fourth dot-separated part
            // is v1_16_R3; a name not in the enum makes valueOf throw IllegalArgumentException.
            return valueOf(Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3]);
        }

        public static boolean isCurrentEqualOrHigher(Version version) {
            return getCurrent().ordinal() >= version.ordinal();
        }

        public static boolean isCurrentLower(Version version) {
            return getCurrent().ordinal() < version.ordinal();
        }
    }
}
