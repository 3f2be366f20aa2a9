/*
 * Builds the shared input view for numeric ad fields and forwards every edit to the subclasses.
 * onCreateView inflates the layout, sets up the digit-only EditText, and attaches a text watcher
 * and a switch listener, and both of them lead to the abstract onNumberValueEdited.
 * updateView(View, CharSequence) sets the hint and then hands off to the subclass updateView(View,
 * EditText), which fills the input from the stored value. The edt_number field is set only once
 * onCreateView has run, so exitEditMode checks it for null before clearing focus.
 */
package md.simpals.md999.model.add_edit_ad.specs.numeric;

import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import md.simpals.md999.R;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecBase;

import org.json.JSONObject;

/**
 * <p>
 * Class that implements graphical representation and basic logic for
 * numeric fields with only digits
 * </p>
 */
public abstract class AdSpecBaseNumeric<ValueType> extends AdSpecBase.WithEditText<ValueType> {

    /**
     * Kept from onCreateView so exitEditMode can clear focus; it is null until the view is
     * created.
     */
    private EditText edt_number;
    private Switch aSwitch;

    //-----------------Constructors------------------

    public AdSpecBaseNumeric(JSONObject jsonSpec, String title) {
        super(jsonSpec, title);
    }

    //-----------------UI--------------------------

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.view_layout_addad_input_withtypes, container, false);

        edt_number = rootView.findViewById(R.id.edit_input);
        aSwitch = rootView.findViewById(R.id.sv_price_negociable);

        // TYPE_CLASS_NUMBER limits the soft keyboard to digits, and IME_ACTION_DONE shows a Done
        // key instead of moving on to the next field.
        edt_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        edt_number.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Every text change reaches onNumberValueEdited through
        // TextChangeListener.afterTextChanged, so subclasses see the final Editable and may trim
        // it in place.
        edt_number.addTextChangedListener(new TextChangeListener());
        edt_number.setOnFocusChangeListener(new KeyboardHider());
        aSwitch.setOnCheckedChangeListener(new SwitchChangeListener());

        return rootView;
    }

    @Override
    protected void updateView(View view, CharSequence title) {
        // Looks the input up in the passed view rather than using the field, so it works for
        // whichever view instance is being refreshed.
        EditText edt_number = view.findViewById(R.id.edit_input);
        edt_number.setHint(title);
        updateView(view, edt_number);
    }

    @Override
    public void exitEditMode() {
        if (edt_number != null) edt_number.clearFocus();
    }

    @Override
    protected void showError(String error_text, View rootView) {
        TextView txv_error = rootView.findViewById(R.id.txv_errorMessage);
        // A null error hides the message view; any other text shows it.
        if (error_text != null) {
            txv_error.setText(error_text);
            txv_error.setVisibility(View.VISIBLE);
        } else
            txv_error.setVisibility(View.GONE);
    }

    /**
     * Decide here what to do with text on value changed
     *
     * @param editable changed number value
     */
    protected abstract void onNumberValueEdited(Editable editable);

    /**
     * Decide here what to do with text on field update
     *
     * @param number_view root view
     * @param numberInput input view
     */
    protected abstract void updateView(View number_view, EditText numberInput);

    //----------------------Event listeners-----------------------

    /**
     * Switch change listener
     */
    private class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Any toggle, on or off, reports the literal text "-1" to the subclass instead of the
            // current input; AdSpecNumber parses that to -1 and stores it as the value.
            onNumberValueEdited(new SpannableStringBuilder("-1"));
        }
    }

    /**
     * Edit text listener
     */
    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //do nothing
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after the text has changed, and editing the Editable here triggers this watcher
            // again, which is how subclasses trim extra characters one at a time.
            onNumberValueEdited(editable);
        }
    }
}
