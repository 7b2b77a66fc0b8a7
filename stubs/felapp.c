/*
 * Stand-in for the native library felapp that GameActivity loads. The real library is not part
 * of this project; its one JNI entry, jniPassHander, takes the activity and here does nothing.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_solbelor_strikeforce_GameActivity_jniPassHander(JNIEnv *env, jobject self, jobject activity)
{
}
