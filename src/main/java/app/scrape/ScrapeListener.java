package app.scrape;

/**
 * Told on the main thread when one store scraper is done, with the shared failure count.
 */
public interface ScrapeListener {
    /**
     * count is the running failure total of all stores, not this scraper's outcome.
     */
    void onScrapeFinished(int count);
}
