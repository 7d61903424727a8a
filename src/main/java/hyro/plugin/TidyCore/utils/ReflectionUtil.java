package hyro.plugin.TidyCore.utils;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.bukkit.entity.Player;

/**
 * Reaches the server's internals (net.minecraft.server.<version>) by reflection.
 */
public class ReflectionUtil {

    public static Class<?> getNMSClass(String name) throws ClassNotFoundException {
        return Class.forName("net.minecraft.server." + ServerVersion.Version.getCurrent().name() + "." + name);
    }

    /**
     * The text as a chat component, through IChatBaseComponent.ChatSerializer.
     */
    public static Object getAsIChatBaseComponent(String text) throws ReflectiveOperationException {
        JsonObject json = new JsonObject();
        json.addProperty("text", text);
        return getNMSClass("IChatBaseComponent$ChatSerializer").getMethod("a", String.class).invoke(null, json.toString());
    }

    /**
     * Calls a public method by name, for server classes that the plug-in is not compiled against.
     */
    public static Object invokeMethod(Class<?> clazz, Object object, String name) throws ReflectiveOperationException {
        return invokeMethod(clazz, object, name, new Class[0], new Object[0]);
    }

    public static Object invokeMethod(Class<?> clazz, Object object, String name, Class<?>[] types, Object[] args) throws ReflectiveOperationException {
        return clazz.getMethod(name, types).invoke(object, args);
    }

    public static void setField(Object object, String name, Object value) throws ReflectiveOperationException {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }

    /**
     * Sends the packet through the player's handle's playerConnection.
     */
    public static void sendPacket(Player player, Object packet) throws ReflectiveOperationException {
        Object handle = player.getClass().getMethod("getHandle").invoke(player);
        Object connection = handle.getClass().getField("playerConnection").get(handle);
        connection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(connection, packet);
    }
}
