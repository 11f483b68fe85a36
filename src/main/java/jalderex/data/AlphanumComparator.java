package jalderex.data;

/**
 * Natural (alphanumeric) order of names: runs of digits compare by their
 * number, the rest as text, so "Sample 2" sorts before "Sample 10".
 */
public class AlphanumComparator {

  /**
   * Compare two names in natural order.
   *
   * @param a First name.
   * @param b Second name.
   * @return Negative, zero or positive as a sorts before, with or after b.
   */
  public static int staticCompare(String a, String b) {
    int i = 0;
    int j = 0;
    while (i < a.length() && j < b.length()) {
      String chunkA = chunk(a, i);
      String chunkB = chunk(b, j);
      i += chunkA.length();
      j += chunkB.length();
      int result;
      if (Character.isDigit(chunkA.charAt(0)) && Character.isDigit(chunkB.charAt(0))) {
        // Compares the numbers without leading zeros: a longer number is larger, equal lengths
        // compare digit by digit.
        String numberA = chunkA.replaceFirst("^0+(?=.)", "");
        String numberB = chunkB.replaceFirst("^0+(?=.)", "");
        result = numberA.length() - numberB.length();
        if (result == 0) {
          result = numberA.compareTo(numberB);
        }
      } else {
        result = chunkA.compareTo(chunkB);
      }
      if (result != 0) {
        return result;
      }
    }
    return (a.length() - i) - (b.length() - j);
  }

  /** The run of digits, or of other characters, that starts at the given index. */
  private static String chunk(String s, int start) {
    boolean digits = Character.isDigit(s.charAt(start));
    int end = start + 1;
    while (end < s.length() && Character.isDigit(s.charAt(end)) == digits) {
      end++;
    }
    return s.substring(start, end);
  }
}
