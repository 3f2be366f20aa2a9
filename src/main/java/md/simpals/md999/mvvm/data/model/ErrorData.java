/*
 * Mutable holder for an error's status code, position, message and whether it should be shown.
 */
package md.simpals.md999.mvvm.data.model;

public class ErrorData {
    /**
     * Until set, statusCode and position read -1, the message is empty rather than null, and
     * showError is true.
     */
    private int statusCode = -1;
    private int position = -1;
    private String messagesError = "";
    private boolean showError = true;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getMessagesError() {
        return messagesError;
    }

    public void setMessagesError(String messagesError) {
        this.messagesError = messagesError;
    }

    public boolean isShowError() {
        return showError;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }
}
