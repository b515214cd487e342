/*
 * Stand-in for the native scanner library behind com.mivovex.SDK.BSP.NBioScanJNI (libNBioScanJNI.so).
 */
#include "sensor.h"
