/*
 * Stand-in: shared helpers of the two stand-in JNI libraries (libNBioScanJNI.so, libNBioBSPJNI.so).
 * No scanner or engine is here: the sensor is the binary PGM (P5) file that NBIO_FINGER names,
 * templates are plain features of a fixed size (the ridge orientation and gray of a grid of cells of
 * the image, or the minutiae of an ANSI record), and a match is a score held against a threshold.
 */
#ifndef NB_SENSOR_H
#define NB_SENSOR_H

#include <jni.h>

#define NB_GRID		32					/* an image template has NB_GRID x NB_GRID cells */
#define NB_FEAT		(1 + 2 * NB_GRID * NB_GRID)
#define NB_IMAGE	'I'					/* feat[0] of an image template; per cell then its ridge
										   orientation (1 + degrees, 0: no ridges) and center gray */
#define NB_MINUTIAE	'M'					/* feat[0] of a minutiae template; then their count and per
										   minutia x, y (2 bytes each) and angle (2 degree units) */
#define NB_MAX_MINUTIAE	255
#define NB_NAME_ID	1					/* both stand-in devices are of this kind */
#define NB_DEVICES	2					/* instances 0 and 1 */
#define NB_AUTO		255

typedef struct {
	int				w, h;
	unsigned char	*px;				/* w*h gray bytes, malloc'ed */
} nb_image;

/* The sensor: 1 when the NBIO_FINGER file exists. */
int  nb_finger_present(void);
/* Reads the finger image: 0, or -1 with no finger or no readable P5 file. */
int  nb_finger_read(nb_image *img);
/* Waits up to timeout_ms for a finger and reads it: 0, or -1 on timeout. */
int  nb_finger_wait(int timeout_ms, nb_image *img);
void nb_image_free(nb_image *img);

/* Device IDs are packed as name | instance << 8; NB_AUTO picks instance 0. -1: no such device. */
int  nb_device_resolve(int id);

void nb_features(const unsigned char *px, int w, int h, unsigned char feat[NB_FEAT]);
/* 0 to 100: of image templates, the share of cells, with ridges in either, whose orientation and
 * center gray agree; of minutiae templates, the share of minutiae that pair up within a few pixels
 * and degrees; 0 for templates of different kinds. */
int  nb_score(const unsigned char a[NB_FEAT], const unsigned char b[NB_FEAT]);
/* The score a match needs at security level 1 (lowest) to 9 (highest). */
int  nb_threshold(int level);
/* 0 to 100, from the contrast (standard deviation) of the pixels. */
int  nb_quality(const unsigned char *px, int n);
/* The 2-byte big-endian number at p. */
int  nb_be16(const unsigned char *p);

/* JNI field helpers; sig is the field's JNI signature. */
jint    nb_get_int(JNIEnv *env, jobject obj, const char *name);
void    nb_set_int(JNIEnv *env, jobject obj, const char *name, jint v);
void    nb_set_short(JNIEnv *env, jobject obj, const char *name, jshort v);
jlong   nb_get_long(JNIEnv *env, jobject obj, const char *name);
void    nb_set_long(JNIEnv *env, jobject obj, const char *name, jlong v);
jobject nb_get_obj(JNIEnv *env, jobject obj, const char *name, const char *sig);
void    nb_set_obj(JNIEnv *env, jobject obj, const char *name, const char *sig, jobject v);
void    nb_set_string(JNIEnv *env, jobject obj, const char *name, const char *v);
jbyteArray nb_bytes(JNIEnv *env, const void *data, int len);
/* Sets the value of a java.lang.Boolean handed in as an out parameter. */
void    nb_set_boolean(JNIEnv *env, jobject b, int v);

#endif
