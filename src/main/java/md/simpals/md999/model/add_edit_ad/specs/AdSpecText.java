/*
 * Backs a free-text field of the ad form. onCreateView inflates the input layout, sets single- or
 * multi-line input, and attaches a TextWatcher that copies every edit into the selected value.
 * updateView later pushes the error message into the hint and the stored value back into the
 * field. When sending, the value becomes one request parameter keyed by the url id. The JSON
 * constructor restores a saved "user_value" before any view exists.
 */
package md.simpals.md999.model.add_edit_ad.specs;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.md999.R;

import org.json.JSONObject;

public class AdSpecText extends AdSpecBase.WithEditText<String>
{

    private EditText edt_text;
    private boolean isMultiline;

    public AdSpecText(String title, String url_id, boolean isMultiline)
    {
        super(title, url_id);
        setTitle_UrlId(title, url_id);
        this.isMultiline = isMultiline;
    }

    public AdSpecText(JSONObject jsonObject, String url_id, boolean isMultiline)
    {
        super(jsonObject, url_id);
        this.isMultiline = isMultiline;
        // The null fallback means a missing "user_value" leaves nothing preselected instead of
        // storing a fallback string.
        String userValue = jsonObject.optString("user_value", null);
        if (userValue != null)
            setSelectedValue(userValue);
    }

    @Override
    public void exitEditMode()
    {
        // edt_text stays null until onCreateView runs, so this can be called before the view
        // exists.
        if (edt_text != null)
            edt_text.clearFocus();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        View ll = inflater.inflate(R.layout.view_layout_addad_input, container, false);
        edt_text = ll.findViewById(R.id.edit_input);
        if (isMultiline)
        {
            edt_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        else
        {
            // Single-line fields are truncated at the start, so the end of a long value stays
            // visible.
            edt_text.setInputType(InputType.TYPE_CLASS_TEXT);
            edt_text.setEllipsize(TextUtils.TruncateAt.START);
        }
        // Because the watcher fires on every change, the selected value always mirrors the field;
        // there is no separate commit step.
        edt_text.addTextChangedListener(new TextChangeListener());
        edt_text.setOnFocusChangeListener(new KeyboardHider());
        return ll;
    }


    @Override
    protected void setSelection_UrlParamValues(ArrayList<InternetRequestSender.Param_Value> urlParamValueList)
    {
        // Only null is skipped: a field the user cleared holds "" and is still sent as an empty
        // parameter.
        if (getSelectedValue() != null)
            urlParamValueList.add(new InternetRequestSender.Param_Value(getUrl_id(), getSelectedValue()));
    }



    @Override
    protected void showError(String errorText, View view)
    {
        TextView txv_errorMessage = view.findViewById(R.id.txv_errorMessage);
        // Passing null hides the message line instead of showing an empty one.
        if (errorText != null)
        {
            txv_errorMessage.setText(errorText);
            txv_errorMessage.setVisibility(View.VISIBLE);
        }
        else
            txv_errorMessage.setVisibility(View.GONE);
    }


    @Override
    protected void onEditStart(View main_view)
    {

    }



    @Override
    protected void updateView(View parentView, CharSequence error_message)
    {
        // Requires onCreateView to have run first. Setting the text fires the watcher, which
        // stores the same string again.
        edt_text.setHint(error_message);
        if (getSelectedValue() != null)
            edt_text.setText(getSelectedValue());
    }


    private class TextChangeListener implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Clearing the field stores "", not null.
            setSelectedValue(s.toString());
        }
    }

}
