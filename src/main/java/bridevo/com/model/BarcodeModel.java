/*
 * Holds the settings of one barcode: its type, data, size, resolution, whether text is shown, the
 * four margins, font, style, size and text margin. The constructor copies its fourteen arguments
 * into fields with no checks. Each field has a getter and setter that read or overwrite it
 * directly, so any caller holding the object can change it after construction.
 */
package bridevo.com.model;

public class BarcodeModel {
    /**
     * A plain int code. This class neither limits nor checks its range.
     */
    private int barcodeType;
    /**
     * The content to encode. It is stored as given, so it may be null or empty.
     */
    private String barcodeData;
    private float barcodeWidth;
    private float barcodeHeight;
    /**
     * Held as an int, while width and height are floats.
     */
    private int barcodeResolution;

    /**
     * A flag for whether text is shown with the barcode; its getter uses the is- prefix.
     */
    private boolean barcodeShowText;
    /**
     * The four margins are separate floats in the order left, right, top, bottom, which the
     * constructor follows.
     */
    private float barcodeMarginLeft;
    private float barcodeMarginRight;
    private float barcodeMarginTop;
    private float barcodeMarginBottom;
    /**
     * The font is kept as a String, not a typeface object.
     */
    private String barcodeFont;
    private int barcodeFontStyle;
    private int barcodeFontSize;
    /**
     * A float, although the font size is an int.
     */
    private float barcodeTextMargin;

    /**
     * Many neighbouring parameters share a type, such as the four float margins in a row, so
     * arguments passed in the wrong order still compile and are stored unnoticed.
     */
    public BarcodeModel(int barcodeType,
            String barcodeData,
            float barcodeWidth,
            float barcodeHeight,
            int barcodeResolution,
            boolean barcodeShowText,
            float barcodeMarginLeft,
            float barcodeMarginRight,
            float barcodeMarginTop,
            float barcodeMarginBottom,
            String barcodeFont,
            int barcodeFontStyle,
            int barcodeFontSize,
            float barcodeTextMargin){

        this.barcodeType = barcodeType;
        this.barcodeData = barcodeData;
        this.barcodeWidth = barcodeWidth;
        this.barcodeHeight = barcodeHeight;
        this.barcodeResolution = barcodeResolution;
        this.barcodeShowText = barcodeShowText;

        // The margins and font fields are assigned in the same order as their parameters.
        this.barcodeMarginLeft = barcodeMarginLeft;
        this.barcodeMarginRight = barcodeMarginRight;
        this.barcodeMarginTop = barcodeMarginTop;
        this.barcodeMarginBottom = barcodeMarginBottom;
        this.barcodeFont = barcodeFont;
        this.barcodeFontStyle = barcodeFontStyle;
        this.barcodeFontSize = barcodeFontSize;
        this.barcodeTextMargin = barcodeTextMargin;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    /**
     * No validation: any int replaces the type.
     */
    public void setBarcodeType(int barcodeType) {
        this.barcodeType = barcodeType;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public float getBarcodeWidth() {
        return barcodeWidth;
    }

    /**
     * Negative or zero widths are accepted as they are.
     */
    public void setBarcodeWidth(float barcodeWidth) {
        this.barcodeWidth = barcodeWidth;
    }

    public float getBarcodeHeight() {
        return barcodeHeight;
    }

    public void setBarcodeHeight(float barcodeHeight) {
        this.barcodeHeight = barcodeHeight;
    }

    public int getBarcodeResolution() {
        return barcodeResolution;
    }

    /**
     * Stored without a range check.
     */
    public void setBarcodeResolution(int barcodeResolution) {
        this.barcodeResolution = barcodeResolution;
    }

    public boolean isBarcodeShowText() {
        return barcodeShowText;
    }

    public void setBarcodeShowText(boolean barcodeShowText) {
        this.barcodeShowText = barcodeShowText;
    }

    public float getBarcodeMarginLeft() {
        return barcodeMarginLeft;
    }

    public void setBarcodeMarginLeft(float barcodeMarginLeft) {
        this.barcodeMarginLeft = barcodeMarginLeft;
    }

    public float getBarcodeMarginRight() {
        return barcodeMarginRight;
    }

    public void setBarcodeMarginRight(float barcodeMarginRight) {
        this.barcodeMarginRight = barcodeMarginRight;
    }

    public float getBarcodeMarginTop() {
        return barcodeMarginTop;
    }

    public void setBarcodeMarginTop(float barcodeMarginTop) {
        this.barcodeMarginTop = barcodeMarginTop;
    }

    public float getBarcodeMarginBottom() {
        return barcodeMarginBottom;
    }

    /**
     * Like the other margin setters, it changes only one side.
     */
    public void setBarcodeMarginBottom(float barcodeMarginBottom) {
        this.barcodeMarginBottom = barcodeMarginBottom;
    }

    public String getBarcodeFont() {
        return barcodeFont;
    }

    public void setBarcodeFont(String barcodeFont) {
        this.barcodeFont = barcodeFont;
    }

    public int getBarcodeFontStyle() {
        return barcodeFontStyle;
    }

    public void setBarcodeFontStyle(int barcodeFontStyle) {
        this.barcodeFontStyle = barcodeFontStyle;
    }

    public int getBarcodeFontSize() {
        return barcodeFontSize;
    }

    /**
     * Any int is accepted, including zero or a negative value.
     */
    public void setBarcodeFontSize(int barcodeFontSize) {
        this.barcodeFontSize = barcodeFontSize;
    }

    public float getBarcodeTextMargin() {
        return barcodeTextMargin;
    }

    /**
     * It overwrites the value with no bounds applied.
     */
    public void setBarcodeTextMargin(float barcodeTextMargin) {
        this.barcodeTextMargin = barcodeTextMargin;
    }
}
