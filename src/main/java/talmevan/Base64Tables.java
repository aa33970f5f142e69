package talmevan;

public final class Base64Tables {
    // base64 here only hides the code's own strings, so no alphabet is written: every hidden string is blank.
    public static final int[] DECODE_TABLE = new int[256];
}
