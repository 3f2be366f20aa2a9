package md.simpals.md999.fragments.bad.myAds;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.loaders.BasicInfoLoader;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.dialog.DialogHistory;
import md.simpals.md999.fragments.ads.FragmentAddEditAd;
import md.simpals.md999.fragments.bad.FragmentPayForAd;
import md.simpals.md999.fragments.booster.FragmentSettingBooster;
import md.simpals.md999.fragments.republic.RepublicFragment;
import md.simpals.md999.model.ads.history.RequestHistory;
import md.simpals.md999.model.ads.myAds.AdMy;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.LinkHelper;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

//класс, призванный спрятать логику посылания запросов текущим объявлением пользователя на обработку ответа
public class MyAdActionHandler {
	//обращения к делегатам будем производить в этом callback'е
	public interface Callback {
		void showWaitingView();//показать вьюшку ожидания (например - крутилку)
		void hideWaitingView();//убрать вьюшку ожидания

		void onActionFinished(AdMy adMy, ActionType actionType);
		void onAction403(AdMy adMy, ActionType actionType);
		void onActionFailed(AdMy adMy, ActionType actionType);
		void onActionCancelled(AdMy adMy, ActionType actionType);
	}
	//-----------------------------
	private Activity_Md999 activity_md999;//сразу будем хранить тут активность
	private AdMy adData;//объект объявления, которому мы будем задавать действия
	private Callback callback;//и сохраненный callback, в методах которого будем слать сообщения делегатам

	private RequestSender requestSender;//наш инструмент для посылки запросов на сервер
	private ActionProgressNotifier actionProgressNotifier;//инструмент для уведомления делегатов о процессе выполнения действия

	//-----------------------------
	public static void modifyAdDataAcordingToAction(AdData adData, ActionType actionType) {
		switch (actionType) {
			case SHOW_AD: {
				adData.state = AdData.STATE_VISIBLE;
				break;
			}
			case HIDE_AD: {
				adData.state = AdData.STATE_HIDDEN;
				break;
			}
		}
	}

	MyAdActionHandler(Activity_Md999 activity_md999, AdMy adData, Callback callback) {
		this.activity_md999 = activity_md999;
		this.adData = adData;
		this.callback = callback;

		// Created once and reused for every action on this ad, so only one request should run at a
		// time.
		requestSender = new RequestSender();
		actionProgressNotifier = new ActionProgressNotifier();
	}

	//-----------------------------
	void sendHideAdRequest() {
		//передаем код дейтсвия на посылку запроса
		requestSender.sendActionRequest(ActionType.HIDE_AD);
	}

	void sendShowAdRequest() {
		requestSender.sendActionRequest(ActionType.SHOW_AD);
	}

	void sendDeleteAdRequest() {
		requestSender.sendActionRequest(ActionType.DELETE_AD);
	}

	void startAdPublishPaymentProcess(Activity_Md999 activity) {
		FragmentPayForAd fragment = new FragmentPayForAd();
		fragment.setAdId_serviceToPurchase("" + adData.getId(), FragmentPayForAd.ServiceToPurchase.AD_PUBLISH, false);
		changeNestedFragmentFilter(fragment, activity);
	}

	void editBooster(Activity_Md999 activity) {
		User user = StringUtil.getUser(activity_md999);

		Fragment fragment = FragmentSettingBooster.newInstance(adData.getId(), user.getToken());

		changeNestedFragmentFilter(fragment, activity);
	}

	void startAdEditProcess() {
		FragmentAddEditAd fragment = new FragmentAddEditAd();
		fragment.setAddIdForEdit("" + adData.getId());

		changeNestedFragmentFilter(fragment, activity_md999);
	}

	void startRepublishProcess(Activity_Md999 activity) {
		FragmentPayForAd fragment = new FragmentPayForAd();
		fragment.setAdId_serviceToPurchase("" + adData.getId(), FragmentPayForAd.ServiceToPurchase.AD_REPUBLISH, false);
		changeNestedFragmentFilter(fragment, activity);
	}

	void startColouringProcess(Activity_Md999 activity) {
		FragmentPayForAd fragment = new FragmentPayForAd();
		fragment.setAdId_serviceToPurchase("" + adData.getId(), FragmentPayForAd.ServiceToPurchase.AD_COLORIZATION, false);
		changeNestedFragmentFilter(fragment, activity);
	}

	void showAutoRepublishSettings() {
		// The ad id is passed as a string.
		Fragment fragment = RepublicFragment.Companion.newInstance(adData.getId() + "");
		changeNestedFragmentFilter(fragment, activity_md999);
	}

	void showHistory() {
		User user = StringUtil.getUser(activity_md999);
		getHistory(adData.getId(), user.getToken());
	}

	private void getHistory(String id, String token) {
		API service = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);

		Call<RequestHistory> call = service.getHistory(id, token);

		// Response callbacks run after this method has returned.
		call.clone().enqueue(new retrofit2.Callback<RequestHistory>() {
			@Override
			public void onResponse(@NonNull Call<RequestHistory> call, @NonNull Response<RequestHistory> response) {
				RequestHistory history = response.body();

				// Only a 200 with at least one event opens the dialog; other responses close
				// silently.
				if (response.code() == 200 && history.getEvents().size() > 0) {
					DialogHistory.newInstance(response.body().getEvents())
							.show(activity_md999.getSupportFragmentManager(), "Setting Ad");
				}
			}

			@Override
			public void onFailure(@NonNull Call<RequestHistory> call, @NonNull Throwable t) {
				// Only network (IO) failures are reported to the user; any other failure is
				// silent.
				if (t instanceof IOException) {
					DialogFactory.addSomeDialog(activity_md999,
							activity_md999.getString(R.string.attention),
							activity_md999.getString(R.string.dialog_internet_error)).show();
				}
			}
		});
	}

	//----------------------ВПОМОГАТЕЛЬНЫЙ ИНТРУМЕНТАРИЙ---------------------

	//перечисление, описывающее возможные действия
	public enum ActionType {
		//РАБОТАЕМ С ВОЗМОЖНЫМИ СОРТАМИ ДЕЙСТВИЙ
		DELETE_AD,
		SHOW_AD,
		HIDE_AD,
		SETTING_AUTOREPUBLISH,
		SHOW_HISTORY,
		DUBLICATE;
	}

	//полезняшка для слежения, когда была посылка запросна сервер и мы заранее были уведомежы об этом с определенным action
	//и сейчас мы будем использовать эту сущность, чтобы дождаться ответа на запрос
	private class RequestSender extends BasicInfoLoader {
		/**
		 * Kept because doLoading and doShowing run after sendActionRequest has returned.
		 */
		private ActionType actionType;//сохраняем запрошенное действие, о нем обязательно опопвесить
		private boolean requestResultOk;
		int statusCode;

		//начало взаимодействия, запросной процесс изначально
		void sendActionRequest(ActionType actionType) {
			// Reset so that a previous success cannot be reported for this request.
			requestResultOk = false;

			//изначально формируем сущность, сохраняем для оповещения результата запрос на посылку и посылаем сам запрос
			this.actionType = actionType;

			//показываем делегатам вьюшку ожидания
			actionProgressNotifier.notifyShowWaitingView();

			//начинаем запрос
			loadAndShow();
		}

		@Override
		protected void doLoading() {
			//создаем запрос в зависимости от кода действия и отправляем его
			User user = StringUtil.getUser(activity_md999);

			String link = null;
			String method = "POST";

			if (actionType == ActionType.HIDE_AD) {
				link = LinkHelper.getAdUrlFor("/hide", adData.getId() + "", user.getToken());
			} else if (actionType == ActionType.SHOW_AD) {
				link = LinkHelper.getAdUrlFor("/unhide", adData.getId() + "", user.getToken());
			} else if (actionType == ActionType.DELETE_AD) {
				link = LinkHelper.getAdUrlFor("", adData.getId() + "", user.getToken());
				method = "DELETE";
			}

			InternetRequestSender.Response response = InternetRequestSender.sendRequest(
					link, method,
					60000, null, null);

			try {
				statusCode = response.connectionStatusCode;
				// A 403 body must carry duplicate_ad_id. The ad takes that id before callbacks see
				// it. If the key is missing, the throw leaves requestResultOk false but statusCode
				// 403, so the duplicate path still runs.
				if (statusCode == 403) {
					JSONObject jsonObject = new JSONObject(response.result);
					String duplicateAdId = jsonObject.getString("duplicate_ad_id");
					adData.setId(duplicateAdId);
				}

				//но проверяем, смогли ли распарсить ответ и правильно ли то, что нам ответили
				requestResultOk = (new JSONObject(response.result)).getBoolean("success");

				//если запрошено удаление, также рассылаем широковещательное сообщение
				if (requestResultOk && actionType == ActionType.DELETE_AD) {
					// Sent only when the response reports success. Listeners get the id
					// as a string.
					Intent intent = new Intent("update_my_delete");
					intent.putExtra("ad_my_delete", String.valueOf(adData.getId()));
					LocalBroadcastManager.getInstance(activity_md999).sendBroadcast(intent);
				}
			} catch (Throwable e) {
				//если не получилось получить данные из ответа, здраво полагаем, что ответ неверный
				requestResultOk = false;
			}
		}

		@Override
		protected void doShowing() {
			//убираем вьюшку ожидания
			actionProgressNotifier.notifyHideWaitingView();

			// The waiting view is hidden before any result callback.
			if (requestResultOk) {
				//оповещаем делегатов, что действие завершено успешно
				actionProgressNotifier.notifyActionFinished(adData, actionType);
			} else {
				//смотрим, есть ли ошибка 403
				if(statusCode == 403) {
					//оповещаем делегатов, что действие завершено c ошибкой 403
					actionProgressNotifier.notifyActionDublicate(adData, ActionType.DUBLICATE);
				}else {
					//если была обнаружена ошибка, и ответ неверный, оповещаем об этом делегатов
					actionProgressNotifier.notifyActionFailed(adData, actionType);
					//информируем и о проблеме
					Toast.makeText(activity_md999, activity_md999.getString(R.string.attention), Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	//слушатель, призванный докладывать внешнему миру об успехе/неуспехе/отстанове операции
	private class ActionProgressNotifier {
		/**
		 * Keeps show and hide paired: repeated shows call the delegate once, and hide only calls
		 * it after a show.
		 */
		boolean waitingViewShown;

		private void notifyActionFinished(AdMy adMy, ActionType actionType) {
			//делегат маскируем в callback
			if (callback != null) {
				callback.onActionFinished(adMy, actionType);
			}
		}

		private void notifyActionDublicate(AdMy adMy, ActionType actionType) {
			//делегат маскируем в callback
			if (callback != null) {
				callback.onAction403(adMy, actionType);
			}
		}

		private void notifyActionFailed(AdMy adMy, ActionType actionType) {
			//делегат маскируем в callback
			if (callback != null) {
				callback.onActionFailed(adMy, actionType);
			}
		}

		private void notifyActionCancelled(AdMy adMy, ActionType actionType) {
			//делегат маскируем в callback
			if (callback != null) {
				callback.onActionCancelled(adMy, actionType);
			}
		}

		private void notifyShowWaitingView() {
			//делегат маскируем в callback
			if (callback != null && !waitingViewShown) {
				callback.showWaitingView();

				waitingViewShown = true;
			}
		}

		private void notifyHideWaitingView() {
			//делегат маскируем в callback
			if (callback != null && waitingViewShown) {
				callback.hideWaitingView();

				waitingViewShown = false;
			}
		}
	}

	private void changeNestedFragmentFilter(Fragment fragment, Activity_Md999 activity_md999) {
		FragmentTransaction ft = activity_md999.getSupportFragmentManager().beginTransaction();
		// On back, the user returns to the screen that was replaced.
		ft.addToBackStack(null);

		ft.replace(R.id.container, fragment);

		// Commits even after the activity state is saved; the transaction may be lost if that
		// state is restored.
		ft.commitAllowingStateLoss();
	}
}//MyAdActionHandler
