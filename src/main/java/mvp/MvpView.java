package mvp;

/**
 * Marker for the screens a presenter of type P drives.
 */
public interface MvpView<P> {
}
