// Stand-in for play-services-base's AvailabilityException (not reachable): the connection result of
// each API when at least one was not available.
package api;

import java.util.Map;

public class AvailabilityFailure extends Exception {
    private final Map<?, ?> results;

    public AvailabilityFailure(Map<?, ?> results) {
        super("One or more APIs are unavailable: " + results);
        this.results = results;
    }
}
