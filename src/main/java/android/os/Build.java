/*
 * Fixes the reported SDK level at TIRAMISU (33), so checks of SDK_INT against S (31) or S_V2 (32)
 * see a higher level.
 */
package android.os;

/** Minimal stub of android.os.Build. */
public class Build {
  public static class VERSION {
    public static final int SDK_INT = VERSION_CODES.TIRAMISU;
  }

  public static class VERSION_CODES {
    public static final int S = 31;
    public static final int S_V2 = 32;
    public static final int TIRAMISU = 33;
  }
}
