package store;

/**
 * The app component takes it for injection and sets nothing on it.
 */
public class FeatureHelper {
}
