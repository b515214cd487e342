/*
 * Stand-in for the native BSP engine behind com.mivovex.SDK.BSP.NBioBSPJNI (libNBioBSPJNI.so).
 */
#include "sensor.h"
