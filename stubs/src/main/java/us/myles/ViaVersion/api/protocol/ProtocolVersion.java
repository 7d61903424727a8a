// Stand-in for ViaVersion's ProtocolVersion (ViaVersion is not served here): the release of a protocol number.
package us.myles.ViaVersion.api.protocol;

import java.util.Map;
import java.util.TreeMap;

public class ProtocolVersion {
    private static final Map<Integer, String> RELEASES = new TreeMap<>();

    static {
        String[] pairs = ("47=1.8.x 107=1.9 108=1.9.1 109=1.9.2 110=1.9.3/4 210=1.10.x 315=1.11 316=1.11.1/2 335=1.12 338=1.12.1 "
                + "340=1.12.2 393=1.13 401=1.13.1 404=1.13.2 477=1.14 480=1.14.1 485=1.14.2 490=1.14.3 498=1.14.4 573=1.15 "
                + "575=1.15.1 578=1.15.2 735=1.16 736=1.16.1 751=1.16.2 753=1.16.3 754=1.16.4/5").split(" ");
        for (String pair : pairs) {
            RELEASES.put(Integer.valueOf(pair.split("=")[0]), pair.split("=")[1]);
        }
    }

    private final int version;

    private ProtocolVersion(int version) { this.version = version; }

    /**
     * Each call builds a new object, whereas ViaVersion hands back one registered instance for
     * each known number.
     */
    public static ProtocolVersion getProtocol(int version) { return new ProtocolVersion(version); }

    @Override
    public String toString() { return RELEASES.getOrDefault(version, "Unknown") + " (" + version + ")"; }
}
