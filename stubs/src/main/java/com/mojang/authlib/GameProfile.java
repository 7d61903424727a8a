// Stand-in for Mojang's authlib GameProfile (authlib is not served here).
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

public class GameProfile {
    private final PropertyMap properties = new PropertyMap();

    public PropertyMap getProperties() { return properties; }
}
