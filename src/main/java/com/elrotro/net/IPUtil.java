/*
 * Builds service URLs by appending an interface name to a base address. Because isOfficial is
 * true, the base is the lesson.service system property when it is set, and its default otherwise.
 */
package com.elrotro.net;

public class IPUtil {

    private static final boolean isOfficial = true;
    private static String officialIP = System.getProperty("lesson.service", "http://www.lesson-service.example/");
    private static String testIP = "http://10.0.1.26/";

    public static String getInterfaceUrl(String interfaceName) {
        return (isOfficial ? officialIP : testIP) + interfaceName;
    }

    public static String getIp() {
        return (isOfficial ? officialIP : testIP);
    }
}
