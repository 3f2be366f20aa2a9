package md.simpals.md999.model.ads.info;

/**
 * The "videos" object of the old ad page's model (model.ads.info.Ad); nothing reads its content.
 */
public class Videos {
}
