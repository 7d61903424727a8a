// Stand-in for ViaVersion's API entry (ViaVersion is not served here).
package us.myles.ViaVersion.api;

public class Via {
    private static final ViaAPI API = new ViaAPI();

    public static ViaAPI getAPI() { return API; }
}
