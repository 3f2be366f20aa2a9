/*
 * Models a single-select ad attribute whose value is one Option picked from availableOptions.
 * Options come from JSON or from a setter, and setting them also decides isEnabled. The JSON
 * constructor then preselects the option whose id equals user_value. Tapping opens a single-choice
 * AlertDialog; picking an item stores it, refreshes the view, closes the dialog and notifies
 * listeners. The chosen option's id is later sent under the spec's URL id.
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

public class AdSpecSingleChoice extends AdSpecBase<AdSpecSingleChoice.Option> {
    private Option[] availableOptions;

    public AdSpecSingleChoice(String title, String urlId){
        super(title, urlId);
        // Starts disabled; only setAvailableOptions with a non-empty array enables the field.
        isEnabled = false;
    }


    public AdSpecSingleChoice(JSONObject specJson, String title){
        super(specJson, title);
        isEnabled = false;

        JSONArray optionsJsonArr = specJson.optJSONArray("options");
        if (optionsJsonArr != null && optionsJsonArr.length() > 0){
            setAvailableOptions(createSingleChoiceOptions(optionsJsonArr));
        }

        // Runs after the options are set, because setSelectedOptionById needs them. A missing
        // user_value becomes "" and selects nothing.
        String userValueId = specJson.optString("user_value", "");
        setSelectedOptionById(userValueId);
    }

    /**
     * Compares by reference, so it finds only an Option instance held in availableOptions.
     * Otherwise it returns -1, which the dialog shows as nothing checked.
     */
    private int getSelectedOptionIndex(){
        if (getSelectedValue() == null){
            return -1;
        }
        for (int i = 0; i < availableOptions.length; i++){
            if (availableOptions[i] == getSelectedValue()){
                return i;
            }
        }
        return -1;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.view_layout_addad_control, parent, false);
    }

    @Override
    protected void updateView(View spec, CharSequence title) {
        if (spec == null) {
            return;
        }
        TextView titleView = (TextView)spec.findViewById(R.id.text_title);
        titleView.setText(title);

        TextView infoView = (TextView)spec.findViewById(R.id.text_info);
        if (getSelectedValue() != null){
            infoView.setText(getSelectedValue().value);
        }else {
            infoView.setText("");
        }
    }

    @Override
    protected void onEditStart(View anchorSpec) {
        AlertDialog.Builder alert = new AlertDialog.Builder(anchorSpec.getContext());
        alert.setTitle(getTitle());

        CharSequence [] elementsString = new CharSequence[availableOptions.length];
        for (int i = 0; i < elementsString.length; i++){
            elementsString[i] = availableOptions[i].value;
        }

        // The dialog's item indexes follow availableOptions, so the listener's which maps straight
        // back to an option.
        alert.setSingleChoiceItems(elementsString, getSelectedOptionIndex(), new OptionItemCKListenr());
        alert.create();
        alertDialog = alert.show();
    }

    @Override
    protected void setSelection_UrlParamValues(ArrayList<InternetRequestSender.Param_Value> listToAdd) {
        Option option = getSelectedValue();
        if (option != null){
            listToAdd.add(new InternetRequestSender.Param_Value(getUrl_id(), option.id));
        }
    }

    @Override
    protected void showError(String errorMessage, View specView) {
        TextView textView = (TextView)specView.findViewById(R.id.txv_errorMessage);
        if (errorMessage != null){
            textView.setText(errorMessage);
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setViewEnabledStatus(View anchorSpec, boolean isEnabled){
        if (anchorSpec == null) {
            return;
        }
        anchorSpec.setEnabled(isEnabled);

        TextView titleView = (TextView) anchorSpec.findViewById(R.id.text_title);
        titleView.setEnabled(isEnabled);
    }

    public void setAvailableOptions(Option[] availableOptions) {
        this.availableOptions = availableOptions;
        // Null or empty arrays disable the field.
        isEnabled = (availableOptions != null && availableOptions.length > 0);
    }

    public Option[] getAvailableOptions() {
        return availableOptions;
    }

    /**
     * indexOfOption must lie within availableOptions. When it does not, the exception is caught by
     * the dialog listener.
     */
    public void setSelectedOption(int indexOfOption){
        setSelectedValue(availableOptions[indexOfOption]);
    }

    /**
     * Selects the first option whose id equals idStr. An empty id, missing options or no match
     * leave the selection unchanged.
     */
    public void setSelectedOptionById(String idStr){

        if (idStr.equals("") || availableOptions == null){
            return;
        }
        for (Option option : availableOptions){
            if (option.id.equals(idStr)){
                setSelectedValue(option);
                break;
            }
        }
    }

    /**
     * Builds options from title and id, falling back to option_id when id is missing or empty. An
     * entry {"title":"New","option_id":"5"} gives value New and id 5.
     */
    public static Option[] createSingleChoiceOptions(JSONArray optionsJsonArr){
        Option[] options = new Option[optionsJsonArr.length()];

        for (int i = 0; i < options.length; i++){
            JSONObject jsonObject = optionsJsonArr.optJSONObject(i);

            Option option = new Option();
            option.value = jsonObject.optString("title");
            option.id = jsonObject.optString("id");
            if(option.id.equals("")){
                option.id = jsonObject.optString("option_id");
            }

            options[i] = option;
        }

        return options;
    }

    public static class Option {
        public String value;
        public String id;
    }

    private class OptionItemCKListenr implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // If any step throws, the catch still dismisses the dialog, and the steps after the
            // failing one are skipped.
            try {
                setSelectedOption(which);
                updateView();
                dialog.dismiss();
                notifyValueSelected(getSelectedValue());
            }catch (Exception e){
                dialog.dismiss();
            }
        }
    }

}
