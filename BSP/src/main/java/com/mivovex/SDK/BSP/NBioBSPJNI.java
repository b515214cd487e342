/*
 * Wraps a native fingerprint BSP library for Java. Each public method sets m_nErrCode to
 * NBioAPIERROR_INVALID_HANDLE first, then reports a null required argument as
 * NBioAPIERROR_INVALID_POINTER or passes m_hBSP and the caller's holder objects to a native
 * function that fills their OUT fields. When the library failed to load, no native call is made
 * and the invalid-handle code stays, so callers check GetErrorCode or IsErrorOccured after each
 * step. The constructor must run first, since only native init can set m_hBSP. Inner objects such
 * as FIR_HANDLE, IndexSearch and Export share that handle and error code, and each is released by
 * its own dispose.
 */
package com.mivovex.SDK.BSP;

public class NBioBSPJNI
{
	static boolean	s_useNative;	// true: native library loaded

	static
	{	//fall back to non-native mode when the library cannot be loaded
		try {
			// Catching UnsatisfiedLinkError matters because a missing library raises an Error, not
			// an Exception; without it the class itself would fail to initialize.
			System.loadLibrary("NBioBSPJNI");
			s_useNative = true;
		} catch(Exception | UnsatisfiedLinkError e) {
			s_useNative = false;
		}
	}

	/**
	 * Set by the native side, which receives this object in NBioBSP_InitNA.
	 */
	private long	m_hBSP = 0;
	/**
	 * Holds the result of the latest call made through this object or any inner object made from
	 * it; it is shared, so each call overwrites the code left by the one before.
	 */
	private int		m_nErrCode;
	/**
	 * Only the native version call can replace this value, so GetVersion returns it unchanged in
	 * non-native mode.
	 */
	private String	m_strVer = "0.0000";

	/**
	 * Grouped by range as in NBioScanJNI: below 256 general and data errors, from 256 device and
	 * capture errors, from 512 index search errors.
	 */
	public static class ERROR
	{
		public static final int NBioAPIERROR_NONE							= 0;
		public static final int NBioAPIERROR_INVALID_HANDLE					= 1;
		public static final int NBioAPIERROR_INVALID_POINTER				= 2;
		public static final int NBioAPIERROR_FUNCTION_FAIL					= 4;
		public static final int NBioAPIERROR_UNKNOWN_FORMAT					= 5;
		public static final int NBioAPIERROR_INVALID_INIT_VALUE				= 6;
		public static final int NBioAPIERROR_DEVICE_OPEN_FAIL				= 256;
		public static final int NBioAPIERROR_DEVICE_ALREADY_OPENED			= 257;
		public static final int NBioAPIERROR_INVALID_DEVICE_ID				= 258;
		public static final int NBioAPIERROR_WRONG_DEVICE_ID				= 259;
		public static final int NBioAPIERROR_DEVICE_NOT_OPENED				= 261;
		public static final int NBioAPIERROR_CAPTURE_TIMEOUT				= 268;
		public static final int NBioAPIERROR_INDEXSEARCH_IDENTIFY_FAIL		= 512;
	}

	public static class DEVICE_ID
	{
		public static final short NONE										= 0;	// not open device
		public static final short AUTO										= 255;	// auto detect
	}

	public static class FIR_PURPOSE
	{
		public static final int VERIFY										= 1;
		public static final int ENROLL										= 3;
	}

	/**
	 * Levels rise from 1 to 9, as in NBioScanJNI.SECURITY_LEVEL.
	 */
	public static class FIR_SECURITY_LEVEL
	{
		public static final int NORMAL										= 5;
	}

	public static class WINDOW_STYLE
	{
		public static final int POPUP										= 0;
		public static final int INVISIBLE									= 1;
	}

	public static class EXPORT_MINCONV_TYPE
	{
		public static final int ANSI										= 1;
	}

	/**
	 * Negative, so no real timeout value collides with it.
	 */
	public static final int USE_DEFAULT_TIMEOUT = -1;

	/**
	 * An inner class, made with bsp.new DEVICE_INFO_EX(); NameID and Instance correspond to the
	 * two arguments of OpenDevice(short, short).
	 */
	public class DEVICE_INFO_EX
	{
		public short		NameID			= 0;
		public short		Instance		= 0;
		public String		Name			= null;
	}

	public class DEVICE_ENUM_INFO
	{
		public int				DeviceCount	= 0;	//OUT : the number of device
		public DEVICE_INFO_EX	DeviceInfo[]= null;	//OUT : device information
	    /**
	     * Sizes DeviceInfo to count and fills every slot with a blank DEVICE_INFO_EX, so each
	     * entry can then be written field by field; count 2 gives two blank entries, count 0 an
	     * empty array.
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
	 * These are only the values of a new object; GetInitInfo overwrites them with the library's
	 * current ones, so reading before SetInitInfo keeps the fields you do not change.
	 */
	public class INIT_INFO_0
	{
		public int		MaxFingersForEnroll			= 10;
		public int		SamplesPerFinger			= 2;
		public int		DefaultTimeout				= 10000;
		public int		EnrollImageQuality			= 50;
		public int		VerifyImageQuality			= 30;
		public int		SecurityLevel				= FIR_SECURITY_LEVEL.NORMAL;
	}

	/**
	 * A FIR kept by the native side; Handle is 0 until a call fills it, and again after dispose.
	 */
	public class FIR_HANDLE
	{
		public long		Handle		= 0;
		/**
		 * Frees through the enclosing object's m_hBSP, so it must run before that object's dispose
		 * sets m_hBSP to 0; zeroing Handle makes a second call do nothing.
		 */
		public void dispose()
		{
			if( s_useNative && (Handle != 0) )
			{
				NBioBSP_FreeFIRHandleNA(m_hBSP, Handle);
				Handle = 0;
			}
		}
	}

	public class FIR
	{
		public byte		Data[]		= null;		//OUT: the whole record
	}

	public class FIR_TEXTENCODE
	{
		public String	TextFIR		= null;
	}

	public class FIR_PAYLOAD
	{
		/**
		 * Enroll, Verify, VerifyMatch and CreateTemplate take this object; null is passed on to
		 * the native side as it is.
		 */
		private String	Text		= null;
		public void SetText(String text)
		{
			Text = text;
		}
		public String GetText()
		{
			return Text;
		}
	}

	/**
	 * Names one FIR in one of its three forms; the last Set call decides which.
	 */
	public class INPUT_FIR
	{
		/**
		 * Values for Form; Form is 0 until a setter runs, so a fresh INPUT_FIR names none of the
		 * three forms.
		 */
		public static final int FORM_HANDLE = 1;
		public static final int FORM_FULLFIR = 2;
		public static final int FORM_TEXTENCODE = 3;

		private int				Form		= 0;
		private FIR_HANDLE		FIRHandle	= null;
		private FIR				FullFIR		= null;
		private FIR_TEXTENCODE	TextFIR		= null;

		/**
		 * Each setter changes only Form and its own field, so after SetFIRHandle and then
		 * SetFullFIR both fields are set and only Form marks the full FIR as the one in use.
		 */
		public void SetFIRHandle(FIR_HANDLE hFIR)
		{
			Form = FORM_HANDLE;
			FIRHandle = hFIR;
		}
		public void SetFullFIR(FIR fir)
		{
			Form = FORM_FULLFIR;
			FullFIR = fir;
		}
		public void SetTextFIR(FIR_TEXTENCODE textFIR)
		{
			Form = FORM_TEXTENCODE;
			TextFIR = textFIR;
		}
	}

	public class WINDOW_OPTION
	{
		public int				WindowStyle	= WINDOW_STYLE.POPUP;
		public java.awt.Canvas	FingerWnd	= null;	// the window a capture draws into
	}

	/**
	 * Index search engine over the FIRs added to it; made with bsp.new IndexSearch(), released
	 * with dispose. Errors are reported through the NBioBSPJNI that made it.
	 */
	public class IndexSearch
	{
		/**
		 * Java code only ever assigns 0 here, so a nonzero value can come only from the native
		 * side; dispose sets it back to 0.
		 */
		private long	m_hIndexSearch = 0;

		public class SAMPLE_INFO
		{
			public int		ID				= 0;	//OUT
			public int		SampleCount		= 0;	//OUT: samples kept for ID
		}

		public class FP_INFO
		{
			public int		ID				= 0;	//OUT
		}

		/**
		 * Reports through the outer m_nErrCode, so check the NBioBSPJNI's error code right after
		 * new IndexSearch().
		 */
		public IndexSearch()
		{
			m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
			if(s_useNative)
				m_nErrCode = NBioBSP_IndexSearchInitNA(m_hBSP, this);
		}

		/**
		 * Terminates through the outer m_hBSP, so an index search has to be disposed before the
		 * NBioBSPJNI that made it.
		 */
		public void dispose()
		{
			if( s_useNative && (m_hIndexSearch != 0) )
			{
				NBioBSP_IndexSearchTerminateNA(m_hBSP, m_hIndexSearch);
				m_hIndexSearch = 0;
			}
		}

		public int AddFIR(INPUT_FIR inputFIR, int userID, SAMPLE_INFO sampleInfo)
		{
			m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
			if(s_useNative)
			{
				if(inputFIR == null)
					m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
				else
				{
					// A null sampleInfo is replaced by a throwaway object so the native call
					// always has a target; the caller then gets no sample count.
					if(sampleInfo == null)
						sampleInfo = new SAMPLE_INFO();
					m_nErrCode = NBioBSP_IndexSearchAddFIRNA(m_hBSP, m_hIndexSearch, inputFIR, userID, sampleInfo);
				}
			}
			return m_nErrCode;
		}

		public int Identify(INPUT_FIR inputFIR, int securityLevel, FP_INFO fpInfo)
		{
			m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
			if(s_useNative)
			{
				// Unlike AddFIR, a null fpInfo is rejected here, since its ID field is where the
				// match result comes back.
				if(inputFIR == null || fpInfo == null)
					m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
				else
					m_nErrCode = NBioBSP_IndexSearchIdentifyNA(m_hBSP, m_hIndexSearch, inputFIR, securityLevel, fpInfo);
			}
			return m_nErrCode;
		}
	}

	/**
	 * Converts between FIRs, raw images and other formats; made with bsp.new Export().
	 */
	public class Export
	{
		public class AUDIT
		{
			public int		ImageWidth		= 0;	//OUT
			public int		ImageHeight		= 0;	//OUT
			public byte		Image[]			= null;	//OUT: one gray byte a pixel
		    /**
		     * Keeps the array it is given rather than a copy; at one byte a pixel, a 260x300 image
		     * is 78,000 bytes.
		     */
		    public void InitFromNA(int width, int height, byte[] image)
		    {
		        ImageWidth  = width;
		        ImageHeight = height;
		        Image = image;
		    }
		}

		public class DATA
		{
			public byte		Data[]			= null;	//OUT: the exported bytes
		}

		public class NFIQ_INFO
		{
			public int		NFIQ			= 0;	//OUT: 1 best to 5 worst
		}

		/**
		 * minConvType selects the input layout, such as EXPORT_MINCONV_TYPE.ANSI; the imported FIR
		 * comes back in hFIR.Handle and is freed with hFIR.dispose().
		 */
		public int ImportFIR(byte[] data, int minConvType, FIR_HANDLE hFIR)
		{
			m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
			if(s_useNative)
			{
				if(data == null || hFIR == null)
					m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
				else
					m_nErrCode = NBioBSP_ImportFIRNA(m_hBSP, data, minConvType, hFIR);
			}
			return m_nErrCode;
		}

		/**
		 * Takes the raw image out of an audit FIR, as Capture hands it back.
		 */
		public int NBioBSPToImage(INPUT_FIR auditFIR, AUDIT image)
		{
			m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
			if(s_useNative)
			{
				if(auditFIR == null || image == null)
					m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
				else
					m_nErrCode = NBioBSP_NBioBSPToImageNA(m_hBSP, auditFIR, image);
			}
			return m_nErrCode;
		}

		/**
		 * Reads a filled AUDIT, so NBioBSPToImage or ConvertWsqToRaw has to run first; the ISO
		 * bytes are written to isoData.Data.
		 */
		public int ExportRawToISOV1(AUDIT image, DATA isoData)
		{
			m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
			if(s_useNative)
			{
				if(image == null || isoData == null)
					m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
				else
					m_nErrCode = NBioBSP_ExportRawToISOV1NA(m_hBSP, image, isoData);
			}
			return m_nErrCode;
		}

		/**
		 * Takes the same filled AUDIT as ExportRawToISOV1; the WSQ bytes are written to
		 * wsqData.Data and can be turned back into an AUDIT by ConvertWsqToRaw.
		 */
		public int ConvertRawToWsq(AUDIT image, DATA wsqData)
		{
			m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
			if(s_useNative)
			{
				if(image == null || wsqData == null)
					m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
				else
					m_nErrCode = NBioBSP_ConvertRawToWsqNA(m_hBSP, image, wsqData);
			}
			return m_nErrCode;
		}

		public int ConvertWsqToRaw(byte[] wsqData, AUDIT image)
		{
			m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
			if(s_useNative)
			{
				if(wsqData == null || image == null)
					m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
				else
					m_nErrCode = NBioBSP_ConvertWsqToRawNA(m_hBSP, wsqData, image);
			}
			return m_nErrCode;
		}

		/**
		 * Reads the pixels of a filled AUDIT and writes the score to nfiqInfo.NFIQ.
		 */
		public int GetNFIQInfoFromRaw(AUDIT image, NFIQ_INFO nfiqInfo)
		{
			m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
			if(s_useNative)
			{
				if(image == null || nfiqInfo == null)
					m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
				else
					m_nErrCode = NBioBSP_GetNFIQInfoFromRawNA(m_hBSP, image, nfiqInfo);
			}
			return m_nErrCode;
		}
	}

	//whole native functions
	static native int NBioBSP_InitNA					(NBioBSPJNI obj_BSP);
	/**
	 * All are static and take the BSP handle as an argument, which is why the inner classes pass
	 * the outer m_hBSP instead of their own object.
	 */
	static native int NBioBSP_TerminateNA			(long hBSP);
	static native void NBioBSP_GetVersionNA			(long hBSP, NBioBSPJNI obj_BSP);
	static native int NBioBSP_GetInitInfoNA			(long hBSP, INIT_INFO_0 obj_initInfo);
	static native int NBioBSP_SetInitInfoNA			(long hBSP, INIT_INFO_0 obj_initInfo);
	static native int NBioBSP_EnumerateDeviceNA		(long hBSP, DEVICE_ENUM_INFO obj_deviceEnumInfo);
	static native int NBioBSP_OpenDeviceNA			(long hBSP, short deviceID);
	static native int NBioBSP_CloseDeviceNA			(long hBSP, short deviceID);
	static native short NBioBSP_GetOpenedDeviceIDNA	(long hBSP);
	static native int NBioBSP_CheckFingerNA			(long hBSP, Boolean detected);
	static native int NBioBSP_CaptureNA				(long hBSP, int purpose, FIR_HANDLE hCapturedFIR, int timeout, FIR_HANDLE hAuditFIR, WINDOW_OPTION windowOption);
	static native int NBioBSP_EnrollNA				(long hBSP, FIR_HANDLE hEnrolledFIR, FIR_PAYLOAD payload);
	static native int NBioBSP_VerifyNA				(long hBSP, INPUT_FIR storedFIR, Boolean result, FIR_PAYLOAD payload);
	static native int NBioBSP_VerifyMatchNA			(long hBSP, INPUT_FIR inputFIR1, INPUT_FIR inputFIR2, Boolean result, FIR_PAYLOAD payload);
	static native int NBioBSP_CreateTemplateNA		(long hBSP, INPUT_FIR capturedFIR, INPUT_FIR storedFIR, FIR_HANDLE hNewTemplate, FIR_PAYLOAD payload);
	static native int NBioBSP_GetFIRFromHandleNA		(long hBSP, FIR_HANDLE hFIR, FIR fullFIR);
	static native int NBioBSP_GetTextFIRFromHandleNA	(long hBSP, FIR_HANDLE hFIR, FIR_TEXTENCODE textFIR);
	static native int NBioBSP_FreeFIRHandleNA		(long hBSP, long hFIR);
	static native int NBioBSP_IndexSearchInitNA		(long hBSP, IndexSearch obj_IndexSearch);
	static native int NBioBSP_IndexSearchTerminateNA	(long hBSP, long hIndexSearch);
	static native int NBioBSP_IndexSearchAddFIRNA	(long hBSP, long hIndexSearch, INPUT_FIR inputFIR, int userID, IndexSearch.SAMPLE_INFO sampleInfo);
	static native int NBioBSP_IndexSearchIdentifyNA	(long hBSP, long hIndexSearch, INPUT_FIR inputFIR, int securityLevel, IndexSearch.FP_INFO fpInfo);
	static native int NBioBSP_ImportFIRNA			(long hBSP, byte[] data, int minConvType, FIR_HANDLE hFIR);
	static native int NBioBSP_NBioBSPToImageNA		(long hBSP, INPUT_FIR auditFIR, Export.AUDIT image);
	static native int NBioBSP_ExportRawToISOV1NA		(long hBSP, Export.AUDIT image, Export.DATA isoData);
	static native int NBioBSP_ConvertRawToWsqNA		(long hBSP, Export.AUDIT image, Export.DATA wsqData);
	static native int NBioBSP_ConvertWsqToRawNA		(long hBSP, byte[] wsqData, Export.AUDIT image);
	static native int NBioBSP_GetNFIQInfoFromRawNA	(long hBSP, Export.AUDIT image, Export.NFIQ_INFO nfiqInfo);

	//constructor of NBioBSPJNI
	public NBioBSPJNI()
	{
		// Init receives this so the native side can store m_hBSP; without the library m_hBSP stays
		// 0 and the error stays INVALID_HANDLE.
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
			m_nErrCode = NBioBSP_InitNA(this);
	}

	public int GetErrorCode()
	{
		return m_nErrCode;
	}

	/**
	 * Every nonzero code counts, including the INVALID_HANDLE that every call leaves in non-native
	 * mode.
	 */
	public boolean IsErrorOccured()
	{
		return (m_nErrCode != ERROR.NBioAPIERROR_NONE);
	}

	public void dispose()
	{
		// m_hBSP is zeroed after terminate so a second dispose, or the one finalize makes later,
		// does not terminate the handle twice.
		if( s_useNative && (m_hBSP != 0) )
		{
			NBioBSP_TerminateNA(m_hBSP);
			m_hBSP = 0;
		}
	}

	@Override
	protected void finalize() throws Throwable
	{
		try {
			// Releases the handle if the caller never called dispose; the finally block still runs
			// super.finalize when dispose throws.
			dispose();
		} finally {
			super.finalize();
		}
	}

	public String GetVersion()
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
			NBioBSP_GetVersionNA(m_hBSP, this);
		return m_strVer;
	}

	public int GetInitInfo(INIT_INFO_0 initInfo)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			if(initInfo == null)
				m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
			else
				m_nErrCode = NBioBSP_GetInitInfoNA(m_hBSP, initInfo);
		}
		return m_nErrCode;
	}

	public int SetInitInfo(INIT_INFO_0 initInfo)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			if(initInfo == null)
				m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
			else
				m_nErrCode = NBioBSP_SetInitInfoNA(m_hBSP, initInfo);
		}
		return m_nErrCode;
	}

	public int EnumerateDevice(DEVICE_ENUM_INFO deviceEnumInfo)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
			m_nErrCode = NBioBSP_EnumerateDeviceNA(m_hBSP, deviceEnumInfo);
		return m_nErrCode;
	}

	public int OpenDevice()
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
			m_nErrCode = NBioBSP_OpenDeviceNA(m_hBSP, DEVICE_ID.AUTO);
		return m_nErrCode;
	}

	public int OpenDevice(short deviceID, short instance)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// Packed as in NBioScanJNI: the name in the low byte, the instance above it.
			m_nErrCode = NBioBSP_OpenDeviceNA(m_hBSP, (short)(deviceID | (instance<<8)));
		}
		return m_nErrCode;
	}

	public int CloseDevice(short deviceID)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
			m_nErrCode = NBioBSP_CloseDeviceNA(m_hBSP, deviceID);
		return m_nErrCode;
	}

	public short GetOpenedDeviceID()
	{
		// Returns the ID directly and leaves m_nErrCode untouched; in non-native mode the answer
		// is always NONE (0).
		if(s_useNative)
			return NBioBSP_GetOpenedDeviceIDNA(m_hBSP);
		return DEVICE_ID.NONE;
	}

	public int CheckFinger(Boolean detected)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			if(detected == null)
				detected = new Boolean(false);
			m_nErrCode = NBioBSP_CheckFingerNA(m_hBSP, detected);
		}
		return m_nErrCode;
	}

	public int Capture(FIR_HANDLE hCapturedFIR)
	{
		// The short form captures for VERIFY with the default timeout, with no audit image and no
		// window option.
		return Capture(FIR_PURPOSE.VERIFY, hCapturedFIR, USE_DEFAULT_TIMEOUT, null, null);
	}

	/**
	 * hAuditFIR, when given, receives the raw image; a timeout of USE_DEFAULT_TIMEOUT takes
	 * INIT_INFO_0.DefaultTimeout.
	 */
	public int Capture(int purpose, FIR_HANDLE hCapturedFIR, int timeout, FIR_HANDLE hAuditFIR, WINDOW_OPTION windowOption)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// Only hCapturedFIR is required; a null hAuditFIR or windowOption is passed on to the
			// native call as null.
			if(hCapturedFIR == null)
				m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
			else
				m_nErrCode = NBioBSP_CaptureNA(m_hBSP, purpose, hCapturedFIR, timeout, hAuditFIR, windowOption);
		}
		return m_nErrCode;
	}

	public int Enroll(FIR_HANDLE hEnrolledFIR, FIR_PAYLOAD payload)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// payload is not checked, so null goes on to the native call.
			if(hEnrolledFIR == null)
				m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
			else
				m_nErrCode = NBioBSP_EnrollNA(m_hBSP, hEnrolledFIR, payload);
		}
		return m_nErrCode;
	}

	/**
	 * Captures a finger and matches it with storedFIR; on a match payload receives the stored one.
	 */
	public int Verify(INPUT_FIR storedFIR, Boolean result, FIR_PAYLOAD payload)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// payload is not checked here, unlike storedFIR and result.
			if(storedFIR == null || result == null)
				m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
			else
				m_nErrCode = NBioBSP_VerifyNA(m_hBSP, storedFIR, result, payload);
		}
		return m_nErrCode;
	}

	public int VerifyMatch(INPUT_FIR inputFIR1, INPUT_FIR inputFIR2, Boolean result, FIR_PAYLOAD payload)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			if(inputFIR1 == null || inputFIR2 == null || result == null)
				m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
			else
				m_nErrCode = NBioBSP_VerifyMatchNA(m_hBSP, inputFIR1, inputFIR2, result, payload);
		}
		return m_nErrCode;
	}

	/**
	 * Makes hNewTemplate from the fingers of storedFIR (null for none) and of capturedFIR.
	 */
	public int CreateTemplate(INPUT_FIR capturedFIR, INPUT_FIR storedFIR, FIR_HANDLE hNewTemplate, FIR_PAYLOAD payload)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// storedFIR and payload may be null; only the captured FIR and the output handle are
			// required.
			if(capturedFIR == null || hNewTemplate == null)
				m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
			else
				m_nErrCode = NBioBSP_CreateTemplateNA(m_hBSP, capturedFIR, storedFIR, hNewTemplate, payload);
		}
		return m_nErrCode;
	}

	public int GetFIRFromHandle(FIR_HANDLE hFIR, FIR fullFIR)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// This method does not dispose hFIR, so the handle still needs its own dispose after
			// the full record is copied into fullFIR.Data.
			if(hFIR == null || fullFIR == null)
				m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
			else
				m_nErrCode = NBioBSP_GetFIRFromHandleNA(m_hBSP, hFIR, fullFIR);
		}
		return m_nErrCode;
	}

	public int GetTextFIRFromHandle(FIR_HANDLE hFIR, FIR_TEXTENCODE textFIR)
	{
		m_nErrCode = ERROR.NBioAPIERROR_INVALID_HANDLE;	//default error
		if(s_useNative)
		{
			// As with GetFIRFromHandle, hFIR is left to the caller to dispose; the encoded text
			// lands in textFIR.TextFIR.
			if(hFIR == null || textFIR == null)
				m_nErrCode = ERROR.NBioAPIERROR_INVALID_POINTER;
			else
				m_nErrCode = NBioBSP_GetTextFIRFromHandleNA(m_hBSP, hFIR, textFIR);
		}
		return m_nErrCode;
	}
}
