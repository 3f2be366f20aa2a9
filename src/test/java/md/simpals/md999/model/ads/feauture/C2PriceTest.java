/*
 * Checks how C_2, parsed from JSON with Gson, turns into display text. getvalueNew formats the
 * value with a currency sign that depends on the unit, and turns a value of -1 into the
 * custom_price string. concatValue joins the converted prices from the currencies array.
 */
package md.simpals.md999.model.ads.feauture;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import com.google.gson.Gson;

import md.simpals.md999.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * C_2, an ad's price: the shown price with its currency sign, and the price converted into the other
 * currencies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: these rules need no app start
public class C2PriceTest {

    /**
     * The resources come from the Robolectric application, so R strings resolve just as the
     * formatting code sees them.
     */
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    /**
     * A new Gson per call; any field the JSON leaves out keeps its Java default in C_2.
     */
    private static C_2 price(String json) {
        return new Gson().fromJson(json, C_2.class);
    }

    @Test
    public void priceShowsTheCurrencySign() {
        assertEquals("500 $", price("{\"value\":500,\"unit\":\"usd\"}").getvalueNew(resources));
        assertEquals("1200 €", price("{\"value\":1200,\"unit\":\"eur\"}").getvalueNew(resources));
        assertEquals("90000 L", price("{\"value\":90000,\"unit\":\"mdl\"}").getvalueNew(resources));
        // A unit with no known sign still gets the space after the value, so 7 in gbp gives "7 "
        // with an empty sign.
        assertEquals("7 ", price("{\"value\":7,\"unit\":\"gbp\"}").getvalueNew(resources));
    }

    @Test
    public void minusOneIsTheNegotiablePrice() {
        // The expected text is read from resources rather than written out, so the check holds in
        // whatever locale Robolectric runs.
        assertEquals(resources.getString(R.string.custom_price),
                price("{\"value\":-1,\"unit\":\"eur\"}").getvalueNew(resources));
    }

    @Test
    public void conversionsSkipTheFirstCurrencyAndIncompleteEntries() {
        C_2 price = price("{\"value\":500,\"unit\":\"eur\",\"currencies\":["
                + "{\"value\":500,\"unit\":\"eur\"},"
                + "{\"value\":545,\"unit\":\"usd\"},"
                + "{\"unit\":\"mdl\"},"
                + "{\"value\":9800,\"unit\":\"mdl\"}]}");
        // Of the four entries, the first is dropped and so is the mdl entry with no value, which
        // leaves 545 usd and 9800 mdl. Each of those is written as " / ~" plus the value and its
        // sign, with no space before the sign.
        assertEquals(" / ~545$ / ~9800L", price.concatValue());
    }
}
