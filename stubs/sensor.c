/*
 * Stand-in: shared helpers of the two stand-in JNI libraries (see sensor.h).
 */
#include "sensor.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <math.h>

static const char *finger_path(void)
{
	return getenv("NBIO_FINGER");
}

int nb_finger_present(void)
{
	const char *p = finger_path();
	return p && access(p, F_OK) == 0;
}

/* skips white space and # comments of a PGM header, then reads one number */
static int pgm_number(FILE *f)
{
	int c, n = 0;
	while ((c = fgetc(f)) != EOF) {
		if (c == '#')
			while ((c = fgetc(f)) != EOF && c != '\n');
		else if (c > ' ')
			break;
	}
	if (c < '0' || c > '9')
		return -1;
	for (; c >= '0' && c <= '9'; c = fgetc(f))
		n = n * 10 + (c - '0');
	return n;
}

int nb_finger_read(nb_image *img)
{
	const char *p = finger_path();
	FILE *f = p ? fopen(p, "rb") : NULL;
	int ok = 0;

	img->px = NULL;
	if (!f)
		return -1;
	if (fgetc(f) == 'P' && fgetc(f) == '5') {
		int w = pgm_number(f), h = pgm_number(f), max = pgm_number(f);
		if (w > 0 && h > 0 && max > 0 && max < 256) {
			img->w = w;
			img->h = h;
			img->px = malloc((size_t)w * h);
			ok = fread(img->px, 1, (size_t)w * h, f) == (size_t)w * h;
		}
	}
	fclose(f);
	if (!ok) {
		nb_image_free(img);
		return -1;
	}
	return 0;
}

int nb_finger_wait(int timeout_ms, nb_image *img)
{
	for (int waited = 0; ; waited += 20) {
		if (nb_finger_read(img) == 0)
			return 0;
		if (waited >= timeout_ms)
			return -1;
		usleep(20 * 1000);
	}
}

void nb_image_free(nb_image *img)
{
	free(img->px);
	img->px = NULL;
}

int nb_device_resolve(int id)
{
	if (id == NB_AUTO)
		return NB_NAME_ID;
	if ((id & 0xff) != NB_NAME_ID || (id >> 8) < 0 || (id >> 8) >= NB_DEVICES)
		return -1;
	return id;
}

void nb_features(const unsigned char *px, int w, int h, unsigned char feat[NB_FEAT])
{
	feat[0] = NB_IMAGE;
	for (int by = 0; by < NB_GRID; by++)
		for (int bx = 0; bx < NB_GRID; bx++) {
			int x0 = bx * w / NB_GRID, x1 = (bx + 1) * w / NB_GRID;
			int y0 = by * h / NB_GRID, y1 = (by + 1) * h / NB_GRID;
			unsigned char *c = feat + 1 + 2 * (by * NB_GRID + bx);
			double xx = 0, yy = 0, xy = 0;		/* the cell's gradient structure tensor */
			long sum = 0, n = 0;
			for (int y = y0; y < y1; y++)
				for (int x = x0; x < x1; x++) {
					int gx = px[(long)y * w + (x + 1 < w ? x + 1 : x)] - px[(long)y * w + (x ? x - 1 : x)];
					int gy = px[(long)(y + 1 < h ? y + 1 : y) * w + x] - px[(long)(y ? y - 1 : y) * w + x];
					xx += gx * gx;
					yy += gy * gy;
					xy += gx * gy;
				}
			/* ridges: a gradient of 2 gray levels a pixel on average; their orientation in degrees */
			if (xx + yy > 16.0 * (x1 - x0) * (y1 - y0))
				c[0] = 1 + (int)lround(atan2(2 * xy, xx - yy) * 90 / M_PI + 180) % 180;
			else
				c[0] = 0;
			for (int y = y0 + (y1 - y0) / 3; y < y1 - (y1 - y0) / 3; y++)	/* the middle third */
				for (int x = x0 + (x1 - x0) / 3; x < x1 - (x1 - x0) / 3; x++, n++)
					sum += px[(long)y * w + x];
			c[1] = n ? sum / n : 0;
		}
	/* a cell beside one without ridges lies on the outline of the finger, which tells no ridges */
	unsigned char ridges[NB_GRID * NB_GRID];
	for (int i = 0; i < NB_GRID * NB_GRID; i++)
		ridges[i] = feat[1 + 2 * i] != 0;
	for (int i = 0; i < NB_GRID * NB_GRID; i++) {
		int x = i % NB_GRID, y = i / NB_GRID;
		if ((x && !ridges[i - 1]) || (x + 1 < NB_GRID && !ridges[i + 1])
				|| (y && !ridges[i - NB_GRID]) || (y + 1 < NB_GRID && !ridges[i + NB_GRID]))
			feat[1 + 2 * i] = 0;
	}
}

/* pairs each minutia of a with the nearest unpaired one of b within 8 pixels and 20 degrees */
static int minutiae_score(const unsigned char *a, const unsigned char *b)
{
	unsigned char used[NB_MAX_MINUTIAE] = { 0 };
	int paired = 0;

	for (int i = 0; i < a[1]; i++) {
		const unsigned char *p = a + 2 + 5 * i;
		int best = -1, dist = 8 * 8 + 1;
		for (int j = 0; j < b[1]; j++) {
			const unsigned char *q = b + 2 + 5 * j;
			int dx = nb_be16(p) - nb_be16(q), dy = nb_be16(p + 2) - nb_be16(q + 2);
			int da = abs(p[4] - q[4]) % 180;
			if (!used[j] && (da <= 10 || da >= 170) && dx * dx + dy * dy < dist) {
				dist = dx * dx + dy * dy;
				best = j;
			}
		}
		if (best >= 0) {
			used[best] = 1;
			paired++;
		}
	}
	return a[1] + b[1] ? paired * 200 / (a[1] + b[1]) : 0;
}

int nb_score(const unsigned char a[NB_FEAT], const unsigned char b[NB_FEAT])
{
	int same = 0, n = 0;

	if (a[0] != b[0])
		return 0;
	if (a[0] == NB_MINUTIAE)
		return minutiae_score(a, b);
	for (int i = 1; i < NB_FEAT; i += 2) {
		int da = abs(a[i] - b[i]);
		if (!a[i] && !b[i])			/* cells without ridges in both tell nothing */
			continue;
		n++;
		if (a[i] && b[i] && (da <= 20 || da >= 160) && abs(a[i + 1] - b[i + 1]) <= 16)
			same++;
	}
	return n ? same * 100 / n : 100;
}

int nb_threshold(int level)
{
	return 40 + 5 * level;
}

int nb_quality(const unsigned char *px, int n)
{
	double sum = 0, sq = 0;
	for (int i = 0; i < n; i++) {
		sum += px[i];
		sq += (double)px[i] * px[i];
	}
	if (n == 0)
		return 0;
	double sd = sqrt(sq / n - (sum / n) * (sum / n));
	return sd >= 64 ? 100 : (int)(sd * 100 / 64);
}

int nb_be16(const unsigned char *p)
{
	return p[0] << 8 | p[1];
}

static jfieldID field(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	return (*env)->GetFieldID(env, cls, name, sig);
}

jint nb_get_int(JNIEnv *env, jobject obj, const char *name)
{
	return (*env)->GetIntField(env, obj, field(env, obj, name, "I"));
}

void nb_set_int(JNIEnv *env, jobject obj, const char *name, jint v)
{
	(*env)->SetIntField(env, obj, field(env, obj, name, "I"), v);
}

void nb_set_short(JNIEnv *env, jobject obj, const char *name, jshort v)
{
	(*env)->SetShortField(env, obj, field(env, obj, name, "S"), v);
}

jlong nb_get_long(JNIEnv *env, jobject obj, const char *name)
{
	return (*env)->GetLongField(env, obj, field(env, obj, name, "J"));
}

void nb_set_long(JNIEnv *env, jobject obj, const char *name, jlong v)
{
	(*env)->SetLongField(env, obj, field(env, obj, name, "J"), v);
}

jobject nb_get_obj(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
	return (*env)->GetObjectField(env, obj, field(env, obj, name, sig));
}

void nb_set_obj(JNIEnv *env, jobject obj, const char *name, const char *sig, jobject v)
{
	(*env)->SetObjectField(env, obj, field(env, obj, name, sig), v);
}

void nb_set_string(JNIEnv *env, jobject obj, const char *name, const char *v)
{
	nb_set_obj(env, obj, name, "Ljava/lang/String;", v ? (*env)->NewStringUTF(env, v) : NULL);
}

jbyteArray nb_bytes(JNIEnv *env, const void *data, int len)
{
	jbyteArray a = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *)data);
	return a;
}

void nb_set_boolean(JNIEnv *env, jobject b, int v)
{
	if (b)
		(*env)->SetBooleanField(env, b, field(env, b, "value", "Z"), v ? JNI_TRUE : JNI_FALSE);
}
