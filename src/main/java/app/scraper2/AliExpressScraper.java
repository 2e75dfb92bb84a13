/*
 * Downloads one AliExpress product page, collects up to seven image paths from an inline script
 * and passes them to a ScrapeListener. start runs the fetch and parse on an RxJava io thread and
 * moves the outcome to the main-thread scheduler, where onResult calls deliver and deliver calls
 * the listener. imageUrls is written on the worker thread and read only after that hand-off. parse
 * logs its own errors, so the listener is still called after a failure, with whatever had been
 * collected. description is never assigned here and stays empty.
 */
package app.scraper2;

import android.util.Log;

import app.helper.AppCache;
import app.helper.AppHelper;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import scheduler.MainThreadScheduler;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AliExpressScraper {

    String imageUrls = "";
    String description = "";
    private String url;
    private final String userAgent;

    private Document document;
    private final ScrapeListener listener;
    private Subscription subscription;


    public AliExpressScraper(String url, String userAgent, ScrapeListener listener) {
        this.url = url;
        this.userAgent = userAgent;
        this.listener = listener;

    }

    private void parse() {

        try {

            document = AppHelper.fetchDocument(url, userAgent);

            if (document != null) {

                try {
                    // containsData matches a script whose data text includes the given string.
                    // When there is no such script, imageUrls stays empty.
                    Element jsElement = document.selectFirst("script:containsData(window._d_c_.DCData)");

                    if (jsElement != null) {

                        String text = jsElement.data();

                        // 17 is the length of the marker "imagePathList":[, so the slice starts at
                        // the first array entry and ends before the next ']'. Quotes are stripped
                        // from each entry.
                        String[] result = text.substring(text.indexOf("\"imagePathList\":[") + 17, text.indexOf("]", text.indexOf("\"imagePathList\":[") + 17)).split(",");
                        for (int i = 0; i < result.length; i++) {
                            // Each entry ends with ";;", so two paths give "a;;b;;". The break at
                            // index 6 caps the list at seven entries.
                            imageUrls += result[i].trim().replaceAll("\"", "") + ";;";
                            if (i == 6) {
                                break;
                            }
                        }

                    }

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
            AppCache.nullDocumentCount++;
        }

        listener.onScraped(imageUrls, description);
    }


    public void cancel() {

        // subscription is assigned only in start, so start must run before cancel. Unsubscribing
        // stops the result from reaching onResult.
        subscription.unsubscribe();

    }

    public void start() {
        subscription = Observable.fromCallable(this::call)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(this::onResult);

    }
}
