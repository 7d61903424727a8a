package hyro.plugin.TidyCore.utils;

/**
 * Calls public methods by name, for server classes that the plug-in is not compiled against.
 */
public class Ref2 {

    public static Object invokeMethod(Class<?> clazz, Object object, String name) throws ReflectiveOperationException {
        return invokeMethod(clazz, object, name, new Class[0], new Object[0]);
    }

    public static Object invokeMethod(Class<?> clazz, Object object, String name, Class<?>[] types, Object[] args) throws ReflectiveOperationException {
        return clazz.getMethod(name, types).invoke(object, args);
    }
}
