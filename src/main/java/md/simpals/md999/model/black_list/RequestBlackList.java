package md.simpals.md999.model.black_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of messenger/ajax/blacklist: the users the current user has blocked.
 */
public class RequestBlackList {

    @SerializedName("list")
    @Expose
    private List<UserList> list;

    public List<UserList> getList() {
        return list;
    }
}
