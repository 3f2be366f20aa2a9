package md.simpals.md999.model.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of adding a phone number (POST user/phones).
 */
public class UserContact {

    @SerializedName("error_message")
    @Expose
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
