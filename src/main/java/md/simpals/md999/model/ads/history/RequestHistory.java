/*
 * Wraps the list of history events that Gson reads under the key events.
 */
package md.simpals.md999.model.ads.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RequestHistory {

    @SerializedName("events")
    @Expose
    private ArrayList<EventHistory> events = new ArrayList<>();

    public ArrayList<EventHistory> getEvents() {

        // A JSON null for events replaces the default list with null, so this returns a new empty
        // list instead; anything added to that list is not kept.
        if (events == null) {
            return new ArrayList<>();
        }
        return events;
    }

    public void setEvents(ArrayList<EventHistory> events) {
        this.events = events;
    }
}
