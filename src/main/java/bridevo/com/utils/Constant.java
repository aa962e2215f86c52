/*
 * Holds shared constants: string keys for image transfer and message settings, logo counts, int
 * codes for barcode types, a regular expression per type for allowed characters, and context-menu
 * item ids. Every member is public static final, so the values are fixed when compiled and read
 * directly by name.
 */
package bridevo.com.utils;

public class Constant {
    /**
     * These are plain string keys, and each must stay unique so that values stored under them do
     * not collide.
     */
    public static final String IMAGE_TRANSFER = "image_transfer";
    public static final String MESSAGE_FONT_SIZE = "message_font_size";
    public static final String MESSAGE_POS = "message_position";
    public static final String MESSAGE_LINE_1 = "message_line_1";
    public static final String MESSAGE_LINE_2 = "message_line_2";
    public static final String MESSAGE_LINE_3 = "message_line_3";
    public static final String MESSAGE_LINE_4 = "message_line_4";
    public static final String MESSAGE_LINE_5 = "message_line_5";
    public static final String MESSAGE_LINE_6 = "message_line_6";

    //Constant indicate how many logo are in system
    public static final int NumberOfLogo4 = 4;
    /**
     * The two logo counts are 4 and 20, and each constant's name ends in its own value.
     */
    public static final int NumberOfLogo20 = 20;

    //Constant indicate barcode flavor
    public static final int DATA_MATRIX = 17;
    /**
     * The barcode codes run from 0 to 17 with no gaps or duplicates, each code used by exactly one
     * type.
     */
    public static final int CODE_QR = 16;
    public static final int CODE_UPC_E = 15;
    public static final int CODE_UPC_A = 14;
    public static final int CODE_IDENT = 13;
    public static final int CODE_INTERLEAVED_2_OF_5 = 12;
    public static final int CODE_ITF14 = 11;
    public static final int CODE_2_OF_5_INDUSTRIAL = 10;
    public static final int CODE_CODABAR = 9;
    public static final int CODE_ISSN = 8;
    public static final int CODE_ISBN = 7;
    public static final int CODE_EAN_128 = 6;
    public static final int CODE_EAN_13 = 5;
    public static final int CODE_EAN_8 = 4;
    public static final int CODE_128 = 3;
    public static final int CODE_93 = 2;
    public static final int CODE_11 = 1;
    /**
     * The lowest code is 0.
     */
    public static final int CODE_39 = 0;

    //Constant indicate character for corresponding regular expression
    public static final String REGULAR_EXPRESSION_MESSAGE = "^\\p{ASCII}*$";
    /**
     * These patterns use *, so the empty string matches and no length is checked, only the allowed
     * characters.
     */
    public static final String REGULAR_EXPRESSION_CODE_DATA_MATRIX = "^\\p{ASCII}*$";
    public static final String REGULAR_EXPRESSION_CODE_QR =  "^\\p{ASCII}*$";
    /**
     * Digits only; "123" passes even though it is short.
     */
    public static final String REGULAR_EXPRESSION_CODE_UPC_E = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_UPC_A = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_IDENT = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_2_OF_5_INTERLEAVED = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_ITF_14 = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_2_OF_5_INDUSTRIAL = "^[0-9]*$";
    /**
     * Codabar is the only numeric-style type here that also allows letters and punctuation.
     */
    public static final String REGULAR_EXPRESSION_CODE_CODABAR = "^[0-9A-D-$:/.]*$";
    public static final String REGULAR_EXPRESSION_CODE_ISSN = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_ISBN = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_EAN_128 = "^\\p{ASCII}*$";
    public static final String REGULAR_EXPRESSION_CODE_EAN_13 = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_EAN_8 = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_128 = "^\\p{ASCII}*$";
    public static final String REGULAR_EXPRESSION_CODE_93 = "^\\p{ASCII}*$";
    /**
     * Digits and hyphen.
     */
    public static final String REGULAR_EXPRESSION_CODE_11 = "^[0-9-]*$";
    /**
     * Uppercase letters, digits and a few symbols including space; lowercase input fails.
     */
    public static final String REGULAR_EXPRESSION_CODE_39 = "^[0-9A-Z-. *$/+%]*$";

    //Constant indicate context menu id
    public static final int MENU_CONTEXT_CONNECT = 0;
    /**
     * The connect and disconnect menu ids are 0 and 1 and must differ so that a handler can tell
     * them apart.
     */
    public static final int MENU_CONTEXT_DISCONNECT = 1;
}
