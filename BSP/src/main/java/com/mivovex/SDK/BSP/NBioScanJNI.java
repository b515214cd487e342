/*
 * Wraps a native fingerprint-scanner library over JNI. A static block tries to load the library
 * and records whether native calls are possible. Each public method forwards to a matching static
 * native function, passing this object's native handle. Every method that reports a result first
 * sets the shared error code to NBioScanERROR_INVALID_HANDLE, and replaces it with the native
 * result only when the library loaded. Nested classes carry inputs and outputs, and several have
 * ...FromNA setters that fill arrays and build grayscale images from raw bytes. The handle is set
 * up by the native init in the constructor and released by dispose or finalization, so all other
 * calls belong between those two points.
 */
package com.mivovex.SDK.BSP;

public class NBioScanJNI
{
	/**
	 * Read by every public method; when false, no native function is called and methods fall back
	 * to the default error code or a fixed value.
	 */
	static boolean	s_useNative;	// true: native library loaded

	static
	{	//fall back to non-native mode when the library cannot be loaded
		try {
			// Load failure is caught here rather than escaping class initialization, so the class
			// still loads and its methods report NBioScanERROR_INVALID_HANDLE instead of throwing.
			System.loadLibrary("NBioScanJNI");
			s_useNative = true;
		} catch(Exception | UnsatisfiedLinkError e) {
			s_useNative = false;
		}
	}

	/**
	 * First argument of every native call except init. Java code in this class only ever assigns 0
	 * here; the constructor's native init receives this object and is where a handle can be set.
	 * dispose treats 0 as nothing to release.
	 */
	private long	m_hNBioScan = 0;
	/**
	 * Result of the last call. The constructor and every public method except dispose,
	 * GetOpenedDeviceID and the two error getters overwrite it; IsErrorOccured compares it with
	 * NBioScanERROR_NONE.
	 */
	private int		m_nErrCode;
	/**
	 * Returned by GetVersion, and stays "0.0000" when the library is not loaded because the native
	 * version call then never runs.
	 */
	private String	m_strVer = "0.0000";

	/**
	 * Codes fall into three bands: 0 to 13 for general and parameter errors, 256 to 274 for device
	 * and capture errors, and 512 to 517 for extraction, verification and segmentation errors; 0
	 * alone means success.
	 */
	public static class ERROR
	{
		public static final int NBioScanERROR_NONE							= 0;
		public static final int NBioScanERROR_INVALID_HANDLE				= 1;	
		public static final int NBioScanERROR_INVALID_PARAM					= 2;
		public static final int NBioScanERROR_OUT_OF_MEMORY					= 3;
		public static final int NBioScanERROR_INVALID_LICENSE				= 4;
		public static final int NBioScanERROR_EXPIRED_LICENSE				= 5;
		public static final int NBioScanERROR_INVALID_STRUCT_TYPE			= 6;
		public static final int NBioScanERROR_INVALID_DEFAULT_TIMEOUT		= 7;
		public static final int NBioScanERROR_INVALID_CAPTURE_QUALITY		= 8;
		public static final int NBioScanERROR_FUNCTION_FAIL					= 9;
		public static final int NBioScanERROR_INVALID_TEMPLATE_TYPE			= 10;
		public static final int NBioScanERROR_INVALID_CPATURE_OPTION		= 11;
		public static final int NBioScanERROR_INVALID_COMPOSE_TYPE			= 12;
		public static final int NBioScanERROR_INVALID_SENSOR_NOISE_LEVEL	= 13;
		public static final int NBioScanERROR_DEVICE_OPEN_FAIL				= 256;
		public static final int NBioScanERROR_DEVICE_ALREADY_OPENED			= 257;
		public static final int NBioScanERROR_INVALID_DEVICE_ID				= 258;
		public static final int NBioScanERROR_WRONG_DEVICE_ID				= 259;
		public static final int NBioScanERROR_DEVICE_INIT_FAIL				= 260;
		public static final int NBioScanERROR_DEVICE_NOT_OPENED				= 261;
		public static final int NBioScanERROR_GET_DEVICE_INFO				= 262;
		public static final int NBioScanERROR_DEVICE_BRIGHTNESS				= 263;
		public static final int NBioScanERROR_DEVICE_CONTRAST				= 264;
		public static final int NBioScanERROR_NOT_SUPPORT_DEVICEIOCONTROL	= 265;
		public static final int NBioScanERROR_NOT_SUPPORT_AUTOON			= 266;
		public static final int NBioScanERROR_SET_CALLBACK					= 267;
		public static final int NBioScanERROR_CAPTURE_TIMEOUT				= 268;
		public static final int NBioScanERROR_LOST_DEVICE					= 269;
		public static final int NBioScanERROR_CAPTURE_FAIL					= 270;
		public static final int NBioScanERROR_CAPTURE_REMOVE_FINGER			= 271;
		public static final int NBioScanERROR_CAPTURE_DIRTY_SENSOR			= 272;
		public static final int NBioScanERROR_CAPTURE_FINGER_SLIDING		= 273;
		public static final int NBioScanERROR_NOT_SUPPORT_ADJUST			= 274;
		public static final int NBioScanERROR_EXTRACTION_FAIL				= 512;
		public static final int NBioScanERROR_VERIFICATION_FAIL				= 513;
		public static final int NBioScanERROR_SEGMENT_NO_FINGER				= 514;
		public static final int NBioScanERROR_SEGMENT_MANY_FINGER			= 515;
		public static final int NBioScanERROR_SEGMENT_ONE_FINGER			= 516;
		public static final int NBioScanERROR_SEGMENT_TWO_FINGER			= 517;
	}

	/**
	 * Ordered from 1 for LOWEST to 9 for HIGHEST.
	 */
	public static class SECURITY_LEVEL
	{
		public static final int LOWEST										= 1;
		public static final int LOWER										= 2;
		public static final int LOW											= 3;
		public static final int BELOW_NORMAL								= 4;
		public static final int NORMAL										= 5;
		public static final int ABOVE_NORMAL								= 6;
		public static final int HIGH										= 7;
		public static final int HIGHER										= 8;
		public static final int HIGHEST										= 9;
	}

	/**
	 * NONE is what GetOpenedDeviceID returns without the native library; AUTO is the ID passed by
	 * the no-argument OpenDevice and CloseDevice and by the short forms of GetDeviceInfo and
	 * SetDeviceInfo.
	 */
	public static class DEVICE_ID
	{
		public static final short NONE										= 0;	// not open device
		public static final short AUTO										= 255;	// auto detect
	}

	public static class DEVICE_NAME
	{
		public static final short SCANF	            						= 1;
		public static final short DFDU500										= 2;
		public static final short DFDU500P										= 3;
	}

	/**
	 * This and the other non-static nested classes need an enclosing scanner instance, created as
	 * scanner.new DEVICE_INFO(). GetDeviceInfo fills this object and SetDeviceInfo sends it.
	 */
	public class DEVICE_INFO
	{
		public int		ImageFlatWidth		= 0;	//IN : device information
		public int		ImageFlatHeight		= 0;	//IN : device information
		public int		ImageRollWidth		= 0;	//IN : device information
		public int		ImageRollHeight		= 0;	//IN : device information
		public boolean	bSupportAutoOn		= false;
		public boolean	bSupportRoll		= false;
		public int		Brightness			= 0;
		public int		Contrast			= 0;
		public int		Gain				= 0;
	}

	/**
	 * Element type of DEVICE_ENUM_INFO.DeviceInfo; InitFromNA creates each entry with DeviceID
	 * NONE and null strings until it is filled in.
	 */
	public class DEVICE_INFO_EX
	{
		public short		DeviceID		= DEVICE_ID.NONE;
		public short		NameID			= 0;
		public short		Instance		= 0;
		public String		Name			= null;
		public String		Description		= null;
		public String		Dll				= null;
		public String		Sys				= null;

		public boolean		bSupportAutoOn	= false;
		public boolean		bSupportRoll	= false;
		public int			Brightness		= 0;
		public int			Contrast		= 0;
		public int			Gain			= 0;
	}

	/**
	 * A new object carries these defaults until GetInitInfo fills it; SetInitInfo sends whatever
	 * values it holds.
	 */
	public class INIT_INFO_0
	{
		public int		DefaultTimeout				= 10000;
		public int		CaptureImageQuality			= 40;
		public int		RollPriviewStopQuality		= 30;
		public int		RollComposeType				= 0;
		public int		CheckSensorNoiseLevel		= 20;
	}
	public static final int USE_DEFAULT_TIMEOUT = -1;
	public static final int NO_TIMEOUT = 65535;
    public static final int USE_DEFAULT_QUALITY = -1;

	public interface IFingerCaptured {
		public int OnCaptured(NBioScanJNI.CapturedData data);
	}
	/**
	 * Reaches the native adjust call as its cb argument through ADJUST_OPTION.IA, which
	 * AdjustDevice does not check for null.
	 */
	public interface IAdjusted {
		public int OnAdjusted(NBioScanJNI.AdjustData data);
	}
	/**
	 * SetImgInfoFromNA has to run before SetInfoFromNA, because the image is built only when both
	 * dimensions are already positive.
	 */
	public class CapturedData
	{
	    public int              DeviceError  = 0;
	    public int 				Quality      = 0;
	    public int 				ImgWidth     = 0;
	    public int 				ImgHeight    = 0;
	    public java.awt.Image 	RawImage     = null;
	    public void SetImgInfoFromNA(int width, int height)
	    {
	        ImgWidth  = width;
	        ImgHeight = height;
	    }
	    /**
	     * The bytes become an 8-bit gray image, one byte per pixel, row by row; 400 by 500 pixels
	     * needs at least 200000 bytes or setDataElements throws. With width or height still 0,
	     * only DeviceError and Quality change and RawImage keeps its earlier value.
	     */
	    public void SetInfoFromNA(int deviceError, int quality, byte[] image)
	    {
	        DeviceError = deviceError;
	        Quality     = quality;
	        if((ImgWidth > 0) && (ImgHeight > 0))
	        {
	            java.awt.image.BufferedImage bufImg = new java.awt.image.BufferedImage(ImgWidth, ImgHeight, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
	            bufImg.getRaster().setDataElements(0, 0, ImgWidth, ImgHeight, image);
	            RawImage = null;
	            RawImage = bufImg;
	        }
	    }
	}

	public static final int CALLBACK_COMPOSE_START = 100;

	public static final int CALLBACK_COMPOSING = 62;

	public class CAPTURE_OPTION
	{
		public int		TimeOut					= 0;		//IN:
		public int		ImageQuality			= 0;		//IN:
		public int		RollPreviewStopQuality	= 0;		//IN:
		public int		CFType					= 0;		//IN:
		
        /**
         * Created along with the option; Init leaves it, and any image it holds, in place.
         */
        public CapturedData		CD = new CapturedData();
        public IFingerCaptured  IFC = null;

        /**
         * Because IFC goes back to null, a Capture using this option right after Init returns
         * NBioScanERROR_INVALID_CPATURE_OPTION until a callback is assigned again.
         */
        public void Init()
	    {
	        TimeOut = 0;
	        ImageQuality = 0;
	        RollPreviewStopQuality = 0;
	        CFType = 0;
	        IFC = null;
	    }		
	}

	public class DEVICE_ENUM_INFO
	{
		public int				DeviceCount	//OUT : the number of device
											= 0;	
		public DEVICE_INFO_EX	DeviceInfo[]// OUT : device information
											= null;
	    /**
	     * Replaces any earlier array. A count of 0 gives an empty array, and a negative count
	     * throws NegativeArraySizeException.
	     */
	    public void InitFromNA(int count)
	    {
	        DeviceCount = count;
	        DeviceInfo = new DEVICE_INFO_EX[count];
	        for(int i = 0; i < count; i++)
                DeviceInfo[i] = new DEVICE_INFO_EX();
	    }
	}

	/**
	 * Follows the same order as CapturedData: dimensions first, then the data that builds the
	 * image.
	 */
	public class AdjustData
	{
	    public int			    Brightness = 0;         //	Returned average brightness of flat capture image
	    public int 				ImgWidth   = 0;
	    public int 				ImgHeight  = 0;
	    public java.awt.Image 	RawImage   = null;      //	Returned flat capture image
	    public void SetImgInfoFromNA(int width, int height)
	    {
	        ImgWidth  = width;
	        ImgHeight = height;
	    }
	    /**
	     * For a 320 by 480 image the array needs at least 153600 bytes. If either dimension is 0,
	     * only Brightness changes.
	     */
	    public void SetInfoFromNA(int brightness, byte[] image)
	    {
	        Brightness = brightness;
	        if((ImgWidth > 0) && (ImgHeight > 0))
	        {
	            java.awt.image.BufferedImage bufImg = new java.awt.image.BufferedImage(ImgWidth, ImgHeight, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
	            bufImg.getRaster().setDataElements(0, 0, ImgWidth, ImgHeight, image);
	            RawImage = null;
	            RawImage = bufImg;
	        }
	    }
	}
	/**
	 * AdjustDevice passes AD and IA to native code as separate arguments. The constructor makes AD
	 * non-null, but IA stays null until the caller sets it.
	 */
	public class ADJUST_OPTION
	{
	    public AdjustData	AD;     //	adjust data for brightness, width, height and raw image.
	    public IAdjusted    IA;     //	callback notified with the adjust data.
	    public ADJUST_OPTION()
	    {
	        AD = new AdjustData();
	        IA = null;
	    }
	}

	public static class CF_TYPE
	{
		public static final int ROLL_SINGLE = 0;
		public static final int FLAT_SINGLE	= 1;
		public static final int FLAT_SLAP_2	= 2;
	}

	public static class FINGER_ID
	{
		public static final byte UNKNOWN		= 0;
		public static final byte RIGHT_THUMB	= 1;
		public static final byte RIGHT_INDEX	= 2;
		public static final byte RIGHT_MIDDLE	= 3;
		public static final byte RIGHT_RING		= 4;
		public static final byte RIGHT_LITTLE	= 5;
		public static final byte LEFT_THUMB		= 6;
		public static final byte LEFT_INDEX		= 7;
		public static final byte LEFT_MIDDLE	= 8;
		public static final byte LEFT_RING		= 9;
		public static final byte LEFT_LITTLE	= 10;
	}

	public class CAPTURED_IMAGE
	{
		public int		Width		= 0;			//OUT
		public int		Height  	= 0;			//OUT
		public int		CFType	 	= 0;			//OUT
		public byte		Image[]		= null;		//OUT
        
        /**
         * Image ends up as the passed array itself, not a copy. A null image throws
         * NullPointerException at image.length.
         */
        public void InitFromNA(int width, int height, int cfType, byte[] image)
	    {
	        Width  = width;
	        Height = height;
	        CFType = cfType;
	        Image = new byte[(image.length)];
	        Image = image;
	    }
	}

	public class ROLL_IMAGES
	{
		public int				ImageCount	=0;	//OUT
		public short			ImageWidth	=0;	//OUT
		public short			ImageHeight	=0;	//OUT
		public byte				Images[][]	=null;//OUT
	}

	public static class TEMPLATE_TYPE
	{
		public static final int	 ANSI				= 0;
		public static final int	 ISO				= 1;
		public static final int	 MAX400				= 2;
		public static final int	 MAX600				= 3;
	}

	/**
	 * FingerID has 10 slots, the same as the number of FINGER_ID constants other than UNKNOWN.
	 */
	public class PROCESS_OPTION
	{
		public int		TemplateType	= 0;		//IN
		public byte		FingerID[]			//IN
						= new byte[10];
	}

	public class TEMPLATE_DATA
	{
		public byte	 FingerID	  = 0;		//OUT
		public byte	 Data[]			//OUT
						= null;
	}

	public class TEMPLATES_DATA
	{
		public int				TemplateType // OUT
											 = 0;
		public byte				TemplateCount= 0;	// OUT
		public TEMPLATE_DATA	TemplateData[]	 // OUT
										 = null;
	    /**
	     * The count is a byte, so at most 127 entries. A negative count throws
	     * NegativeArraySizeException. A count of 3 creates entries 0 to 2, each with FingerID 0
	     * and null Data.
	     */
	    public void InitFromNA(int templateType, byte templateCount)
	    {
	        TemplateType = templateType;
	        TemplateCount = templateCount;
	        TemplateData = new TEMPLATE_DATA[templateCount];
	        for(byte i = 0; i < templateCount; i++)
                TemplateData[i] = new TEMPLATE_DATA();
	    }
	    /**
	     * An index outside 0 to TemplateCount-1 is ignored without error; with a count of 3, index
	     * 3 changes nothing. Data ends up as the passed array itself.
	     */
	    public void SetElementFromNA(int index, byte fingerID, byte[] data)
	    {
	        if((index < TemplateCount) && (index >= 0))
	        {
                TemplateData[index].FingerID = fingerID;
                TemplateData[index].Data = new byte[(data.length)];
	            TemplateData[index].Data = data;
	        }
	    }
	}

	public class MATCH_INFO
	{
		public int		MatchScore	= 0;		//OUT
		public int		HitNum		= 0;		//OUT
	}

	public class SEGMENT_EDGE_PT
	{
		public int TopLeftX	= 0;	//OUT
		public int TopLeftY	= 0;	//OUT
		public int TopRightX= 0;	//OUT
		public int TopRightY= 0;	//OUT
		public int BottomLeftX= 0;	//OUT
		public int BottomLeftY= 0;	//OUT
		public int BottomRightX= 0;	//OUT
		public int BottomRightY= 0;	//OUT
	}

	public class SEGMENT_IMAGE
	{
		public SEGMENT_EDGE_PT    EdgePoint	= new SEGMENT_EDGE_PT(); //OUT
		public int				  ImageWidth	= 0;		//OUT
		public int				  ImageHeight	= 0;		//OUT
		public byte				  Image[]		= null;	//OUT
	}

	public class SEGMENT_IMAGES
	{
	    public byte 			 ImageCount		= 0;	// OUT
	    public SEGMENT_IMAGE	 SegmentImages[]= null;	// OUT
	    /**
	     * Same sizing rules as TEMPLATES_DATA.InitFromNA: at most 127 entries, and a negative
	     * count throws.
	     */
	    public void InitFromNA(byte imageCount)
	    {
	        ImageCount = imageCount;
	        SegmentImages = new SEGMENT_IMAGE[imageCount];
	        for(byte i = 0; i < imageCount; i++)
                SegmentImages[i] = new SEGMENT_IMAGE();
	    }
	    /**
	     * edgePoint must hold at least 8 ints in the order top-left x,y, top-right x,y,
	     * bottom-left x,y, bottom-right x,y, or ArrayIndexOutOfBoundsException is thrown. An
	     * out-of-range index is ignored.
	     */
	    public void SetElementFromNA(int index, int imageWidth, int imageHeight, byte[] image, int[] edgePoint)
	    {
	        if((index < ImageCount) && (index >= 0))
	        {
	            SegmentImages[index].ImageWidth  = imageWidth;
	            SegmentImages[index].ImageHeight = imageHeight;
	            SegmentImages[index].Image = new byte[(image.length)];
	            SegmentImages[index].Image = image;
	            SegmentImages[index].EdgePoint.TopLeftX     = edgePoint[0];
	            SegmentImages[index].EdgePoint.TopLeftY     = edgePoint[1];
	            SegmentImages[index].EdgePoint.TopRightX    = edgePoint[2];
	            SegmentImages[index].EdgePoint.TopRightY    = edgePoint[3];
	            SegmentImages[index].EdgePoint.BottomLeftX  = edgePoint[4];
	            SegmentImages[index].EdgePoint.BottomLeftY  = edgePoint[5];
	            SegmentImages[index].EdgePoint.BottomRightX = edgePoint[6];
	            SegmentImages[index].EdgePoint.BottomRightY = edgePoint[7];
	        }
	    }
	}
	
	public class QUALITY_INFO
	{
		public byte		FingerCount	= 0;		//OUT	
		public byte		Quality[]		= new byte[10];	//OUT
        /**
         * Copies fingerCount entries into the fixed 10-byte array. A count above 10 throws
         * ArrayIndexOutOfBoundsException, and quality must be at least that long. A count of 0 or
         * below copies nothing but is still stored.
         */
        public void InitFromNA(byte fingerCount, byte[] quality)
        {
            FingerCount = fingerCount;
            for(byte i=0; i<FingerCount; i++)
                Quality[i] = quality[i];
        }
	}

	//whole native functions
	static native int NBioScan_InitNA				(NBioScanJNI obj_NBioScan);
	/**
	 * All native functions are static and take the handle explicitly, so one native library serves
	 * every instance.
	 */
	static native int NBioScan_TerminateNA			(long hNBioScan);
	static native void NBioScan_GetVersionNA			(long hNBioScan, NBioScanJNI obj_NBioScan);
	static native int NBioScan_GetInitInfoNA			(long hNBioScan, INIT_INFO_0 obj_initInfo);
	static native int NBioScan_SetInitInfoNA			(long hNBioScan, INIT_INFO_0 obj_initInfo);
	static native int NBioScan_EnumerateDeviceNA		(long hNBioScan, DEVICE_ENUM_INFO obj_deviceEnumInfo);
	static native int NBioScan_OpenDeviceNA			(long hNBioScan, short deviceID);
	static native int NBioScan_CloseDeviceNA			(long hNBioScan, short deviceID);
	static native int NBioScan_GetDeviceInfoNA		(long hNBioScan, short deviceID, DEVICE_INFO obj_deviceInfo);
	static native int NBioScan_SetDeviceInfoNA		(long hNBioScan, short deviceID, DEVICE_INFO obj_deviceInfo);
	static native int NBioScan_AdjustDeviceNA		(long hNBioScan, AdjustData obj_adjustData, IAdjusted cb);
	static native short NBioScan_GetOpenedDeviceIDNA	(long hNBioScan);
	static native int NBioScan_WriteDataToDeviceNA	(long hNBioScan, byte address, byte data);
	static native int NBioScan_ReadDataFromDeviceNA	(long hNBioScan, byte address, Byte data);
	static native int NBioScan_DeviceIoControlNA		(long hNBioScan, int controlCode, byte[] buffer);
	static native int NBioScan_CheckFingerNA			(long hNBioScan, Boolean detected);
	static native int NBioScan_CaptureNA				(long hNBioScan, CAPTURED_IMAGE capturedImage, CAPTURE_OPTION obj_captureOption);
	static native int NBioScan_ProcessNA				(long hNBioScan, PROCESS_OPTION obj_processOption, CAPTURED_IMAGE capturedImage
																, TEMPLATES_DATA pTemplateData, TEMPLATES_DATA pMatchingTemplate);
	static native int NBioScan_CompareTwoNA			(long hNBioScan, int templateType1, TEMPLATE_DATA obj_data1, int templateType2, TEMPLATE_DATA obj_data2, int securityLevel, MATCH_INFO matchInfo);
	static native int NBioScan_SegmentImageNA		(long hNBioScan, CAPTURED_IMAGE flatImage, int flatImageWidth, int flatImageHeight, SEGMENT_IMAGES segImages);
	static native int NBioScan_GetQualityInfoNA		(long hNBioScan, CAPTURED_IMAGE capturedImage, QUALITY_INFO qualityInfo);

	//constructor of NBioScanJNI
	public NBioScanJNI()
	{
		// Without the library the object is left holding this code. Otherwise the native init's
		// result replaces it, and IsErrorOccured tells callers whether construction succeeded.
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
			m_nErrCode = NBioScan_InitNA(this);
	}

	public int GetErrorCode()
	{
		return m_nErrCode;
	}

	public boolean IsErrorOccured()
	{
		return (m_nErrCode != ERROR.NBioScanERROR_NONE);
	}

	public void dispose()
	{
		// Zeroing the handle after terminating makes later calls, including the one from finalize,
		// do nothing. The terminate result is discarded and the error code is left unchanged.
		if( s_useNative && (m_hNBioScan != 0) )
		{
			NBioScan_TerminateNA(m_hNBioScan);
			m_hNBioScan = 0;
		}
	}

	@Override
	protected void finalize() throws Throwable
	{
		// Acts as a fallback when dispose was not called. super.finalize sits in finally so it
		// runs even if dispose throws.
		try {
			dispose();
		} finally {
			super.finalize();
		}
	}

	public String GetVersion()
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		// The native call returns nothing; the version reaches the caller only through m_strVer,
		// which the native side can set because it is handed this object.
		if(s_useNative)
			NBioScan_GetVersionNA(m_hNBioScan, this);
		return m_strVer;
	}

	public int GetInitInfo(INIT_INFO_0 initInfo)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// A null argument is replaced by a local default object so the native call still runs;
			// only the return code reaches the caller in that case.
			if(initInfo==null)
				initInfo = new INIT_INFO_0();
			m_nErrCode = NBioScan_GetInitInfoNA(m_hNBioScan, initInfo);
		}
		return m_nErrCode;
	}
	public int SetInitInfo(INIT_INFO_0 initInfo)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			if ( initInfo == null )
				m_nErrCode = ERROR.NBioScanERROR_INVALID_PARAM;
			else
				m_nErrCode = NBioScan_SetInitInfoNA(m_hNBioScan, initInfo);
		}
		return m_nErrCode;
	}

	public int EnumerateDevice(DEVICE_ENUM_INFO deviceEnumInfo)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			m_nErrCode = NBioScan_EnumerateDeviceNA(m_hNBioScan, deviceEnumInfo);
		}
		return m_nErrCode;
	}

	public int OpenDevice()
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// DEVICE_ID.AUTO (255) is the auto-detect ID.
			m_nErrCode = NBioScan_OpenDeviceNA(m_hNBioScan, DEVICE_ID.AUTO);
		}
		return m_nErrCode;
	}

	public int OpenDevice(short deviceID, short instance)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// The low byte carries the device ID and the high byte the instance; deviceID 3 with
			// instance 2 gives 3 | 512 = 515.
			m_nErrCode = NBioScan_OpenDeviceNA(m_hNBioScan, (short)(deviceID | (instance<<8)));
		}
		return m_nErrCode;
	}

	public int CloseDevice()
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// Closes through the AUTO ID, the same one the no-argument OpenDevice uses.
			m_nErrCode = NBioScan_CloseDeviceNA(m_hNBioScan, DEVICE_ID.AUTO);
		}
		return m_nErrCode;
	}

	public int CloseDevice(short deviceID)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			m_nErrCode = NBioScan_CloseDeviceNA(m_hNBioScan, deviceID);
		}
		return m_nErrCode;
	}


	public int CloseDevice(short deviceID, short instance)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// Uses the same packed ID as OpenDevice(short, short), so the same pair of values
			// addresses the same device.
			m_nErrCode = NBioScan_CloseDeviceNA(m_hNBioScan, (short)(deviceID | (instance<<8)));
		}
		return m_nErrCode;
	}

	public int GetDeviceInfo(DEVICE_INFO deviceInfo)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			if(deviceInfo==null)
				deviceInfo = new DEVICE_INFO();
			// Uses the AUTO ID and, like GetInitInfo, substitutes a local object for a null
			// argument.
			m_nErrCode = NBioScan_GetDeviceInfoNA(m_hNBioScan, DEVICE_ID.AUTO, deviceInfo);
		}
		return m_nErrCode;
	}

	public int GetDeviceInfo(short deviceID, short instance, DEVICE_INFO deviceInfo)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
            if(deviceInfo==null)
                deviceInfo = new DEVICE_INFO();
			// The ID is formed as in OpenDevice: deviceID | (instance<<8). For example, deviceID 2
			// with instance 1 gives 2 | 256 = 258.
			m_nErrCode = NBioScan_GetDeviceInfoNA(m_hNBioScan, (short)(deviceID | (instance<<8)), deviceInfo);
		}
		return m_nErrCode;
	}

	public int SetDeviceInfo(DEVICE_INFO deviceInfo)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			if ( deviceInfo == null )
				m_nErrCode = ERROR.NBioScanERROR_INVALID_PARAM;
			else
				m_nErrCode = NBioScan_SetDeviceInfoNA(m_hNBioScan, DEVICE_ID.AUTO, deviceInfo);
		}
		return m_nErrCode;
	}

	public int SetDeviceInfo(short deviceID, short instance, DEVICE_INFO deviceInfo)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			if ( deviceInfo == null )
				m_nErrCode = ERROR.NBioScanERROR_INVALID_PARAM;
			else
				m_nErrCode = NBioScan_SetDeviceInfoNA(m_hNBioScan, (short)(deviceID | (instance<<8)), deviceInfo);
		}
		return m_nErrCode;
	}

	public int AdjustDevice(ADJUST_OPTION obj_adjustOption)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// Only the option itself is checked; AD and IA are forwarded as they are, so a null IA
			// still reaches native code.
			if(obj_adjustOption == null)
				m_nErrCode = ERROR.NBioScanERROR_INVALID_PARAM;
			else
				m_nErrCode = NBioScan_AdjustDeviceNA(m_hNBioScan, obj_adjustOption.AD, obj_adjustOption.IA);
		}
		return m_nErrCode;
	}

	/**
	 * Leaves the error code unchanged, and returns DEVICE_ID.NONE (0) when the library is absent.
	 */
	public short GetOpenedDeviceID()
	{
		if(s_useNative)
			return NBioScan_GetOpenedDeviceIDNA(m_hNBioScan);
		return DEVICE_ID.NONE;
	}

	public int WriteDataToDevice(byte address, byte data)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			m_nErrCode = NBioScan_WriteDataToDeviceNA(m_hNBioScan, address, data);
		}
		return m_nErrCode;
	}
	
	public int ReadDataFromDevice(byte address, Byte data)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
            // A null argument is replaced by a Byte of 0 so the native function never receives
            // null.
            if(data==null)
                data = new Byte( (byte) 0);
			m_nErrCode = NBioScan_ReadDataFromDeviceNA(m_hNBioScan, address, data);
		}
		return m_nErrCode;
	}	  

	public int DeviceIOControl(int controlCode, byte[] buffer)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// The buffer is forwarded without a null or length check.
			m_nErrCode = NBioScan_DeviceIoControlNA(m_hNBioScan, controlCode, buffer);
		}
		return m_nErrCode;
	}

	public int CheckFinger(Boolean detected)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
            // A null argument is replaced by Boolean false so the native function never receives
            // null.
            if(detected == null)
                detected = new Boolean(false);
			m_nErrCode = NBioScan_CheckFingerNA(m_hNBioScan, detected);
		}
		return m_nErrCode;
	}

	public int Capture(CAPTURED_IMAGE capturedImage, CAPTURE_OPTION obj_captureOption)
	{
		// The capturedImage argument itself is not checked and reaches native code even when null.
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// Both the data holder and the callback are required. If either is null the native
			// capture is not called and INVALID_CPATURE_OPTION is returned.
			// A null option itself returns INVALID_PARAM.
			if(obj_captureOption==null)
				m_nErrCode = ERROR.NBioScanERROR_INVALID_PARAM;
			else if(obj_captureOption.CD==null)
				m_nErrCode = ERROR.NBioScanERROR_INVALID_CPATURE_OPTION;
			else if(obj_captureOption.IFC==null)
				m_nErrCode = ERROR.NBioScanERROR_INVALID_CPATURE_OPTION;
			else
				m_nErrCode = NBioScan_CaptureNA(m_hNBioScan, capturedImage, obj_captureOption);
		}
		return m_nErrCode;
	}

	public int Process(PROCESS_OPTION processOption, CAPTURED_IMAGE captureImage, TEMPLATES_DATA templateData, TEMPLATES_DATA matchingTemplate)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// Only the option and the image are required; templateData and matchingTemplate are
			// forwarded even when null.
			if(processOption==null || captureImage==null)
				m_nErrCode = ERROR.NBioScanERROR_INVALID_PARAM;
			else
			{
				m_nErrCode = NBioScan_ProcessNA(m_hNBioScan, processOption, captureImage, templateData, matchingTemplate);
			}
		}
		return m_nErrCode;
	}

	public int CompareTwo(int templateType1, TEMPLATE_DATA templateData1, int templateType2, TEMPLATE_DATA templateData2, int securityLevel, MATCH_INFO matchInfo)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			if(templateData1==null || templateData2==null)
				m_nErrCode = ERROR.NBioScanERROR_INVALID_PARAM;
			else
			{
                // A null matchInfo is replaced locally, so the call still runs but the caller gets
                // only the return code.
                if(matchInfo==null)
                    matchInfo = new MATCH_INFO();
				m_nErrCode = NBioScan_CompareTwoNA(m_hNBioScan, templateType1, templateData1, templateType2, templateData2, securityLevel, matchInfo);
			}
		}
		return m_nErrCode;
	}

	public int SegmentImage(CAPTURED_IMAGE capFlatImage, int flatWidth, int flatHeight, SEGMENT_IMAGES segImage)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// Only the image is checked; the width, height and segImage arguments are forwarded
			// unchecked.
			if(capFlatImage == null)
				m_nErrCode = ERROR.NBioScanERROR_INVALID_PARAM;
			else
				m_nErrCode = NBioScan_SegmentImageNA(m_hNBioScan, capFlatImage, flatWidth, flatHeight, segImage);
		}
		return m_nErrCode;
	}

	public int GetQualityInfo(CAPTURED_IMAGE capturedImage, QUALITY_INFO qualityInfo)
	{
		m_nErrCode = ERROR.NBioScanERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// Only the image is checked; qualityInfo is forwarded even when null.
			if(capturedImage == null)
				m_nErrCode = ERROR.NBioScanERROR_INVALID_PARAM;
			else
				m_nErrCode = NBioScan_GetQualityInfoNA(m_hNBioScan, capturedImage, qualityInfo);
		}
		return m_nErrCode;
	}
}
