/*
 * Checks that getUrlParameters splits a query string into key/value pairs. Keys ending in _from,
 * _to and _unit merge into one Range per prefix, and every other key becomes both a FilterOption
 * and a Feature. The lists are written to the static StringUtil.datafragment, not to the instance
 * that parsed them, so each test starts by replacing that shared object.
 */
package md.simpals.md999.model.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import md.simpals.md999.other.StringUtil;

import org.junit.Before;
import org.junit.Test;

/**
 * DataFragment.getUrlParameters: a filter query string becomes the shared filter state.
 */
public class DataFragmentUrlParametersTest {

    @Before
    public void resetSharedState() {
        // Without this reset, the lists from one test would still sit in the static field when the
        // next test runs.
        StringUtil.datafragment = new DataFragment();
    }

    @Test
    public void rangePartsMergeIntoOneRangeAndOtherKeysBecomeOptionsAndFeatures() throws Exception {
        // There are five pairs here. price_from, price_to and price_unit collapse into one Range
        // named "price", while o_16 and o_7 each become an option and a feature.
        new DataFragment().getUrlParameters("o_16=5&price_from=100&price_to=200&price_unit=eur&o_7=%D0%B0+b");

        List<Range> ranges = StringUtil.datafragment.getRangeList();
        assertEquals(1, ranges.size());
        assertEquals("price", ranges.get(0).getName());
        assertEquals("100", ranges.get(0).getFrom());
        assertEquals("200", ranges.get(0).getTo());
        assertEquals("eur", ranges.get(0).getUnit());

        List<FilterOption> options = StringUtil.datafragment.getFilterOptions();
        // Options keep the query order: o_16 comes first and o_7 second, and the three price_
        // parts add nothing to this list.
        assertEquals(2, options.size());
        assertEquals("o_16", options.get(0).getName());
        assertEquals("5", options.get(0).getId());
        // values are URL-decoded
        assertEquals("\u0430 b", options.get(1).getId());

        List<Feature> features = StringUtil.datafragment.getFeaturesList();
        assertEquals(2, features.size());
        // Features follow the same order, so o_7 is again at index 1.
        assertEquals("o_7", features.get(1).getName());
        assertEquals("\u0430 b", features.get(1).getId());
    }

    @Test
    public void missingEndsOfARangeBecomeEmpty() throws Exception {
        // Only the lower end is given.
        new DataFragment().getUrlParameters("size_from=3");

        Range range = StringUtil.datafragment.getRangeList().get(0);
        assertEquals("size", range.getName());
        assertEquals("3", range.getFrom());
        // The missing _to end is filled with an empty string, while the unit, which never appears,
        // stays null.
        assertEquals("", range.getTo());
        assertEquals(null, range.getUnit());
    }

    @Test
    public void resultGoesToTheSharedStateAndReplacesEarlierLists() throws Exception {
        DataFragment parser = new DataFragment();
        // The parser is a different object from the shared state, which makes the last assertion
        // meaningful.
        assertNotSame(parser, StringUtil.datafragment);
        parser.getUrlParameters("a=1&b=2");
        parser.getUrlParameters("c=3");

        // The second call replaces the lists rather than adding to them, so only "c" is left.
        assertEquals(1, StringUtil.datafragment.getFilterOptions().size());
        assertEquals("c", StringUtil.datafragment.getFilterOptions().get(0).getName());
        // The parser's own lists stay empty, because every result goes to StringUtil.datafragment.
        assertTrue(parser.getFilterOptions().isEmpty());
    }

    @Test
    public void aKeyWithoutValueGetsAnEmptyValue() throws Exception {
        // A key with no '=' still yields an option, whose id is the empty string.
        new DataFragment().getUrlParameters("flag");

        assertEquals("flag", StringUtil.datafragment.getFilterOptions().get(0).getName());
        assertEquals("", StringUtil.datafragment.getFilterOptions().get(0).getId());
    }
}
