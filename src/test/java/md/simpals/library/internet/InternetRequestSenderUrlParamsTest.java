/*
 * Pins the query-string building of InternetRequestSender's static helpers to exact URLs. It
 * covers the choice of separator, value encoding, the language parameter that addParamToUrl1
 * appends, and parameter order taken from a map.
 */
package md.simpals.library.internet;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import md.simpals.library.internet.InternetRequestSender.Param_Value;

import org.junit.Test;

/**
 * InternetRequestSender's URL parameter rules: '?' or '&' by what the URL holds, values encoded.
 */
public class InternetRequestSenderUrlParamsTest {

    @Test
    public void firstParameterStartsTheQueryAndTheOthersAreJoinedWithAmpersand() {
        ArrayList<Param_Value> params = new ArrayList<>();
        params.add(new Param_Value("b", "2"));
        params.add(new Param_Value("c", "3"));
        // With no '?' in the URL, the first parameter gets '?' and the second gets '&'.
        assertEquals("http://h/a?b=2&c=3", InternetRequestSender.addParamsToUrl("http://h/a", params));
    }

    @Test
    public void anExistingQueryIsContinued() {
        assertEquals("http://h/a?x=1&b=2", InternetRequestSender.addParamToUrl("http://h/a?x=1", "b", "2"));
    }

    @Test
    public void valuesAreUrlEncodedButNamesAreNot() {
        // The name q[] passes unchanged. In the value, the space becomes '+', '&' becomes %26, '='
        // becomes %3D, and the non-ASCII character becomes its two UTF-8 bytes in percent form.
        assertEquals("u?q[]=a+b%26c%3D%D0%B0", InternetRequestSender.addParamToUrl("u", "q[]", "a b&c=\u0430"));
    }

    @Test
    public void addParamToUrl1AddsTheLanguageAfterTheParameter() {
        assertEquals("u?token=t&lang=ro", InternetRequestSender.addParamToUrl1("u", "token", "t", "ro"));
    }

    @Test
    public void mapParametersKeepTheMapOrder() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // z goes in before a; a LinkedHashMap keeps insertion order, so the URL lists z first and
        // the order is not alphabetical.
        map.put("z", "1");
        map.put("a", "2");
        ArrayList<Param_Value> params = InternetRequestSender.createParamValueListFromMap(map);
        assertEquals("u?z=1&a=2", InternetRequestSender.addParamsToUrl("u", params));
    }
}
