// Stand-in for the crash-collection service the app hands its crash reports to: it keeps every
// report it receives in memory, in arrival order.
package com.tuya.smart.android.crash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashCollectionService {

    private static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    public static void receive(String report) {
        received.add(report);
    }

    public static List<String> getReceived() {
        return new ArrayList<>(received);
    }
}
