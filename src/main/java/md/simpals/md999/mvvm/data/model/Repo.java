/*
 * Immutable value built once through the constructor; its five public final fields are read
 * directly, with stars and forks held as long counts.
 */
package md.simpals.md999.mvvm.data.model;

/**
 * One repository as RepoService returns it.
 */
public class Repo {

    public final String name;
    public final String description;
    public final User owner;
    public final long stars;
    public final long forks;

    public Repo(String name, String description, User owner, long stars, long forks) {
        this.name = name;
        this.description = description;
        this.owner = owner;
        this.stars = stars;
        this.forks = forks;
    }
}
