/*
 * Wraps an HttpURLConnection together with the stream that belongs to it, and on close releases
 * them according to the mode. A nonzero mode treats the handle as a response being read: close
 * disconnects and then closes the input stream. Mode zero treats it as a request being sent: close
 * reads the status code and, for any status of 300 or more, reads the body and throws it as an
 * HttpException. On the request path the connection is always disconnected and the output stream
 * closed, whether or not anything is thrown.
 */
package app.events;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

public final class HttpResponseHandle implements Closeable {

    public final int _mode;
    public final HttpURLConnection _connection;
    public final InputStream _inputStream;
    public final OutputStream _outputStream;

    public HttpResponseHandle(final HttpURLConnection connection, final InputStream inputStream, final OutputStream outputStream, final int mode) {
        _mode = mode;
        _connection = connection;
        _inputStream = inputStream;
        _outputStream = outputStream;
    }

    @Override
    public final void close() throws IOException {
        // Any mode other than 0 takes this branch, so the response path is not tied to one
        // particular value.
        if (_mode != 0) {
            /* Release the connection and the response stream */
            _connection.disconnect();

            final InputStream inputStream = _inputStream;
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) { // Suppress
                }
            }
        } else {
            /* Release the request and associated connection */
            final OutputStream outputStream = _outputStream;
            final HttpURLConnection connection = _connection;

            try {
                // An IOException from this call is not caught here; it leaves close only after the
                // finally block below has disconnected.
                final int responseCode = connection.getResponseCode();

                if (responseCode >= HttpURLConnection.HTTP_MULT_CHOICE) { // 300 and above means that the message was rejected
                    InputStream inputStream = null;
                    String message;

                    /* Read the response body */
                    try {
                        try {
                            // For 4xx and 5xx statuses getInputStream throws, so in those cases
                            // the error stream supplies the body.
                            inputStream = connection.getInputStream();
                        } catch (final IOException e) {
                            inputStream = connection.getErrorStream();
                        }

                        // A response with no body gives no error stream; it reads as an empty body.
                        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream != null ? inputStream : new ByteArrayInputStream(new byte[0]), Charset.forName("UTF-8")));
                        String line;
                        final StringBuilder messageBuilder = new StringBuilder();
                        // Lines are joined with no separator, so a body of two lines "a" and "b"
                        // becomes "ab".
                        while ((line = reader.readLine()) != null) {
                            messageBuilder.append(line);
                        }

                        message = messageBuilder.toString();
                    } catch (final IOException e) {
                        // A failed read still leads to the exception below, with this text in
                        // place of the body.
                        message = "Could not read response body for rejected message: " + e.toString();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) { // Suppress
                            }
                        }
                    }

                    // Thrown from inside the outer try, so the finally block still disconnects and
                    // closes the output stream before the exception leaves close.
                    throw new HttpException(responseCode, connection.getResponseMessage(), message);
                }
            } finally {
                /* Release the connection */
                connection.disconnect();

                // Close failures are swallowed so they cannot replace an HttpException already on
                // its way out.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) { // Suppress
                    }
                }
            }
        }
    }
}
