/*
 * Checks filterUtils.Filter and SelectedFilterList on plain JVM objects. Filters are built either
 * from the constructor's name, title, id, parent, has-children flag and type, or from a JSON node.
 * The tests cover the URL parameters they produce, sameAs identity, and how selection keeps a
 * filter and its ancestors or descendants from being selected together. SelectedFilterList is a
 * shared instance, cleared before every test.
 */
package md.simpals.md999.other.filterUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * filterUtils.Filter: the URL parameters a filter adds, its identity, how a JSON node becomes a
 * filter, and how SelectedFilterList keeps a filter and its ancestors from both being selected.
 */
public class FilterRulesTest {

    /**
     * Root filter with no name, id -1, no parent and no type, used as the parent of top-level
     * filters.
     */
    private static final Filter ROOT = new Filter(null, "All", -1, null, true, null);

    @Test
    public void optionFilterAddsNameEqualsId() {
        Filter filter = new Filter("o_16", "Brand", 42, ROOT, false, Filter.Type.OPTIONS);
        assertEquals("o_16=42", filter.getLinkParamsAsPartOfURL());
    }

    @Test
    public void rangeFilterAddsFromToAndChosenUnit() {
        Filter range = new Filter("price", "Price", 2, ROOT, false, Filter.Type.RANGE);
        range.minValue = 100;
        // A max of 0 produces an empty price_to value, while the min is still written.
        range.maxValue = 0;
        range.avilableUnitTypes = new String[]{"eur", "usd"};
        // Index 1 picks "usd" from the unit array; index -1 (below) leaves out price_unit.
        range.unitTypeIndex = 1;
        assertEquals("price_from=100&price_to=&price_unit=usd", range.getLinkParamsAsPartOfURL());

        range.maxValue = 500;
        range.unitTypeIndex = -1;
        assertEquals("price_from=100&price_to=500", range.getLinkParamsAsPartOfURL());
    }

    @Test
    public void filtersAreAppendedWithAmpersand() {
        Filter a = new Filter("o_1", "A", 1, ROOT, false, Filter.Type.OPTIONS);
        Filter b = new Filter("o_2", "B", 2, ROOT, false, Filter.Type.FEATURES);
        // The base already has a query string, so each filter's parameters follow an "&".
        assertEquals("l?lang=ru&o_1=1&o_2=2", FilterHelper.addFiltersToURL("l?lang=ru", new ArrayList<>(Arrays.asList(a, b))));
    }

    @Test
    public void sameAsComparesTypeIdAndParentIdOnly() {
        Filter parent1 = new Filter("p", "P", 7, ROOT, true, Filter.Type.OPTIONS);
        Filter parent2 = new Filter("other", "Other", 7, null, true, Filter.Type.OPTIONS);
        Filter a = new Filter("x", "X", 3, parent1, false, Filter.Type.OPTIONS);
        Filter b = new Filter("y", "Y", 3, parent2, false, Filter.Type.OPTIONS);
        // The parents differ in name and in their own parent but share type and id 7, and that is
        // enough for a match.
        assertTrue(a.sameAs(b));

        assertFalse(a.sameAs(new Filter("x", "X", 3, parent1, false, Filter.Type.FEATURES)));
        assertFalse(a.sameAs(new Filter("x", "X", 4, parent1, false, Filter.Type.OPTIONS)));
        // A null parent does not match a parent with id 7.
        assertFalse(a.sameAs(new Filter("x", "X", 3, null, false, Filter.Type.OPTIONS)));
        assertFalse(a.sameAs(null));
    }

    @Test
    public void jsonNodeTakesItsTypeOrTheParentsAndCapitalizesTheTitle() throws Exception {
        Filter options = new Filter(new JSONObject("{\"name\":\"o_5\",\"title\":\"color\",\"id\":5,\"type\":\"options\"}"), ROOT);
        assertEquals(Filter.Type.OPTIONS, options.type);
        assertEquals("Color", options.title);
        // A node with a "type" counts as having children even without has_children.
        assertTrue(options.hasChildren());

        Filter child = new Filter(new JSONObject("{\"name\":\"o_5\",\"title\":\"red\",\"id\":9}"), options);
        // A child node with no "type" takes its parent's type and, without has_children, has no
        // children.
        assertEquals(Filter.Type.OPTIONS, child.type);
        assertFalse(child.hasChildren());

        Filter deep = new Filter(new JSONObject("{\"title\":\"dark\",\"id\":10,\"has_children\":true}"), child);
        assertTrue(deep.hasChildren());

        Filter range = new Filter(new JSONObject("{\"name\":\"price\",\"id\":2,\"type\":\"range\",\"units\":[\"eur\",\"mdl\"]}"), ROOT);
        assertEquals(Filter.Type.RANGE, range.type);
        assertEquals(Arrays.asList("eur", "mdl"), Arrays.asList(range.avilableUnitTypes));
        // A range node gets its unit list but no children list.
        assertNull(range.children);
    }

    private final SelectedFilterList selected = SelectedFilterList.getInstance();

    @Before
    public void clearSelection() {
        selected.clear();
    }

    private static Filter node(String name, int id, Filter parent) {
        Filter filter = new Filter(name, name, id, parent, true, Filter.Type.OPTIONS);
        // Appending needs a non-null children list on the parent, which nodes built with the flag
        // true have here.
        if (parent != null) parent.children.add(filter);
        return filter;
    }

    @Test
    public void selectingAFilterDropsItsSelectedAncestorAndDescendants() {
        Filter root = node("root", -1, null);
        Filter brand = node("brand", 1, root);
        Filter model = node("model", 2, brand);
        node("other", 3, brand);

        selected.makeFilterSelected(brand);
        selected.makeFilterSelected(model);
        // Selecting model removes brand, its ancestor, from the list and clears brand's
        // isSelected.
        assertEquals(Arrays.asList(model), new ArrayList<>(selected));
        assertFalse(brand.isSelected);

        selected.makeFilterSelected(brand);
        assertEquals(Arrays.asList(brand), new ArrayList<>(selected));
        assertFalse(model.isSelected);
        assertTrue(brand.isSelected);
    }

    @Test
    public void allChildrenSelectedSelectsTheParentInstead() {
        Filter root = node("root", -1, null);
        Filter brand = node("brand", 1, root);
        Filter a = node("a", 2, brand);
        Filter b = node("b", 3, brand);
        // The extra child under root keeps root from counting as fully selected when brand
        // replaces its children.
        node("type", 4, root);

        selected.makeFilterSelected(a);
        selected.setParentSelectionIfAllChildrenSelected();
        assertEquals(Arrays.asList(a), new ArrayList<>(selected));

        selected.makeFilterSelected(b);
        selected.setParentSelectionIfAllChildrenSelected();
        // With both of brand's children selected, brand takes their place.
        assertEquals(Arrays.asList(brand), new ArrayList<>(selected));
    }
}
