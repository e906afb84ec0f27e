package data.network;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Passes every request on unchanged; status codes, including 401, are left for the caller to
 * inspect.
 */
public class RetryRequestInterceptor implements Interceptor {
    private final int SUCCESS_HTTP_CODE = HttpsURLConnection.HTTP_OK;
    private final int UNAUTHORIZED_HTTP_CODE = HttpsURLConnection.HTTP_UNAUTHORIZED;

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        // always returning a response regardless of the actual code and parsing the code at the caller.
        return chain.proceed(request);
    }

    /**
     * Sends a fresh copy of the current request down the chain.
     */
    private Response retryRequest(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().build());
    }
}
