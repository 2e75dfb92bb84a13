/*
 * Downloads an eBay listing and gathers two things: up to seven image sources from the image
 * grid's buttons, each passed through AppHelper.setImageSize with 500, and the viTabs_0_is block
 * as the description. The work runs on an RxJava io thread. deliver then hands both strings to the
 * ScrapeListener on the main-thread scheduler, also after errors, which parse only logs.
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

public class EbayScraper {

    String imageUrls = "";
    String description = "";
    private String url;
    private final String userAgent;

    private Document document;

    private final ScrapeListener listener;
    private Subscription subscription;


    public EbayScraper(String url, String userAgent, ScrapeListener listener) {
        this.url = url;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    private void parse() {

        try {

            document = AppHelper.fetchDocument(url, userAgent);

            if (document != null) {

                Element element = null;

                try {

                    // The class attribute must have exactly this value for the grid to match.
                    // Otherwise no images are added, but the description is still read.
                    element = this.document.select("div[class='ux-image-grid no-scrollbar']").first();

                    if (element != null) {

                        Elements lis = element.select("button");

                        for (int i = 0; i < lis.size(); i++) {
                            // select("img").attr("src") reads the src of the first img in the
                            // button that has one, or returns an empty string.
                            String image = lis.get(i).select("img").attr("src");
                            imageUrls += AppHelper.setImageSize(image, 500) + ";;";
                            if (i == 6) {
                                break;
                            }
                        }
                    }



                    Elements allElements = this.document.select("div[id=viTabs_0_is]");

                    for (Element el : allElements) {
                        el.select("script").remove();
                    }

                    // outerHtml keeps the matched div's own tag, unlike the inner html() that the
                    // other scrapers use.
                    description = allElements.outerHtml();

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
            // Counts fetches that returned no document. The listener still gets the empty strings.
            AppCache.nullDocumentCount++;
        }

        listener.onScraped(imageUrls, description);
    }


    public void cancel() {
        subscription.unsubscribe();
    }

    public void start() {
        subscription = Observable.fromCallable(this::call)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onResult);
    }
}
