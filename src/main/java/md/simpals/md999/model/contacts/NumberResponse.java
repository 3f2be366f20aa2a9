package md.simpals.md999.model.contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Error body of the phone-number calls (add a number, verify it): message "Conflict" for a number
 * that belongs to another account, otherwise the errors list.
 */
public class NumberResponse {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("error_message")
    @Expose
    private String errorMessage;

    @SerializedName("errors")
    @Expose
    private List<ErrorsBody> errors = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ErrorsBody> getErrors() {
        return errors;
    }
}
