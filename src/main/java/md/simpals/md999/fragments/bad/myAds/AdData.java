package md.simpals.md999.fragments.bad.myAds;

import android.widget.ArrayAdapter;

import md.simpals.md999.model.ItemData;

/**
 * One ad of the user's own list: the base item data plus its views, full text, category and server
 * state.
 */
public class AdData extends ItemData {
	//константы, соответствующие состояниям объявления
	static final String STATE_VISIBLE = "public";
	static final String STATE_HIDDEN = "hidden";
	static final String STATE_REMOVED = "removed";
	static final String STATE_EXPIRED = "expired";
	static final String STATE_BLOCKED = "blocked";
	/**
	 * The one public state constant, so code outside this package can compare against it.
	 */
	public static final String STATE_COMMERCIAL_NEEDPAYMENT = "blocked_commercial";
	static final String STATE_NEEDPAYMENT = "need_pay";

	//-----------------------------
	public int category;//категория, которой принадлежит объявление
	public int subcategory;//подкатегория, которой принадлежит объявление
	public String views;//сколько раз объявление смотрели
	public String text_data;//полный текст, введенный пользователем в объявлении
	/**
	 * Holds the raw server string, expected to match one of the STATE_ constants above.
	 */
	public String state;//состояние объявления (может принимать одно из состояний выше)
	private String reseted;

	public boolean selected;//отмечено ли объявление в списке


	public AdData(int id, String title, String title_translit,
				  String mdate, String price, String priceType,
				  ArrayAdapter<?> images, String views, String reseted,
				  String state, String text_data, int category, int subcategory) {
		// The fourth base argument is always passed empty for ads built here.
		super(id, title, title_translit, "",
				mdate, price, priceType, images);

		this.views = views;//сколько раз объявление смотрели
		this.reseted = reseted;
		this.state = state;//состояние объявления (может принимать одно из состояний выше)
		this.text_data = text_data;//полный текст, введенный пользователем в объявлении
		//категория, которой принадлежит объявление
		this.category = category;
		this.subcategory = subcategory;//подкатегория, которой принадлежит объявление
	}
}
