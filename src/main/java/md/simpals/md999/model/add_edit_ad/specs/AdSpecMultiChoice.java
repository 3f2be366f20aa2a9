/*
 * Models a multi-select ad attribute built from a JSON list of check_box controls; the selected
 * value is a list of Option objects taken from availableOptions. Tapping the field opens an
 * AlertDialog with checkboxes. Each tick updates the selection at once through addOptionSelection
 * and removeOptionSelection. Dismissing the dialog refreshes the summary text and notifies
 * listeners. In a request, each selected option contributes its own feature id with the value "1".
 */
package md.simpals.md999.model.add_edit_ad.specs;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.md999.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSpecMultiChoice extends AdSpecBase <ArrayList<AdSpecSingleChoice.Option>> {
    /**
     * Thrown by the JSON constructor when the controls array is missing or empty, or when any
     * entry is not an object of type check_box.
     */
    public static class InvalidJsonDataException extends Exception{
        public InvalidJsonDataException(){
            super("Json data for creating AdSpecMultiChoice instance is invalid");
        }
    }

    private static final String SELECTED_OPTION_DELIMITER = ", ";
    private AdSpecSingleChoice.Option[] availableOptions;

    public AdSpecMultiChoice(String title){
        setTitle_UrlId(title, null);
    }

    /**
     * Each control becomes an Option with title as value and feature_id as id, and controls whose
     * user_value is true start selected. The selection list reuses these same Option instances.
     * Option does not override equals, so later contains checks match only the very same objects.
     */
    public AdSpecMultiChoice(JSONObject json) throws InvalidJsonDataException {
        super();
        JSONArray controlsArr = json.optJSONArray("controls");

        if (controlsArr == null || controlsArr.length() == 0){
            throw new InvalidJsonDataException();
        }

        AdSpecSingleChoice.Option[] options = new AdSpecSingleChoice.Option[controlsArr.length()];
        ArrayList<AdSpecSingleChoice.Option> selections = new ArrayList<>();

        for (int i = 0; i < controlsArr.length(); i++){
            JSONObject optionJson = controlsArr.optJSONObject(i);

            if (optionJson == null){
                throw new InvalidJsonDataException();
            }else if (! optionJson.optString("type").equals("check_box")){
                throw new InvalidJsonDataException();
            }

            options[i] = new AdSpecSingleChoice.Option();
            options[i].value = optionJson.optString("title");
            options[i].id = optionJson.optString("feature_id");

            boolean selected = optionJson.optBoolean("user_value");

            if (selected){
                selections.add(options[i]);
            }
        }

        // Stored even when empty, so a freshly parsed spec holds an empty list rather than null.
        setSelectedValue(selections);
        setTitle_UrlId(json.optString("title"), null);
        setAvailableOptions(options);
    }

    /**
     * Builds the checked-state array for the dialog, parallel to availableOptions. Returns null
     * when nothing is selected, which AlertDialog treats as all unchecked. For options A, B and C
     * with only B selected, it gives {false, true, false}.
     */
    private boolean[] getIndexSelections(){
        ArrayList<AdSpecSingleChoice.Option> selected = getSelectedValue();
        if (selected == null || selected.size() == 0){
            return null;
        }

        boolean [] indeces = new boolean[getAvailableOptions().length];
        for (int i = 0; i < indeces.length; i++){
            indeces[i] = selected.contains(getAvailableOptions()[i]);
        }

        return indeces;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.view_layout_addad_control, parent, false);
    }

    @Override
    protected void updateView(View spec, CharSequence title) {
        TextView titleView = (TextView)spec.findViewById(R.id.text_title);
        titleView.setText(title);

        TextView infoView = (TextView)spec.findViewById(R.id.text_info);
        // Each value is prefixed with ", " and the leading delimiter is removed afterwards, so A
        // and B give ", A, B" and then "A, B".
        if (getSelectedValue() != null && getSelectedValue().size() > 0){
            StringBuilder builder = new StringBuilder();
            for (AdSpecSingleChoice.Option option : getSelectedValue()){
                builder.append(SELECTED_OPTION_DELIMITER).append(option.value);
            }
            builder.delete(0, SELECTED_OPTION_DELIMITER.length());
            infoView.setText(builder.toString());

        }else {
            infoView.setText("");
        }

        // The field is disabled whenever there are no options, for example after the title-only
        // constructor.
        setViewEnabled(spec, getAvailableOptions() != null && getAvailableOptions().length > 0);
    }

    @Override
    protected void onEditStart(View anchorSpec) {
        AlertDialog.Builder builder = new AlertDialog.Builder(anchorSpec.getContext());
        builder.setTitle(getTitle());
        builder.setPositiveButton(R.string.Done, new DialogButtonCKListenr());

        // Dialog labels follow availableOptions order, so the index the item listener receives is
        // an index into availableOptions.
        CharSequence[] optionsString = new CharSequence[availableOptions.length];
        for (int i = 0; i < optionsString.length; i++){
            optionsString[i] = availableOptions[i].value;
        }

        builder.setMultiChoiceItems(
                optionsString,
                getIndexSelections(),
                new OptionItemCKListenr());

        alertDialog = builder.create();
        // This listener fires however the dialog closes, by Done or otherwise, and by then every
        // tick has already changed the selection.
        alertDialog.setOnDismissListener(new DialogDissmisListener());
        alertDialog.show();
    }

    @Override
    protected void setSelection_UrlParamValues(ArrayList<InternetRequestSender.Param_Value> listToAdd) {
        ArrayList<AdSpecSingleChoice.Option> selections = getSelectedValue();
        if (selections != null){
            for (AdSpecSingleChoice.Option option : selections){
                // The option's id serves as the parameter name; the spec's own URL id is not used
                // here.
                listToAdd.add(new InternetRequestSender.Param_Value(option.id, "1"));
            }
        }
    }

    protected void setViewEnabled(View anchorSpec, boolean isEnabled){
        anchorSpec.setEnabled(isEnabled);

        TextView titleView = (TextView) anchorSpec.findViewById(R.id.text_title);
        titleView.setEnabled(isEnabled);
    }

    public void setAvailableOptions(AdSpecSingleChoice.Option[] availableOptions) {
        this.availableOptions = availableOptions;
    }

    public AdSpecSingleChoice.Option[] getAvailableOptions() {
        return availableOptions;
    }

    /**
     * Appends the option at indexOfOption, creating the list if none exists. It does not check for
     * duplicates.
     */
    public void addOptionSelection(int indexOfOption){
        ArrayList<AdSpecSingleChoice.Option> options = getSelectedValue();

        if (options == null){
            options = new ArrayList<>();
        }

        options.add(availableOptions[indexOfOption]);
        setSelectedValue(options);
    }

    /**
     * Removes the option from the list returned by getSelectedValue. setSelectedValue is called
     * only to reset the selection to null once that list is empty.
     */
    public void removeOptionSelection(int indexOfOption){
        ArrayList<AdSpecSingleChoice.Option> options = getSelectedValue();

        if (options == null){
            return;
        }

        options.remove(getAvailableOptions()[indexOfOption]);

        if (options.size() == 0){
            setSelectedValue(null);
        }
    }

    private class OptionItemCKListenr implements DialogInterface.OnMultiChoiceClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            if (isChecked){
                addOptionSelection(which);
            }else {
                removeOptionSelection(which);
            }
        }
    }

    private class DialogButtonCKListenr implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Done only closes the dialog; the refresh and notification happen in the dismiss
            // listener.
            if (which == DialogInterface.BUTTON_POSITIVE){
                dialog.dismiss();
            }
        }
    }

    private class DialogDissmisListener implements DialogInterface.OnDismissListener{

        @Override
        public void onDismiss(DialogInterface dialog)  {
            // Anything thrown while refreshing or notifying is printed and swallowed, so closing
            // the dialog cannot crash the screen.
            try {
                updateView();
                notifyValueSelected(getSelectedValue());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
