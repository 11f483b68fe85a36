package jalderex.data;

import java.util.Collections;
import java.util.List;

/**
 * Holding a hierarchical structure for linking different {@link Read} and
 * {@link Category} items to each other.
 *
 */
public class Category implements Comparable<Category> {

  /** Public visible name- identifying the category. */
  private String name;
  /**
   * List of the linked {@link Read}s. Data points will be parsed and displayed
   * on the chart.
   */
  private List<Read> reads;
  /**
   * List of the linked {@link Category}s. After being interacted with, this
   * branches off to each own.
   */
  private List<Category> subCategories;

  /**
   * Create a category holding the given reads and sub-categories, sorted by
   * name.
   *
   * @param name Public name for the {@link Category}.
   * @param reads List of {@link Read}s to be linked to this sub-{@link Category}.
   * @param subCategories List of other {@link Category}s to be linked.
   */
  public Category(String name, List<Read> reads, List<Category> subCategories) {
    // The lists are stored as given, not copied.
    this.name = name;
    this.reads = reads;
    this.subCategories = subCategories;

    // Sorts the caller's lists in place, so they must be modifiable. Later changes by the caller
    // still show through the getters.
    Collections.sort(reads);
    Collections.sort(subCategories);
  }

  /**
   * Fetch the linked {@link Read}s.
   *
   * @return Unmodifiable list to obtain the {@link Category}'s linked nodes.
   */
  public List<Read> getReads() {
    // A read-only view of the stored list. It is not a copy.
    return Collections.unmodifiableList(reads);
  }

  /**
   * Fetch the linked {@link Category}s.
   *
   * @return Unmodifiable list to obtain the {@link Category}'s linked sub-nodes.
   */
  public List<Category> getSubCategories() {
    return Collections.unmodifiableList(subCategories);
  }

  /**
   * Shows the public name given to this {@link Category}.
   *
   * @return Human friendly name for the {@link Category}.
   */
  @Override
  public String toString() {
    return name;
  }

  /**
   * Ommit any metadata contact and get only the reflectivity information for
   * the specific item.
   *
   * @return Textual information in a data point-centered mode.
   */
  public String toContentString() {
    StringBuilder result = new StringBuilder();
    // Nested categories repeat this block recursively, so the output mirrors the folder tree.
    result.append("BEGIN CATEGORY `");
    result.append(name);
    result.append("'\n");
    for (Read read : reads) {
      result.append(read.toContentString());
      result.append("\n");
    }
    for (Category category : subCategories) {
      result.append(category.toContentString());
      result.append("\n");
    }
    result.append("END CATEGORY `");
    result.append(name);
    result.append("`");
    return result.toString();
  }

  @Override
  public int compareTo(Category t) {
    // Ordered by name through AlphanumComparator. The same rule sorts reads.
    return AlphanumComparator.staticCompare(name, t.name);
  }
}
