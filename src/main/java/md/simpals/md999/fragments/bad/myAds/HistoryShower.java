package md.simpals.md999.fragments.bad.myAds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Date;

import md.simpals.library.Functions;
import md.simpals.library.Utils;
import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.loaders.BasicInfoLoader;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.LinkHelper;
import md.simpals.md999.other.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads every history page in doLoading, then shows the result in doShowing. historyEvents == null
 * means the load failed.
 */
public class HistoryShower extends BasicInfoLoader {
	//обращения к делегатам будем производить в этом callback'е
	public interface Callback {
		void showWaitingView();//показать вьюшку ожидания (например - крутилку)
		void hideWaitingView();//убрать вьюшку ожидания

		void onHistoryShowError();
		void onHistoryShowFinished();
	}
	//-----------------------------
	private Activity_Md999 activity_md999;//сразу будем хранить тут активность
	private int adId;
	private Callback callback;//и сохраненный callback, в методах которого будем слать сообщения делегатам
	/**
	 * Package-visible so the owner can clear it when its view goes away; doShowing then does
	 * nothing, not even hiding the spinner.
	 */
	boolean rootViewAvailable;

	//загруженные события истории объявления (null - при ошибке загрузки)
	private ArrayList<HistoryEvent> historyEvents;

	public HistoryShower(Activity_Md999 activity_md999, int adId, Callback callback) {
		this.activity_md999 = activity_md999;
		this.adId = adId;
		this.callback = callback;

		rootViewAvailable = true;//пока что действительно у нас фрагмент подключен
	}

	@Override
	protected void doLoading() {
		//готовим место для хранения событий в истории
		historyEvents = new ArrayList<>();

		// total == -1 means the total has not been read yet. Pages are numbered from 1.
		int total = -1, page = 1;
		//цикл позволяет многократно заходить на серер и в ответ получать порцию событий (если событий много)
		do {
			//проведение очередной итерации
			User user = StringUtil.getUser(activity_md999);
			// The token is read again for every page. GET with a 60000 ms timeout.
			InternetRequestSender.Response response = InternetRequestSender.sendRequest(
					LinkHelper.getAdHistory_Url(adId + "", user.getToken(), page),
					"GET",
					60000, null, null);
			//ожидаем, что наш ответ - json, парсим его
			JSONObject all;
			try {
				all = new JSONObject(response.result);
			} catch ( Throwable e) {
				historyEvents = null;//сигнализируем, что имеется ошибка в предзагрузке
				return;
			}

			//на первой итерации достаем общее количество событий
			if (total == -1) {
				// A missing "total" gives 0, so the loop stops after the first page.
				total = all.optInt("total", 0);
			}

			//добавляем события из массива событий
			JSONArray jsonArray = all.optJSONArray("events");
			// An empty page ends loading with the events collected so far, and this is not an
			// error. It also stops the loop if the server returns fewer events than "total".
			if (jsonArray == null || jsonArray.length() <= 0) {
				//сообщаем, что проблем в загрузке нет, но просто список сообщений не получен
				return;
			}

			//обрабатываем очередную порцию событий
			for (int k = 0; k < jsonArray.length(); k++) {
				JSONObject event = jsonArray.optJSONObject(k);
				if (event != null) {
					try {
						HistoryEvent historyEvent = new HistoryEvent(event);
						historyEvents.add(historyEvent);
					} catch (JSONException e) {
						// One malformed event discards the whole history; the while condition then
						// fails on null. Example: total 45 in pages of 20 takes 3 requests (20,
						// 40, 45).
						historyEvents = null;//сигнализируем, что имеется ошибка в загрузке
						break;
					}
				}
			}

			//переходим на следующую страницу
			page++;
			//продолжаем получали данные, пока не окажется, что все события получены или не возникнет ошибка
		} while (historyEvents != null && historyEvents.size() < total);
	}

	@Override
	protected void doShowing() {
		//показываем результат, только если фрагмент еще подключен
		if(rootViewAvailable) {
			//убираем крутилку
			if (callback != null) {
				// The spinner is hidden before either the dialog or the error callback.
				callback.hideWaitingView();
			}

			//проверяем, загружены ли события истории
			if (historyEvents != null) {
				//формируем адаптер событий истории
				ActionHistoryAdapter actionHistoryAdapter = new ActionHistoryAdapter(activity_md999);
				actionHistoryAdapter.addAll(historyEvents);

				//формируем диалог
				AlertDialog.Builder builder = new AlertDialog.Builder(activity_md999);
				builder.setTitle(R.string.History);
				// Rows have no click listener; the list only displays the events.
				builder.setAdapter(actionHistoryAdapter, null);
				builder.setNeutralButton(R.string.Close, null);
				builder.create().show();

				//сообщаем делегату, что данные по истории объявления загружены
				if (callback != null) {
					callback.onHistoryShowFinished();
				}
			} else {
				//значит, загрузить историю объявления не удалось
				if (callback != null) {
					callback.onHistoryShowError();
				}
			}
		}
	}

	@Override
	public void loadAndShow() {
		//показываем крутилку
		if(callback != null) {
			// The spinner is shown before super.loadAndShow starts the loading.
			callback.showWaitingView();
		}

		//скармливаем предку для последующей обработки
		super.loadAndShow();
	}

	//-----------ВСПОМОГАТЕЛЬНЫЕ СУЩНОСТИ--------------------------

	//просто единица, описывающая одно событие из истории объявления
	private class HistoryEvent {
		String actionTitle;
		Drawable actionImage;
		public String title;
		public String date;

		HistoryEvent(JSONObject event) throws JSONException {

			// A missing title, date or type throws, and the whole load fails.
			title = event.getString("title");

			//дата поставки данного события в системе
			long event_date = event.getLong("date");
			// The server gives seconds, Date needs milliseconds: 1700 becomes 1700000.
			Date date = new Date(event_date * 1000);
			this.date = Functions.formatDate(date, 1);

			//генерим заголовок и изображение для типа действия
			String type = event.getString("type");
			// An unknown type stays -1, falls to default and gets a null title and image; the
			// event is still listed.
			int action = -1;
			switch (type) {
				case "ad_add": action = 10; break;
				case "contact_add": action = 3; break;
				case "contact_delete_admin": action = 5; break;
				case "contact_delete_user": action = 4; break;
				case "ad_edit": action = 6; break;
				case "ad_autorepublish": action = 0; break;
				case "ad_block": action = 1; break;
				case "ad_colorize": action = 2; break;
				case "ad_expire": action = 7; break;
				case "ad_hide": action = 8; break;
				case "ad_pay": action = 9; break;
				case "ad_remove": action = 11; break;
				case "ad_republish": action = 12; break;
				case "ad_autorepublisher_on": action = 13; break;
				case "ad_autorepublisher_off": action = 14; break;
				case "ad_show": action = 15; break;
				case "ad_block_transfer": action = 16; break;
			}

			switch (action) {
				case 0: {
					actionTitle = activity_md999.getResources().getString(R.string.AdAutorepublished);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.ic_autorep_grey);
				}break;
				case 1: {
					actionTitle = activity_md999.getResources().getString(R.string.AdBlocked);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.blocked);
				}break;
				case 2: {
					actionTitle = activity_md999.getResources().getString(R.string.AdColorized);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.highlight_grey);
				}break;
				case 3: {
					actionTitle = activity_md999.getResources().getString(R.string.AdAddedContact);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.user_profile);
				}break;
				// Removal by the admin and by the user look the same.
				case 4:
				case 5: {
					actionTitle = activity_md999.getResources().getString(R.string.AdRemovedContact);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.delete);
				}break;
				case 6: {
					actionTitle = activity_md999.getResources().getString(R.string.AdEdited);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.edit_grey);
				}break;
				case 7: {
					actionTitle = activity_md999.getResources().getString(R.string.AdExpired);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.hide_grey);
				}break;
				case 8: {
					actionTitle = activity_md999.getResources().getString(R.string.AdHidden);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.hide_grey);
				}break;
				case 9: {
					actionTitle = activity_md999.getResources().getString(R.string.AdPaid);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.payed_grey);
				}break;
				case 10: {
					actionTitle = activity_md999.getResources().getString(R.string.AdPosted);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.ic_topbar_addad);
				}break;
				case 11: {
					actionTitle = activity_md999.getResources().getString(R.string.AdRemoved);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.delete);
				}break;
				case 12: {
					actionTitle = activity_md999.getResources().getString(R.string.AdRepublished);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.refresh_grey);
				}break;
				case 13: {
					actionTitle = activity_md999.getResources().getString(R.string.AdAutorepublishActivated);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.ic_autorep_grey);
				}break;
				case 14: {
					actionTitle = activity_md999.getResources().getString(R.string.AdAutorepublishDeactivated);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.ic_autorep_grey);
				}break;
				case 15: {
					actionTitle = activity_md999.getResources().getString(R.string.AdShown);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.shown_grey);
				}break;
				case 16: {
					actionTitle = activity_md999.getResources().getString(R.string.AdTransfer);
					actionImage = Utils.getDrawable(activity_md999, R.drawable.move_message);
				}break;
				default: {
					actionTitle = null;
					actionImage = null;
				}
			}
		}
	}

	//адаптер, отображающий все события истории объявления
	private class ActionHistoryAdapter extends ArrayAdapter<HistoryEvent> {
		ActionHistoryAdapter(Context context) {
			// Resource 0, because getView always inflates its own layout.
			super(context, 0);
		}
		@Override
		@NonNull
		public View getView(int position, View convertView, @NonNull ViewGroup parent) {

			// Both branches are equivalent; createItemView handles a null convertView itself.
			if (convertView == null)
				return createItemView(null, parent, getItem(position));
			else
				return createItemView(convertView, parent, getItem(position));
		}

		private View createItemView(View convertView, ViewGroup parent, HistoryEvent action) {
			//формируем с помощью инфлейтера объект из вьюшки
			if (convertView == null) {
				convertView = activity_md999.getLayoutInflater().inflate(R.layout.view_layout_adaction, parent, false);
			}

			TextView text_title = convertView.findViewById(R.id.text_title);
			text_title.setText(action.title);

			TextView text_date = convertView.findViewById(R.id.text_date);
			text_date.setText(action.date);

			TextView text_action = convertView.findViewById(R.id.text_action);
			text_action.setText(action.actionTitle);

			ImageView image_action = convertView.findViewById(R.id.image_action);
			image_action.setImageDrawable(action.actionImage);

			return convertView;
		}
	}

}//class
