/*
 * Stand-in for the Nokia UI API's DeviceControl, which drives a phone's hardware and is served by
 * no registry. It only prints the light and level it is asked for. Compiled for the build and the
 * tests, and left out of the MIDlet jar: the phone supplies the real class.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    /**
     * This stub only prints the call. The Nokia class sets the given light to the given
     * brightness.
     */
    public static void setLights(int num, int level) {
        System.out.println("DeviceControl.setLights(" + num + ", " + level + ")");
    }
}
