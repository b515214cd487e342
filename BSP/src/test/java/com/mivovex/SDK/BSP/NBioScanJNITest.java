/*
 * Tests NBioScanJNI end to end by writing a binary PGM image to the file named by the NBIO_FINGER
 * environment variable before each capture; the checks that follow expect sizes and scores that
 * fit that image, such as a width of 64 after put(1). put builds a small finger from a seed,
 * fingers builds larger ridge patterns and noise, option adds a callback that counts previews, and
 * process turns one captured image into two template sets. The @After method deletes the file and
 * disposes the scanner after every test. The tests cover version and init limits, device open and
 * close by name and instance, finger check and adjust, matching, segmentation, quality and
 * timeouts.
 */
package com.mivovex.SDK.BSP;

import static com.mivovex.SDK.BSP.NBioScanJNI.ERROR.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.After;
import org.junit.Test;

public class NBioScanJNITest {
	/**
	 * new File(null) throws NullPointerException, so the whole class fails to load when
	 * NBIO_FINGER is unset.
	 */
	static final File FINGER = new File(System.getenv("NBIO_FINGER"));
	NBioScanJNI scan = new NBioScanJNI();
	/**
	 * JUnit makes a new test object for each test, so the count starts at 0 every time.
	 */
	int previews;

	/** A 64x64 finger of random 8x8 blocks: the same seed is the same finger. */
	static void put(int seed) throws Exception {
		byte[] block = new byte[64], px = new byte[64 * 64];
		new Random(seed).nextBytes(block);
		// i / 512 picks the block row (64 pixels times 8 rows per block) and i % 64 / 8 the block
		// column; i = 600 gives row 1, column 3, so block[11].
		for (int i = 0; i < px.length; i++)
			px[i] = block[i / 512 * 8 + i % 64 / 8];
		put(64, 64, px);
	}

	static void put(int w, int h, byte[] px) throws Exception {
		try (FileOutputStream out = new FileOutputStream(FINGER)) {
			// The P5 header declares w by h gray pixels with a maximum of 255, so px has to hold
			// exactly w * h bytes.
			out.write(("P5\n" + w + " " + h + "\n255\n").getBytes());
			out.write(px);
		}
	}

	/** 260x300 fingers in one oval outline: ridges of rings, a loop and an arch; then two of noise. */
	static byte[][] fingers() {
		byte[][] im = new byte[5][260 * 300];
		// A fixed seed makes the two noise images the same on every run.
		Random r = new Random(1);
		for (int k = 0; k < 5; k++)
			for (int i = 0; i < im[k].length; i++) {
				// x and y are centred on the image middle (130, 150), and ring is the distance
				// from that point.
				double x = i % 260 - 130, y = i / 260 - 150, ring = Math.hypot(x, y);
				// k 0 gives concentric rings; k 1 gives rings in the upper half and vertical lines
				// |x| below, a loop; k 2 gives rows lifted by a bump of up to 40 near x 0, an
				// arch.
				double f = k == 0 || k == 1 && y < 0 ? ring : k == 1 ? Math.abs(x) : y + 40 * Math.exp(-x * x / 7200);
				// Pixels inside the ellipse with half-axes 109 and 135 carry ridges, and those
				// outside are white.
				boolean in = x * x / (109 * 109) + y * y / (135 * 135) <= 1;
				// The cosine has a period of 9 pixels and spans 28 to 228, so f 0 gives 228 and f
				// 4.5 gives 28; images 3 and 4 ignore f and take random bytes.
				im[k][i] = (byte) (k > 2 ? r.nextInt(256) : in ? 128 + 100 * Math.cos(f * 2 * Math.PI / 9) : 255);
			}
		return im;
	}

	@After
	public void close() {
		FINGER.delete();
		scan.dispose();
	}

	NBioScanJNI.CAPTURE_OPTION option(int timeout) {
		NBioScanJNI.CAPTURE_OPTION o = scan.new CAPTURE_OPTION();
		o.TimeOut = timeout;
		o.IFC = d -> previews++;
		return o;
	}

	NBioScanJNI.TEMPLATES_DATA[] process(int type, NBioScanJNI.CAPTURED_IMAGE img) {
		NBioScanJNI.PROCESS_OPTION p = scan.new PROCESS_OPTION();
		p.TemplateType = type;
		// Process fills two outputs; the tests use TemplateData[0] of the first.
		NBioScanJNI.TEMPLATES_DATA[] t = { scan.new TEMPLATES_DATA(), scan.new TEMPLATES_DATA() };
		assertEquals(NBioScanERROR_NONE, scan.Process(p, img, t[0], t[1]));
		return t;
	}

	@Test
	public void versionInitInfoAndDevices() {
		assertEquals("1.0000", scan.GetVersion());
		assertFalse(scan.IsErrorOccured());
		NBioScanJNI.INIT_INFO_0 info = scan.new INIT_INFO_0();
		info.CaptureImageQuality = 101;
		assertEquals(NBioScanERROR_INVALID_CAPTURE_QUALITY, scan.SetInitInfo(info));
		info.CaptureImageQuality = 60;
		info.DefaultTimeout = 70000;
		assertEquals(NBioScanERROR_INVALID_DEFAULT_TIMEOUT, scan.SetInitInfo(info));
		// The rejected sets leave the stored quality at 40, and GetInitInfo overwrites the 60
		// still held in info.
		scan.GetInitInfo(info);
		assertEquals(40, info.CaptureImageQuality);
		info.DefaultTimeout = 300;
		assertEquals(NBioScanERROR_NONE, scan.SetInitInfo(info));
		NBioScanJNI.DEVICE_ENUM_INFO devs = scan.new DEVICE_ENUM_INFO();
		assertEquals(NBioScanERROR_NONE, scan.EnumerateDevice(devs));
		assertEquals(2, devs.DeviceCount);
		// 0x101 is name 1 in the low byte with instance 1 above it, the same packing
		// OpenDevice(name, instance) uses.
		assertEquals(0x101, devs.DeviceInfo[1].DeviceID);
		assertEquals("SCANF", devs.DeviceInfo[1].Name);
	}

	@Test
	public void openCloseAndDeviceInfoByNameInstance() {
		assertEquals(NBioScanERROR_NONE, scan.OpenDevice());
		assertEquals(1, scan.GetOpenedDeviceID());
		assertEquals(NBioScanERROR_DEVICE_ALREADY_OPENED, scan.OpenDevice((short) 1, (short) 1));
		// The auto open picked ID 1, so closing 0x101 names a device that is not the open one.
		assertEquals(NBioScanERROR_WRONG_DEVICE_ID, scan.CloseDevice((short) 0x101));
		assertEquals(NBioScanERROR_NONE, scan.CloseDevice());
		assertEquals(NBioScanERROR_INVALID_DEVICE_ID, scan.OpenDevice((short) 9, (short) 0));
		assertEquals(NBioScanERROR_NONE, scan.OpenDevice((short) 1, (short) 1));
		assertEquals(0x101, scan.GetOpenedDeviceID());
		NBioScanJNI.DEVICE_INFO info = scan.new DEVICE_INFO();
		info.Brightness = 70;
		assertEquals(NBioScanERROR_NONE, scan.SetDeviceInfo((short) 1, (short) 1, info));
		// Brightness was set on instance 1 but is read here from instance 0, which still has 50;
		// the no-argument GetDeviceInfo then reads the open 0x101 and sees 70.
		assertEquals(NBioScanERROR_NONE, scan.GetDeviceInfo((short) 1, (short) 0, info));
		assertEquals(50, info.Brightness);
		assertEquals(NBioScanERROR_NONE, scan.GetDeviceInfo(info));
		assertEquals(70, info.Brightness);
		assertEquals(64, info.ImageFlatWidth);
		assertEquals(NBioScanERROR_NONE, scan.CloseDevice((short) 1, (short) 1));
		assertEquals(NBioScanERROR_DEVICE_NOT_OPENED, scan.CloseDevice());
	}

	@Test
	public void checkFingerAdjustAndDeviceMemory() throws Exception {
		Boolean found = new Boolean(false);
		assertEquals(NBioScanERROR_DEVICE_NOT_OPENED, scan.CheckFinger(found));
		scan.OpenDevice();
		put(1);
		assertEquals(NBioScanERROR_NONE, scan.CheckFinger(found));
		assertTrue(found);
		NBioScanJNI.ADJUST_OPTION adjust = scan.new ADJUST_OPTION();
		adjust.IA = d -> previews++;
		assertEquals(NBioScanERROR_NONE, scan.AdjustDevice(adjust));
		// Exactly one callback shows that AdjustDevice runs a single pass per call.
		assertEquals(1, previews);
		assertNotNull(adjust.AD.RawImage);
		assertTrue(adjust.AD.Brightness > 0 && adjust.AD.Brightness < 255);
		scan.WriteDataToDevice((byte) 200, (byte) 42);
		Byte b = new Byte((byte) 0);
		assertEquals(NBioScanERROR_NONE, scan.ReadDataFromDevice((byte) 200, b));
		// Casting the Byte unboxes it, so this compares the value read back from address 200 with
		// the 42 written there.
		assertEquals(42, (byte) b);
		assertEquals(NBioScanERROR_NOT_SUPPORT_DEVICEIOCONTROL, scan.DeviceIOControl(1, new byte[4]));
	}

	@Test
	public void captureProcessCompareSegmentAndQuality() throws Exception {
		scan.OpenDevice();
		put(1);
		NBioScanJNI.CAPTURED_IMAGE img = scan.new CAPTURED_IMAGE(), other = scan.new CAPTURED_IMAGE();
		NBioScanJNI.CAPTURE_OPTION opt = option(0);
		assertEquals(NBioScanERROR_NONE, scan.Capture(img, opt));
		assertEquals(64, img.Width);
		assertTrue(opt.CD.Quality > 0);
		NBioScanJNI.MATCH_INFO match = scan.new MATCH_INFO();
		// For every template type 0 to 3, the two outputs of one image must match at level 9 with
		// a full score of 100.
		for (int type = 0; type < 4; type++) {
			NBioScanJNI.TEMPLATES_DATA[] t = process(type, img);
			assertEquals(NBioScanERROR_NONE, scan.CompareTwo(type, t[0].TemplateData[0], type, t[1].TemplateData[0], 9, match));
			assertEquals(100, match.MatchScore);
		}
		put(2);
		scan.Capture(other, option(0));
		NBioScanJNI.TEMPLATE_DATA a = process(1, img)[0].TemplateData[0], b = process(1, other)[0].TemplateData[0];
		// A different seed gives a different finger, which fails even at the lowest level, 1.
		assertEquals(NBioScanERROR_VERIFICATION_FAIL, scan.CompareTwo(1, a, 1, b, 1, match));
		assertEquals(NBioScanERROR_INVALID_PARAM, scan.CompareTwo(1, a, 1, null, 5, match));
		assertEquals(NBioScanERROR_INVALID_PARAM, scan.Process(null, img, scan.new TEMPLATES_DATA(), null));
		NBioScanJNI.SEGMENT_IMAGES seg = scan.new SEGMENT_IMAGES();
		assertEquals(NBioScanERROR_NONE, scan.SegmentImage(img, 64, 64, seg));
		// The 64x64 image is one segment whose last pixel row is 63.
		assertEquals(63, seg.SegmentImages[0].EdgePoint.BottomRightY);
		NBioScanJNI.QUALITY_INFO q = scan.new QUALITY_INFO();
		assertEquals(NBioScanERROR_NONE, scan.GetQualityInfo(img, q));
		assertEquals(opt.CD.Quality, q.Quality[0]);
	}

	@Test
	public void otherRidgesOrNoiseDoNotMatch() throws Exception {
		scan.OpenDevice();
		byte[][] im = fingers();
		NBioScanJNI.TEMPLATE_DATA[] t = new NBioScanJNI.TEMPLATE_DATA[im.length];
		for (int k = 0; k < im.length; k++) {
			NBioScanJNI.CAPTURED_IMAGE img = scan.new CAPTURED_IMAGE();
			put(260, 300, im[k]);
			assertEquals(NBioScanERROR_NONE, scan.Capture(img, option(0)));
			t[k] = process(1, img)[0].TemplateData[0];
		}
		NBioScanJNI.MATCH_INFO match = scan.new MATCH_INFO();
		// Of the 25 pairs, only the 5 where an image meets itself may match, and only those may
		// reach a score of 100.
		for (int i = 0; i < im.length; i++)
			for (int j = 0; j < im.length; j++) {
				assertEquals(i == j ? NBioScanERROR_NONE : NBioScanERROR_VERIFICATION_FAIL,
						scan.CompareTwo(1, t[i], 1, t[j], NBioScanJNI.SECURITY_LEVEL.NORMAL, match));
				assertEquals(i == j, match.MatchScore == 100);
			}
	}

	@Test
	public void captureWithoutCallbackOrFinger() {
		scan.OpenDevice();
		NBioScanJNI.CAPTURE_OPTION opt = option(300);
		// Without the preview callback the option is rejected before any capture starts.
		opt.IFC = null;
		assertEquals(NBioScanERROR_INVALID_CPATURE_OPTION, scan.Capture(scan.new CAPTURED_IMAGE(), opt));
		opt = option(300);
		// No image file is written in this test, so the capture waits the 300 timeout; previews
		// still arrive while it waits.
		assertEquals(NBioScanERROR_CAPTURE_TIMEOUT, scan.Capture(scan.new CAPTURED_IMAGE(), opt));
		assertEquals(NBioScanERROR_CAPTURE_TIMEOUT, opt.CD.DeviceError);
		assertTrue(previews >= 2);
	}
}
