/* Stand-in for the maker's native library JniNetwork (not part of the build), which part 036's
 * com.adobe.drive.ui.ncomm.handler.CheckNetworkConnectivityHandler loads: isNetworkConnected answers
 * whether a network interface other than loopback is up. Built by the pom (gcc) into target/native. */
#include <jni.h>
#include <ifaddrs.h>
#include <net/if.h>

JNIEXPORT jboolean JNICALL Java_com_adobe_drive_ui_ncomm_handler_CheckNetworkConnectivityHandler_isNetworkConnected(
    JNIEnv *env, jobject self)
{
    struct ifaddrs *all, *i;
    jboolean up = JNI_FALSE;
    if (getifaddrs(&all) != 0) {
        return JNI_FALSE;
    }
    for (i = all; i != NULL; i = i->ifa_next) {
        if ((i->ifa_flags & IFF_UP) && !(i->ifa_flags & IFF_LOOPBACK)) {
            up = JNI_TRUE;
        }
    }
    freeifaddrs(all);
    return up;
}
