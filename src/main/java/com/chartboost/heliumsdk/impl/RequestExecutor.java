/*
 * Runs AdRequests over HttpURLConnection on a fixed pool of four threads. A RequestTask builds the
 * body, sends it, reads the response bytes and reports to the request's callback. executeRequest
 * returns the raw body for 2xx and empty-content codes and throws HttpStatusException for 204 and
 * for other status codes. run maps each outcome to onSuccess or to onFailure with a numeric error
 * code. A process-wide session id is created on the first POST that has a body and is reused in a
 * header afterwards.
 */
package com.chartboost.heliumsdk.impl;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestExecutor {

    public static class RequestTask implements Runnable {

        public final AdRequest request;

        public RequestTask(AdRequest request) {
            this.request = request;
        }

        /**
         * buildBody runs here on the pool thread, after the connection is opened and before
         * anything is sent, so subclasses may do blocking work such as the advertising id lookup.
         */
        public final byte[] executeRequest(AdRequest request) throws Exception {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(request.url).openConnection();
            request.buildBody();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestMethod(this.request.method);

            // A GET, or a POST without a body, skips all output and header setup and goes straight
            // to reading the response.
            if (request.method.equals("POST") && request.body != null) {
                httpURLConnection.setDoOutput(true);

                byte[] data = request.body.toString().getBytes();
                httpURLConnection.setFixedLengthStreamingMode(data.length);
                httpURLConnection.addRequestProperty("Content-Type", "application/json; charset=utf-8");
                httpURLConnection.addRequestProperty("Accept", "application/json; charset=utf-8");

                if (DeviceEnvironment.sessionId == null) {
                    String randomUUID = UUID.randomUUID().toString();
                    // Sets the session id the first time, then re-uses the generated UUID
                    DeviceEnvironment.sessionId = randomUUID;
                }
                // The session id lives in DeviceEnvironment for the whole process, so POSTs from
                // every request type share the same header value.
                httpURLConnection.addRequestProperty("X-Helium-SessionID", DeviceEnvironment.sessionId);

                DataOutputStream outputStream = null;

                // The stream is closed in finally even if the write fails; a close error is
                // ignored, while a write error reaches run as an IOException.
                try {
                    outputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                    outputStream.write(data);
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }

            // getResponseCode gives -1 when no status code can be read from the response; this is
            // treated as an I/O failure, which run reports with code 2.
            int statusCode = httpURLConnection.getResponseCode();
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }

            // Test if response status is informational or empty
            byte[] output = {};
            // 204 is thrown rather than returned, so run can report it as No Content with code 3.
            if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                throw new HttpStatusException(statusCode, "No bids for this auction", output);
            }

            // Codes 100 to 199 and 304 return an empty array without reading any stream; run then
            // fails to parse it and calls onSuccess with an empty JSONObject.
            boolean isInformational = 100 <= statusCode && statusCode < 200;
            boolean isEmptyContent = isInformational || statusCode == HttpURLConnection.HTTP_NO_CONTENT || statusCode == HttpURLConnection.HTTP_NOT_MODIFIED;
            if (isEmptyContent) {
                return output;
            }

            // HttpURLConnection will throw an 'IOException' when there's a statusCode of 400 or more
            // getInputStream will return the stream for normal responses, and getErrorStream will
            // return the corresponding error code.
            InputStream inputStream;
            // getInputStream throws for error codes, so the error stream is used instead; it may
            // be null, which leaves output empty.
            try {
                inputStream = httpURLConnection.getInputStream();
            } catch (IOException exception) {
                inputStream = httpURLConnection.getErrorStream();
            }
            if (inputStream != null) {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                ByteArrayOutputStream outputByteStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024 * 4];
                int n;
                while (-1 != (n = bufferedInputStream.read(buffer))) {
                    outputByteStream.write(buffer, 0, n);
                }
                output = outputByteStream.toByteArray();
            }

            // Response codes between 200 and 299 are valid responses
            if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                }
            } else {
                JSONObject json = new JSONObject(new String(output));
                String message = json.optString("message", "Network Error");
                throw new HttpStatusException(statusCode, message, output);
            }
            return output;
        }

        @Override
        public void run() {
            try {
                // RequestError codes used here: 1 for a null payload, 2 for I/O or parse failures,
                // 3 for no content and 5 for an HTTP error status.
                byte[] output = executeRequest(request);
                if (output != null) {
                    try {
                        // A 2xx body that is not a JSON object still counts as success and
                        // delivers an empty JSONObject.
                        JSONObject json = new JSONObject(new String(output));
                        request.listener.onSuccess(request, json);
                    } catch (JSONException exception) {
                        request.listener.onSuccess(request, new JSONObject());
                    }
                } else {
                    request.listener.onFailure(request, new RequestError("Payload is null", 1));
                }
            } catch (IOException exception) {
                request.listener.onFailure(request, new RequestError("Exception while parsing the response: "+ exception.getMessage() +" ", 2));
            } catch (HttpStatusException exception) {
                // A 204 reaches callers as a failure, not as an empty success.
                if (exception.statusCode == 204) {
                    request.listener.onFailure(request, new RequestError("No Content", 3));
                    return;
                }
                String jsonMessage = "";
                // The body is parsed again only to append it to the message, e.g. message Bad
                // request with status 400 gives "Bad request : 400: content :{...}".
                if (exception.body.length > 0) {
                    try {
                        JSONObject json = new JSONObject(new String(exception.body));
                        jsonMessage = exception.message + " : " + exception.statusCode + ": content :" + json;
                    } catch (JSONException jsonException) {
                        request.listener.onFailure(request, new RequestError("Empty response body: " + jsonException.getMessage() + " ", 2));
                        return;
                    }
                }
                request.listener.onFailure(request, new RequestError("Network Exception: " + jsonMessage + " ", 5));
            } catch (Exception exception) {
                request.listener.onFailure(request, new RequestError("Exception thrown while parsing the response: " + exception.getMessage() + " ", 2));
            }
        }
    }

    public static class HttpStatusException extends Exception {
        public final int statusCode;
        public final String message;
        public final byte[] body;

        /**
         * A null body becomes an empty array, so run can test its length without a null check.
         */
        public HttpStatusException(int statusCode, String message, byte[] body) {
            this.statusCode = statusCode;
            this.message = message;
            if (body == null) {
                this.body = new byte[0];
            } else {
                this.body = body;
            }
        }
    }

    public final Executor executor;

    public RequestExecutor() {
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
        // Four threads are kept and started up front. The queue is unbounded, so extra tasks wait
        // instead of being rejected. The 10-second keep-alive does not apply to core threads.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(4, 4, 10, TimeUnit.SECONDS, queue);
        threadPoolExecutor.prestartAllCoreThreads();
        executor = threadPoolExecutor;
    }
}
