/*
 * An IOException that keeps the HTTP status code and response body as fields, with a message that
 * joins the code, the status message and the body.
 */
package app.events;

import java.io.IOException;

public final class HttpException extends IOException {
    public final int statusCode;
    public final String responseBody;

    public HttpException(int statusCode, String statusMessage, String responseBody) {
        super("HTTP " + statusCode + ": " + statusMessage + ". Response: " + responseBody);
        this.statusCode = statusCode;
        this.responseBody = responseBody;
    }
}
