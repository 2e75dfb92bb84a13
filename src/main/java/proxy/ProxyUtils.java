package proxy;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyUtils {

    public static <T> T createProxy(Class<T> iface, InvocationHandler handler) {
        // A null handler yields null, not a proxy, so callers must check.
        if (handler == null) {
            return null; // Handle the case where the handler is null
        }
        // Uses this class's loader, so iface must be visible from it or Proxy throws.
        Object proxy = Proxy.newProxyInstance(ProxyUtils.class.getClassLoader(), new Class[]{iface}, handler);
        return iface.cast(proxy);
    }

    /**
     * Check if the flag is enabled; on debug builds a flag with the ":dev" suffix
     * enables it as well.
     */
    public static boolean hasFlag(Collection<String> mFlags, String flag) {
        // mFlags must be non-null; for flag "x", debug builds also accept "x:dev".
        return mFlags.contains(flag) || (isDebugBuild() && mFlags.contains(flag + ":dev"));
    }

    /**
     * Only eng and userdebug build types count; user builds never do.
     */
    private static boolean isDebugBuild() {
        String type = Build.TYPE;
        return "eng".equals(type) || "userdebug".equals(type);
    }

    /**
     * Resolves the same method on the class of the same name loaded by the given
     * class loader.
     */
    public static Method resolveMethod(Method method, ClassLoader classloader)
            throws ClassNotFoundException, NoSuchMethodException {
        // Looks up by name, so a same-named class from another loader resolves; initializes it.
        Class<?> clazz = Class.forName(method.getDeclaringClass().getName(), true, classloader);
        Class<?>[] paramTypes = method.getParameterTypes();
        // Finds only methods declared on that class, not inherited ones.
        return clazz.getDeclaredMethod(method.getName(), paramTypes);
    }

    /**
     * An invocation handler that will invoke the same methods on a delegate.
     */
    private static class DelegatingHandler implements InvocationHandler {
        private final Object target;

        public DelegatingHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Resolution uses the target's own loader and repeats on every call.
            ClassLoader classloader = target.getClass().getClassLoader();
            try {
                Method reflectedMethod = resolveMethod(method, classloader);
                return reflectedMethod.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps so callers see the delegate's own exception.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                // Lookup failures become unchecked exceptions naming the method.
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }

    public static InvocationHandler delegatingHandler(Object obj) {
        // A null target gives a null handler, which createProxy turns into a null proxy.
        if (obj == null) {
            return null;
        }
        return new DelegatingHandler(obj);
    }
}
