/*
 * Stand-in for the Cocos game's native library: the four static native methods of
 * com.drateno.android.sdk.cocos.CocosYodo1SDK, through which the SDK hands results to the game.
 * Each call prints one line with its values on stdout and, when the system property
 * cocos.natives.log names a file, appends the same line to that file.
 * Built by the build with gcc into target/native/libcocosnatives.so; loaded with System.load.
 */
#include <jni.h>
#include <stdio.h>

static void called(JNIEnv *env, const char *line)
{
	printf("%s\n", line);
	fflush(stdout);
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring name = (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "cocos.natives.log"));
	if (name == NULL)
		return;
	const char *path = (*env)->GetStringUTFChars(env, name, NULL);
	FILE *f = fopen(path, "a");
	if (f != NULL) {
		fprintf(f, "%s\n", line);
		fclose(f);
	}
	(*env)->ReleaseStringUTFChars(env, name, path);
}

/* The string's UTF-8 text copied into buf, "null" for a null string. */
static const char *text(JNIEnv *env, jstring s, char *buf, size_t size)
{
	if (s == NULL)
		return "null";
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(buf, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return buf;
}

JNIEXPORT void JNICALL Java_com_drateno_android_sdk_cocos_CocosYodo1SDK_requestProductInfo(JNIEnv *env, jclass cls,
		jstring productId, jstring fid, jstring productName, jstring productDesc, jdouble productPrice, jstring currency)
{
	char id[256], f[256], name[256], desc[512], cur[64], line[1600];
	snprintf(line, sizeof line, "requestProductInfo(%s, %s, %s, %s, %g, %s)", text(env, productId, id, sizeof id),
			text(env, fid, f, sizeof f), text(env, productName, name, sizeof name),
			text(env, productDesc, desc, sizeof desc), productPrice, text(env, currency, cur, sizeof cur));
	called(env, line);
}

JNIEXPORT void JNICALL Java_com_drateno_android_sdk_cocos_CocosYodo1SDK_payState(JNIEnv *env, jclass cls,
		jint result, jstring productId)
{
	char id[256], line[320];
	snprintf(line, sizeof line, "payState(%d, %s)", (int) result, text(env, productId, id, sizeof id));
	called(env, line);
}

JNIEXPORT void JNICALL Java_com_drateno_android_sdk_cocos_CocosYodo1SDK_queryMissOrder(JNIEnv *env, jclass cls,
		jstring goodid, jstring orderId)
{
	char id[256], order[256], line[600];
	snprintf(line, sizeof line, "queryMissOrder(%s, %s)", text(env, goodid, id, sizeof id),
			text(env, orderId, order, sizeof order));
	called(env, line);
}

JNIEXPORT void JNICALL Java_com_drateno_android_sdk_cocos_CocosYodo1SDK_exit(JNIEnv *env, jclass cls, jint resultCode)
{
	char line[64];
	snprintf(line, sizeof line, "exit(%d)", (int) resultCode);
	called(env, line);
}
