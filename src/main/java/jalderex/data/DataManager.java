package jalderex.data;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.vfs.FileName;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.VFS;

import jalderex.Main;

/**
 * Contact with the data to translate them into an easily usable functioning
 * structure for the chart to be able to output them as described by the user.
 *
 */
public class DataManager {

  /** Root category holder with attached {@link Read}s and sub-Categories. */
  private static Category rootCategory;

  /**
   * Activate the internal {@link #rootCategory} and cache it for future
   * requests.
   *
   * @return The read interface with all the indexed reads' information.
   * @throws Exception
   */
  public static Category getRootCategory() throws Exception {
    // Loaded once and cached for later calls. A failed load is not cached, so the next call
    // retries.
    if (rootCategory == null) {
      rootCategory = loadData();
    }
    return rootCategory;
  }

  /**
   * Load up info on the supported reads to be distributed either at the start
   * or later called as a chart item.
   *
   * @return Category with files configuration and folder-oriented config.
   * @throws Exception
   */
  private static Category loadData() throws Exception {
    // Location of the running code: a jar file, or a class directory when run unpacked.
    String sourcePath = Main.class.getProtectionDomain().getCodeSource().getLocation().getPath();
    FileSystemManager fsManager = VFS.getManager();
    FileObject file;
    try {
      // Tries the "data" folder inside the jar first.
      file = fsManager.resolveFile("jar:" + sourcePath + "!/data");
    } catch (Exception ex) {
      System.out.println("Jar file not found. Attempting localdata file discovery.");
      // The fallback expects a "data" directory under the same location.
      file = fsManager.resolveFile("file:" + sourcePath + "/data");
    }

    // Only the root gets the fixed name "Reads". Subfolders use their own names.
    return loadCategoryFile(file, "Reads");
  }

  /**
   * Start the main process of getting file-based information from the
   * necessary places. The idea is to understand what to obtain from the files
   * described in the source.
   *
   * @param file Item to be analyzed for indexing.
   * @param categoryName Package-type reference name for a custom file hierarchy
   * classification.
   * @return File information added to the category for future tracking.
   * @throws FileSystemException
   */
  private static Category loadCategoryFile(FileObject file, String categoryName) throws FileSystemException {
    List<Read> reads = new ArrayList<Read>();
    List<Category> categories = new ArrayList<Category>();

    for (FileObject subFile : file.getChildren()) {
      try {
        // Entries with content become reads. Anything else is treated as a folder and loaded
        // recursively.
        if (subFile.getType().hasContent()) {
          FileName name = subFile.getName();
          String baseName = name.getBaseName();
          String extension = name.getExtension();
          // Drops the extension and its dot, e.g. "sample.csv" gives the read name "sample". A name
          // without an extension stays whole.
          String readName = extension.isEmpty() ? baseName : baseName.substring(0, baseName.length() - extension.length() - 1);
          InputStream stream = subFile.getContent().getInputStream();
          try {
            reads.add(new Read(readName, stream));
          } finally {
            stream.close();
          }
        } else {
          categories.add(loadCategoryFile(subFile, null));
        }
      }
      catch (Exception ex) {
        // A bad file or folder is reported and skipped, so one malformed read does not abort the
        // whole tree.
        System.out.println("Failed to load `" + subFile.getURL() + "': " + ex.getLocalizedMessage());
      }
    }

    return new Category(categoryName == null ? file.getName().getBaseName() : categoryName, reads, categories);
  }
}
