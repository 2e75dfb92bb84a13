/*
 * Stand-in for the store web sites the app's scrapers read (Amazon, eBay, AliExpress, Banggood,
 * GearBest, Walmart, Etsy, ShopClues, Snapdeal, Flipkart, MercadoLivre, Bukalapak, iShopping,
 * Jumia). Run from the project root: java stubs/stores/StoreServer.java
 * HTTPS on 127.0.0.1:443 with the certificate of stubs/stores/make-cert.sh (run here when
 * target/stores/keystore.p12 is missing). The Host header picks the store; a search page lists the
 * items of stubs/stores/catalog.json that match the query words, in the markup the store's scraper
 * selectors read. The app's JVM reaches it with -Djdk.net.hosts.file=target/stores/hosts
 * -Djavax.net.ssl.trustStore=target/stores/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StoreServer {
    static final String KEYSTORE = "target/stores/keystore.p12";
    static final char[] PASSWORD = "changeit".toCharArray();
    static final String[] STORES = {"amazon", "ebay", "aliexpress", "banggood", "gearbest", "walmart", "etsy",
            "shopclues", "snapdeal", "flipkart", "mercadolivre", "bukalapak", "ishopping", "jumia"};
    static final String[] QUERY_KEYS = {"k", "_nkw", "SearchText", "Keyword", "keyword", "q", "search[keywords]"};
    static final Set<String> STOP_WORDS = Set.of("and", "the", "for", "with", "men", "mens", "man");

    static class Item {
        String id, name, tags, image;
        double price, oldPrice, rating;
    }

    static List<Item> catalog = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        if (!new File(KEYSTORE).exists()) {
            new ProcessBuilder("sh", "stubs/stores/make-cert.sh").inheritIO().start().waitFor();
        }
        loadCatalog(new String(Files.readAllBytes(Paths.get("stubs/stores/catalog.json")), StandardCharsets.UTF_8));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StoreServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("StoreServer: https://127.0.0.1:443, " + catalog.size() + " catalog items");
    }

    static void loadCatalog(String json) {
        Pattern field = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"([^\"]*)\"|[-0-9.]+)");
        Matcher object = Pattern.compile("\\{[^{}]*\\}").matcher(json);
        while (object.find()) {
            Map<String, String> values = new HashMap<>();
            Matcher m = field.matcher(object.group());
            while (m.find()) values.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(2));
            Item item = new Item();
            item.id = values.get("id");
            item.name = values.get("name");
            item.tags = values.getOrDefault("tags", "");
            item.image = values.getOrDefault("image", "");
            item.price = Double.parseDouble(values.getOrDefault("price", "0"));
            item.oldPrice = Double.parseDouble(values.getOrDefault("oldPrice", "0"));
            item.rating = Double.parseDouble(values.getOrDefault("rating", "4"));
            catalog.add(item);
        }
    }

    static void handle(HttpExchange exchange) {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT);
            String path = exchange.getRequestURI().getRawPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            String store = null;
            for (String s : STORES) if (host.contains(s)) store = s;
            String page = null;
            if (path.startsWith("/img/")) {
                image(exchange, path);
                return;
            }
            if (store != null) {
                Item product = productInPath(path);
                page = product != null ? productPage(store, product) : searchPage(store, host, matching(queryOf(path, rawQuery)));
            }
            byte[] body = (page != null ? page : "<html><body>Not found</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(page != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            System.out.println("StoreServer: " + host + " " + exchange.getRequestURI() + " -> " + (page != null ? 200 : 404));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** A plain one-colour 64x64 PNG picture for /img/<name>.png. */
    static void image(HttpExchange exchange, String path) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        // Pictures are generated rather than real photos: the path's hash is masked to six bits
        // per colour channel and added to a fixed base, so the same path always gets the same flat
        // colour and different paths usually differ.
        g.setColor(new java.awt.Color(0x406080 + (path.hashCode() & 0x3f3f3f)));
        g.fillRect(0, 0, 64, 64);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The catalog item whose id the path names (a product page link), or null for a search. */
    static Item productInPath(String path) {
        // Unlike a real store, which routes product pages by URL shape, any path containing a
        // catalog id anywhere is served as that product, and the first item in catalog order whose
        // id appears wins.
        for (Item item : catalog) if (path.contains(item.id)) return item;
        return null;
    }

    /**
     * Product (detail) pages, for app/scraper2 and the "go to store" links: three pictures and a
     * description in the markup of the store's detail scraper (a plain page for the other stores).
     */
    static String productPage(String store, Item item) {
        String base = item.image.replaceAll("\\.png$", "");
        // Every product gets exactly three pictures, the catalog image plus its _2 and _3
        // variants, where a real listing has its own number of pictures.
        String[] pics = {base, base + "_2", base + "_3"};
        String desc = "<p>" + esc(item.name) + ".</p><ul><li>Style: " + esc(item.tags) + "</li><li>Rated "
                + item.rating + " out of 5</li></ul>";
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><title>").append(esc(item.name))
                .append("</title></head><body>\n<h1>").append(esc(item.name)).append("</h1>\n");
        switch (store) {
            case "amazon":
                b.append("<div id=\"altImages\"><ul>");
                for (String p : pics) b.append("<li class=\"a-spacing-small item\"><img src=\"").append(p).append("._SS40_.jpg\"></li>");
                b.append("</ul></div>\n<div id=\"featurebullets_feature_div\">").append(desc).append("</div>");
                break;
            case "ebay":
                b.append("<div class=\"ux-image-grid no-scrollbar\">");
                for (String p : pics) b.append("<button><img src=\"").append(p).append("/s-l64.jpg\"></button>");
                b.append("</div>\n<div id=\"viTabs_0_is\">").append(desc).append("</div>");
                break;
            case "aliexpress":
                b.append("<script>window._d_c_.DCData = {\"imagePathList\":[");
                for (int n = 0; n < pics.length; n++) b.append(n > 0 ? "," : "").append('"').append(pics[n]).append(".png\"");
                b.append("]};</script>");
                break;
            case "banggood":
                b.append("<div class=\"image-small\"><ul>");
                for (String p : pics) b.append("<li data-large=\"").append(p).append(".png\"></li>");
                b.append("</ul></div>\n<div class=\"tab-cnt-description\">").append(desc)
                        .append("<div id=\"specification_end\"></div><p>Specification: see the size chart.</p></div>");
                break;
            case "gearbest":
                b.append("<span class=\"goodsIntro_thumbnailBox\">");
                for (String p : pics) b.append("<img data-normal-src=\"").append(p).append(".png\">");
                b.append("</span>\n<div class=\"product_pz\">").append(desc).append("</div>");
                break;
            default:
                b.append("<img src=\"").append(item.image).append("\"><p>$").append(money(item.price)).append("</p>").append(desc);
        }
        return b.append("\n</body></html>\n").toString();
    }

    /** The search words: the first known query parameter, else the last path segment. */
    static String queryOf(String path, String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
        for (String key : QUERY_KEYS) if (params.containsKey(key)) return params.get(key);
        String last = path.substring(path.lastIndexOf('/') + 1);
        return decode(last.replace(".html", "").replace("wholesale-", ""));
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Singular lower-case word: "Shirts" and "shirt" compare equal. */
    static String stem(String word) {
        word = word.toLowerCase(Locale.ROOT);
        return word.length() > 3 && word.endsWith("s") ? word.substring(0, word.length() - 1) : word;
    }

    /** Items whose name or tags hold one of the query words (words of 3+ letters, not stop words). */
    static List<Item> matching(String query) {
        // Unlike a real store search, an item matches when any single query word, singular-folded
        // by stem, equals a token of its name or tags; e.g. "blue shirts" keeps "blue" and "shirt"
        // and returns every item with either token.
        Set<String> words = new HashSet<>();
        for (String w : query.split("[^A-Za-z0-9]+")) {
            if (w.length() >= 3 && !STOP_WORDS.contains(w.toLowerCase(Locale.ROOT))) words.add(stem(w));
        }
        // "t-shirt" has to be added whole because the word split breaks it into "t" and "shirt"
        // and drops "t" as shorter than three letters.
        if (query.toLowerCase(Locale.ROOT).contains("t-shirt")) words.add("t-shirt");
        List<Item> result = new ArrayList<>();
        for (Item item : catalog) {
            Set<String> tokens = new HashSet<>();
            for (String t : (item.name + " " + item.tags).split("[\\s,]+")) tokens.add(stem(t));
            for (String w : words) {
                if (tokens.contains(w)) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String grouped(double value) {
        return String.format(Locale.US, "%,d", Math.round(value));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** Per store: page start, one item ({key} filled from fill()), item separator, page end. */
    static final Map<String, String[]> PAGES = Map.ofEntries(
            Map.entry("amazon", new String[]{"<div class=\"s-main-slot s-result-list s-search-results sg-row\">",
                    "<div data-component-type=\"s-search-result\"><a class=\"a-link-normal s-no-outline\" href=\"/dp/{id}\">"
                            + "<img class=\"s-image\" src=\"{image}\"></a><span class=\"a-size-medium a-color-base a-text-normal\">{name}</span>"
                            + "<span class=\"a-price\"><span class=\"a-offscreen\">${usd}</span></span>"
                            + "<span class=\"a-icon-alt\">{rating} out of 5 stars</span><span class=\"a-size-base\">128</span></div>", "\n", "</div>"}),
            Map.entry("ebay", new String[]{"<ul class=\"srp-results srp-list clearfix\">",
                    "<li class=\"s-item\"><div class=\"s-item__image-wrapper image-treatment\"><img class=\"s-item__image-img\" src=\"{image}\"></div>"
                            + "<a class=\"s-item__link\" href=\"https://{host}/itm/{id}\"><div class=\"s-item__title\">{name}</div></a>"
                            + "<span class=\"s-item__price\">${usd}</span><div class=\"x-star-rating\"><span class=\"clipped\">{rating} out of 5 stars.</span></div>"
                            + "<span class=\"s-item__reviews-count\"><span>(85 product ratings)</span></span></li>", "\n", "</ul>"}),
            Map.entry("aliexpress", new String[]{"<script>window._dida_config_._init_data_ = { data: {\"mods\":{\"itemList\":{\"content\":[",
                    "{\"productId\":\"{id}\",\"title\":{\"displayTitle\":\"{name}\"},\"prices\":{\"salePrice\":{\"formattedPrice\":\"US ${usd}\","
                            + "\"minPriceDiscount\":{pct}},\"originalPrice\":{\"formattedPrice\":\"{oldusd}\"}},\"evaluation\":{\"starRating\":{rating}},"
                            + "\"image\":{\"imgUrl\":\"//www.aliexpress.com/img/{id}.png\"}}", ",", "]}},\"resultCount\":0} };</script>"}),
            Map.entry("banggood", new String[]{"<ul class=\"goodlist cf\">",
                    "<li><a class=\"title\" href=\"https://usa.banggood.com/{id}.html\">{name}</a><span class=\"price notranslate\">US${usd}</span>"
                            + "<a class=\"review\">42 reviews</a><img class=\"lazy\" data-src=\"{image}\"></li>", "\n", "</ul>"}),
            Map.entry("gearbest", new String[]{"<ul class=\"clearfix js_seachResultList\">",
                    "<li><a class=\"gbGoodsItem_title  gbGoodsItem_titlex   \" href=\"https://www.gearbest.com/p/{id}.html\">{name}</a>"
                            + "<p class=\"price-loading gbGoodsItem_price js-currency js-asyncPrice\">{usd}</p><span class=\"gbStarGrade_count\">{rating}</span>"
                            + "<span class=\"gbGoodsItem_reviewCount\">31</span>"
                            + "<a class=\"gbGoodsItem_cart hideCart js-opera     js-trackSearchAddCart \" data-img=\"{image}\"></a></li>", "\n", "</ul>"}),
            Map.entry("walmart", new String[]{"<div class=\"flex flex-wrap w-100 flex-grow-0 flex-shrink-0 ph2 pr0-xl pl4-xl mt0-xl mt3\">",
                    "<div class=\"mb1 ph1 pa0-xl bb b--near-white w-25\"><a class=\"absolute w-100 h-100 z-1\" href=\"/ip/{id}\"></a><img src=\"{image}\">"
                            + "<span class=\"f6 f5-l normal dark-gray mb0 mt1 lh-title\">{name}</span>"
                            + "<div class=\"b black f5 mr1 mr2-xl lh-copy f4-l\">${usd}</div></div>", "\n", "</div>"}),
            Map.entry("etsy", new String[]{"<div id=\"content\"><div><div class=\"wt-bg-white wt-grid__item-md-12 wt-pl-xs-1 wt-pr-xs-0 wt-pr-md-1 "
                    + "wt-pl-lg-0 wt-pr-lg-0 wt-bb-xs-1\"><div><div class=\"wt-mt-xs-3 wt-text-black\"><div class=\"wt-grid wt-pl-xs-0 wt-pr-xs-1 "
                    + "search-listings-group\"><div></div><div></div><div><div class=\"wt-bg-white wt-display-block wt-pb-xs-2 wt-mt-xs-0\"><div><div><div><ul>",
                    "<li><a href=\"https://www.etsy.com/listing/{id}\"><div class=\"height-placeholder\"><img src=\"{image}\"></div><h3>{name}</h3></a>"
                            + "<p class=\"wt-text-title-01\"><span class=\"currency-symbol\">$</span><span class=\"currency-value\">{usd}</span></p></li>",
                    "\n", "</ul></div></div></div></div></div></div></div></div></div></div>"}),
            Map.entry("shopclues", new String[]{"<div id=\"product_list\">",
                    "<div class=\"column col3 search_blocks\"><a href=\"/{id}.html\"><div class=\"img_section\"><img src=\"{image}\"></div>"
                            + "<h2>{name}</h2><span class=\"p_price\">\u20b9{inr}</span></a></div>", "\n", "</div>"}),
            Map.entry("snapdeal", new String[]{"<div class=\"product-row js-product-list centerCardAfterLoadWidgets dp-click-widgets\">",
                    "<div class=\"col-xs-6  favDp product-tuple-listing js-tuple \"><a href=\"https://www.snapdeal.com/product/{id}\">"
                            + "<picture class=\"picture-elem\"><source srcset=\"{image}\"><img src=\"{image}\"></picture><p class=\"product-title\">{name}</p></a>"
                            + "<span class=\"lfloat product-price\">\u20b9{inr}</span></div>", "\n", "</div>"}),
            Map.entry("flipkart", new String[]{"<div class=\"_1YokD2 _3Mn1Gg\">",
                    "<div class=\"_1AtVbE col-12-12\"><a class=\"_1fQZEK\" href=\"/p/{id}\"><div class=\"CXW8mj\"><img src=\"{image}\"></div>"
                            + "<div class=\"col col-7-12\">{name}</div><div class=\"_30jeq3 _1_WHN1\">\u20b9{inr}</div></a></div>", "\n", "</div>"}),
            Map.entry("mercadolivre", new String[]{"<ol class=\"ui-search-layout ui-search-layout--stack\">",
                    "<li><a href=\"https://produto.mercadolivre.com.br/MLB-{id}\"><img data-src=\"{image}\"></a><h2 class=\"ui-search-item__title\">{name}</h2>"
                            + "<span class=\"price-tag-symbol\">R$</span><span class=\"price-tag-fraction\">{brl}</span></li>", "\n", "</ol>"}),
            Map.entry("bukalapak", new String[]{"<div class=\"bl-flex-container flex-wrap is-gutter-16\">",
                    "<div class=\"bl-flex-item mb-8\"><a href=\"https://www.bukalapak.com/p/{id}\"><img src=\"{image}\"></a>"
                            + "<p class=\"bl-text bl-text--body-14 bl-text--ellipsis__2\">{name}</p>"
                            + "<p class=\"bl-text bl-text--subheading-20 bl-text--semi-bold bl-text--ellipsis__1\">Rp{idr}</p></div>", "\n", "</div>"}),
            Map.entry("ishopping", new String[]{"<ol class=\"products list items product-items\">",
                    "<li class=\"item product product-item\"><img class=\"product-image-photo\" src=\"{image}\">"
                            + "<a class=\"product-item-link\" href=\"https://www.ishopping.pk/{id}.html\">{name}</a><span class=\"price\">Rs {pkr}</span></li>",
                    "\n", "</ol>"}),
            Map.entry("jumia", new String[]{"<div class=\"-paxs row _no-g _4cl-3cm-shs\">",
                    "<article class=\"prd\"><a class=\"core\" href=\"/{id}.html\"><img class=\"img\" data-src=\"{image}\"><h3 class=\"name\">{name}</h3>"
                            + "<div class=\"prc\">\u20a6 {ngn}</div><div class=\"old\">{oldngn}</div><div class=\"bdg _dsct\">{dsct}</div></a></article>",
                    "\n", "</div>"}));

    /** The values an item template names, prices in each store's currency. */
    static Map<String, String> fill(Item i, String host) {
        // The discount comes from the catalog prices: price 15 and oldPrice 20 give round(100 ×
        // 0.25) = 25, shown as "-25%"; when oldPrice is not higher, pct is 0 and the discount
        // badge stays empty.
        int pct = i.oldPrice > i.price ? (int) Math.round(100 * (1 - i.price / i.oldPrice)) : 0;
        return Map.ofEntries(Map.entry("id", i.id), Map.entry("name", esc(i.name)), Map.entry("image", i.image),
                Map.entry("host", host), Map.entry("rating", String.valueOf(i.rating)), Map.entry("usd", money(i.price)),
                Map.entry("oldusd", i.oldPrice > 0 ? "US $" + money(i.oldPrice) : ""), Map.entry("pct", String.valueOf(pct)),
                Map.entry("dsct", pct > 0 ? "-" + pct + "%" : ""), Map.entry("inr", grouped(i.price * 80)),
                Map.entry("brl", grouped(i.price * 5)), Map.entry("idr", grouped(i.price * 15000).replace(',', '.')),
                Map.entry("pkr", grouped(i.price * 280)), Map.entry("ngn", grouped(i.price * 1500)),
                Map.entry("oldngn", i.oldPrice > 0 ? "\u20a6 " + grouped(i.oldPrice * 1500) : ""));
    }

    static String searchPage(String store, String host, List<Item> items) {
        String[] page = PAGES.get(store);
        // Review counts in the templates are fixed text, the same for every item, where a real
        // listing shows its own count.
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><title>Search</title></head><body>\n").append(page[0]);
        for (int n = 0; n < items.size(); n++) {
            Map<String, String> values = fill(items.get(n), host);
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(page[1]);
            // The first item is preceded by a newline and later ones by the store's separator,
            // such as the comma that keeps the embedded JSON item list well formed.
            StringBuffer item = new StringBuffer(n > 0 ? page[2] : "\n");
            while (m.find()) m.appendReplacement(item, Matcher.quoteReplacement(values.get(m.group(1))));
            b.append(m.appendTail(item));
        }
        return b.append("\n").append(page[3]).append("\n</body></html>\n").toString();
    }
}
