/*
 * Represents an amount paired with a unit picked from the spec's "units" list, plus a negotiable
 * switch shown only when feature_id is 2. The constructor reads alias, feature_id, the unit list
 * and any server value into a Value. Typing updates Value.value, onEditStart opens a single-choice
 * dialog that changes Value.unit, and updateView brings the EditText, unit label and switch in
 * line with the stored Value. In Value.value, -2 means no amount and -1 means negotiable, and
 * setSelection_UrlParamValues sends amount and unit only when the value is -1 or more.
 */
package md.simpals.md999.model.add_edit_ad.specs.numeric;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.md999.R;
import md.simpals.library.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Class that implements UI, logic and model for field that consists from
 * number data plus valuta type
 * </p>
 */

public class AdSpecNumberWithUnit extends AdSpecBaseNumeric<AdSpecNumberWithUnit.Value> {

    String aliash = "";
    /**
     * Read from "feature_id"; the value 2 turns on the negotiable switch in updateView. It stays 0
     * if the key is missing or not an int, since the JSONException is only printed.
     */
    int id;

    //-----------------Constructors------------------

    public AdSpecNumberWithUnit(JSONObject jsonSpec, String title) {
        super(jsonSpec, title);
        JSONArray array = jsonSpec.optJSONArray("units");
        // If "alias" is missing, it stays empty and feature_id is still read.
        try {
            aliash = jsonSpec.optString("alias", "");

            id = jsonSpec.getInt("feature_id");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // unitsList stays null when "units" is absent, and null units disable the unit selector
        // and keep the dialog from opening.
        String[] unitsList = null;
        if (array != null) {
            unitsList = new String[array.length()];
            for (int i = 0; i < unitsList.length; i++)
                unitsList[i] = array.optString(i);
        }
        setUnits(unitsList);

        // -2 is the marker for a missing "user_value" here, so -1 can pass through as the
        // negotiable marker.
        int valueFromServer = jsonSpec.optInt("user_value", -2);
        String unitTypeFromServer = jsonSpec.optString("user_unit", null);
        // A value with a unit is restored as it is; user_value 500 with user_unit "eur" gives
        // Value{500, "eur"}.
        if (valueFromServer != -2 && unitTypeFromServer != null) {
            Value value = new Value();
            value.value = valueFromServer;
            value.unit = unitTypeFromServer;
            setSelectedValue(value);
        } else if (valueFromServer == -1 && unitTypeFromServer == null) {
            Value value = new Value();
            value.value = -1;
            value.switchNegociabil = true;
            setSelectedValue(value);
        }


    }

    /**
     * Internal method for easer handling of registered unit types.
     *
     * @return index in {@link #units} array of the selected value
     */
    private int getSelectedUnitIndex() {
        // Stays -1 when nothing is selected, the units list is null, or the stored unit isn't in
        // it; the dialog then shows no item checked.
        int selected = -1;

        // determine selected index
        AdSpecNumberWithUnit.Value selectValue = getSelectedValue();
        if (selectValue != null && units != null)
            for (int j = 0; j < units.length; j++) {
                if (units[j].equals(selectValue.unit)) {
                    selected = j;
                    break;
                }
            }

        return selected;
    }

    //-----------------------UI-----------------------------

    private String[] units;
    /**
     * Up to 13 characters are accepted, but text beyond the int range fails to parse in
     * onNumberValueEdited and loses its last character.
     */
    private static final int MAX_NUMBER_LENGTH = 13;

    public void setUnits(String[] units) {
        this.units = units;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = super.onCreateView(inflater, container);
        // Makes the unit selector visible, which the base class does not do.
        rootView.findViewById(R.id.layout_valuetype).setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    protected void onNumberValueEdited(Editable editable) {
        // too many digits
        if (editable.length() > MAX_NUMBER_LENGTH) {
            editable.delete(editable.length() - 1, editable.length());
            return;
        }

        // parse input
        int inputed = -2;
        // An 11-digit text such as "99999999999" is past the int range; the catch drops its last
        // character, which runs this method again on the shorter text.
        try {
            if (editable.length() > 0) {
                inputed = Integer.valueOf(editable.toString());
            }
        } catch (Throwable ex) {
            // just in case of some string input. Internal exceprion.
            editable.delete(editable.length() - 1, editable.length());
            return;
        }

        // Both branches store the parsed amount in the existing Value and keep its unit and switch
        // flag; with no Value yet, a new one with an empty unit is created.
        if (getSelectedValue() != null) {
            if (getSelectedValue().switchNegociabil && id == 2) {
                getSelectedValue().value = inputed;
            } else {
                getSelectedValue().value = inputed;
            }
        } else {
            Value v = new Value();
            v.value = inputed;
            v.unit = "";
            setSelectedValue(v);
        }

    }

    @Override
    protected void onEditStart(View rootView) {
        // The dialog opens only with two or more units, since a single unit leaves nothing to
        // choose.
        if (units != null && units.length > 1) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(rootView.getContext());
            dialogBuilder.setTitle(getTitle());
            dialogBuilder.setSingleChoiceItems(units, getSelectedUnitIndex(), new UnitSelectListener());

            dialogBuilder.create().show();
        }
    }

    @Override
    protected void updateView(View number_view, EditText edt_number) {
        View view = number_view.findViewById(R.id.layout_valuetype);
        TextView txv_valueTypes = (TextView) number_view.findViewById(R.id.text_valuetype);
        LinearLayout aLayout = number_view.findViewById(R.id.ll_price_negociable);
        Switch aSwitch = number_view.findViewById(R.id.sv_price_negociable);

        // With feature_id 2, turning the switch on clears and disables the input and stores -1,
        // turning it off re-enables it and stores -2, and neither happens when no Value exists.
        if (id == 2) {
            aLayout.setVisibility(View.VISIBLE);
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (getSelectedValue() != null) {
                        if (isChecked) {
                            // Clearing the text fires onNumberValueEdited, which stores -2, so the
                            // -1 must be written after it.
                            edt_number.setText("");
                            getSelectedValue().value = -1;
                            edt_number.setEnabled(false);
                            view.setEnabled(false);
                        } else {
                            edt_number.setEnabled(true);
                            getSelectedValue().value = -2;
                            view.setEnabled(true);
                        }
                    }
                }
            });
        } else {
            aLayout.setVisibility(View.GONE);
        }

        // update datatype selector
        boolean enable = units != null && units.length > 1;
        view.setEnabled(enable);
        txv_valueTypes.setEnabled(enable);

        // With no Value yet, the first unit is preselected with -2, so a unit shows before any
        // amount is typed.
        if (getSelectedValue() == null && this.units != null && this.units.length > 0) {
            Value v = new Value();
            v.unit = units[0];
            v.value = -2;
            setSelectedValue(v);
        } else if (getSelectedValue() != null && getSelectedValue().unit == null) {
            getSelectedValue().switchNegociabil = true;
            getSelectedValue().unit = units != null && units.length > 0 ? units[0] : "";
            getSelectedValue().value = -1;
            aSwitch.setChecked(true);
        }

        if (getSelectedValue() != null) {
            txv_valueTypes.setText(getSelectedValue().unit);
            // -1 turns the switch on and empties the field, -2 empties the field, and any other
            // value is formatted into the field.
            if (getSelectedValue().value == -1) {
                aSwitch.setChecked(true);
                getSelectedValue().switchNegociabil = true;
                edt_number.setText("");
            } else if (getSelectedValue().value != -2) {
                edt_number.setText("" + Utils.getDoubleDecimalFormat().format(getSelectedValue().value));
            } else {
                edt_number.setText("");
            }
        }

        // Setting empty text above runs onNumberValueEdited, which writes -2, so -1 is put back
        // while the switch is on.
        if (aLayout.getVisibility() == View.VISIBLE && aSwitch.isChecked() && id == 2) {
            getSelectedValue().value = -1;
        }
    }

    private class UnitSelectListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface alertDialog, int pos) {
            Value v = getSelectedValue();
            // Changes only the unit of the existing Value, redraws the view, then reports the
            // updated Value to listeners.
            v.unit = units[pos];
            updateView();
            alertDialog.dismiss();
            notifyValueSelected(getSelectedValue());
        }
    }


    //-------------------------Model----------------


    /**
     * <p>
     * Simple data class containing info about number value
     * ({@link #value}) and its valuta type ({@link #unit}).
     * </p>
     */

    public static class Value {
        /**
         * number being edited
         */
        public int value;
        /**
         * unit of the {@link #value}
         */
        public String unit;
        /**
         * Set together with value -1 when the amount is negotiable.
         */
        public boolean switchNegociabil = false;

    }

    @Override
    protected void setSelection_UrlParamValues(ArrayList<InternetRequestSender.Param_Value> addParamsToHereArrayList) {
        // if something selected do
        Value selectedValue = getSelectedValue();
        // Values of -1 and up are sent, so a negotiable field goes out as "-1" with its unit and
        // -2 sends nothing; the unit key is the url id plus "_unit", so "price" gives
        // "price_unit".
        if (selectedValue != null && selectedValue.value > -2) {
            addParamsToHereArrayList.add(new InternetRequestSender.Param_Value(getUrl_id(), "" + selectedValue.value));
            addParamsToHereArrayList.add(new InternetRequestSender.Param_Value(getUrl_id() + "_unit", selectedValue.unit));
        }
    }
}
