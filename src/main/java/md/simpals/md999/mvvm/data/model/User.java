/*
 * Holds a single login string, fixed at construction.
 */
package md.simpals.md999.mvvm.data.model;

public class User {

    public final String login;

    public User(String login) {
        this.login = login;
    }
}
