/*
 * Stand-in for the native BSP engine behind com.mivovex.SDK.BSP.NBioBSPJNI (libNBioBSPJNI.so).
 * No engine or scanner is here: the sensor is the NBIO_FINGER image and a template holds plain
 * features of it (see sensor.h).
 * Kept for real: FIR handles (records held in memory by the engine), full FIRs and text FIRs
 * (standard Base64 of the full FIR bytes), the index search database, and the parsing of ANSI
 * INCITS 378-2004 minutiae records (their template is the list of their minutiae).
 * Plain stand-ins: WSQ data is the raw pixels behind a WSQ start marker, not compressed; the ISO
 * finger image record holds the uncompressed pixels; NFIQ comes from the image contrast; nothing
 * is drawn into a WINDOW_OPTION.
 *
 * Full FIR bytes: a template is 'T', purpose, sample count n, payload length p (2 bytes, big
 * endian), p bytes of payload text, then n x (finger number, NB_FEAT features); an audit FIR is
 * 'A', width, height (2 bytes each), width * height pixels.
 */
#include "sensor.h"

#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define JNI(type, name)	JNIEXPORT type JNICALL Java_com_mivovex_SDK_BSP_NBioBSPJNI_NBioBSP_1##name
#define CLS				"Lcom/mivovex/SDK/BSP/NBioBSPJNI$"
#define SAMPLE			(1 + NB_FEAT)		/* finger number and features */
#define BSP(h)			((struct bsp *)(intptr_t)(h))

enum {	/* NBioBSPJNI.ERROR */
	E_NONE = 0, E_HANDLE = 1, E_POINTER = 2, E_FAIL = 4, E_FORMAT = 5, E_INIT_VALUE = 6,
	E_ALREADY_OPENED = 257, E_DEVICE_ID = 258, E_WRONG_DEVICE = 259, E_NOT_OPENED = 261,
	E_TIMEOUT = 268, E_IDENTIFY_FAIL = 512
};
enum { PURPOSE_VERIFY = 1, PURPOSE_ENROLL = 3, MINCONV_ANSI = 1 };
enum { FORM_HANDLE = 1, FORM_FULLFIR, FORM_TEXTENCODE };	/* INPUT_FIR.Form */

/* INIT_INFO_0: field, default, range */
static const struct { const char *name; int def, lo, hi; } init_fields[] = {
	{ "MaxFingersForEnroll", 10, 1, 10 }, { "SamplesPerFinger", 2, 1, 4 },
	{ "DefaultTimeout", 10000, 0, 60000 }, { "EnrollImageQuality", 50, 30, 100 },
	{ "VerifyImageQuality", 30, 0, 100 }, { "SecurityLevel", 5, 1, 9 },
};
#define N_INIT		6
#define I_TIMEOUT	2
#define I_LEVEL		5

/* what an engine keeps for its caller: a FIR record ('F') or an index search database ('I') */
struct node {
	struct node	*next;
	jlong		handle;					/* never reused */
	char		kind;
	int			len;					/* bytes of a FIR, entries of a database */
	void		*d;
};

struct entry {							/* one sample in an index search database */
	int				id;
	unsigned char	feat[NB_FEAT];
};

struct bsp {
	int			device;					/* packed ID of the open device, 0 for none */
	int			init[N_INIT];			/* INIT_INFO_0 in the order of init_fields */
	struct node	*nodes;
};

typedef struct {						/* bytes of a record, malloc'ed */
	int				len;
	unsigned char	*d;
} rec;

typedef struct {						/* the parts of a template record */
	int					n, plen;
	const unsigned char	*pay, *smp;
} tpl;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;	/* guards the node lists */
static jlong last_handle;

/* ---- records kept by an engine ---- */

static jlong node_add(struct bsp *b, char kind, void *d, int len)
{
	struct node *n = malloc(sizeof *n);

	n->kind = kind;
	n->len = len;
	n->d = d;
	pthread_mutex_lock(&lock);
	n->handle = ++last_handle;
	n->next = b->nodes;
	b->nodes = n;
	pthread_mutex_unlock(&lock);
	return n->handle;
}

/* with the lock held: the link to node h of this kind (*link is NULL when b has no such node) */
static struct node **node_link(struct bsp *b, jlong h, char kind)
{
	struct node **p = &b->nodes;

	while (*p && ((*p)->handle != h || (*p)->kind != kind))
		p = &(*p)->next;
	return p;
}

static int node_free(struct bsp *b, jlong h, char kind)
{
	struct node **p, *n;

	pthread_mutex_lock(&lock);
	p = node_link(b, h, kind);
	if ((n = *p))
		*p = n->next;
	pthread_mutex_unlock(&lock);
	if (!n)
		return E_HANDLE;
	free(n->d);
	free(n);
	return E_NONE;
}

/* copies the FIR of handle h */
static int fir_copy(struct bsp *b, jlong h, rec *r)
{
	struct node *n;

	pthread_mutex_lock(&lock);
	if ((n = *node_link(b, h, 'F'))) {
		r->len = n->len;
		r->d = malloc(n->len);
		memcpy(r->d, n->d, n->len);
	}
	pthread_mutex_unlock(&lock);
	return n ? E_NONE : E_HANDLE;
}

/* keeps r as a FIR of b and puts its handle into the FIR_HANDLE h, freeing the one h held */
static void fir_put(JNIEnv *env, struct bsp *b, jobject h, rec *r)
{
	jlong old = nb_get_long(env, h, "Handle");

	if (old)
		node_free(b, old, 'F');
	nb_set_long(env, h, "Handle", node_add(b, 'F', r->d, r->len));
}

/* ---- Base64 (text FIRs) ---- */

static const char b64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static char *b64_encode(const unsigned char *d, int len)
{
	char *s = malloc((len + 2) / 3 * 4 + 1), *o = s;

	for (int i = 0; i < len; i += 3) {
		int v = d[i] << 16 | (i + 1 < len ? d[i + 1] << 8 : 0) | (i + 2 < len ? d[i + 2] : 0);
		*o++ = b64[v >> 18 & 63];
		*o++ = b64[v >> 12 & 63];
		*o++ = i + 1 < len ? b64[v >> 6 & 63] : '=';
		*o++ = i + 2 < len ? b64[v & 63] : '=';
	}
	*o = 0;
	return s;
}

static int b64_decode(const char *s, rec *r)
{
	int n = strlen(s);

	r->len = 0;
	r->d = malloc(n / 4 * 3 + 1);
	if (n == 0 || n % 4)
		goto bad;
	for (int i = 0; i < n; i += 4) {
		int v = 0, pad = 0;
		for (int j = 0; j < 4; j++) {
			const char *c = s[i + j] ? strchr(b64, s[i + j]) : NULL;
			if (s[i + j] == '=' && j >= 2 && i + 4 == n)
				pad++, c = b64;
			else if (!c || pad)
				goto bad;
			v = v << 6 | (int)(c - b64);
		}
		r->d[r->len++] = v >> 16;
		if (pad < 2)
			r->d[r->len++] = v >> 8;
		if (pad < 1)
			r->d[r->len++] = v;
	}
	return E_NONE;
bad:
	free(r->d);
	r->d = NULL;
	return E_FORMAT;
}

/* ---- reading and writing records ---- */

/* writes v as n bytes, big endian */
static unsigned char *put(unsigned char *p, unsigned long v, int n)
{
	while (n--)
		*p++ = v >> (8 * n);
	return p;
}

static void get_bytes(JNIEnv *env, jbyteArray a, rec *r)
{
	r->len = (*env)->GetArrayLength(env, a);
	r->d = malloc(r->len + 1);
	(*env)->GetByteArrayRegion(env, a, 0, r->len, (jbyte *)r->d);
}

/* copies the record an INPUT_FIR names, in any of its forms */
static int load(JNIEnv *env, struct bsp *b, jobject in, rec *r)
{
	int form = nb_get_int(env, in, "Form"), err = E_POINTER;
	jobject o;

	r->d = NULL;
	if (form == FORM_HANDLE && (o = nb_get_obj(env, in, "FIRHandle", CLS "FIR_HANDLE;")))
		err = fir_copy(b, nb_get_long(env, o, "Handle"), r);
	else if (form == FORM_FULLFIR && (o = nb_get_obj(env, in, "FullFIR", CLS "FIR;"))
			&& (o = nb_get_obj(env, o, "Data", "[B"))) {
		get_bytes(env, o, r);
		err = E_NONE;
	} else if (form == FORM_TEXTENCODE && (o = nb_get_obj(env, in, "TextFIR", CLS "FIR_TEXTENCODE;"))
			&& (o = nb_get_obj(env, o, "TextFIR", "Ljava/lang/String;"))) {
		const char *s = (*env)->GetStringUTFChars(env, o, NULL);
		err = b64_decode(s, r);
		(*env)->ReleaseStringUTFChars(env, o, s);
	}
	return err;
}

static int parse_tpl(const rec *r, tpl *t)
{
	if (r->len < 5 || r->d[0] != 'T')
		return E_FORMAT;
	t->n = r->d[2];
	t->plen = nb_be16(r->d + 3);
	t->pay = r->d + 5;
	t->smp = t->pay + t->plen;
	return r->len == 5 + t->plen + t->n * SAMPLE ? E_NONE : E_FORMAT;
}

/* the image of an audit record; img->px points into r */
static int parse_audit(const rec *r, nb_image *img)
{
	if (r->len < 5 || r->d[0] != 'A')
		return E_FORMAT;
	img->w = nb_be16(r->d + 1);
	img->h = nb_be16(r->d + 3);
	img->px = r->d + 5;
	return img->w && img->h && r->len == 5 + (long)img->w * img->h ? E_NONE : E_FORMAT;
}

/* loads the template an INPUT_FIR names; r->d is NULL on an error */
static int load_tpl(JNIEnv *env, struct bsp *b, jobject in, rec *r, tpl *t)
{
	int err = load(env, b, in, r);

	if (!err && (err = parse_tpl(r, t))) {
		free(r->d);
		r->d = NULL;
	}
	return err;
}

/* a template record with n samples still to be written at its end */
static void tpl_new(rec *r, int purpose, int n, const rec *pay)
{
	r->len = 5 + pay->len + n * SAMPLE;
	r->d = malloc(r->len);
	r->d[0] = 'T';
	r->d[1] = purpose;
	r->d[2] = n;
	put(r->d + 3, pay->len, 2);
	if (pay->len)
		memcpy(r->d + 5, pay->d, pay->len);
}

static void tpl_image(rec *r, int purpose, int finger, const rec *pay, const nb_image *img)
{
	tpl_new(r, purpose, 1, pay);
	r->d[r->len - SAMPLE] = finger;
	nb_features(img->px, img->w, img->h, r->d + r->len - NB_FEAT);
}

/* the text of a FIR_PAYLOAD (payload and its text may be null: no bytes) */
static int pay_get(JNIEnv *env, jobject payload, rec *p)
{
	jstring s = payload ? nb_get_obj(env, payload, "Text", "Ljava/lang/String;") : NULL;

	p->len = s ? (*env)->GetStringUTFLength(env, s) : 0;
	p->d = malloc(p->len + 1);
	if (s)
		(*env)->GetStringUTFRegion(env, s, 0, (*env)->GetStringLength(env, s), (char *)p->d);
	if (p->len <= 0xffff)
		return E_NONE;
	free(p->d);
	p->d = NULL;
	return E_FAIL;
}

static void pay_set(JNIEnv *env, jobject payload, const tpl *t)
{
	char *s;

	if (!payload)
		return;
	s = malloc(t->plen + 1);
	memcpy(s, t->pay, t->plen);
	s[t->plen] = 0;
	nb_set_string(env, payload, "Text", t->plen ? s : NULL);
	free(s);
}

/* matches a with c at a security level: sets result and, on a match, gives out c's payload */
static void match(JNIEnv *env, const tpl *a, const tpl *c, int level, jobject result, jobject payload)
{
	int best = -1;

	for (int i = 0; i < a->n; i++)
		for (int j = 0; j < c->n; j++) {
			int s = nb_score(a->smp + i * SAMPLE + 1, c->smp + j * SAMPLE + 1);
			if (s > best)
				best = s;
		}
	nb_set_boolean(env, result, best >= nb_threshold(level));
	if (best >= nb_threshold(level))
		pay_set(env, payload, c);
}

/* waits for a finger on the open device; a timeout below 0 takes the default one */
static int capture(struct bsp *b, int timeout, nb_image *img)
{
	if (!b->device)
		return E_NOT_OPENED;
	return nb_finger_wait(timeout < 0 ? b->init[I_TIMEOUT] : timeout, img) ? E_TIMEOUT : E_NONE;
}

/* calls obj.InitFromNA with the arguments of this JNI signature */
static void init_from_na(JNIEnv *env, jobject obj, const char *sig, ...)
{
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), "InitFromNA", sig);
	va_list ap;

	va_start(ap, sig);
	(*env)->CallVoidMethodV(env, obj, m, ap);
	va_end(ap);
}

/* the image of an Export.AUDIT, copied into img->px */
static int get_audit(JNIEnv *env, jobject a, nb_image *img)
{
	jbyteArray px = nb_get_obj(env, a, "Image", "[B");

	img->w = nb_get_int(env, a, "ImageWidth");
	img->h = nb_get_int(env, a, "ImageHeight");
	img->px = NULL;
	if (!px)
		return E_POINTER;
	if (img->w <= 0 || img->h <= 0 || img->w > 0xffff || img->h > 0xffff
			|| (long)img->w * img->h > (*env)->GetArrayLength(env, px))
		return E_FORMAT;
	img->px = malloc((size_t)img->w * img->h);
	(*env)->GetByteArrayRegion(env, px, 0, img->w * img->h, (jbyte *)img->px);
	return E_NONE;
}

/* ---- engine, devices, init info ---- */

JNI(jint, InitNA)(JNIEnv *env, jclass c, jobject obj)
{
	struct bsp *b = calloc(1, sizeof *b);

	for (int i = 0; i < N_INIT; i++)
		b->init[i] = init_fields[i].def;
	nb_set_long(env, obj, "m_hBSP", (jlong)(intptr_t)b);
	return E_NONE;
}

JNI(jint, TerminateNA)(JNIEnv *env, jclass c, jlong h)
{
	struct bsp *b = BSP(h);

	if (!b)
		return E_HANDLE;
	while (b->nodes)
		node_free(b, b->nodes->handle, b->nodes->kind);
	free(b);
	return E_NONE;
}

JNI(void, GetVersionNA)(JNIEnv *env, jclass c, jlong h, jobject obj)
{
	if (!BSP(h))
		return;
	nb_set_string(env, obj, "m_strVer", "1.0000");
	nb_set_int(env, obj, "m_nErrCode", E_NONE);
}

JNI(jint, GetInitInfoNA)(JNIEnv *env, jclass c, jlong h, jobject info)
{
	struct bsp *b = BSP(h);

	if (!b)
		return E_HANDLE;
	for (int i = 0; i < N_INIT; i++)
		nb_set_int(env, info, init_fields[i].name, b->init[i]);
	return E_NONE;
}

JNI(jint, SetInitInfoNA)(JNIEnv *env, jclass c, jlong h, jobject info)
{
	struct bsp *b = BSP(h);
	int v[N_INIT];

	if (!b)
		return E_HANDLE;
	for (int i = 0; i < N_INIT; i++) {
		v[i] = nb_get_int(env, info, init_fields[i].name);
		if (v[i] < init_fields[i].lo || v[i] > init_fields[i].hi)
			return E_INIT_VALUE;
	}
	memcpy(b->init, v, sizeof v);
	return E_NONE;
}

JNI(jint, EnumerateDeviceNA)(JNIEnv *env, jclass c, jlong h, jobject info)
{
	jobjectArray devs;

	if (!BSP(h))
		return E_HANDLE;
	if (!info)
		return E_POINTER;
	init_from_na(env, info, "(I)V", NB_DEVICES);
	devs = nb_get_obj(env, info, "DeviceInfo", "[" CLS "DEVICE_INFO_EX;");
	for (int i = 0; i < NB_DEVICES; i++) {
		jobject d = (*env)->GetObjectArrayElement(env, devs, i);
		nb_set_short(env, d, "NameID", NB_NAME_ID);
		nb_set_short(env, d, "Instance", i);
		nb_set_string(env, d, "Name", "SCANF");
		(*env)->DeleteLocalRef(env, d);
	}
	return E_NONE;
}

JNI(jint, OpenDeviceNA)(JNIEnv *env, jclass c, jlong h, jshort id)
{
	struct bsp *b = BSP(h);
	int dev = nb_device_resolve((unsigned short)id);

	if (!b)
		return E_HANDLE;
	if (dev < 0)
		return E_DEVICE_ID;
	if (b->device)
		return E_ALREADY_OPENED;
	b->device = dev;
	return E_NONE;
}

JNI(jint, CloseDeviceNA)(JNIEnv *env, jclass c, jlong h, jshort id)
{
	struct bsp *b = BSP(h);

	if (!b)
		return E_HANDLE;
	if (!b->device)
		return E_NOT_OPENED;
	if ((unsigned short)id != NB_AUTO && (unsigned short)id != b->device)
		return E_WRONG_DEVICE;
	b->device = 0;
	return E_NONE;
}

JNI(jshort, GetOpenedDeviceIDNA)(JNIEnv *env, jclass c, jlong h)
{
	return BSP(h) ? BSP(h)->device : 0;
}

JNI(jint, CheckFingerNA)(JNIEnv *env, jclass c, jlong h, jobject detected)
{
	struct bsp *b = BSP(h);

	if (!b)
		return E_HANDLE;
	if (!b->device)
		return E_NOT_OPENED;
	nb_set_boolean(env, detected, nb_finger_present());
	return E_NONE;
}

/* ---- capture, enroll, verify ---- */

/* captures into hFIR a template of one sample and, if hAudit is given, the image into hAudit */
static int capture_fir(JNIEnv *env, jlong h, int purpose, int finger, jobject payload, jobject hFIR,
		int timeout, jobject hAudit)
{
	struct bsp *b = BSP(h);
	rec p, r;
	nb_image img;
	int err;

	if (!b)
		return E_HANDLE;
	if ((err = pay_get(env, payload, &p)))
		return err;
	if (!(err = capture(b, timeout, &img))) {
		tpl_image(&r, purpose, finger, &p, &img);
		fir_put(env, b, hFIR, &r);
		if (hAudit) {
			r.len = 5 + img.w * img.h;
			r.d = malloc(r.len);
			r.d[0] = 'A';
			memcpy(put(put(r.d + 1, img.w, 2), img.h, 2), img.px, r.len - 5);
			fir_put(env, b, hAudit, &r);
		}
		nb_image_free(&img);
	}
	free(p.d);
	return err;
}

JNI(jint, CaptureNA)(JNIEnv *env, jclass c, jlong h, jint purpose, jobject hFIR, jint timeout,
		jobject hAudit, jobject window)
{
	return capture_fir(env, h, purpose, 0, NULL, hFIR, timeout, hAudit);
}

JNI(jint, EnrollNA)(JNIEnv *env, jclass c, jlong h, jobject hFIR, jobject payload)
{
	return capture_fir(env, h, PURPOSE_ENROLL, 1, payload, hFIR, -1, NULL);
}

JNI(jint, VerifyNA)(JNIEnv *env, jclass c, jlong h, jobject stored, jobject result, jobject payload)
{
	struct bsp *b = BSP(h);
	rec s, r, none = { 0, NULL };
	tpl st, ct;
	nb_image img;
	int err;

	if (!b)
		return E_HANDLE;
	if (!b->device)
		return E_NOT_OPENED;
	if ((err = load_tpl(env, b, stored, &s, &st)))
		return err;
	if (!(err = capture(b, -1, &img))) {
		tpl_image(&r, PURPOSE_VERIFY, 0, &none, &img);
		parse_tpl(&r, &ct);
		match(env, &ct, &st, b->init[I_LEVEL], result, payload);
		free(r.d);
		nb_image_free(&img);
	}
	free(s.d);
	return err;
}

JNI(jint, VerifyMatchNA)(JNIEnv *env, jclass c, jlong h, jobject in1, jobject in2, jobject result,
		jobject payload)
{
	struct bsp *b = BSP(h);
	rec r1, r2 = { 0, NULL };
	tpl t1, t2;
	int err;

	if (!b)
		return E_HANDLE;
	if (!(err = load_tpl(env, b, in1, &r1, &t1)) && !(err = load_tpl(env, b, in2, &r2, &t2)))
		match(env, &t1, &t2, b->init[I_LEVEL], result, payload);
	free(r1.d);
	free(r2.d);
	return err;
}

JNI(jint, CreateTemplateNA)(JNIEnv *env, jclass c, jlong h, jobject captured, jobject stored,
		jobject hNew, jobject payload)
{
	struct bsp *b = BSP(h);
	rec cr, sr = { 0, NULL }, p = { 0, NULL }, r;
	tpl ct, st = { 0, 0, NULL, NULL };
	int err, finger = 0;

	if (!b)
		return E_HANDLE;
	if ((err = load_tpl(env, b, captured, &cr, &ct)))
		return err;
	if (stored)
		err = load_tpl(env, b, stored, &sr, &st);
	if (!err)
		err = pay_get(env, payload, &p);
	if (!err && st.n + ct.n > 0xff)
		err = E_FAIL;
	if (!err) {
		rec keep = { st.plen, (unsigned char *)st.pay };	/* the payload without a new one */
		for (int i = 0; i < st.n; i++)
			if (st.smp[i * SAMPLE] > finger)
				finger = st.smp[i * SAMPLE];
		tpl_new(&r, PURPOSE_ENROLL, st.n + ct.n, p.len ? &p : &keep);
		unsigned char *o = r.d + r.len - (st.n + ct.n) * SAMPLE;
		if (st.n)
			memcpy(o, st.smp, st.n * SAMPLE);
		for (int i = 0; i < ct.n; i++) {
			memcpy(o + (st.n + i) * SAMPLE, ct.smp + i * SAMPLE, SAMPLE);
			o[(st.n + i) * SAMPLE] = finger + 1;
		}
		fir_put(env, b, hNew, &r);
	}
	free(cr.d);
	free(sr.d);
	free(p.d);
	return err;
}

/* ---- FIR handles ---- */

/* the FIR of a FIR_HANDLE into a FIR (Data) or, with text, into a FIR_TEXTENCODE (TextFIR) */
static int from_handle(JNIEnv *env, jlong h, jobject hFIR, jobject out, int text)
{
	rec r;
	char *s;
	int err = BSP(h) ? fir_copy(BSP(h), nb_get_long(env, hFIR, "Handle"), &r) : E_HANDLE;

	if (err)
		return err;
	if (text) {
		nb_set_string(env, out, "TextFIR", s = b64_encode(r.d, r.len));
		free(s);
	} else
		nb_set_obj(env, out, "Data", "[B", nb_bytes(env, r.d, r.len));
	free(r.d);
	return E_NONE;
}

JNI(jint, GetFIRFromHandleNA)(JNIEnv *env, jclass c, jlong h, jobject hFIR, jobject full)
{
	return from_handle(env, h, hFIR, full, 0);
}

JNI(jint, GetTextFIRFromHandleNA)(JNIEnv *env, jclass c, jlong h, jobject hFIR, jobject text)
{
	return from_handle(env, h, hFIR, text, 1);
}

JNI(jint, FreeFIRHandleNA)(JNIEnv *env, jclass c, jlong h, jlong hFIR)
{
	return BSP(h) ? node_free(BSP(h), hFIR, 'F') : E_HANDLE;
}

/* ---- index search ---- */

JNI(jint, IndexSearchInitNA)(JNIEnv *env, jclass c, jlong h, jobject engine)
{
	if (!BSP(h))
		return E_HANDLE;
	nb_set_long(env, engine, "m_hIndexSearch", node_add(BSP(h), 'I', NULL, 0));
	return E_NONE;
}

JNI(jint, IndexSearchTerminateNA)(JNIEnv *env, jclass c, jlong h, jlong hIndex)
{
	return BSP(h) ? node_free(BSP(h), hIndex, 'I') : E_HANDLE;
}

/*
 * With add: keeps the samples of the template in under id in the database hIndex, and tells how
 * many id has (SAMPLE_INFO); else: the id of the best sample in it at this level (FP_INFO).
 */
static int index_search(JNIEnv *env, jlong h, jlong hIndex, jobject in, int add, int id, int level,
		jobject info)
{
	struct node *n;
	struct entry *e;
	rec r;
	tpl t;
	int err, best = -1, count = 0;

	if (!BSP(h))
		return E_HANDLE;
	if ((err = load_tpl(env, BSP(h), in, &r, &t)))
		return err;
	pthread_mutex_lock(&lock);
	if ((n = *node_link(BSP(h), hIndex, 'I')) && add) {
		e = n->d = realloc(n->d, (n->len + t.n) * sizeof *e);
		for (int i = 0; i < t.n; i++, n->len++) {
			e[n->len].id = id;
			memcpy(e[n->len].feat, t.smp + i * SAMPLE + 1, NB_FEAT);
		}
		for (int i = 0; i < n->len; i++)
			count += e[i].id == id;
	} else if (n) {
		e = n->d;
		for (int i = 0; i < n->len; i++)
			for (int j = 0; j < t.n; j++) {
				int s = nb_score(e[i].feat, t.smp + j * SAMPLE + 1);
				if (s > best) {
					best = s;
					id = e[i].id;
				}
			}
	}
	pthread_mutex_unlock(&lock);
	free(r.d);
	if (!n)
		return E_HANDLE;
	if (add)
		nb_set_int(env, info, "SampleCount", count);
	else if (best < nb_threshold(level))
		return E_IDENTIFY_FAIL;
	nb_set_int(env, info, "ID", id);
	return E_NONE;
}

JNI(jint, IndexSearchAddFIRNA)(JNIEnv *env, jclass c, jlong h, jlong hIndex, jobject in, jint id,
		jobject info)
{
	return index_search(env, h, hIndex, in, 1, id, 0, info);
}

JNI(jint, IndexSearchIdentifyNA)(JNIEnv *env, jclass c, jlong h, jlong hIndex, jobject in,
		jint level, jobject info)
{
	return index_search(env, h, hIndex, in, 0, 0, level, info);
}

/* ---- export ---- */

/*
 * The minutiae of every view of an ANSI INCITS 378-2004 record: a 26-byte header (format and
 * version, record length, CBEFF product ID, capture equipment, image size, resolutions, view
 * count, reserved), then each view: 4 bytes (its last the minutiae count), 6 bytes a minutia
 * (type and x, reserved bits and y, angle, quality) and an extended data block (its length in 2
 * bytes, then its data).
 */
static int ansi_features(const unsigned char *d, int len, unsigned char feat[NB_FEAT])
{
	int rlen, n = 0, p = 26;

	if (len < 26 || memcmp(d, "FMR\0" " 20\0", 8))
		return E_FORMAT;
	rlen = nb_be16(d + 8);
	if (rlen < 26 || rlen > len || !nb_be16(d + 16) || !nb_be16(d + 18))
		return E_FORMAT;
	memset(feat, 0, NB_FEAT);
	feat[0] = NB_MINUTIAE;
	for (int v = 0; v < d[24]; v++) {
		if (p + 4 > rlen || p + 6 + 6 * d[p + 3] > rlen)
			return E_FORMAT;
		const unsigned char *m = d + p + 4, *end = m + 6 * d[p + 3];
		for (; m < end && n < NB_MAX_MINUTIAE; m += 6, n++)
			put(put(feat + 2 + 5 * n, nb_be16(m) & 0x3fff, 2), nb_be16(m + 2) & 0x3fff, 2)[0] = m[4];
		p = end - d + 2 + nb_be16(end);
	}
	if (p > rlen)
		return E_FORMAT;
	feat[1] = n;
	return E_NONE;
}

JNI(jint, ImportFIRNA)(JNIEnv *env, jclass c, jlong h, jbyteArray data, jint type, jobject hFIR)
{
	rec d, r, none = { 0, NULL };
	unsigned char feat[NB_FEAT];
	int err;

	if (!BSP(h))
		return E_HANDLE;
	get_bytes(env, data, &d);
	err = type == MINCONV_ANSI ? ansi_features(d.d, d.len, feat) : E_FORMAT;
	free(d.d);
	if (err)
		return err;
	tpl_new(&r, PURPOSE_VERIFY, 1, &none);
	r.d[r.len - SAMPLE] = 0;
	memcpy(r.d + r.len - NB_FEAT, feat, NB_FEAT);
	fir_put(env, BSP(h), hFIR, &r);
	return E_NONE;
}

JNI(jint, NBioBSPToImageNA)(JNIEnv *env, jclass c, jlong h, jobject in, jobject audit)
{
	nb_image img;
	rec r;
	int err;

	if (!BSP(h))
		return E_HANDLE;
	if (!(err = load(env, BSP(h), in, &r)) && !(err = parse_audit(&r, &img)))
		init_from_na(env, audit, "(II[B)V", img.w, img.h, nb_bytes(env, img.px, img.w * img.h));
	free(r.d);
	return err;
}

/*
 * Export.DATA of an Export.AUDIT image: with iso a stand-in ISO/IEC 19794-4 record (general
 * header, one finger image header, raw pixels), else stand-in WSQ bytes (the start marker 0xFF
 * 0xA0, width and height in 2 bytes each, raw pixels).
 */
static int export_raw(JNIEnv *env, jlong h, jobject audit, jobject out, int iso)
{
	nb_image img;
	unsigned char *d, *p;
	int err, n, len;

	if (!BSP(h))
		return E_HANDLE;
	if ((err = get_audit(env, audit, &img)))
		return err;
	n = img.w * img.h;
	len = (iso ? 32 + 14 : 6) + n;
	p = d = malloc(len);
	if (iso) {
		memcpy(p, "FIR\0" " 10\0", 8);
		p = put(p + 8, len, 6);			/* record length */
		p = put(p, 0, 4);				/* capture device, acquisition level */
		p = put(p, 0x0101, 2);			/* one finger, pixels per inch */
		for (int i = 0; i < 4; i++)
			p = put(p, 500, 2);			/* scan and image resolution */
		p = put(p, 0x08000000, 4);		/* 8 bits a pixel, uncompressed, reserved */
		p = put(p, 14 + n, 4);			/* finger image: length */
		p = put(p, 0x000101, 3);		/* unknown finger, one view, view 1 */
		p = put(p, nb_quality(img.px, n) << 8, 2);	/* quality, live-scan plain */
		p = put(p, (long)img.w << 24 | img.h << 8, 5);	/* line lengths, reserved */
	} else
		p = put(put(put(p, 0xffa0, 2), img.w, 2), img.h, 2);
	memcpy(p, img.px, n);
	nb_set_obj(env, out, "Data", "[B", nb_bytes(env, d, len));
	free(d);
	nb_image_free(&img);
	return E_NONE;
}

JNI(jint, ExportRawToISOV1NA)(JNIEnv *env, jclass c, jlong h, jobject audit, jobject out)
{
	return export_raw(env, h, audit, out, 1);
}

JNI(jint, ConvertRawToWsqNA)(JNIEnv *env, jclass c, jlong h, jobject audit, jobject out)
{
	return export_raw(env, h, audit, out, 0);
}

JNI(jint, ConvertWsqToRawNA)(JNIEnv *env, jclass c, jlong h, jbyteArray wsq, jobject audit)
{
	rec r;
	int w, ht, err = E_FORMAT;

	if (!BSP(h))
		return E_HANDLE;
	get_bytes(env, wsq, &r);
	if (r.len >= 6 && nb_be16(r.d) == 0xffa0 && (w = nb_be16(r.d + 2)) && (ht = nb_be16(r.d + 4))
			&& r.len == 6 + (long)w * ht) {
		init_from_na(env, audit, "(II[B)V", w, ht, nb_bytes(env, r.d + 6, w * ht));
		err = E_NONE;
	}
	free(r.d);
	return err;
}

JNI(jint, GetNFIQInfoFromRawNA)(JNIEnv *env, jclass c, jlong h, jobject audit, jobject nfiq)
{
	nb_image img;
	int err, q;

	if (!BSP(h))
		return E_HANDLE;
	if ((err = get_audit(env, audit, &img)))
		return err;
	q = 5 - nb_quality(img.px, img.w * img.h) / 20;
	nb_set_int(env, nfiq, "NFIQ", q < 1 ? 1 : q);
	nb_image_free(&img);
	return E_NONE;
}
