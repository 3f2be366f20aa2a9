/*
 * Turns the error body of a failed Retrofit response into an ApiError with the Retrofit instance's
 * own converter, and falls back to an empty ApiError when reading fails.
 */
package md.simpals.md999.rest;

import java.io.IOException;
import java.lang.annotation.Annotation;

import md.simpals.md999.model.userData.error.ApiError;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ErrorUtils {

    public static ApiError parseError(Retrofit retrofit, Response<?> response) {

        Converter<ResponseBody, ApiError> converter =
                retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);

        ApiError error;

        try {
            // errorBody is set only for unsuccessful responses, so call this only after
            // isSuccessful() returns false.
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new ApiError();
        }

        return error;
    }
}
