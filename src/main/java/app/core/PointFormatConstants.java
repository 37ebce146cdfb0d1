/*
 * Defines two int codes, FIRST_CODE as 1 and SECOND_CODE as 2, set in the static initializer.
 */
package app.core;

final class PointFormatConstants {
    public static final int FIRST_CODE;
    public static final int SECOND_CODE;
    
    static {
        FIRST_CODE = 1;
        SECOND_CODE = 2;
        int[] codes = new int[] { FIRST_CODE, SECOND_CODE };
    }
}
