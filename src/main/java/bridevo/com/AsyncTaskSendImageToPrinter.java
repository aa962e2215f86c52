/*
 * Uploads a bitmap to the printer as a logo stored at a given memory position, reporting progress
 * in a horizontal dialog. The image is rotated 90 degrees, padded with white to a width that is a
 * multiple of 8, turned into one flag per pixel, and packed into bytes with eight pixels each. A
 * ^1R01CS0 command is sent first, then the bytes go out in chunks of at most 600, each behind a
 * header with the command prefix, memory slot, chunk index, size and black pixel count, with a
 * pause between sends. The flag sent combines the result of every send, and onPostExecute reports
 * success only if all of them succeeded.
 */
package bridevo.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.Toast;

import org.apache.commons.lang3.ArrayUtils;

public class AsyncTaskSendImageToPrinter extends AsyncTask<Void, Integer, Void> {
    private Context mContext;
    private Bitmap mBitmap;

    private ProgressDialog pDialog;
    /**
     * Compared against published values that count data bytes rounded up to the end of each 600
     * byte chunk, so the caller's maximum is in bytes.
     */
    private int valueMaxProgressBar = 0;
    /**
     * Sent as a single byte, so only its low 8 bits reach the printer; 300 is sent as 44.
     */
    private int memoryPositionLogo = 0;
    /**
     * Starts as the result of the ^1R01CS0 send and is ANDed with each chunk send, so one failure
     * anywhere makes it false; the remaining chunks are still sent.
     */
    private boolean sent = false;

    public AsyncTaskSendImageToPrinter(Context mContext, Bitmap bmp, int memory_pos, int maxvalue) {
        this.mContext = mContext;
        mBitmap = bmp;
        memoryPositionLogo = memory_pos;
        valueMaxProgressBar = maxvalue;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // define the progressdialog for use
        pDialog = new ProgressDialog(mContext);
        pDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot hide the dialog while chunks are being sent.
        pDialog.setCancelable(false);
        pDialog.setMessage(((Activity) mContext).getString(R.string.sending));
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setProgress(0);
        pDialog.setMax(valueMaxProgressBar);

        // show it
        pDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Rotating 90 degrees swaps width and height, so the header width and height below
        // describe the rotated image.
        final Bitmap bitmap_rotate = RotateBitmap(mBitmap, 90);
        final Bitmap bitmap_rotate_padding = CreateBitmapPaddingWidth(bitmap_rotate);

        // get the image pixel array : the image already rotate
        if (bitmap_rotate_padding != null) {
            int[] haveMonochrome;
            // One int per pixel of the padded bitmap, read row by row with stride equal to its
            // width.
            haveMonochrome = new int[bitmap_rotate_padding.getWidth()
                    * bitmap_rotate_padding.getHeight()];
            bitmap_rotate_padding.getPixels(haveMonochrome, 0,
                    bitmap_rotate_padding.getWidth(), 0, 0,
                    bitmap_rotate_padding.getWidth(),
                    bitmap_rotate_padding.getHeight());

            // Create the command to send to the printer
            boolean[] haveMonochrome_boolean;
            byte[] haveMonochrome_byte;

            haveMonochrome_boolean = GetPixelsOfBitmap(haveMonochrome);
            // The padded width is a multiple of 8, so the flag count divides by 8 and each row
            // packs into exactly width / 8 bytes with no pixels dropped.
            haveMonochrome_byte = convertBoolArrayToByteArray(haveMonochrome_boolean);

            // Load logo to Printer

            // Send the ^1R01CS0 command first
            sent = Send_UDP_Command.send_message("^1R01CS0\0");
            // Pause between the preparation command and the first data chunk.
            Global.wait_a_moment(3);

            int MAX_BYTE_DATA_ON_PACKET = 600;
            byte[] command_array;
            command_array = new byte[0];

            // Seven prefix bytes; the memory slot byte follows, giving an 8 byte start shared by
            // every chunk.
            byte[] byte_cmd = ("^1y01CS").getBytes(); // cmd prefix
            command_array = ArrayUtils.addAll(command_array, byte_cmd);
            command_array = ArrayUtils.addAll(command_array, (byte) memoryPositionLogo);

            // 1500 data bytes gives ceil(2.5) = 3 chunks of 600, 600 and 300; an empty image gives
            // 0 chunks, so only the preparation command is sent.
            int number_of_packet = (int) Math.ceil((float) haveMonochrome_byte.length / MAX_BYTE_DATA_ON_PACKET);
            // Width comes from the unpadded rotated image and height is sent minus one; a rotated
            // 100x50 image sends width {100, 0} and height {49, 0}.
            byte[] byte_logo_width = ConvertIntTo2bytesHexaFormat(bitmap_rotate.getWidth());
            byte[] byte_logo_height = ConvertIntTo2bytesHexaFormat(bitmap_rotate.getHeight() - 1);

            // Bytes per row of the padded image; for width 100 padded to 104 this is 13.
            int logo_column = bitmap_rotate_padding.getWidth() / 8;
            byte[] byte_logo_column = ConvertIntTo2bytesHexaFormat(logo_column);

            // use function to determine the number of pixel black
            int number_of_pixel_black = GetNumberPixelBlack(haveMonochrome_boolean);
            byte[] byte_logo_number_of_pixel_black = ConvertIntTo4bytesHexaFormat(number_of_pixel_black);

            /**
             * Split the byte array into parts of MAX_BYTE_DATA_ON_PACKET bytes;
             * the last part holds the remaining bytes
             */
            byte[][] packet_data = new byte[number_of_packet][];

            for (int i = 0; i < number_of_packet; i++) {
                // Full chunks while 600 bytes remain past this offset; otherwise the last chunk
                // takes the rest.
                if (haveMonochrome_byte.length >= i * MAX_BYTE_DATA_ON_PACKET + MAX_BYTE_DATA_ON_PACKET) {
                    packet_data[i] = ArrayUtils.subarray(haveMonochrome_byte, i * MAX_BYTE_DATA_ON_PACKET, i
                            * MAX_BYTE_DATA_ON_PACKET + MAX_BYTE_DATA_ON_PACKET);
                } else {
                    packet_data[i] = ArrayUtils.subarray(haveMonochrome_byte, i * MAX_BYTE_DATA_ON_PACKET,
                            haveMonochrome_byte.length);
                }
            }

            // Each datagram is 20 header bytes (7 prefix, 1 slot, 2 index, 2 width, 2 height, 2
            // columns, 4 black count) followed by up to 600 data bytes.
            for (int i = 0; i < packet_data.length; i++) {
                byte[] separator_byte = new byte[0];
                byte[] temp;

                separator_byte = ArrayUtils.addAll(separator_byte, command_array);

                // Chunk index as 2 little-endian bytes, so it orders the chunks for the receiver
                // and wraps after 65535.
                byte[] value_i = ConvertIntTo2bytesHexaFormat(i);
                separator_byte = ArrayUtils.addAll(separator_byte, value_i);

                // add width and height
                separator_byte = ArrayUtils.addAll(separator_byte, byte_logo_width);
                separator_byte = ArrayUtils.addAll(separator_byte, byte_logo_height);
                // add colum
                separator_byte = ArrayUtils.addAll(separator_byte, byte_logo_column);
                // number of black pixels
                separator_byte = ArrayUtils.addAll(separator_byte, byte_logo_number_of_pixel_black);

                // Combine with data array
                temp = ArrayUtils.addAll(separator_byte, packet_data[i]);

                // Send Data to the printer using UDP protocol
                sent &= Send_UDP_Command.send_data_in_byte(temp);

                // Bytes sent through the end of this chunk; the last chunk can exceed the real
                // total, e.g. 1800 for 1500 bytes.
                publishProgress(i * MAX_BYTE_DATA_ON_PACKET + MAX_BYTE_DATA_ON_PACKET);

                // Wait 0.5s between packets
                Global.wait_a_moment(0.5f);

            } // for i
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (pDialog.isShowing())
            pDialog.dismiss();

        // One toast for the whole upload; it cannot tell which send failed.
        Toast.makeText(mContext, ((Activity) mContext).getString(sent ? R.string.logo_send_complete
                : R.string.cannot_send_command_need_connect_printer),
                Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        int value = values[0];
        // set value for progress bar
        pDialog.setProgress(value);
        // Puts the dialog back on screen if it is not showing when progress arrives.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Returns the input bitmap itself when its width is already a multiple of 8; otherwise draws
     * it at the left of a new white ARGB_8888 bitmap, so width 100 becomes 104 with four white
     * columns on the right.
     */
    public Bitmap CreateBitmapPaddingWidth(Bitmap bitmap_rotated) {
        // Pad the width up to a multiple of 8 pixels with white

        int width = bitmap_rotated.getWidth();
        int height = bitmap_rotated.getHeight();
        int width_padding_on_printer = (int) Math.ceil((float)width / 8) *8;

        if(width == width_padding_on_printer){
            return bitmap_rotated;
        }
        else{

            int[] pixel_arr = new int[width * height];

            // Get pixel color value
            bitmap_rotated.getPixels(pixel_arr, 0, width, 0, 0, width, height);

        Bitmap bmp = Bitmap.createBitmap(width_padding_on_printer, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap_rotated, 0, 0, null);

            return bmp;
        }
    }


    /**
     * Rotates about the origin and lets createBitmap size the result to fit, so a 90 degree turn
     * of a 50x100 bitmap yields 100x50; filtering smooths the resampled pixels.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);

    }

    // Pack 8 booleans into one byte, first one in the most significant bit
    private static byte boolsToByte(boolean[] array, int from) {
        // Reads array[from] through array[from + 7], so the array must hold 8 flags from that
        // index; {true, false, false, false, false, false, false, true} gives 0x81.
        byte result = 0;
        for (int i = 0; i < 8; i++) {
            if (array[from + i])
                result |= (1 << 7 - i);
        }
        return result;
    }

    /**
     * Copy the bool array to byte array
     */
    public static byte[] convertBoolArrayToByteArray(boolean[] array) {
        // Integer division drops any trailing flags beyond the last full group of eight.
        byte[] ret = new byte[array.length / 8];

        for (int index = 0; index < ret.length; index++)
            ret[index] = boolsToByte(array, index * 8);

        return ret;
    }

    /**
     * Get the color value of bitmap pixel
     */
    public boolean[] GetPixelsOfBitmap(int[] pixels) {
        boolean[] pixel_array_boolean = new boolean[pixels.length];

        for (int i = 0; i < pixels.length; i++) {
            // Tests only the low byte of the ARGB int, which is the blue channel: pure red
            // 0xFFFF0000 counts as black, pure blue 0xFF0000FF as white, and alpha is ignored.
            if ((pixels[i] & 0xFF) == 0x00) {
                // Color is black
                pixel_array_boolean[i] = true;
            } else
                // Color is white
                pixel_array_boolean[i] = false;
        }
        return pixel_array_boolean;
    }

    /**
     * Determine the number of black pixels
     */
    public int GetNumberPixelBlack(boolean[] bool_array) {
        // Counts set flags, including any in white padding columns that could be set, which there
        // are none of since padding is white.
        int number_of_pixel_black = 0;
        for (int i = 0; i < bool_array.length; i++) {
            if (bool_array[i])
                number_of_pixel_black++;
        }

        return number_of_pixel_black;
    }

    /**
     * Convert the number of integer to 2 of byte in hex format
     * Use in header of datagram
     */
    public byte[] ConvertIntTo2bytesHexaFormat(int numberToConvert) {
        // Little-endian, low byte first; 300 gives {0x2C, 0x01} and bits above 16 are dropped.
        byte[] bytes2 = new byte[2];
        bytes2[0] = (byte) (numberToConvert & 0x0000ff);
        bytes2[1] = (byte) (((numberToConvert >> 8) & 0x00ff));
        return bytes2;
    }

    /**
     * Convert the number of integer to 4 of byte in hex format
     * Use in header of datagram
     */
    public byte[] ConvertIntTo4bytesHexaFormat(int numberToConvert) {
        // Little-endian over all 32 bits; 70000 (0x11170) gives {0x70, 0x11, 0x01, 0x00}.
        byte[] bytes4 = new byte[4];
        bytes4[0] = (byte) (numberToConvert & 0xff);
        bytes4[1] = (byte) ((numberToConvert >> 8) & 0xff);
        bytes4[2] = (byte) ((numberToConvert >> 16) & 0xff);
        bytes4[3] = (byte) ((numberToConvert >> 24) & 0xff);
        return bytes4;
    }
}
