// Stand-in for play-services-base com.google.android.gms.common.internal.Objects (not reachable).
package util;

import java.util.Arrays;

public final class ObjectUtils {
    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
