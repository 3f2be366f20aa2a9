package md.simpals.md999.model.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET version: the latest version and the lowest one still supported.
 */
public class ResponseVersion {

    @SerializedName("version")
    @Expose
    private Version version;

    @SerializedName("min_supported_version")
    @Expose
    private MinSupportedVersion minSupportedVersion;

    public MinSupportedVersion getMinSupportedVersion() {
        return minSupportedVersion;
    }
}
