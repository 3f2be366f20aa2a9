/*
 * Describes one chat file reference: Gson maps "id" and "output_metadata", while idMsg and
 * showError are local fields with no serialization annotations.
 */
package md.simpals.md999.mvvm.data.model.chat.file;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import md.simpals.md999.model.profile.OutputMetadata;

public class RequestFile {
    @Expose
    @SerializedName("id")
    private String id;
    private int idMsg;
    @Expose
    @SerializedName("output_metadata")
    private OutputMetadata outputMetadata;

    private boolean showError = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIdMsg() {
        return idMsg;
    }

    public void setIdMsg(int idMsg) {
        this.idMsg = idMsg;
    }

    public OutputMetadata getOutputMetadata() {
        // A missing metadata object yields a new empty OutputMetadata on each call; it is not
        // stored, so changes made to it are not kept.
        if (outputMetadata==null) return new OutputMetadata();
        return outputMetadata;
    }

    public void setOutputMetadata(OutputMetadata outputMetadata) {
        this.outputMetadata = outputMetadata;
    }

    public boolean isShowError() {
        return showError;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }
}
