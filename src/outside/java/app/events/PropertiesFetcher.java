/*
 * Downloads a compressed remote properties document over HTTPS and turns it into a
 * remoteconfig.ConfigCache. fetchProperties fills a URL template with the id, user id, current
 * minute, remaining attempt count and a fresh random seed. It opens the connection with a connect
 * timeout taken from the given settings and decodes the body with LzwCodec.decompress. A bad
 * status, an empty decode result or any exception leads to a recursive call with one fewer
 * attempt.
 */
package app.events;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.UUID;

public final class PropertiesFetcher {

    /**
     * The "#" pattern prints the minute count as a whole number without grouping separators.
     */
    public static final DecimalFormat MINUTE_FORMAT = new DecimalFormat("#");

    /**
     * Fetches the config, retrying on any failure until attemptsLeft hits zero, and then returns
     * an empty ConfigCache. It never returns null.
     */
    public static remoteconfig.ConfigCache fetchProperties(String seedHex, String userId, settings.ConnectionSettings extendedHttpConfig, int attemptsLeft) {
        // Recursion depth is bounded by the first attemptsLeft. A value of 0 or less returns an
        // empty cache without sending any request.
        if (attemptsLeft <= 0) {
            return new remoteconfig.ConfigCache();
        }
        HttpResponseHandle conn = null;
        try {
            // Assemble the request.
            String minuteStr = MINUTE_FORMAT.format(System.currentTimeMillis() / 60000L);
            String seed = UUID.randomUUID().toString();
            // replace fills every occurrence, so #SID# is set in both the host and the path. #RT#
            // carries the attempts still left, which changes on each retry.
            String urlString = "https://#SID#.cdn4.vendor.example/mob/v3/#SID#/prop.json?t=#TS#&s=#BS#&u=#UID#&r=#RT#&seed=#SEED#&bn=#BNUMBER#"
                    .replace("#SID#", seedHex)
                    .replace("#UID#", userId)
                    .replace("#TS#", minuteStr)
                    .replace("#RT#", String.valueOf(attemptsLeft))
                    .replace("#BS#", "BUILD_SIGNATURE_PLACEHOLDER")
                    .replace("#BNUMBER#", String.valueOf(1))
                    .replace("#BNAME#", "2.5.1")
                    .replace("#SEED#", seed);

            transport.HttpConfig httpConfig = (transport.HttpConfig) extendedHttpConfig.httpConfig;

            // Start the request and wait for the response.
            URL urlObject = new URL(urlString);
            HttpURLConnection urlConn = (HttpURLConnection) urlObject.openConnection();
            urlConn.setConnectTimeout(httpConfig.connectTimeout);
            // The read timeout is fixed at 20 seconds, while the connect timeout comes from
            // httpConfig.
            urlConn.setReadTimeout(20000);
            urlConn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            urlConn.setDoInput(true);

            InputStream connInputStream = null;
            try {
                // HttpURLConnection throws here for error statuses, so the error stream is read
                // instead and the status check below decides the outcome.
                connInputStream = urlConn.getInputStream();
            } catch (IOException ioe) {
                connInputStream = urlConn.getErrorStream();
            }
            conn = new HttpResponseHandle(urlConn, connInputStream, null, 1);

            // Handle the response.
            http.RequestResult execution = new http.RequestResult(conn);
            // Status -1 and any code of 300 or more count as failures and retry with one fewer
            // attempt.
            if (execution.statusCode >= 300 || execution.statusCode == -1) {
                return fetchProperties(seedHex, userId, extendedHttpConfig, attemptsLeft - 1);
            }
            try {
                // A body that decodes to null or empty is also a failure. Decode exceptions are
                // caught just below and retried the same way.
                String uncompressed = LzwCodec.decompress((String) execution.body);
                if (null != uncompressed && uncompressed.length() > 0) {
                    return new remoteconfig.ConfigCache(uncompressed);
                } else {
                    return fetchProperties(seedHex, userId, extendedHttpConfig, attemptsLeft - 1);
                }
            } catch (Throwable e) {
                return fetchProperties(seedHex, userId, extendedHttpConfig, attemptsLeft - 1);
            }
        } catch (Throwable e) {
            // The failed attempt is closed before the next one starts.
            streams.CallbackHandler.closeQuietly(conn);
            // Clearing conn stops the finally block from closing the same handle a second time.
            conn = null;
            return fetchProperties(seedHex, userId, extendedHttpConfig, attemptsLeft - 1);
        } finally {
            // This runs after each return, including the recursive ones, so this attempt's
            // connection is closed only once all nested attempts have finished.
            streams.CallbackHandler.closeQuietly(conn);
        }
    }

}
