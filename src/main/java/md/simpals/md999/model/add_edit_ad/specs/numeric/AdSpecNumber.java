/*
 * Holds a plain integer field of at most four characters. The constructor seeds the value from the
 * spec's "user_value", edits parse the text into the selected value, and the stored value is sent
 * as a single request parameter keyed by getUrl_id(). A null value means nothing was entered and
 * produces no parameter.
 */
package md.simpals.md999.model.add_edit_ad.specs.numeric;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import md.simpals.library.internet.InternetRequestSender;

import org.json.JSONObject;

/**
 * <p>
 * Class that implements UI, logic and model for field that represents plain Number
 * </p>
 */

public class AdSpecNumber extends AdSpecBaseNumeric<Integer> {

    //-----------------------Constructors-------------------

    public AdSpecNumber(JSONObject jsonSpec, String title) {
        super(jsonSpec, title);

        // -1 marks a missing "user_value", so a real server value of -1 is also treated as absent
        // and leaves the selection unset.
        int valueFromServer = jsonSpec.optInt("user_value", -1);
        if (valueFromServer != -1)
            setSelectedValue(valueFromServer);
    }

    //-----------------------UI-----------------------------

    private static final int MAX_VALUE_LENGTH = 4;

    @Override
    protected void onNumberValueEdited(Editable editable) {
        // if too many digits
        if (editable.length() > MAX_VALUE_LENGTH) {
            // Removes only the last character, and since the delete fires the watcher again,
            // longer text is cut back one character per call: "123456" becomes "12345", then
            // "1234", which is then parsed and stored.
            editable.delete(editable.length() - 1, editable.length());
            return;
        }

        //if erased everything
        if (editable.length() == 0) {
            setSelectedValue(null);
            return;
        }

        //if non-digits
        try {
            // Text that is not a valid integer stores 0 instead of throwing.
            setSelectedValue(Integer.parseInt(editable.toString()));
        } catch (NumberFormatException e) {
            setSelectedValue(0);
        }
    }

    @Override
    protected void updateView(View number_view, EditText numberInput) {
        // With no stored value the field is left as it is rather than cleared.
        if (getSelectedValue() != null)
            numberInput.setText("" + getSelectedValue());
    }

    @Override
    protected void onEditStart(View rootView) {
        //do nothing
    }

    //-------------------------Model----------------

    @Override
    protected void setSelection_UrlParamValues(ArrayList<InternetRequestSender.Param_Value> addParamsToHereArrayList) {
        // determine whether something was inputed
        if (getSelectedValue() != null) {
            // The value is sent as its decimal string, so 42 gives the pair (url id, "42").
            addParamsToHereArrayList.add(new InternetRequestSender.Param_Value(getUrl_id(), "" + getSelectedValue()));
        }
    }
}
