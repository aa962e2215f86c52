/*
 * Robolectric tests of the logo screen. They cover loading an image from the image_transfer extra
 * or from a gallery pick, each model's size limits, the resize bars, the three black-and-white
 * conversions and sending in each model's protocol to printer VJET-A. They also cover saving,
 * exporting, rotating, resizing and deleting from the image's long-press menu. Gallery answers the
 * screen's media query with a file written under APP_FOLDER by png. The screen holds its loaded
 * image in static fields, so freshLogoScreen clears them before each test.
 */
package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.DecimalFormat;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import bridevo.com.utils.Constant;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InsertLogoTest extends PrinterTestBase {
	/** One column of an all-black 8-row image as the Vjet1000 text carries it. */
	static final String BLACK_COLUMN = "255,247,247,247,255,255,255,255,247,247,247,255,255,255,255,255,247,247,255,255,255,255,";

	/** The phone's gallery: every image it lists has its file path in the DATA column. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, because Robolectric creates the provider instance; pickFromGallery sets it
		 * before registering the provider.
		 */
		static String path;
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] {path});
			return cursor;
		}
		@Override public String getType(Uri uri) { return "image/png"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Before
	public void freshLogoScreen() {
		// The app process starts fresh on a device: no image loaded yet.
		Insert_Logo_Activity.logo_path = "";
		Insert_Logo_Activity.fixed_bitmap_to_send = null;
		Insert_Logo_Activity.result = "";
	}

	/**
	 * Files go into APP_FOLDER, the folder that deleting in a test makes unwritable for the
	 * screen's later saves.
	 */
	static File png(String name, Bitmap bitmap) throws Exception {
		File file = new File(APP_FOLDER, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static Bitmap filled(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** The Logo screen opened from the main screen, with PRINTER_A connected. */
	private Insert_Logo_Activity logoScreen(int model) throws Exception {
		Activity main = mainScreen(model, PRINTER_A);
		// On the main screen, the Barcode button is the one that opens the logo screen.
		click(main, R.id.btn_Barcode);
		return (Insert_Logo_Activity) startNext(main);
	}

	/** The Logo screen started with an image path in its image_transfer extra. */
	private Insert_Logo_Activity logoScreen(int model, File image) throws Exception {
		return logoScreen(model, image, PRINTER_A);
	}

	private Insert_Logo_Activity logoScreen(int model, File image, String printer) throws Exception {
		Activity main = mainScreen(model, printer);
		// The screen reads the image path from this extra when it is created, as if another screen
		// had passed an image.
		Intent intent = new Intent(main, Insert_Logo_Activity.class).putExtra(Constant.IMAGE_TRANSFER, image.getPath());
		Insert_Logo_Activity screen = Robolectric.buildActivity(Insert_Logo_Activity.class, intent).setup().get();
		idle();
		return screen;
	}

	/** Browse with the storage permission granted, and the user picks the image in the gallery. */
	private void pickFromGallery(Insert_Logo_Activity screen, File image) {
		click(screen, R.id.btnBrowserFile);
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		Gallery.path = image.getPath();
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "17")));
		idle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Bitmap shown(Activity screen) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.bitmap_view)).getDrawable()).getBitmap();
	}

	/** Print, then the first black-and-white conversion. */
	private static void printInMode1(Activity screen) {
		click(screen, R.id.print_image);
		AlertDialog modes = latestDialog();
		assertEquals(screen.getString(R.string.select_image), shadowOf(modes).getTitle().toString());
		modes.findViewById(R.id.image_mode1).performClick();
		idle();
	}

	/** What VJET-A got on its command port since the mark. */
	static String log(long mark) {
		try {
			// Lines beginning with 8888 are removed, so only 8080 command lines are compared.
			return logSince("VJET-A", mark).replaceAll("(?m)^8888 .*\n", "");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void browseAsksForStorageThenShowsTheGalleryImageAsItIs() throws Exception {
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model);
		click(screen, R.id.btnBrowserFile);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
		// The first Browse only requests the permission; the gallery pick is tested only after it
		// is granted.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File image = png("tall.png", filled(100, 151, Color.BLACK));

		pickFromGallery(screen, image);

		assertEquals(screen.getString(R.string.image_name) + "tall.png", text(screen, R.id.image_name));
		assertEquals(screen.getString(R.string.dimensions) + "100 x 151 pixel", text(screen, R.id.image_dimentions));
		assertEquals(screen.getString(R.string.size) + new DecimalFormat("#.##").format(image.length() / 1024f) + " KB",
				text(screen, R.id.image_size));
		assertEquals(screen.getString(R.string.path) + image.getPath(), text(screen, R.id.image_path));
		// One row past the printer's 150 is refused; at the Vjet1000's limits, 400 x 150, it is offered the conversions.
		click(screen, R.id.print_image);
		assertEquals(screen.getString(R.string.information), shadowOf(latestDialog()).getTitle().toString());
		pickFromGallery(screen, png("wide.png", filled(400, 150, Color.BLACK)));
		click(screen, R.id.print_image);
		assertEquals(screen.getString(R.string.select_image), shadowOf(latestDialog()).getTitle().toString());
	}

	@Test
	public void aFileThatIsNoImageIsNotLoadedAndTheLoadedImageStays() throws Exception {
		File notes = new File(APP_FOLDER, "notes.png");
		Files.write(notes.toPath(), "no image".getBytes());
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model, notes);
		click(screen, R.id.print_image);
		// A file that does not decode leaves nothing loaded, so Print asks for an image.
		assertEquals(screen.getString(R.string.select_an_image), ShadowToast.getTextOfLatestToast());

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		pickFromGallery(screen, png("logo.png", filled(2, 8, Color.BLACK)));
		ShadowToast.reset();
		// A failed pick leaves the previously loaded logo.png shown.
		pickFromGallery(screen, notes);
		assertEquals(screen.getString(R.string.select_an_image), ShadowToast.getTextOfLatestToast());
		assertEquals(screen.getString(R.string.image_name) + "logo.png", text(screen, R.id.image_name));
	}

	@Test
	public void printRefusesNoImageAndImagesPastTheModelsSize() throws Exception {
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model);
		click(screen, R.id.print_image);
		assertEquals(screen.getString(R.string.select_an_image), ShadowToast.getTextOfLatestToast());

		// Each row holds a file name, width, height and the width limit the message quotes; both
		// the too-tall and the too-wide image are told 400.
		String[][] refused = {{"tall.png", "100", "151", "400"}, {"wide.png", "401", "150", "400"}};
		for (String[] image : refused) {
			screen = logoScreen(R.id.vjet1000_model, png(image[0],
					filled(Integer.parseInt(image[1]), Integer.parseInt(image[2]), Color.BLACK)));
			click(screen, R.id.print_image);
			assertEquals(image[0], screen.getString(R.string.image_size_not_match_to_print) + image[3] + " "
					+ screen.getString(R.string.please_try_to_resize), shadowOf(latestDialog()).getMessage().toString());
		}
		// The Vjet1020 limit is 1600 columns, so a width of 1601 is refused.
		screen = logoScreen(R.id.vjet1020_model, png("wide1020.png", filled(1601, 10, Color.BLACK)));
		click(screen, R.id.print_image);
		assertEquals(screen.getString(R.string.image_size_not_match_to_print) + "1600 "
				+ screen.getString(R.string.please_try_to_resize), shadowOf(latestDialog()).getMessage().toString());
	}

	@Test
	public void widthAndHeightBarsResizeTheImageAndKeepRatioFollowsTheOriginal() throws Exception {
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model, png("logo.png", filled(200, 100, Color.BLACK)));
		SeekBar width = (SeekBar) screen.findViewById(R.id.width_logo_bar);
		SeekBar height = (SeekBar) screen.findViewById(R.id.height_logo_bar);

		// A bar's progress plus one is the size, so 99 makes the width 100, while the height stays
		// at the original 100.
		width.setProgress(99);
		assertEquals(screen.getString(R.string.dimensions) + "100 x 100 pixel", text(screen, R.id.image_dimentions));
		assertEquals(100, Insert_Logo_Activity.fixed_bitmap_to_send.getWidth());

		((CheckBox) screen.findViewById(R.id.use_ratio)).setChecked(true);
		// With the ratio kept, a height of 60 gives a width from the original 2:1 ratio, 120,
		// rather than from the 100-wide intermediate.
		height.setProgress(59);
		assertEquals(screen.getString(R.string.dimensions) + "120 x 60 pixel", text(screen, R.id.image_dimentions));
		// A width of 150 gives a height of 75.
		width.setProgress(149);
		assertEquals(150, shown(screen).getWidth());
		assertEquals(75, shown(screen).getHeight());
	}

	@Test
	public void theBlackAndWhiteDialogOffersAThresholdOnlyWhiteAsWhiteAndItsInverse() throws Exception {
		// The row is pure white, light grey and dark grey.
		Bitmap greys = filled(3, 1, Color.WHITE);
		greys.setPixel(1, 0, 0xFFC8C8C8);
		greys.setPixel(2, 0, 0xFF383838);
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model, png("greys.png", greys));
		click(screen, R.id.print_image);

		// Each row holds a mode button and its expected three pixels: mode 1 thresholds (white,
		// white, black), mode 2 keeps only pure white as white (white, black, black), and mode 3
		// inverts mode 1 (black, white, white).
		int[][] modes = {{R.id.image_mode1, Color.WHITE, Color.WHITE, Color.BLACK},
				{R.id.image_mode2, Color.WHITE, Color.BLACK, Color.BLACK}, {R.id.image_mode3, Color.BLACK, Color.WHITE, Color.WHITE}};
		for (int[] mode : modes) {
			ImageView view = (ImageView) latestDialog().findViewById(mode[0]);
			Bitmap converted = ((BitmapDrawable) view.getDrawable()).getBitmap();
			for (int x = 0; x < 3; x++)
				assertEquals("pixel " + x, mode[x + 1], converted.getPixel(x, 0));
		}
	}

	@Test
	public void vjet1000SendStreamsTheTextFramesAndTheSameOnASecondSend() throws Exception {
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model, png("logo.png", filled(2, 8, Color.BLACK)));
		// The 2-column image fits in one frame.
		String frame = "8080 ^1F01CS0" + BLACK_COLUMN + BLACK_COLUMN + "~\n";
		// The second pass shows that a repeated send starts again from the delete command, not
		// from leftover state.
		for (int send = 1; send <= 2; send++) {
			assertEquals("send " + send, "8080 ^1X01CSDELETEDFILE\\x0a\n" + frame
					+ "8080 ^1F01CS1SENDDONE\n8080 ^1F01CS1SENDDONE\n8080 ^1F01CS1SENDDONE\n", send(screen));
			assertEquals(screen.getString(R.string.send_image_done), ShadowToast.getTextOfLatestToast());
		}
	}

	/** Print in mode 1, then Send: what VJET-A got up to the last SENDDONE. */
	private static String send(Activity screen) throws Exception {
		long mark = logMark("VJET-A");
		printInMode1(screen);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		runUntil(() -> log(mark).contains("SENDDONE"));
		runFor(300);
		return log(mark);
	}

	@Test
	public void vjet1000SendAfterShrinkingSendsWhatAnImageOfThatSizeSends() throws Exception {
		// 72 rows are shrunk to 60 by setting progress 59; the log must equal that of an image
		// that is 60 rows to begin with.
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model, png("tall.png", filled(2, 72, Color.BLACK)));
		send(screen);
		((SeekBar) screen.findViewById(R.id.height_logo_bar)).setProgress(59);
		String shrunk = send(screen);
		assertEquals(send(logoScreen(R.id.vjet1000_model, png("short.png", filled(2, 60, Color.BLACK)))), shrunk);
	}

	@Test
	public void vjet1000SendWithNoPrinterConnectedSaysItCannotSend() throws Exception {
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model, png("logo.png", filled(2, 8, Color.BLACK)), null);
		printInMode1(screen);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		String refused = screen.getString(R.string.cannot_send_command_need_connect_printer);
		runUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
	}

	/** The toast names the error and the file it could not write. */
	private static void assertFailed(Activity screen, String file) {
		// Only the prefix is compared, because the rest of the toast carries the failure's own
		// message.
		String error = screen.getString(R.string.error) + ": " + new File(APP_FOLDER, file).getPath();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(error));
	}

	@Test
	public void saveSaveAsAndExportIntoAMissingFolderSayTheyFailed() throws Exception {
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model, png("logo.png", filled(2, 8, Color.BLACK)));
		// The image is already in memory, so deleting the folder makes every later write fail.
		delete(APP_FOLDER);
		newSize(screen, 4, 16);
		// The positive button saves over the original file.
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFailed(screen, "logo.png");

		newSize(screen, 4, 16);
		// The neutral button saves under another type; list item 1 is JPEG.
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		AlertDialog types = latestDialog();
		chooseItem(types, 1);
		press(types, DialogInterface.BUTTON_POSITIVE);
		assertFailed(screen, "logo.jpg");

		printInMode1(screen);
		// Export is offered on the conversion dialog's neutral button and then confirmed.
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		runUntil(() -> ShadowToast.getTextOfLatestToast().contains("logo.vje"));
		assertFailed(screen, "logo.vje");
	}

	@Test
	public void vjet1000ExportWritesTheVjeFileNamedAfterTheImage() throws Exception {
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model, png("logo.png", filled(2, 8, Color.BLACK)));
		printInMode1(screen);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		AlertDialog confirm = latestDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().startsWith("File \"logo.vje\" will be created"));

		press(confirm, DialogInterface.BUTTON_POSITIVE);
		File vje = new File(APP_FOLDER, "logo.vje");
		runUntil(vje::exists);
		runFor(200);

		// Each column is written on its own line ending in CRLF.
		assertEquals(BLACK_COLUMN + "\r\n" + BLACK_COLUMN + "\r\n", new String(Files.readAllBytes(vje.toPath())));
		assertEquals(screen.getString(R.string.export_to_file_done) + "/sdcard/" + Global.FOLDER_APPLICATION_NAME
				+ "/logo.vje", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vjet1020PrintAsksForASlotThenSendsStopTheLogoFrameAndStart() throws Exception {
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1020_model, png("logo.png", filled(16, 8, Color.BLACK)));
		long mark = logMark("VJET-A");
		printInMode1(screen);
		AlertDialog slots = latestDialog();
		((Spinner) slots.findViewById(R.id.spinner_SelectLogoNumber)).setSelection(2);

		press(slots, DialogInterface.BUTTON_POSITIVE);
		// The start command is the last line of this exchange, so its arrival means the log is
		// complete.
		runUntil(() -> log(mark).contains("^1R01CS1"));

		// Logo 3, packet 0, 8 rows, 16 columns sent as 15, 1 byte a column, 128 black dots.
		String logo = "8080 ^1y01CS\\x02\\x00\\x00\\x08\\x00\\x0f\\x00\\x01\\x00\\x80\\x00\\x00\\x00"
				+ "\\xff".repeat(16) + "\\x00".repeat(184) + "\n";
		assertEquals("8080 ^1R01CS0\\x00\n" + logo + "8080 ^1R01CS1\\x00\n", log(mark));
	}

	private static void chooseItem(AlertDialog dialog, int item) {
		// The click uses a null view; only the position and the id are passed.
		dialog.getListView().performItemClick(null, item, item);
		idle();
	}

	@Test
	public void longPressRotatesByEachAngleAndTheTypedAngleEitherWay() throws Exception {
		Bitmap marked = filled(30, 20, Color.WHITE);
		marked.setPixel(0, 0, Color.BLACK);
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model, png("logo.png", marked));
		// Where the black corner pixel is after each turn, and the image's size.
		int[][] turns = {{0, 19, 0, 20, 30}, {1, 0, 0, 30, 20}, {2, 29, 19, 30, 20}};
		for (int[] turn : turns) {
			contextAction(screen, R.id.bitmap_view, R.string.rotate_image);
			chooseItem(latestDialog(), turn[0]);
			assertEquals("turn " + turn[0], Color.BLACK, shown(screen).getPixel(turn[1], turn[2]));
			assertEquals(screen.getString(R.string.dimensions) + turn[3] + " x " + turn[4] + " pixel",
					text(screen, R.id.image_dimentions));
		}
		// Item 3 opens the typed-angle dialog: 90 counterclockwise from (29,19) leads to (19,0),
		// and 270 clockwise then leads back to (0,0), the same as 90 counterclockwise.
		int[][] typed = {{R.id.ccw_value, 90, 19, 0}, {R.id.cw_value, 270, 0, 0}};
		for (int[] turn : typed) {
			contextAction(screen, R.id.bitmap_view, R.string.rotate_image);
			chooseItem(latestDialog(), 3);
			AlertDialog angle = latestDialog();
			angle.findViewById(turn[0]).performClick();
			((EditText) angle.findViewById(R.id.input_angle)).setText(String.valueOf(turn[1]));
			press(angle, DialogInterface.BUTTON_POSITIVE);
			assertEquals(turn[1] + "", Color.BLACK, shown(screen).getPixel(turn[2], turn[3]));
		}
	}

	private static void newSize(Activity screen, int width, int height) {
		contextAction(screen, R.id.bitmap_view, R.string.create_new_image);
		AlertDialog size = latestDialog();
		((EditText) size.findViewById(R.id.image_width)).setText(String.valueOf(width));
		((EditText) size.findViewById(R.id.image_hight)).setText(String.valueOf(height));
		press(size, DialogInterface.BUTTON_NEUTRAL);
	}

	@Test
	public void longPressSavesANewSizeOverTheImageOrAsAnotherTypeAndDeletesIt() throws Exception {
		// The current size is refused as no change, and 0 x 0 is refused as invalid, before a real
		// resize is saved.
		File image = png("logo.png", filled(60, 30, Color.BLACK));
		Insert_Logo_Activity screen = logoScreen(R.id.vjet1000_model, image);
		newSize(screen, 60, 30);
		assertEquals(screen.getString(R.string.image_size_no_change), ShadowToast.getTextOfLatestToast());
		newSize(screen, 0, 0);
		assertEquals(screen.getString(R.string.invalid_image_size), shadowOf(latestDialog()).getTitle().toString());

		newSize(screen, 80, 40);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		Bitmap saved = BitmapFactory.decodeFile(image.getPath());
		assertEquals(80, saved.getWidth());
		assertEquals(40, saved.getHeight());
		assertEquals(screen.getString(R.string.dimensions) + "80 x 40 pixel", text(screen, R.id.image_dimentions));

		newSize(screen, 30, 15);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		AlertDialog types = latestDialog();
		chooseItem(types, 1);
		press(types, DialogInterface.BUTTON_POSITIVE);
		File jpg = new File(APP_FOLDER, "logo.jpg");
		assertEquals(30, BitmapFactory.decodeFile(jpg.getPath()).getWidth());
		// Saving under another type also switches the screen to the new file's path.
		assertEquals(screen.getString(R.string.path) + jpg.getPath(), text(screen, R.id.image_path));
		assertEquals(screen.getString(R.string.save_image_to_sdcard_done), ShadowToast.getTextOfLatestToast());

		contextAction(screen, R.id.bitmap_view, R.string.delete_image);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		// Deleting removes the original png and clears the shown name.
		assertFalse(image.exists());
		assertEquals("", text(screen, R.id.image_name));
		assertEquals(screen.getString(R.string.deleted_image_done), ShadowToast.getTextOfLatestToast());
	}
}
