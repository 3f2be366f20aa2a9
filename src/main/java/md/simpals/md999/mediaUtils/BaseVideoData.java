/*
 * Video entry type that adds nothing, so it keeps BasePhotoData's path-based equality.
 */
package md.simpals.md999.mediaUtils;

public class BaseVideoData extends BasePhotoData
{
}
