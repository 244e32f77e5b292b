/*
 * Builds a small category tree by hand and checks the parent links, levels, flattening, path and
 * sorting it gets.
 */
package com.ellelia.categories;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CategoryTest {

    @Test
    @SuppressWarnings("deprecation")
    public void treeLinksParentsFlattensGivesThePathAndSortsByIndex() {
        Category tv = new Category("tv");
        Category oled = new Category("oled");
        Category lcd = new Category("lcd");
        Category audio = new Category("audio");
        Category phones = new Category("phones");
        oled.setSortIndex(2);
        lcd.setSortIndex(1);
        tv.setSortIndex(3);
        audio.setSortIndex(1);
        phones.setSortIndex(1);
        tv.setCategories(asList(oled, lcd));
        Category root = new Category("root", "", "", "", 0, 0, asList(tv, audio, phones));

        Category.transformCategories(asList(root));

        assertNull(root.getParent());
        // Levels count from 1 at the root, so tv is 2 and its child oled is 3.
        assertEquals(asList(1, 2, 3), asList(root.getLevel(), tv.getLevel(), oled.getLevel()));
        assertSame(tv, oled.getParent());
        assertSame(root, tv.getParent());
        // flatten lists each node before its children, depth first, in list order.
        assertEquals(asList(root, tv, oled, lcd, audio, phones), root.flatten());
        assertEquals(asList(root, tv, lcd), lcd.getPathFromRoot());

        // In the returned tree lcd (index 1) precedes oled (2), and audio and phones (1) precede
        // tv (3).
        Category sorted = root.sortByIndex();
        // Stable: audio and phones share an index and keep their order.
        assertEquals(asList(root, audio, phones, tv, lcd, oled), sorted.flatten());
        // Root's own children keep their order, so sorting leaves the input tree unchanged.
        assertEquals(asList(tv, audio, phones), root.getCategories());
    }
}
