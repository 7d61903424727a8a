// Stand-in for Mojang's authlib PropertyMap (authlib is not served here): one property a name, put(Object, Object) by erasure.
package com.mojang.authlib.properties;

import java.util.HashMap;

public class PropertyMap extends HashMap<String, Property> {
}
