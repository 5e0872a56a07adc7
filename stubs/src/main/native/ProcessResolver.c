/* Stand-in for the maker's native library ProcessResolver (not part of the build), which part 033's
 * com.adobe.drive.processinfo.internal.ProcessResolver loads: it fills results[0] with the executable
 * of the process pid, read from /proc/<pid>/exe; results[1], the application bundle id, is a Mac OS X
 * notion and stays null. Built by the pom (gcc) into target/native. */
#include <jni.h>
#include <stdio.h>
#include <unistd.h>

JNIEXPORT void JNICALL Java_com_adobe_drive_processinfo_internal_ProcessResolver_GetProcessInfo(
    JNIEnv *env, jobject self, jint pid, jobjectArray results)
{
    char link[64], path[4096];
    ssize_t n;
    snprintf(link, sizeof link, "/proc/%d/exe", (int) pid);
    n = readlink(link, path, sizeof path - 1);
    if (n > 0) {
        path[n] = 0;
        (*env)->SetObjectArrayElement(env, results, 0, (*env)->NewStringUTF(env, path));
    }
}
