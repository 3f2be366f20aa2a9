package md.simpals.md999.model.menu;

/**
 * One drawer menu row: its title, icon resource and unread badge count (0 hides the badge).
 */
public class ModelMenu {

    private String name;
    private int image;
    private int unreadCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
