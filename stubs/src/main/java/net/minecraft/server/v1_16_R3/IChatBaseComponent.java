// Stand-in for Minecraft's chat component (Minecraft's server is not served here): plain text only.
package net.minecraft.server.v1_16_R3;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public interface IChatBaseComponent {
    String getString();

    class ChatSerializer {
        /** Reads a JSON text component: a string, or an object with a "text" field. */
        public static IChatBaseComponent a(String json) {
            JsonElement element = JsonParser.parseString(json);
            String text = element.isJsonObject() ? element.getAsJsonObject().get("text").getAsString() : element.getAsString();
            return () -> text;
        }
    }
}
