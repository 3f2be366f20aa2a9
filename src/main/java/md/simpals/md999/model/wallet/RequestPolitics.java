package md.simpals.md999.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.ads.info.Title;

/**
 * Answer of the pages service: the child pages, each with a title and an HTML content in both
 * languages.
 */
public class RequestPolitics {

    @SerializedName("children")
    @Expose
    private List<Page> children = new ArrayList<>();

    public List<Page> getChildren() {
        return children;
    }

    public static class Page {

        @SerializedName("title")
        @Expose
        private Title title;

        @SerializedName("content")
        @Expose
        private Title content;

        public Title getTitle() {
            return title;
        }

        public Title getContent() {
            return content;
        }
    }
}
