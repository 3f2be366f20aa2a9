/*
 * Renders the controls of an ad form as RecyclerView rows and picks each row's layout from the
 * Control's type string. getItemViewType maps the type to one of seven view-type numbers,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder dispatches to a
 * config method. That method fills titles, hints, input filters, units, contact rows or thumbnails
 * from the Control. The controls list is shared with the caller, and some binds write back into
 * it: the numeric box replaces a max of current_year with the current year, and upload rows insert
 * a placeholder entry. Clicks go to the RecyclerItemClick set by SetOnItemClickListener, keyed by
 * adapter position.
 */
package md.simpals.md999.adapter.formAddAds;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.adaAds.Control;
import md.simpals.md999.model.ads.adaAds.image.ImageUpload;
import md.simpals.md999.model.ads.adaAds.image.OutputMetadata;
import md.simpals.md999.other.InputFilterMinMax;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.views.MyGridView;

public class AdapterForm extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Control> controls = new ArrayList<>();
    private Context context;
    /**
     * HTML for a red asterisk, appended to the titles of controls whose required-for list is
     * non-empty. It only shows as colour after Html.fromHtml.
     */
    private static final String COMPULSORY_COLOR = "<font color=\"#930101\">*</font>";
    /**
     * Null until SetOnItemClickListener is called; every click handler checks for null before
     * forwarding.
     */
    private RecyclerItemClick itemClick;

    /**
     * Keeps the given list itself, so changes made by the caller or by configUpload are seen by
     * both sides.
     */
    public AdapterForm(Context context, List<Control> controlList) {
        this.controls = controlList;
        this.context = context;
    }

    /**
     * Maps the control type to a view-type number. 0 is the drop-down, also used for check boxes
     * and map markers or polygons; 1 is the numeric box; 2 is image or video upload; 3 is
     * contacts; 4 is the measured number; 5 is the text area; 6 is the text box. Any other type
     * string keeps the initial 0 and is drawn as a drop-down row. For example,
     * textbox_numeric_measurement gives 4, so onCreateViewHolder inflates item_text_box_measure.
     * These numbers must stay in step with the cases in onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        int result = 0;
        switch (controls.get(position).getType()) {
            case "drop_down_options":
            case "check_box":
            case "location_map_marker":
            case "location_map_polygon":
                result = 0;
                break;
            case "textbox_numeric":
                result = 1;
                break;
            case "upload_images":
            case "upload_videos":
                result = 2;
                break;
            case "contacts":
                result = 3;
                break;
            case "textbox_numeric_measurement":
                result = 4;
                break;
            case "textarea_text":
                result = 5;
                break;
            case "textbox_text":
                result = 6;
                break;
        }
        return result;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int from) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (from) {
            case 0: {
                View view = inflater.inflate(R.layout.item_drop_down, viewGroup, false);
                viewHolder = new AdapterForm.DropDownHolder(view);
                return viewHolder;
            }
            case 1: {
                View view = inflater.inflate(R.layout.item_textbox_numeric, viewGroup, false);
                viewHolder = new AdapterForm.TextBoxHolder(view);
                return viewHolder;
            }
            case 2: {
                View view = inflater.inflate(R.layout.item_upload_image, viewGroup, false);
                viewHolder = new AdapterForm.UploadImage(view);
                return viewHolder;
            }

            case 3: {
                View view = inflater.inflate(R.layout.item_contact_ads, viewGroup, false);
                viewHolder = new AdapterForm.Contacts(view);
                return viewHolder;
            }
            case 4: {
                View view = inflater.inflate(R.layout.item_text_box_measure, viewGroup, false);
                viewHolder = new AdapterForm.TextMeasurement(view);
                return viewHolder;
            }
            case 5: {
                View view = inflater.inflate(R.layout.item_textarea, viewGroup, false);
                viewHolder = new AdapterForm.TextAreaHolder(view);
                return viewHolder;
            }

            case 6: {
                View view = inflater.inflate(R.layout.item_text_box_text, viewGroup, false);
                viewHolder = new AdapterForm.TextBoxTextHolder(view);
                return viewHolder;
            }
        }
        // Reached only for a view type outside 0 to 6, which getItemViewType never returns.
        return viewHolder;
    }

    /**
     * Switches on the holder's own view type, so each cast matches the holder class that
     * onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case 0: {
                configureDropDownView((DropDownHolder) viewHolder, position);
                break;
            }
            case 1: {
                configureTextBoxView((TextBoxHolder) viewHolder, position);
                break;
            }
            case 2: {
                configUpload((UploadImage) viewHolder, position);
                break;
            }
            case 3: {
                configContacts((Contacts) viewHolder, position);
                break;
            }
            case 4: {
                configMeasure((TextMeasurement) viewHolder, position);
                break;
            }
            case 5: {
                configAria((TextAreaHolder) viewHolder, position);
                break;
            }
            case 6: {
                configTextBox((TextBoxTextHolder) viewHolder, position);
                break;
            }

        }
    }

    /**
     * Fills a drop-down row with a coloured, capitalised title and the currently selected value.
     */
    private void configureDropDownView(final DropDownHolder viewHolder, int position) {
        Control control = controls.get(position);
        // The first letter is upper-cased and the rest kept. The title must be non-empty, because
        // substring(0, 1) throws on an empty string.
        String text = controls.get(position).getTitle().substring(0, 1).toUpperCase() + controls.get(position).getTitle().substring(1);
        if (controls.get(position).getRequiredFor().size() > 0)
            text = text + COMPULSORY_COLOR;

        // There are three styles. A control with no options that is not at position 0, 1 or 2 and
        // is not a map marker gets a grey title (#999999). A map marker shows the OnMap string
        // instead of its title, in dark text. Everything else is dark (#333333). For example, a
        // check_box control with an empty options list is grey at position 4 but dark at position
        // 1.
        if (control.getOptions().size() == 0 && (position != 0 && position != 1 && position != 2) && !control.getType().equals("location_map_marker")) {
            String color = "<font color=\"#999999\">" + text + "</font>";
            viewHolder.mTvTitle.setText(Html.fromHtml(color));
        }else if (control.getType().equals("location_map_marker")){
            String color =  "<font color=\"#333333\">" + context.getResources().getString(R.string.OnMap) + "</font>";
            viewHolder.mTvTitle.setText(Html.fromHtml(color));
        }else {
            String color = "<font color=\"#333333\">" + text + "</font>";
            viewHolder.mTvTitle.setText(Html.fromHtml(color));
        }
        // The second line shows the value currently chosen for this control, as held in
        // getSelectTitle.
        viewHolder.mTvChoose.setText(controls.get(position).getSelectTitle());
    }


    /**
     * Sets the required-aware title as the hint and limits typed values to the control's min and
     * max through InputFilterMinMax.
     */
    private void configureTextBoxView(final TextBoxHolder viewHolder, int position) {
        String text = controls.get(position).getTitle().substring(0, 1).toUpperCase() + controls.get(position).getTitle().substring(1);
        if(controls.get(position).getRequiredFor().size() > 0)
            text = text + COMPULSORY_COLOR;
        viewHolder.mEvTitle.setHint(Html.fromHtml(text));

        // A max of current_year is overwritten in the Control itself with the year from the
        // calendar, so later binds see a number and skip this step.
        if (controls.get(position).getMax().equals("current_year")) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            controls.get(position).setMax(String.valueOf(year));
        }
        // setFilters replaces any filters set before, so a recycled holder gets only this
        // control's range.
        viewHolder.mEvTitle.setFilters(new InputFilter[]{new InputFilterMinMax(controls.get(position).getMin(), controls.get(position).getMax())});
    }

    /**
     * For image or video uploads, an empty upload list gets one placeholder entry whose filename
     * is the string null. ImageAdapter draws that entry as the add cell, and the UploadImage click
     * handler treats a tap on it as a request for a new photo. The outer size check lets lists of
     * one entry through, but only an empty list gets the placeholder.
     */
    private void configUpload(UploadImage holder, int position) {
        if (controls.get(position).getType().equals("upload_images")) {
            if (controls.get(position).getImageUploads().size() <= 1) {
                if (controls.get(position).getImageUploads().size() == 0) {
                    ImageUpload image = new ImageUpload();
                    OutputMetadata imageMetadata = new OutputMetadata();
                    imageMetadata.setFilename("null");
                    image.setOutputMetadata(imageMetadata);
                    controls.get(position).getImageUploads().add(image);
                }
            }
            // A new ImageAdapter is built on every bind, over the Control's own upload list, with
            // add_photo as the placeholder drawable.
            ImageAdapter imageAdapter = new ImageAdapter(context, controls.get(position).getImageUploads(),R.drawable.add_photo);
            holder.mGv.setAdapter(imageAdapter);
        } else if (controls.get(position).getType().equals("upload_videos")) {
            if (controls.get(position).getImageUploads().size() <= 1) {
                if (controls.get(position).getImageUploads().size() == 0) {
                    ImageUpload image = new ImageUpload();
                    OutputMetadata imageMetadata = new OutputMetadata();
                    imageMetadata.setFilename("null");
                    image.setOutputMetadata(imageMetadata);
                    controls.get(position).getImageUploads().add(image);
                }
            }
            // Same as the image branch, but with add_video as the placeholder drawable.
            ImageAdapter imageAdapter = new ImageAdapter(context, controls.get(position).getImageUploads(), R.drawable.add_video);
            holder.mGv.setAdapter(imageAdapter);
        }


    }

    /**
     * Rebuilds the phone rows from scratch on each bind.
     */
    private void configContacts(Contacts viewHolder, int position) {
        // The contacts title always carries the red asterisk, whatever getRequiredFor holds.
        viewHolder.mTvGroup.setText(Html.fromHtml(controls.get(position).getTitle() + COMPULSORY_COLOR));
        // Old rows are removed first; otherwise a recycled holder would keep the previous
        // control's phones and append more.
        if (viewHolder.mLvContact.getChildCount() > 0) {
            viewHolder.mLvContact.removeAllViews();
        }
        LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < controls.get(position).getUserPhones().size(); i++) {
            // With a null parent, the root's layout attributes are not applied, and addView gives
            // the row default LinearLayout params.
            View inflateViewContact = infalInflater.inflate(R.layout.item_contact_group, null, false);
            viewHolder.mLvContact.addView(inflateViewContact);
            // ContactInit is created for each phone row only to reach its three views and is not
            // kept after this pass of the loop.
            ContactInit contactInit = new ContactInit(inflateViewContact);
            if (contactInit.mIvVeryfy != null) {
                // Verified phones get the enabled icon and colour and a usable check box.
                // Unverified ones are shown with the disabled icon and colour, and their check box
                // cannot be ticked.
                if (controls.get(position).getUserPhones().get(i).getIsVerified()) {
                    contactInit.mIvVeryfy.setImageResource(R.drawable.enable_info);
                    contactInit.mTvContact.setTextColor(ContextCompat.getColor(context, R.color.text_color_enable));
                    contactInit.mCheckContact.setEnabled(true);
                } else {
                    contactInit.mIvVeryfy.setImageResource(R.drawable.disable_info);
                    contactInit.mTvContact.setTextColor(ContextCompat.getColor(context, R.color.text_color_upload));
                    contactInit.mCheckContact.setEnabled(false);
                }
                contactInit.mIvVeryfy.setOnClickListener(v -> {
                });
            }
        }
    }

    /**
     * Only a control with the alias Price shows the price container, and then the value field is
     * disabled while the price switch is checked. The switch state is read from the view at bind
     * time; this method never sets it.
     */
    private void configMeasure(TextMeasurement viewHolder, int position) {
        if (!(controls.get(position) == null) && controls.get(position).getAlias().equals("Price")) {
            viewHolder.mLvPrice.setVisibility(View.VISIBLE);
            if (viewHolder.mSwPrice.isChecked()) {
                viewHolder.mEvMeasure.setEnabled(false);
            } else {
                viewHolder.mEvMeasure.setEnabled(true);
            }
        } else {
            viewHolder.mLvPrice.setVisibility(View.GONE);
        }
        String text = controls.get(position).getTitle().substring(0, 1).toUpperCase() + controls.get(position).getTitle().substring(1);
        if(controls.get(position).getRequiredFor().size() > 0)
            text = text + COMPULSORY_COLOR;
        viewHolder.mEvMeasure.setHint(Html.fromHtml(text));
        // Copies the units into a fresh list for the spinner adapter. The selection is reset to
        // the first unit on every bind.
        List<String> units = new ArrayList<>();
        for (int i = 0; i < controls.get(position).getUnits().size(); i++) {
            units.add(controls.get(position).getUnits().get(i));
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.item_spinner, units);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        viewHolder.mSvUnit.setAdapter(spinnerArrayAdapter);
        viewHolder.mSvUnit.setSelection(0);
    }

    /**
     * Text area rows get the required-aware hint and a length limit taken from the control's max
     * value.
     */
    private void configAria(TextAreaHolder viewHolder, int position) {
        String text = controls.get(position).getTitle().substring(0, 1).toUpperCase() + controls.get(position).getTitle().substring(1);
        if(controls.get(position).getRequiredFor().size() > 0)
            text = text + COMPULSORY_COLOR;
        viewHolder.mEvTitle.setHint(Html.fromHtml(text));
        viewHolder.mEvTitle.setFilters(setMaxLenght(controls.get(position))); // limit lenght
    }

    /**
     * The plain text box hint is the capitalised title without the asterisk, set as plain text,
     * and its length limit comes from setMaxLenght as in configAria.
     */
    private void configTextBox(TextBoxTextHolder viewHolder, int position) {
        String text = controls.get(position).getTitle().substring(0, 1).toUpperCase() + controls.get(position).getTitle().substring(1);
        viewHolder.mEvTitle.setFilters(setMaxLenght(controls.get(position))); // limit lenght
        viewHolder.mEvTitle.setHint(text);
    }

    /**
     * One row per control, including controls drawn as drop-downs by default.
     */
    @Override
    public int getItemCount() {
        return controls.size();
    }

    /**
     * Holder for drop-down style rows; the whole row is clickable.
     */
    class DropDownHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_name_choose)
        TextView mTvChoose;
        @BindView(R.id.tv_title)
        TextView mTvTitle;


        DropDownHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on the rows at adapter positions 0 and 1 are not forwarded. Rows at other
            // positions go to itemCLick together with the tapped view.
            if (itemClick != null && getAdapterPosition() != 0 && getAdapterPosition() != 1)
                itemClick.itemCLick(this.getAdapterPosition(), v);
        }
    }

    class TextBoxHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ev_number)
        EditText mEvTitle;

        TextBoxHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class TextBoxTextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ev_text)
        EditText mEvTitle;

        TextBoxTextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Text area holder. It binds the ev_number id, the same id the numeric holder uses, so
     * item_textarea must define it.
     */
    class TextAreaHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ev_number)
        EditText mEvTitle;

        TextAreaHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a value with a unit. The price section and its switch are shown only when
     * configMeasure finds the Price alias.
     */
    class TextMeasurement extends RecyclerView.ViewHolder {
        @BindView(R.id.spinner)
        Spinner mSvUnit;
        @BindView(R.id.lv_price)
        LinearLayout mLvPrice;
        @BindView(R.id.ev_measure)
        EditText mEvMeasure;

        @BindView(R.id.switch_price)
        SwitchCompat mSwPrice;


        public TextMeasurement(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for an upload grid. The item click listener is set once here and looks up the control
     * at the holder's current adapter position at click time, so it stays right when the holder is
     * rebound to another control.
     */
    class UploadImage extends RecyclerView.ViewHolder {
        @BindView(R.id.gv)
        MyGridView mGv;

        UploadImage(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In an image control, only a tap on the placeholder cell (filename null) asks
                    // for a new photo, and taps on real thumbnails do nothing. In a video control,
                    // a tap on any cell goes to clickVideo. position is the grid cell, while the
                    // adapter position selects the control.
                    if (controls.get(UploadImage.this.getAdapterPosition()).getImageUploads().get(position).getOutputMetadata().getFilename().equals("null")
                            && controls.get(UploadImage.this.getAdapterPosition()).getType().equals("upload_images")) {
                        // The whole row view, itemView, is passed on rather than the tapped cell.
                        if (itemClick != null)
                            itemClick.clickPhoto(UploadImage.this.getAdapterPosition(), itemView);
                    } else if (controls.get(UploadImage.this.getAdapterPosition()).getType().equals("upload_videos")) {
                        if (itemClick != null)
                            itemClick.clickVideo(UploadImage.this.getAdapterPosition(), itemView);
                    }
                }
            });
        }
    }

    /**
     * Grid adapter over one control's upload list. It reads the list directly, so getCount returns
     * the list's current size.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        List<ImageUpload> imageUploads;
        /**
         * Drawable for the placeholder cell, add_photo or add_video as chosen by configUpload.
         */
        int resource;

        public ImageAdapter(Context context, List<ImageUpload> imageUploads, int resource) {
            this.context = context;
            this.imageUploads = imageUploads;
            this.resource = resource;
        }

        @Override
        public int getCount() {
            return imageUploads.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A null convertView gets a new layout: item_upload_default for the placeholder or
         * item_upload for a real upload. A recycled convertView is reused as it is and only its
         * iv_upload image is replaced, so both layouts must contain iv_upload. Real uploads are
         * loaded with Picasso, either from the remote thumbnail path when isLoadImage is true or
         * from the local file at getPath.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                View view = new View(context);
                if (imageUploads.get(position).getOutputMetadata().getFilename().equals("null")) {
                    convertView = infalInflater.inflate(R.layout.item_upload_default, null);
                    ImageView imageViewUpload = convertView.findViewById(R.id.iv_upload);
                    imageViewUpload.setImageResource(resource);
                } else {
                    convertView = infalInflater.inflate(R.layout.item_upload, null);
                    ImageView imageViewUpload = convertView.findViewById(R.id.iv_upload);
                    ImageUpload imageUpload = imageUploads.get(position);
                    if (imageUploads.get(position).isLoadImage()) {
                        // Builds the address by appending the stored filename to a fixed media
                        // prefix. Picasso fetches the image off the main thread and sets it into
                        // the ImageView when it arrives.
                        Picasso.get().load(
                                StringUtil.SIMPALS_MEDIA + "thumbor/150x150/media.example/board/BoardImages/900x900/"
                                + imageUpload.getOutputMetadata().getFilename())
                                .into(imageViewUpload);
                    } else {
                        // Images not yet uploaded are shown from the device file path held in the
                        // upload entry.
                        File file = new File(imageUploads.get(position).getPath());
                        Picasso.get().load(file)
                                .into(imageViewUpload);
                    }
                }
            } else {
                // Recycled cell: the placeholder drawable or a thumbnail is set the same way as
                // for a new cell.
                ImageView imageViewUpload = convertView.findViewById(R.id.iv_upload);
                if (imageUploads.get(position).getOutputMetadata().getFilename().equals("null")) {
                    imageViewUpload.setImageResource(resource);
                } else {
                    ImageUpload imageUpload = imageUploads.get(position);
                    if (imageUploads.get(position).isLoadImage()) {
                        Picasso.get().load(
                                StringUtil.SIMPALS_MEDIA + "thumbor/150x150/media.example/board/BoardImages/900x900/"
                                + imageUpload.getOutputMetadata().getFilename())
                                .into(imageViewUpload);
                    } else {
                        File file = new File(imageUploads.get(position).getPath());
                        Picasso.get().load(file)
                                .into(imageViewUpload);
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Binds the three views of one inflated item_contact_group row. It is not a RecyclerView
     * holder.
     */
    class ContactInit {
        @BindView(R.id.confirm_number)
        ImageView mIvVeryfy;
        @BindView(R.id.tvContct)
        TextView mTvContact;
        @BindView(R.id.check_contact)
        CheckBox mCheckContact;

        ContactInit(View view) {
            ButterKnife.bind(this, view);
        }

    }

    class Contacts extends RecyclerView.ViewHolder {
        @BindView(R.id.nameGroup)
        TextView mTvGroup;
        @BindView(R.id.lv_contact)
        LinearLayout mLvContact;

        public Contacts(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.add_ads)
        public void clickAdd(View view) {
            if (itemClick != null) {
                itemClick.clickAdd(this.getAdapterPosition(), view);
            }
        }

        @OnClick(R.id.cancel_ads)
        public void clickCancel(View view) {
            if (itemClick != null) {
                itemClick.clickCancel(this.getAdapterPosition(), view);
            }
        }


    }


    /**
     * Replaces any earlier listener; passing null turns off all click forwarding.
     */
    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Row callbacks, each given the adapter position of its row: drop-down rows, the photo and
     * video upload grids, and the two contacts buttons.
     */
    public interface RecyclerItemClick {
        void itemCLick(int position, View v);

        void clickPhoto(int position, View v);

        void clickVideo(int position, View v);

        void clickAdd(int position, View v);

        void clickCancel(int position, View v);

    }

    /**
     * Builds a LengthFilter from the control's max, parsed as an integer. If max is not a number,
     * the exception is swallowed and the limit stays at 100. For example, a max of 500 allows 500
     * characters, and a max of abc allows 100.
     */
    private InputFilter[] setMaxLenght(Control control) {
        int x = 100;
        try {
            x = Integer.parseInt(control.getMax());
        } catch (Exception e) {

        }
        return new InputFilter[]{new InputFilter.LengthFilter(x)};


    }
}
