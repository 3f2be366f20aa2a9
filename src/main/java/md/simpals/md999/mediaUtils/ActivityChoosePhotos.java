/*
 * Lets the user pick up to a given number of device images from a grid and returns their file
 * paths to the caller. onCreate reads the limit and builds the grid. Once the check for the
 * storage read permission returns true, or the grant callback fires, it starts PhotoDataLoader,
 * which queries the media store newest first and hands the list to showPhotos. uiActive, switched
 * by onStart and onStop, gates both list display and thumbnail posting; a list that arrives while
 * stopped is parked through photosPending and shown on the next onStart. Taps toggle selection on
 * AdapterPhotoData and mirror it into selectedPhotos, which the done menu item turns into the
 * result intent.
 */
package md.simpals.md999.mediaUtils;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;

import md.simpals.library.PermissionChecker;
import md.simpals.library.loaders.BaseQuedLoader;
import md.simpals.library.loaders.BasicInfoLoader;
import md.simpals.library.views.WaitingDialog;
import md.simpals.md999.R;
import md.simpals.md999.activities.ActivityBase;

public class ActivityChoosePhotos extends ActivityBase
{
	/**
	 * Intent extra holding the int selection limit; when the key is absent the limit is
	 * Integer.MAX_VALUE, so no count the grid can reach blocks selection.
	 */
	public static final String KEY_MAX_SELECTION_NUMBER = "maxSelections";
	/**
	 * Result extra holding an ArrayList of path strings, in the order the photos were selected.
	 */
	public static final String KEY_SELECTED_PHOTO_PATHS = "selectedPhotoPaths";
	private static final String TAG = "ActivityChoosePhotos";
	private PermissionChecker permissionChecker;
	/**
	 * Projection for the media store query: only the DATA path column is read per row, while
	 * DATE_ADDED is listed because it is the sort key.
	 */
	private static final String[] PHOTO_DATA_COLUMNS = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
	private WaitingDialog waitingDialog;
	private GridView grv_photos;
	private int maxPhotoSelections;
	private MenuItem doneMenuItem;
	/**
	 * Selected photos in tap order; the click listener keeps it in step with
	 * AdapterPhotoData.isSelected, and it is the only source for the result paths.
	 */
	private ArrayList<BasePhotoData> selectedPhotos;
	private boolean uiActive; //could ui accept changes
	private PhotoDataLoader photoDataLoader;
	private boolean photosPending; //loaded list waits for the ui to become active

	/**
	 * The thumbnail is whatever the adapter cache holds at this moment, so it is null when
	 * getFromCache finds no entry for the item.
	 */
	private void addPhotoDataToSelected(AdapterPhotoData adapterPhotoData, PhotosAdapter adapter)
	{
		BasePhotoData photoData = new BasePhotoData();
		photoData.path = adapterPhotoData.filePath;
		photoData.thumbnail = adapter.getPhotoThumbnailFromCache(adapterPhotoData);
		selectedPhotos.add(photoData);

	}

	/**
	 * Removes the first entry with the same path; the break right after remove stops the for-each
	 * loop from continuing over the list it just modified.
	 */
	private void removePhotoDataFromSelected(AdapterPhotoData adapterPhotoData)
	{
		for (BasePhotoData photoData : selectedPhotos)
		{
			if (photoData.path.equals(adapterPhotoData.filePath))
			{
				selectedPhotos.remove(photoData);
				break;
			}
		}
	}


	/**
	 * A fresh adapter is built on every call, so selection flags from an earlier list are not
	 * carried over; selectedPhotos itself is not touched here.
	 */
	private void showPhotos(ArrayList<AdapterPhotoData> photoDatas)
	{
		PhotosAdapter adapter = new PhotosAdapter();
		adapter.addAll(photoDatas);
		grv_photos.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// The default applies only to a missing key; getExtras() must still return a bundle.
		maxPhotoSelections = extras.getInt(KEY_MAX_SELECTION_NUMBER, Integer.MAX_VALUE);
		selectedPhotos = new ArrayList<>();

		setContentView(R.layout.activity_chose_photos);
		grv_photos = (GridView) findViewById(R.id.grv_photos);
		grv_photos.setOnItemClickListener(new PhotoSelectListener());
		waitingDialog = new WaitingDialog(ActivityChoosePhotos.this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);



		photoDataLoader = new PhotoDataLoader();
		permissionChecker = new PermissionChecker(0);
		permissionChecker.setPermissionGrantCallback(new PermissionsReceiver());
		// If the check returns true, loading starts now; otherwise loading is left to
		// PermissionsReceiver, which the checker calls once the answer is forwarded through
		// onRequestPermissionsResult.
		if (permissionChecker.checkAndRequestPermission(this, "android.permission.READ_EXTERNAL_STORAGE"))
		{
			photoDataLoader.loadAndShow();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Marks the UI as able to take results, then shows a list that finished loading while the
		// activity was stopped.
		uiActive = true;
		if (photosPending)
		{
			photosPending = false;
			photoDataLoader.doShowing();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Until the next onStart, doShowing parks the list and doResultPost drops thumbnails.
		uiActive = false;
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the answer to the checker, which drives the PermissionsReceiver callback set in
		// onCreate.
		permissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}




	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Kept in a field because onOptionsItemSelected identifies the done item by reference, not
		// by id.
		doneMenuItem = menu.add(R.string.abc_action_mode_done);
		doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		} else if (item == doneMenuItem)
		{
			// Paths come from selectedPhotos, so the result keeps selection order; with nothing
			// selected an empty list is still returned with RESULT_OK.
			ArrayList<String> resultPaths = new ArrayList<>();
			for (BasePhotoData photoData : selectedPhotos)
			{
				resultPaths.add(photoData.path);
			}
			Intent resultIntent = new Intent();
			resultIntent.putExtra(ActivityChoosePhotos.KEY_SELECTED_PHOTO_PATHS, resultPaths);
			setResult(RESULT_OK, resultIntent);
			finish();
		}
		return false;
	}


	/**
	 * Grid adapter that owns one PhotoImageLoader; the loader's cache and request queue limits
	 * grow with the number of cell views inflated, so they scale with how many cells exist.
	 */
	private class PhotosAdapter extends ArrayAdapter<AdapterPhotoData>
	{
		private static final int CACHE_INCRIMENT = 2;
		private LayoutInflater inflater = getLayoutInflater();
		private PhotoImageLoader photoImageLoader = new PhotoImageLoader();

		public PhotosAdapter()
		{
			super(ActivityChoosePhotos.this, 0);
			// Duplicate requests are refused and the queue limit starts at zero; getView raises it
			// by one for each new cell view.
			photoImageLoader.allowDuplicationInRequestQue = false;
			photoImageLoader.setRequestQueMaxSize(0);
		}

		/**
		 * The layout height of the first inflated cell becomes the square thumbnail edge used for
		 * all later loads.
		 */
		private void setPhotoSizeForImageLoader(ImageView imv_photo)
		{
			int photoHight = imv_photo.getLayoutParams().height;
			photoImageLoader.neededPhotoSize_px = photoHight;
		}

		/**
		 * Each new cell adds two to the cache limit and one to the queue limit; for example, after
		 * 12 inflated cells the queue limit is 12 and the cache limit is 24 above its starting
		 * value.
		 */
		private void incrementCacheAndLoadinQueSize()
		{
			int currentCacheSize = photoImageLoader.getCacheMaxSize();
			photoImageLoader.setCacheMaxSize(currentCacheSize + CACHE_INCRIMENT);

			int currentloadingQueSize = photoImageLoader.getRequestQueMaxSize();
			photoImageLoader.setRequestQueMaxSize(currentloadingQueSize + 1);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			// Only inflation creates a cell, so sizing and limit growth happen once per cell view,
			// not on every bind.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.view_photo_item, parent, false);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.imv_photo = (ImageView) convertView.findViewById(R.id.imv_photo);
				viewHolder.cbx_selection = (CheckBox) convertView.findViewById(R.id.cbx_photoSelection);
				viewHolder.prb_waitingCircle = (ProgressBar) convertView.findViewById(R.id.prb_waitingCircle);
				convertView.setTag(viewHolder);
				// Integer.MAX_VALUE marks the size as unset, so only the first cell is measured.
				if (photoImageLoader.neededPhotoSize_px == Integer.MAX_VALUE)
				{
					setPhotoSizeForImageLoader(viewHolder.imv_photo);
				}
				incrementCacheAndLoadinQueSize();
			}
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();

			AdapterPhotoData photoData = getItem(position);
			// Rebinding the holder to this position's item is how doResultPost and the click
			// listener find the right data after a cell is recycled.
			viewHolder.photoData = photoData;
			viewHolder.updateSelectionStatus();
			// A cached bitmap is shown at once; otherwise the cell shows the spinner and a load is
			// scheduled, whose result arrives through doResultPost.
			Bitmap fromCache = photoImageLoader.getFromCache(photoData);
			if (fromCache != null)
			{
				viewHolder.setPhoto(fromCache);
			} else
			{
				viewHolder.setPhotoLoadingMode();
				photoImageLoader.scheduleLoading_Start(photoData);
			}

			return convertView;
		}

		/**
		 * Scans every item on each call, so the cost grows with the list size.
		 */
		public int getSelectionCount()
		{
			int result = 0;
			for (int i = 0; i < getCount(); i++)
			{
				AdapterPhotoData photoData = getItem(i);
				if (photoData.isSelected)
				{
					result++;
				}
			}
			return result;
		}

		public Bitmap getPhotoThumbnailFromCache(AdapterPhotoData photoData)
		{
			return photoImageLoader.getFromCache(photoData);
		}


		/**
		 * Stored as each cell view's tag: the cell's child views plus the item currently bound to
		 * it.
		 */
		public class ViewHolder
		{
			public ImageView imv_photo;
			public CheckBox cbx_selection;
			public ProgressBar prb_waitingCircle;
			public AdapterPhotoData photoData;

			public void setPhoto(Bitmap photo)
			{
				imv_photo.setImageBitmap(photo);
				prb_waitingCircle.setVisibility(View.GONE);
				cbx_selection.setVisibility(View.VISIBLE);
			}

			/**
			 * While loading the checkbox is hidden and the image cleared, so a recycled cell does
			 * not show the previous item's picture.
			 */
			public void setPhotoLoadingMode()
			{
				imv_photo.setImageDrawable(null);
				prb_waitingCircle.setVisibility(View.VISIBLE);
				cbx_selection.setVisibility(View.GONE);
			}

			/**
			 * Failed load: placeholder image, with spinner and checkbox both hidden.
			 */
			public void setPhotoUnavailable()
			{
				imv_photo.setImageResource(R.drawable.no_photo);
				prb_waitingCircle.setVisibility(View.GONE);
				cbx_selection.setVisibility(View.GONE);
			}

			/**
			 * Keeps the checkbox and the model flag equal; the flag on AdapterPhotoData is the
			 * record that survives cell recycling.
			 */
			public void setSelected(boolean isSelected)
			{
				cbx_selection.setChecked(isSelected);
				photoData.isSelected = isSelected;
			}

			public void toogleSelection()
			{
				setSelected(!photoData.isSelected);
			}

			/**
			 * Reapplies the bound item's stored flag to a recycled checkbox.
			 */
			public void updateSelectionStatus()
			{
				setSelected(photoData.isSelected);
			}
		}
	}

	private class PermissionsReceiver implements PermissionChecker.PermissionGrantCallback
	{

		@Override
		public void onPermissionsGranted(ArrayList<String> grantedPermissions)
		{
			// An empty granted list means the permission was refused; the picker then closes
			// without setting a result, so the caller gets RESULT_CANCELED.
			if (grantedPermissions.size() > 0)
			{
				photoDataLoader.loadAndShow();
			} else
			{
				finish(); //cancel activity
			}
		}
	}

	/**
	 * onPreload puts up the waiting dialog that doShowing later dismisses; photoDatas carries the
	 * list from doLoading to doShowing.
	 */
	private class PhotoDataLoader extends BasicInfoLoader
	{
		private ArrayList<AdapterPhotoData> photoDatas;

		@Override
		protected void onPreload()
		{
			waitingDialog.show();
		}

		@Override
		protected void doLoading()
		{
			photoDatas = new ArrayList<>();
			Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					PHOTO_DATA_COLUMNS, //limit columns
					null, null, //conditions
					MediaStore.Images.Media.DATE_ADDED); //sorted by date added
			// The query sorts by DATE_ADDED ascending, so walking back from the last row builds
			// the list newest first; an empty cursor leaves the list empty.
			if (cursor.moveToLast())
			{
				do
				{
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String filePath = cursor.getString(columnIndex);

					AdapterPhotoData adapterPhotoData = new AdapterPhotoData();
					adapterPhotoData.filePath = filePath;
					photoDatas.add(adapterPhotoData);
				} while (cursor.moveToPrevious());
			}
			cursor.close();
		}

		@Override
		protected void doShowing()
		{
			// While stopped, the dialog stays up and the list is parked; onStart calls this method
			// again after clearing photosPending.
			if (!uiActive)
			{
				photosPending = true;
				return;
			}
			waitingDialog.dismiss();
			showPhotos(photoDatas);
		}
	}

	/**
	 * Thumbnail loader keyed by AdapterPhotoData; NUMBER_OF_THREADS is passed to the base
	 * constructor.
	 */
	private class PhotoImageLoader extends BaseQuedLoader<AdapterPhotoData, Bitmap>
	{
		private static final int NUMBER_OF_THREADS = 3;
		/**
		 * Pixel edge used for both width and height of each thumbnail; it stays Integer.MAX_VALUE
		 * until the adapter measures its first cell.
		 */
		public int neededPhotoSize_px = Integer.MAX_VALUE;

		public PhotoImageLoader()
		{
			super(NUMBER_OF_THREADS);
		}

		@Override
		protected Bitmap doLoading(AdapterPhotoData requestData)
		{
			String filePath = requestData.filePath;
			return PhotoUtils.getPhotoThumbnail(filePath, neededPhotoSize_px, neededPhotoSize_px);
		}

		@Override
		protected void doResultPost(AdapterPhotoData requestData, Bitmap resultData)
		{
			// Results arriving while stopped are dropped; a cell requests the image again in
			// getView whenever getFromCache returns null.
			if (!uiActive)
			{
				return;
			}
			// Only the grid's current child views are searched, so a result whose item is no
			// longer bound to any cell is not drawn; a null bitmap marks the cell as unavailable.
			for (int i = 0; i < grv_photos.getChildCount(); i++)
			{
				View currentChild = grv_photos.getChildAt(i);
				PhotosAdapter.ViewHolder viewHolder = (PhotosAdapter.ViewHolder) currentChild.getTag();

				if (viewHolder.photoData.equals(requestData))
				{
					if (resultData != null)
					{
						viewHolder.setPhoto(resultData);
					} else
					{
						viewHolder.setPhotoUnavailable();
					}
					break;
				}

			}
		}

		@Override
		protected void onLoadingQueFinished()
		{

		}
	}


	private class PhotoSelectListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
		{
			PhotosAdapter.ViewHolder viewHolder = (PhotosAdapter.ViewHolder) view.getTag();
			PhotosAdapter adapter = (PhotosAdapter) parent.getAdapter();
			AdapterPhotoData photoData = viewHolder.photoData;
			// At the limit only deselection passes; for example, with a limit of 3 and three
			// selected, tapping a fourth item does nothing, while tapping a selected one clears
			// it.
			if ((adapter.getSelectionCount() >= maxPhotoSelections) && !photoData.isSelected)
			{
				//do nothing when max seleciton limit is reached
			} else
			{
				// Taps on items whose file no longer exists change nothing.
				if (viewHolder.photoData.isValid())
				{
					// selectedPhotos is updated before the toggle because isSelected still holds
					// the old state at this point.
					if (photoData.isSelected)
					{
						removePhotoDataFromSelected(photoData);
					} else
					{
						addPhotoDataToSelected(photoData, adapter);
					}
					viewHolder.toogleSelection();
				}
			}
		}
	}

	/**
	 * Grid item model: a file path plus the selection flag that the cell checkbox mirrors.
	 */
	private class AdapterPhotoData
	{
		public String filePath;
		public boolean isSelected = false;

		public boolean isValid()
		{
			return new File(filePath).exists();
		}

		/**
		 * Two items are equal when their paths match; doResultPost relies on this to match a
		 * loaded result to a cell.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			} else
			{
				if (!(obj instanceof AdapterPhotoData))
				{
					return false;
				} else
				{
					AdapterPhotoData comparable = (AdapterPhotoData) obj;
					if (filePath.equals(comparable.filePath))
					{
						return true;
					} else
					{
						return false;
					}
				}
			}
		}

		/**
		 * The hash is the path length, which agrees with equals because equal paths have equal
		 * lengths.
		 */
		@Override
		public int hashCode()
		{
			int result = 0;
			if (filePath != null)
			{
				result += filePath.length();
			}
			return result;
		}
	}
}
