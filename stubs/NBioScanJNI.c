/*
 * Stand-in for the native scanner library behind com.mivovex.SDK.BSP.NBioScanJNI (libNBioScanJNI.so).
 * No scanner is here: two 64x64 devices "SCANF" (instances 0, 1), whose sensor is the NBIO_FINGER
 * file (sensor.h). Capture polls it, previewing a blank frame to the callback every 100 ms, until
 * the timeout. A template is a 4-byte header ('N', 'S', type, NB_GRID) and the NB_FEAT features
 * of the image; CompareTwo scores two of them against the security level's threshold, malformed
 * template data answers INVALID_PARAM. Device memory (256 bytes per device) is kept for real;
 * DeviceIoControl knows no code (NOT_SUPPORT_DEVICEIOCONTROL); SegmentImage gives the whole image
 * as one segment.
 */
#include "sensor.h"

#include <stdarg.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

enum {
	NONE = 0, INVALID_HANDLE = 1, INVALID_PARAM = 2, OUT_OF_MEMORY = 3, INVALID_DEFAULT_TIMEOUT = 7,
	INVALID_CAPTURE_QUALITY = 8, INVALID_TEMPLATE_TYPE = 10, INVALID_COMPOSE_TYPE = 12,
	INVALID_SENSOR_NOISE_LEVEL = 13, DEVICE_ALREADY_OPENED = 257, INVALID_DEVICE_ID = 258,
	WRONG_DEVICE_ID = 259, DEVICE_NOT_OPENED = 261, NOT_SUPPORT_DEVICEIOCONTROL = 265,
	CAPTURE_TIMEOUT = 268, CAPTURE_FAIL = 270, EXTRACTION_FAIL = 512, VERIFICATION_FAIL = 513
};
#define NO_TIMEOUT	65535
#define SIZE		64					/* flat image width and height of the stand-in devices */
#define HEAD		4					/* template: 'N', 'S', type, NB_GRID, then the features */
#define CLS			"Lcom/mivovex/SDK/BSP/NBioScanJNI$"

static const struct { const char *name; int lo, hi, def, err; } init_fields[] = {
	{ "DefaultTimeout", 0, 60000, 10000, INVALID_DEFAULT_TIMEOUT },
	{ "CaptureImageQuality", 0, 100, 40, INVALID_CAPTURE_QUALITY },
	{ "RollPriviewStopQuality", 0, 100, 30, INVALID_CAPTURE_QUALITY },
	{ "RollComposeType", 0, 1, 0, INVALID_COMPOSE_TYPE },
	{ "CheckSensorNoiseLevel", 0, 100, 20, INVALID_SENSOR_NOISE_LEVEL },
};
#define N_INIT	5

static const char *dev_fields[] = { "Brightness", "Contrast", "Gain" };

typedef struct {
	int				init[N_INIT];
	int				opened;				/* packed ID of the open device, 0: none */
	int				dev[NB_DEVICES][3];	/* brightness, contrast, gain */
	unsigned char	mem[NB_DEVICES][256];
} scan;

#define FN(type, name)	JNIEXPORT type JNICALL Java_com_mivovex_SDK_BSP_NBioScanJNI_NBioScan_1##name
#define STATE			scan *s = (scan *)(intptr_t)h; if (!s) return INVALID_HANDLE
#define OPENED			STATE; if (!s->opened) return DEVICE_NOT_OPENED
#define NEED(x)			if (!(x)) return INVALID_PARAM

/* calls a void Java method: 1 when it threw (the exception then reaches the Java caller) */
static int call(JNIEnv *env, jobject o, const char *name, const char *sig, ...)
{
	va_list ap;
	va_start(ap, sig);
	(*env)->CallVoidMethodV(env, o, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), name, sig), ap);
	va_end(ap);
	return (*env)->ExceptionCheck(env);
}

/* hands an image to a callback through its data object (CapturedData or AdjustData) */
static void report(JNIEnv *env, jobject cb, const char *cb_name, const char *cb_sig, jobject data,
				   int w, int h, int err, int quality, jbyteArray px)
{
	if (call(env, data, "SetImgInfoFromNA", "(II)V", w, h) || (err < 0
			? call(env, data, "SetInfoFromNA", "(I[B)V", quality, px)
			: call(env, data, "SetInfoFromNA", "(II[B)V", err, quality, px)))
		return;
	if (cb)
		(*env)->CallIntMethod(env, cb, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, cb), cb_name, cb_sig), data);
}

static jbyteArray blank(JNIEnv *env)
{
	unsigned char px[SIZE * SIZE];
	memset(px, 255, sizeof px);
	return nb_bytes(env, px, sizeof px);
}

/* the image of a CAPTURED_IMAGE (w*h bytes, released by the caller) or NULL */
static jbyte *image_of(JNIEnv *env, jobject img, int w, int h, jbyteArray *arr)
{
	*arr = nb_get_obj(env, img, "Image", "[B");
	if (!*arr || w <= 0 || h <= 0 || (*env)->GetArrayLength(env, *arr) < w * h)
		return NULL;
	return (*env)->GetByteArrayElements(env, *arr, NULL);
}

FN(jint, InitNA)(JNIEnv *env, jclass c, jobject obj)
{
	scan *s = calloc(1, sizeof *s);
	if (!s)
		return OUT_OF_MEMORY;
	for (int i = 0; i < N_INIT; i++)
		s->init[i] = init_fields[i].def;
	for (int d = 0; d < NB_DEVICES; d++) {
		s->dev[d][0] = s->dev[d][1] = 50;
		s->dev[d][2] = 1;
	}
	nb_set_long(env, obj, "m_hNBioScan", (jlong)(intptr_t)s);
	return NONE;
}

FN(jint, TerminateNA)(JNIEnv *env, jclass c, jlong h)
{
	free((scan *)(intptr_t)h);
	return NONE;
}

FN(void, GetVersionNA)(JNIEnv *env, jclass c, jlong h, jobject obj)
{
	if (!h)
		return;
	nb_set_string(env, obj, "m_strVer", "1.0000");
	nb_set_int(env, obj, "m_nErrCode", NONE);
}

FN(jint, GetInitInfoNA)(JNIEnv *env, jclass c, jlong h, jobject info)
{
	STATE;
	for (int i = 0; i < N_INIT; i++)
		nb_set_int(env, info, init_fields[i].name, s->init[i]);
	return NONE;
}

FN(jint, SetInitInfoNA)(JNIEnv *env, jclass c, jlong h, jobject info)
{
	int v[N_INIT];
	STATE;
	for (int i = 0; i < N_INIT; i++) {
		v[i] = nb_get_int(env, info, init_fields[i].name);
		if ((v[i] < init_fields[i].lo || v[i] > init_fields[i].hi) && !(i == 0 && v[i] == NO_TIMEOUT))
			return init_fields[i].err;
	}
	memcpy(s->init, v, sizeof v);
	return NONE;
}

FN(jint, EnumerateDeviceNA)(JNIEnv *env, jclass c, jlong h, jobject info)
{
	STATE;
	NEED(info);
	if (call(env, info, "InitFromNA", "(I)V", NB_DEVICES))
		return INVALID_PARAM;
	jobjectArray arr = nb_get_obj(env, info, "DeviceInfo", "[" CLS "DEVICE_INFO_EX;");
	for (int d = 0; d < NB_DEVICES; d++) {
		jobject e = (*env)->GetObjectArrayElement(env, arr, d);
		nb_set_short(env, e, "DeviceID", NB_NAME_ID | d << 8);
		nb_set_short(env, e, "NameID", NB_NAME_ID);
		nb_set_short(env, e, "Instance", d);
		nb_set_string(env, e, "Name", "SCANF");
		nb_set_string(env, e, "Description", "Stand-in scanner");
		for (int i = 0; i < 3; i++)
			nb_set_int(env, e, dev_fields[i], s->dev[d][i]);
	}
	return NONE;
}

FN(jint, OpenDeviceNA)(JNIEnv *env, jclass c, jlong h, jshort id)
{
	STATE;
	int dev = nb_device_resolve(id);
	if (dev < 0)
		return INVALID_DEVICE_ID;
	if (s->opened)
		return DEVICE_ALREADY_OPENED;
	s->opened = dev;
	return NONE;
}

FN(jint, CloseDeviceNA)(JNIEnv *env, jclass c, jlong h, jshort id)
{
	OPENED;
	if (id != NB_AUTO && id != s->opened)
		return nb_device_resolve(id) < 0 ? INVALID_DEVICE_ID : WRONG_DEVICE_ID;
	s->opened = 0;
	return NONE;
}

/* the instance that a device-info call addresses (AUTO: the open device), or minus an error */
static int info_device(scan *s, int id)
{
	if (id == NB_AUTO)
		return s->opened ? s->opened >> 8 : -DEVICE_NOT_OPENED;
	return nb_device_resolve(id) < 0 ? -INVALID_DEVICE_ID : id >> 8;
}

FN(jint, GetDeviceInfoNA)(JNIEnv *env, jclass c, jlong h, jshort id, jobject info)
{
	STATE;
	int d = info_device(s, id);
	if (d < 0)
		return -d;
	nb_set_int(env, info, "ImageFlatWidth", SIZE);
	nb_set_int(env, info, "ImageFlatHeight", SIZE);
	for (int i = 0; i < 3; i++)
		nb_set_int(env, info, dev_fields[i], s->dev[d][i]);
	return NONE;
}

FN(jint, SetDeviceInfoNA)(JNIEnv *env, jclass c, jlong h, jshort id, jobject info)
{
	STATE;
	int d = info_device(s, id);
	if (d < 0)
		return -d;
	for (int i = 0; i < 3; i++)
		s->dev[d][i] = nb_get_int(env, info, dev_fields[i]);
	return NONE;
}

FN(jint, AdjustDeviceNA)(JNIEnv *env, jclass c, jlong h, jobject data, jobject cb)
{
	nb_image im;
	long sum = 0;
	OPENED;
	usleep(100 * 1000);					/* one pass takes a frame, as a preview does */
	if (nb_finger_read(&im) != 0) {
		im.w = im.h = SIZE;
		im.px = malloc(SIZE * SIZE);
		memset(im.px, 255, SIZE * SIZE);
	}
	for (int i = 0; i < im.w * im.h; i++)
		sum += im.px[i];
	report(env, cb, "OnAdjusted", "(" CLS "AdjustData;)I", data, im.w, im.h, -1,
		   sum / (im.w * im.h), nb_bytes(env, im.px, im.w * im.h));
	nb_image_free(&im);
	return NONE;
}

FN(jshort, GetOpenedDeviceIDNA)(JNIEnv *env, jclass c, jlong h)
{
	return h ? ((scan *)(intptr_t)h)->opened : 0;
}

FN(jint, WriteDataToDeviceNA)(JNIEnv *env, jclass c, jlong h, jbyte address, jbyte data)
{
	OPENED;
	s->mem[s->opened >> 8][(unsigned char)address] = data;
	return NONE;
}

FN(jint, ReadDataFromDeviceNA)(JNIEnv *env, jclass c, jlong h, jbyte address, jobject data)
{
	OPENED;
	(*env)->SetByteField(env, data, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, data), "value", "B"),
						 s->mem[s->opened >> 8][(unsigned char)address]);
	return NONE;
}

FN(jint, DeviceIoControlNA)(JNIEnv *env, jclass c, jlong h, jint code, jbyteArray buffer)
{
	OPENED;
	return NOT_SUPPORT_DEVICEIOCONTROL;
}

FN(jint, CheckFingerNA)(JNIEnv *env, jclass c, jlong h, jobject detected)
{
	OPENED;
	nb_set_boolean(env, detected, nb_finger_present());
	return NONE;
}

FN(jint, CaptureNA)(JNIEnv *env, jclass c, jlong h, jobject img, jobject opt)
{
	const char *sig = "(" CLS "CapturedData;)I";
	nb_image im;
	OPENED;
	NEED(img);
	int timeout = nb_get_int(env, opt, "TimeOut");
	if (timeout == -1 || timeout == 0)
		timeout = s->init[0];
	jobject cd = nb_get_obj(env, opt, "CD", CLS "CapturedData;");
	jobject ifc = nb_get_obj(env, opt, "IFC", CLS "IFingerCaptured;");
	jbyteArray none = blank(env);
	for (int waited = 100; nb_finger_wait(100, &im) != 0; waited += 100) {
		int out = timeout != NO_TIMEOUT && waited >= timeout;
		report(env, ifc, "OnCaptured", sig, cd, SIZE, SIZE, out ? CAPTURE_TIMEOUT : NONE, 0, none);
		if (out)
			return CAPTURE_TIMEOUT;
		if ((*env)->ExceptionCheck(env))
			return CAPTURE_FAIL;
	}
	jbyteArray px = nb_bytes(env, im.px, im.w * im.h);
	if (!call(env, img, "InitFromNA", "(III[B)V", im.w, im.h, nb_get_int(env, opt, "CFType"), px))
		report(env, ifc, "OnCaptured", sig, cd, im.w, im.h, NONE, nb_quality(im.px, im.w * im.h), px);
	nb_image_free(&im);
	return NONE;
}

FN(jint, ProcessNA)(JNIEnv *env, jclass c, jlong h, jobject opt, jobject img, jobject tpl, jobject match)
{
	unsigned char t[HEAD + NB_FEAT] = { 'N', 'S', 0, NB_GRID };
	jbyteArray arr;
	STATE;
	NEED(tpl);
	int type = nb_get_int(env, opt, "TemplateType");
	if (type < 0 || type > 3)
		return INVALID_TEMPLATE_TYPE;
	int w = nb_get_int(env, img, "Width"), hh = nb_get_int(env, img, "Height");
	jbyte *px = image_of(env, img, w, hh, &arr);
	if (!px)
		return EXTRACTION_FAIL;
	t[2] = type;
	nb_features((unsigned char *)px, w, hh, t + HEAD);
	(*env)->ReleaseByteArrayElements(env, arr, px, JNI_ABORT);

	jbyteArray ids = nb_get_obj(env, opt, "FingerID", "[B");
	jbyte finger = 0;
	if (ids && (*env)->GetArrayLength(env, ids) > 0)
		(*env)->GetByteArrayRegion(env, ids, 0, 1, &finger);
	jobject out[2] = { tpl, match };
	for (int i = 0; i < 2 && out[i]; i++) {
		if (call(env, out[i], "InitFromNA", "(IB)V", type, (jbyte)1)
			|| call(env, out[i], "SetElementFromNA", "(IB[B)V", 0, finger, nb_bytes(env, t, sizeof t)))
			return INVALID_PARAM;
	}
	return NONE;
}

/* the features of a template of the given type, 0, or -1 when its data is not such a template */
static int template_of(JNIEnv *env, int type, jobject data, unsigned char feat[NB_FEAT])
{
	unsigned char t[HEAD + NB_FEAT];
	jbyteArray arr = nb_get_obj(env, data, "Data", "[B");
	if (!arr || (*env)->GetArrayLength(env, arr) != sizeof t)
		return -1;
	(*env)->GetByteArrayRegion(env, arr, 0, sizeof t, (jbyte *)t);
	if (t[0] != 'N' || t[1] != 'S' || t[2] != type || t[3] != NB_GRID)
		return -1;
	memcpy(feat, t + HEAD, NB_FEAT);
	return 0;
}

FN(jint, CompareTwoNA)(JNIEnv *env, jclass c, jlong h, jint type1, jobject data1, jint type2, jobject data2,
					   jint level, jobject info)
{
	unsigned char a[NB_FEAT], b[NB_FEAT];
	STATE;
	if (type1 < 0 || type1 > 3 || type2 < 0 || type2 > 3)
		return INVALID_TEMPLATE_TYPE;
	NEED(level >= 1 && level <= 9);
	NEED(template_of(env, type1, data1, a) == 0 && template_of(env, type2, data2, b) == 0);
	int score = nb_score(a, b);
	nb_set_int(env, info, "MatchScore", score);
	return score >= nb_threshold(level) ? NONE : VERIFICATION_FAIL;
}

FN(jint, SegmentImageNA)(JNIEnv *env, jclass c, jlong h, jobject img, jint w, jint hh, jobject seg)
{
	jbyteArray arr;
	STATE;
	NEED(seg);
	jbyte *px = image_of(env, img, w, hh, &arr);
	NEED(px);
	jint edge[8] = { 0, 0, w - 1, 0, 0, hh - 1, w - 1, hh - 1 };
	jintArray edges = (*env)->NewIntArray(env, 8);
	(*env)->SetIntArrayRegion(env, edges, 0, 8, edge);
	jbyteArray copy = nb_bytes(env, px, w * hh);
	(*env)->ReleaseByteArrayElements(env, arr, px, JNI_ABORT);
	if (!call(env, seg, "InitFromNA", "(B)V", (jbyte)1))
		call(env, seg, "SetElementFromNA", "(III[B[I)V", 0, w, hh, copy, edges);
	return NONE;
}

FN(jint, GetQualityInfoNA)(JNIEnv *env, jclass c, jlong h, jobject img, jobject info)
{
	jbyteArray arr;
	STATE;
	NEED(info);
	int w = nb_get_int(env, img, "Width"), hh = nb_get_int(env, img, "Height");
	jbyte *px = image_of(env, img, w, hh, &arr);
	NEED(px);
	jbyte q = nb_quality((unsigned char *)px, w * hh);
	(*env)->ReleaseByteArrayElements(env, arr, px, JNI_ABORT);
	call(env, info, "InitFromNA", "(B[B)V", (jbyte)1, nb_bytes(env, &q, 1));
	return NONE;
}
