// Stand-in for Mojang's authlib Property (authlib is not served here).
package com.mojang.authlib.properties;

public class Property {
    private final String value;

    public Property(String name, String value, String signature) {
        this.value = value;
    }

    public String getValue() { return value; }
}
