package app.scraper2;

/**
 * Receives a detail scraper's result on the main thread: the image URLs, each followed by ";;",
 * and the description HTML. Either may be empty.
 */
public interface ScrapeListener {
    /**
     * Split imageUrls on ";;". Because the string ends with it, the last part is empty.
     */
    void onScraped(String imageUrls, String description);
}
