/*
 * Holds a selected photo's file path and an optional thumbnail bitmap, with equality and hashing
 * based on the path alone.
 */
package md.simpals.md999.mediaUtils;

import android.graphics.Bitmap;

import md.simpals.library.Utils;

public class BasePhotoData
{
	public String path;
	public Bitmap thumbnail;

	/**
	 * Paths are compared through Utils.compareConsideringNull, and the thumbnail plays no part.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		} else
		{
			if (!(obj instanceof BasePhotoData))
			{
				return false;
			} else
			{
				BasePhotoData comparable = (BasePhotoData) obj;
				if (Utils.compareConsideringNull(path, comparable.path))
				{
					return true;
				} else
				{
					return false;
				}
			}
		}
	}

	@Override
	public int hashCode()
	{
		// Path length as hash, or 0 for a null path, so equal paths always give equal hashes.
		int result = 0;
		if (path != null)
		{
			result += path.length();
		}
		return result;
	}
}
