/*
 * Downloads an Amazon product page and gathers two things: thumbnail URLs from the altImages
 * block, each cut at the first dot of its file name and ending in .jpg, and the feature-bullet
 * section's inner HTML as the description. The page is fetched and parsed on an RxJava io thread.
 * onResult and deliver then run on the main-thread scheduler and pass both strings to the
 * ScrapeListener. This happens even after a failure, because parse logs and swallows its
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

public class AmazonScraper {

    String imageUrls = "";
    String description = "";
    private String url;
    private final String userAgent;

    private Document document;
    private final ScrapeListener listener;
    private Subscription subscription;


    public AmazonScraper(String url, String userAgent, ScrapeListener listener) {
        this.url = url;
        this.userAgent = userAgent;
        this.listener = listener;

    }

    private void parse() {

        try {

            document = AppHelper.fetchDocument(url, userAgent);

            if (document != null) {

                try {
                    // A missing altImages block gives no images; the description is still read.
                    Element element = document.select("div[id='altImages']").first();
                    Elements lis = element != null ? element.select("li[class='a-spacing-small item']") : new Elements();
                    for (int i = 0; i < lis.size(); i++) {
                        String image = lis.get(i).select("img").attr("src");
                        // Cuts at the first dot after the last slash and appends ".jpg". For
                        // example, ".../abc._SS40_.jpg" becomes ".../abc.jpg". A thumbnail with no
                        // such dot, or no src, is skipped.
                        int imgExtIndex = image.indexOf(".", image.lastIndexOf("/"));
                        if (imgExtIndex < 0) continue;
                        imageUrls += image.substring(0, imgExtIndex) + ".jpg;;";
                        // Stops once the item at index 6 has been appended, which gives at most
                        // seven entries when none were skipped.
                        if (i == 6) {
                            break;
                        }
                    }


                    // Every div with this id contributes. Scripts are removed from each one first,
                    // so html() returns their joined inner markup without them.
                    Elements allElements = this.document.select("div[id=featurebullets_feature_div]");

                    for (Element el : allElements) {
                        el.select("script").remove();
                    }


                    description = allElements.html();


                } catch (Exception e) {

                    Log.e("exception: ", e.getMessage());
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
            // A null document means the fetch returned nothing. The counter is raised on the main
            // thread, and the listener still receives two empty strings.
            AppCache.nullDocumentCount++;
        }

        listener.onScraped(imageUrls, description);
    }


    public void cancel() {

        subscription.unsubscribe();

    }

    public void start() {
        // call runs on Schedulers.io(). Its Boolean result is ignored, and onResult only triggers
        // deliver on the main-thread scheduler.
        subscription = Observable.fromCallable(this::call)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onResult);

    }
}
