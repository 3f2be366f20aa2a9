/*
 * Checks that ErrorUtils.parseError turns a 400 response body into an ApiError through Retrofit's
 * Gson converter, and that MessageI18n picks the message for a language code. A body that is not
 * JSON yields an ApiError with no message rather than an exception.
 */
package md.simpals.md999.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import md.simpals.md999.model.userData.error.ApiError;
import md.simpals.md999.model.userData.error.MessageI18n;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The accounts service's error answers: ErrorUtils reads message_i18n, and the message shown is
 * picked by the app language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: these rules need no app start
public class ApiErrorParsingTest {

    /**
     * The base URL is never contacted; Retrofit is used only for its response converter.
     */
    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl("http://127.0.0.1/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    private static Response<Object> errorResponse(String body) {
        return Response.error(400, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void errorBodyGivesTheMessageOfEachLanguage() {
        ApiError error = ErrorUtils.parseError(RETROFIT,
                errorResponse("{\"message_i18n\":{\"ru\":\"Ошибка\",\"ro\":\"Eroare\",\"ka\":\"k\"}}"));

        MessageI18n message = error.getMessageI18n();
        assertEquals("Ошибка", message.getMessageError("ru"));
        assertEquals("Eroare", message.getMessageError("ro"));
        // any other language falls back to the "ka" text
        assertEquals("k", message.getMessageError("en"));
    }

    @Test
    public void malformedErrorBodyGivesAnEmptyError() {
        // A non-JSON body still returns an ApiError, with a null message map.
        ApiError error = ErrorUtils.parseError(RETROFIT, errorResponse("<html>Bad gateway</html>"));
        assertNull(error.getMessageI18n());
    }
}
