/*
 * Sends HTTP requests and returns their outcome as a Response instead of throwing: sendRequest
 * uses HttpURLConnection and sendPatchRequest uses OkHttp. RequestData gathers a URL, Param_Value
 * parameters, headers and an optional string body, and decides whether the parameters go into the
 * query string or the body. The RequestData overload of sendRequest unpacks it into the
 * lower-level overload. Param_Value keeps each value raw for headers and URL-encoded for query
 * strings, and addParamsToUrl joins the encoded form onto a URL. Failures are logged and leave any
 * Response fields not yet filled at their defaults.
 */
package md.simpals.library.internet;

import android.util.Base64;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import md.simpals.library.Functions;
import md.simpals.library.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InternetRequestSender {

    public final static String TYPE_GET = "GET";
    public final static String TYPE_POST = "POST";
    public final static String TYPE_DELETE = "DELETE";
    public static final String RESPONSE_MESSAGE_OK = "OK";
    public final static String TYPE_PUT = "PUT";
    private static final String TAG = "InternetRequestSender";
    private final static int READ_TIMEOUT_MILLIS = 85000;
    private final static int CONNECT_TIMEOUT_MILLIS = 60000;

    /**
     * Uses one timeout for connect, read and write and builds a fresh client on each call. Only
     * connectionStatus and result are filled, so connectionStatusCode stays -1 and headers stay
     * null.
     */
    public static Response sendPatchRequest(RequestData requestData, int timeout) {
        Response response = new Response();
        try {
            RequestBody postData = RequestBody.create(MediaType.parse(""), requestData.getPostData());
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            if (requestData.headers != null)
                for (Param_Value param : requestData.headers) {
                    // Headers take the raw decodedValue, not the URL-encoded one.
                    builder.addHeader(param.parameterName, param.decodedValue);
                }
            builder.url(requestData.getUrl());
            builder.patch(postData);
            okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
            okhttp3.Response okHttpResponse = okHttpClient.newCall(builder.build()).execute();
            response.connectionStatus = okHttpResponse.message();
            response.result = okHttpResponse.body().string();
        } catch (Throwable ex) {
            Log.w(TAG, "Error on patch request", ex);
        }

        return response;
    }

    // The timeout argument is not used; the fixed connect and read timeouts apply.
    @SuppressWarnings("ConstantConditions")
    public static Response sendRequest(String urlAddress, String connectionType, int timeout,
                                       List<Param_Value> headers, byte[] postData) {
        urlAddress = urlAddress.replace("/v3//", "/v3/");
        Response response = new Response();

        URL url = null;
        HttpURLConnection urlConnection = null;
        OutputStream os = null;
        InputStream is = null;
        InputStream errorStream = null;
        try {
            url = new URL(urlAddress);

            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod(connectionType);
            urlConnection.setDoInput(true);
            // Output must be enabled before connect() for getOutputStream to work; requests
            // without a body leave it off.
            if (postData != null) urlConnection.setDoOutput(true);


            // addRequestProperty adds a repeated header name as another value instead of replacing
            // the first.
            if (headers != null)
                for (Param_Value param : headers) {
                    urlConnection.addRequestProperty(param.parameterName, param.decodedValue);
                }

            urlConnection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
            urlConnection.setReadTimeout(READ_TIMEOUT_MILLIS);
            // Zero selects the default chunk size; bodies go out chunked, without a
            // Content-Length. Only a request with a body streams: a streaming GET fails on the JVM.
            if (postData != null) urlConnection.setChunkedStreamingMode(0);

            // The connection opens before the body is written, and the response is read only after
            // os.close() has finished the upload.
            urlConnection.connect();
            if (postData != null) {
                os = urlConnection.getOutputStream();
                os.write(postData);

                os.close();
            }
            response.headers = urlConnection.getHeaderFields();
            response.connectionStatus = urlConnection.getResponseMessage();
            response.connectionStatusCode=urlConnection.getResponseCode();
           // Bodies for 402 and 403 come from the error stream, since getInputStream throws for
           // codes of 400 and above. Other error codes throw here, so their body is captured in
           // the catch as errorMessage, result stays null, and the status fields set above remain.
           if(urlConnection.getResponseCode()==402 || urlConnection.getResponseCode()==403){
              is = urlConnection.getErrorStream();
           }
           else  is = urlConnection.getInputStream();
            response.result = Functions.convertStreamToString(is);
            // Nulling the stream after closing keeps the finally block from closing it a second
            // time.
            is.close();
            is = null;
        } catch (Throwable e) {
            Log.w(TAG, "Error on sending request", e);
            // Best effort: status fields already set are kept, and any failure while reading the
            // error body is ignored.
            if (urlConnection != null)
                try {
                    errorStream = urlConnection.getErrorStream();
                    if (errorStream != null) {
                        response.errorMessage = Functions.convertStreamToString(errorStream);
                        Log.e("errorMessage", String.valueOf(response.errorMessage));
                    }
                } catch (Exception ex) {
                }

        } finally {
            // Runs on success and failure alike, and disconnect releases the connection only after
            // the streams are closed.
            try {
                if (os != null) os.close();

                if (is != null) is.close();
                if (errorStream != null) errorStream.close();
                if (urlConnection != null) urlConnection.disconnect();
            } catch (Throwable e) {
                Log.w(TAG, "Error on closing resources", e);
            }
        }
        return response;
    }

    public static Response sendRequest(RequestData requestData, String requestType, int timeout) {
        String url = requestData.getUrl();
        byte[] postData = requestData.getPostData();
        // Arrays.asList wraps the header array as a list view without copying it.
        List<Param_Value> headers = requestData.headers != null ? Arrays.asList(requestData.headers) : null;
        return sendRequest(url, requestType, timeout, headers, postData);
    }

    /**
     * A request without headers or body: the parameters travel in the URL.
     */
    public static Response sendRequest(String urlAddress, String connectionType, int timeout) {
        return sendRequest(urlAddress, connectionType, timeout, null, null);
    }

    public static String addParamToUrl(String url, String paramName, String value) {
        ArrayList<Param_Value> params = new ArrayList<>();
        params.add(new Param_Value(paramName, value));

        return addParamsToUrl(url, params);
    }

    /**
     * Appends the given pair and then lang, so the result ends with "&lang=" and the encoded
     * language.
     */
    public static String addParamToUrl1(String url, String paramName, String value, String lang) {
        ArrayList<Param_Value> params = new ArrayList<>();
        params.add(new Param_Value(paramName, value));
        params.add(new Param_Value("lang", lang));


        return addParamsToUrl(url, params);
    }

    public static String addParamsToUrl(String urlAddress, ArrayList<Param_Value> params) {
        boolean paramExistAlready = urlAddress.contains("?");
        StringBuilder builder = new StringBuilder();
        builder.append(urlAddress);

        for (Param_Value param : params) {
            if (paramExistAlready)
                builder.append('&');
            else {
                builder.append('?');
                paramExistAlready = true;
            }
            // Names are inserted as given; only the values are encoded.
            builder.append(param.getAsPartOfURL());
        }
        return builder.toString();
    }

    /**
     * Pairs follow the map's own key iteration order, so a HashMap gives no fixed order.
     */
    public static ArrayList<Param_Value> createParamValueListFromMap(Map<String, String> map) {
        Iterator<String> iterator = map.keySet().iterator();
        ArrayList<Param_Value> params_values = new ArrayList<>();

        while (iterator.hasNext()) {
            String param = iterator.next();
            String value = map.get(param);
            params_values.add(new Param_Value(param, value));

        }
        return params_values;
    }

    /**
     * Plain result holder: fields stay null, and the code stays -1, for any stage the request
     * never reached.
     */
    public static class Response {
        public String result;
        public String errorMessage ;
        public String connectionStatus;
        public int connectionStatusCode =-1;
        public Map<String, List<String>> headers;
    }

    public static class Param_Value {
        private final static String AUTHORIZATION_HEADER_KEY = "Authorization";
        /**
         * decodedValue is the value as given and encodedValue its UTF-8 URL-encoded form. Both are
         * set at construction, so editing one later does not update the other.
         */
        public String parameterName, encodedValue, decodedValue;

        public static Param_Value createAsAuthorizationHeader(String encoding, String authType,
                                                              String login, String password) {
            // Example: type "Basic", login "u" and password "p" encode the bytes of "u:p" and give
            // "Basic " followed by their Base64.
            String authDataRaw = login + ":" + password;

            String authData = authType + ' ';
            try {
                byte[] bytes = authDataRaw.getBytes(encoding);
                authData = authData + Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (Throwable ex) {
                // An unsupported encoding name surfaces as an unchecked RuntimeException.
                ex.fillInStackTrace();
                throw new RuntimeException(ex);
            }

            return new Param_Value(AUTHORIZATION_HEADER_KEY, authData);
        }

        public Param_Value(String parameterName, String parameterValue) {
            this.parameterName = parameterName;
            this.decodedValue = parameterValue;
            try {
                // A space becomes '+', and non-ASCII characters become %XX escapes of their UTF-8
                // bytes.
                this.encodedValue = URLEncoder.encode(parameterValue, "UTF-8");
            } catch (Throwable ex) {
                throw Utils.createError(ex);
            }

        }

        public String getAsPartOfURL() {
            return parameterName + '=' + encodedValue;
        }
    }

    /**
     * The two modes exclude each other. With sendParamsAsPost the parameters become the body and
     * any setPostData string is ignored; otherwise they are appended to the URL and the string, if
     * set, becomes the body.
     */
    public static class RequestData {
        private String url;
        private ArrayList<Param_Value> requestParams;
        private String postData;
        private Param_Value[] headers;
        private boolean sendParamsAsPost;

        public RequestData(String url, ArrayList<Param_Value> requestParams, boolean sendParamsAsPost) {
            this.url = url;
            this.requestParams = requestParams;
            // A null list is replaced with an empty one so that addRequestParams and getUrl can
            // use it without checks.
            if (requestParams == null) {
                this.requestParams = new ArrayList<>();
            }
            this.sendParamsAsPost = sendParamsAsPost;
        }

        public RequestData(String url, String paramName, String paramValue, boolean sendParamsAsPost) {
            this(url, null, sendParamsAsPost);
            requestParams.add(new Param_Value(paramName, paramValue));
        }

        /**
         * Rebuilt on each call from the current parameters, so parameters added later still appear
         * in the URL.
         */
        private String getUrl() {
            return sendParamsAsPost ? url : addParamsToUrl(url, requestParams);
        }

        private byte[] getPostData() {
            // Returns null when parameters aren't sent as post and no string body is set, which
            // makes sendRequest skip output entirely.
            if (sendParamsAsPost)
                return Utils.getRequestParametersAsBytes(requestParams);
            else if (postData != null) {
                try {
                    return postData.getBytes("UTF-8");
                } catch (Throwable ex) {
                    // Logs the failure and falls through to return null, the same as having no
                    // body.
                    Log.wtf(TAG, "Error on geting bytes from String");
                }
            }
            return null;
        }

        public void addRequestParams(Param_Value... params) {
            // Appends to the existing list, so a list passed to the constructor is modified in
            // place.
            List<Param_Value> list = Arrays.asList(params);
            requestParams.addAll(list);
        }

        public void setRequestHeaders(Param_Value... headers) {
            // Replaces any earlier headers and keeps the varargs array as given.
            this.headers = headers;
        }

        public void setRequestHeaders(ArrayList<Param_Value> headers) {
            // Copies the list into a new array, so later changes to the list are not seen.
            this.headers = new Param_Value[headers.size()];
            headers.toArray(this.headers);
        }

        public void setPostData(String postData) {
            this.postData = postData;
        }
    }
}
