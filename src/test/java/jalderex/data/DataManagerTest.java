/*
 * Checks the category tree loaded from the bundled data, and that names come out in natural order,
 * where digit runs compare by number.
 */
package jalderex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Loading of the bundled data and the natural order of its names.
 */
public class DataManagerTest {

  @Test
  public void loadsBundledCategoriesAndReads() throws Exception {
    Category root = DataManager.getRootCategory();
    assertEquals("Reads", root.toString());
    assertEquals("[Office Papers, Paper Components]", root.getSubCategories().toString());
    assertEquals("[Sample 2, Sample 10]", root.getSubCategories().get(0).getReads().toString());
    Category components = root.getSubCategories().get(1);
    assertEquals("[Cellulose, Optical Brightener, Titanium Dioxide]", components.getReads().toString());
    assertEquals(3, components.getReads().get(0).getSamples().size());

    // The content text must open the Paper Components category, then list its Cellulose read, then
    // close the category, in that order. The whole text is the failure message.
    String content = root.toContentString();
    int begin = content.indexOf("BEGIN CATEGORY `Paper Components'");
    int read = content.indexOf("BEGIN READ `Cellulose'");
    int end = content.indexOf("END CATEGORY `Paper Components`");
    assertTrue(content, 0 < begin && begin < read && read < end);
  }

  @Test
  public void sortsNamesInNaturalOrder() {
    List<Category> categories = new ArrayList<Category>();
    // Traced with AlphanumComparator: "Paper" sorts before "Sample" as text. "Sample 2" sorts
    // before "Sample 2b" because it runs out first. 2 sorts before 10 because the shorter number
    // is smaller.
    for (String name : Arrays.asList("Sample 10", "Sample 2b", "Sample 2", "Paper", "Sample 1")) {
      categories.add(new Category(name, new ArrayList<Read>(), new ArrayList<Category>()));
    }
    Category parent = new Category("parent", new ArrayList<Read>(), categories);
    assertEquals("[Paper, Sample 1, Sample 2, Sample 2b, Sample 10]", parent.getSubCategories().toString());
  }
}
