/*
 * Downloads a Banggood product page, collects up to seven data-large image URLs from the
 * image-small list, and takes the description tab's HTML, clipped at the specification_end marker.
 * Fetching and parsing run on an RxJava io thread. The listener is called from deliver on the
 * main-thread scheduler with whatever was collected, because parse catches and logs its own
 * exceptions.
 */
package app.scraper2;

import android.util.Log;

import app.helper.AppCache;
import app.helper.AppHelper;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import scheduler.MainThreadScheduler;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class BanggoodScraper {

    String imageUrls = "";
    String description = "";
    private String url;
    private final String userAgent;

    private Document document;
    private final ScrapeListener listener;
    private Subscription subscription;


    public BanggoodScraper(String url, String userAgent, ScrapeListener listener) {
        this.url = url;
        this.userAgent = userAgent;
        this.listener = listener;

    }

    private void parse() {

        try {

            document = AppHelper.fetchDocument(url,userAgent);

            if (document != null) {

                try {

                    // A missing image-small block gives no images; the description is still read.
                    Element element = document.select("div[class='image-small']").first();
                    Elements lis = element != null ? element.select("li") : new Elements();
                    for (int i = 0; i < lis.size(); i++) {
                        // attr returns an empty string when data-large is absent, and that still
                        // adds an empty entry followed by ";;".
                        String image = lis.get(i).attr("data-large");
                        imageUrls += image + ";;";
                        if (i == 6) {
                            break;
                        }
                    }


                    // Every matching div contributes. Scripts are stripped first so that html()
                    // joins their inner markup without them.
                    Elements allElements = this.document.select("div[class=tab-cnt-description]");

                    for (Element el : allElements) {
                        el.select("script").remove();
                    }

                    this.description = allElements.html();

                    // Keeps only the text before the specification_end div. If that marker is
                    // missing, indexOf returns -1 and substring throws. The catch then leaves
                    // description holding the unclipped HTML assigned above.
                    if (!this.description.equals("")) {
                        this.description = this.description.substring(0, this.description.indexOf("<div id=\"specification_end\"></div>"));
                    }




                } catch (Exception e) {

                    Log.i("myDebug", "error: " + e.getMessage());
                }


            } else {
                Log.i("myDebug", "doc is null: " + url);
            }

        } catch (Exception e) {
            Log.e("exception: ", e.getMessage());
        }
    }

    private Boolean call() throws Exception {

        try {
            parse();

        } catch (Exception e) {
            Log.i("myDebug", "Exception: " + e.getMessage());
        }

        return false;
    }

    private void onResult(Boolean result) {

        deliver();
    }

    private void deliver() {

        if (document == null) {
            // Counts failed fetches. With no document, both strings are passed on empty.
            AppCache.nullDocumentCount++;
        }

        listener.onScraped(imageUrls, description);
    }


    public void cancel() {

        subscription.unsubscribe();

    }

    public void start() {
        // Each call creates a new subscription, and cancel unsubscribes the one stored here.
        subscription = Observable.fromCallable(this::call)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onResult);

    }
}
