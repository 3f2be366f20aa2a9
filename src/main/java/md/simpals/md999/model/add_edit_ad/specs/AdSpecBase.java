/*
 * Is the base for one ad form field. It holds a title, a feature id, a selected value of the
 * subclass's type, and required, hidden, enabled and depends-on settings read from JSON.
 * Subclasses build the view, show the value, handle edits and write URL parameters. A click on the
 * created view first notifies the ChangeListener through onEditStarted, then calls onEditStart.
 * Subclasses report choices through notifyValueSelected, and destroyView drops the view and
 * dismisses any open dialog.
 */
package md.simpals.md999.model.add_edit_ad.specs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import md.simpals.library.internet.InternetRequestSender;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ad fields data.
 */
public abstract class AdSpecBase<ValueType>{

    private static final String TAG="AdSpecBase";

    private String title;
    private String url_id;
    private ValueType selectedValue;


    /**
     * Public so subclasses can assign the dialog they open; dismissDialog and destroyView close it
     * only when it is set.
     */
    public AlertDialog alertDialog;

    private View adSpecView;
    private ChangeListener changeListener;

    public String dependentOnSpecId;
    public boolean isRequred=false;
    public boolean isHidden=false;
    public boolean isEnabled=true;

    public AdSpecBase(){

    }

    public AdSpecBase(String title, String url_id){
        this();

        setTitle_UrlId(title, url_id);
    }

    public void dismissDialog(){
        if(alertDialog!=null)alertDialog.dismiss();
    }

    /**
     * The title comes from "title" and the id from "feature_id". A missing depends_on gives "" and
     * a missing is_hidden gives false.
     */
    public AdSpecBase(JSONObject jsonObject, String baseAdType){
        this();

        setTitle_UrlId(jsonObject);

        isRequred= isAdSpecRequired(jsonObject, baseAdType);
        dependentOnSpecId=jsonObject.optString("depends_on");
        isHidden=jsonObject.optBoolean("is_hidden",false);
    }
    /**
     * True only when baseAdType appears in the required_for array. A missing array, or any throw
     * such as a null baseAdType, gives false.
     */
    private static boolean isAdSpecRequired(JSONObject adSpecificationJsonObject, String baseAdType){
        try{
            JSONArray requiredForArray = adSpecificationJsonObject.optJSONArray("required_for");
            if(requiredForArray!=null){
                for(int i=0; i<requiredForArray.length(); i++){
                    String name = requiredForArray.optString(i, "");
                    if(baseAdType.equals(name)){
                        return true;
                    }
                }
            }
        }catch (Throwable e){
            return false;
        }

        return false;
    }

    /**
     * With no listener set, the selection is not reported.
     */
    protected void notifyValueSelected(ValueType value){
        if(changeListener!=null)changeListener.onValueSelected(this, value);
    }

    protected void setTitle_UrlId(JSONObject jsonObject){

        String title=jsonObject.optString("title");
        String url_id=jsonObject.optString("feature_id");
        setTitle_UrlId(title,url_id);
    }

    public void setTitle_UrlId(String title, String url_id){
        this.title=title;
        this.url_id=url_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl_id() {
        return url_id;
    }

    public void setSelectedValue(ValueType selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setChangeListener(ChangeListener onChangeListener) {
        this.changeListener=onChangeListener;
    }

    public ValueType getSelectedValue(){
        return selectedValue;
    }

    /**
     * Each call returns a new list filled by the subclass's setSelection_UrlParamValues.
     */
    public ArrayList<InternetRequestSender.Param_Value> getSelection_UrlParamValues(){
        ArrayList<InternetRequestSender.Param_Value> paramValues = new ArrayList<>();

        setSelection_UrlParamValues(paramValues);

        return paramValues;
    }
    /**
     * onCreateView must return a non-null view, because a click listener is set on it at once. The
     * immediate updateView makes the new view show the current title, value and enabled state.
     */
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup){
        adSpecView = onCreateView(layoutInflater, viewGroup);
        adSpecView.setOnClickListener(new EditStartListener());

        updateView();

        return adSpecView;
    }
    public View getView(){
        return adSpecView;
    }


    public void destroyView(){
        adSpecView=null;
        if(alertDialog!=null)
            alertDialog.dismiss();
    }

    //REDRAW to ui actual state.
    public void updateView(){
        CharSequence title;
        // Required fields are shown with their title passed through Utils.adAstericsTo. Before
        // createView the view is null and is passed to the subclass as it is.
        if(isRequred){
            title= md.simpals.library.Utils.adAstericsTo(getTitle());
        }else{
            title=getTitle();
        }

        updateView(adSpecView,title);
        setViewEnabledStatus(adSpecView, isEnabled);
    }



    /**
     * Errors sent before a view exists are dropped.
     */
    public void showError(String errorMessage){
        if(adSpecView!=null)
            showError(errorMessage,adSpecView);
    }




    /**
     * The child classes must implement this method, to create the data view.
     * @param adSpecView - the parent view.
     */
    protected abstract View onCreateView(LayoutInflater layoutInflater, ViewGroup adSpecView);


    /**
     * Does nothing by default; subclasses override it to show the enabled state.
     */
    protected void setViewEnabledStatus(View adSpecView, boolean isEnabled){}


    /**
     * The purpose of this method is showing the current selected value to the user.
     */
    protected abstract void updateView(View adSpecView, CharSequence title);


    /**
     * The purpose of this method is showing error messge to the user.
     */
    protected void showError(String errorMessage, View adSpecView){

    }

    protected abstract void onEditStart(View adSpecView);

    protected abstract void setSelection_UrlParamValues(ArrayList<InternetRequestSender.Param_Value> adSpecValueToAdd);


    // ========== onClick Handler ========= //
    private class EditStartListener implements View.OnClickListener {

        EditStartListener()
        {
        }

        @Override
        public void onClick(View clickedView){

            // The listener hears about the edit before the subclass starts it.
            if(changeListener!=null) changeListener.onEditStarted(AdSpecBase.this);
            onEditStart(clickedView);
        }
    }


    public static interface ChangeListener{
        public void onValueSelected(AdSpecBase adSpecBase, Object newValue);
        public void onEditStarted(AdSpecBase adSpecBase);
    }

    /**
     * Only a real change has an effect. Without a view, the new flag is shown later, when
     * createView calls updateView.
     */
    public void setEnabled(boolean enabled){
        if(enabled!=isEnabled){
            isEnabled=enabled;

            if(adSpecView!=null)setViewEnabledStatus(adSpecView, isEnabled);
        }
    }



    public static abstract class WithEditText<ValueType> extends AdSpecBase<ValueType> {

        public WithEditText(JSONObject jsonObject, String baseAdType) {
            super(jsonObject, baseAdType);
        }

        public WithEditText(String title, String url_id) {
            super(title, url_id);
        }

        /**
         * exit from edit mode
         */
        public abstract void exitEditMode();

        /**
         * Force close keeyboard when focus is changed.
         */
        public class KeyboardHider implements View.OnFocusChangeListener{

            @Override
            public void onFocusChange(View v, boolean hasFocus){
                if(!hasFocus){
                    Context context=v.getContext();
                    md.simpals.library.Utils.hideKeyBoard(context,v);
                }
            }
        }
    }
}
