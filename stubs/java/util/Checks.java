// Stand-in for play-services-base com.google.android.gms.common.internal.Preconditions (not reachable).
package util;

public final class Checks {
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
