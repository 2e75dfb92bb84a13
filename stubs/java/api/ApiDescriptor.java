// Stand-in for play-services-base com.google.android.gms.common.api.Api (not reachable): a named API
// with its options type.
package api;

public final class ApiDescriptor<O extends ApiDescriptor.Options> {
    public interface Options {
    }

    private final String name;

    public ApiDescriptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
