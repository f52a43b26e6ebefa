// Stand-in for the face SDK's event recorder, which no registry serves: it keeps what it records.
package com.dtf.face.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordService {
    private static final RecordService INSTANCE = new RecordService();

    public final List<List<String>> events = new ArrayList<>();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public synchronized void recordEvent(int level, String name, String... args) {
        List<String> event = new ArrayList<>();
        event.add(name);
        event.addAll(Arrays.asList(args));
        this.events.add(event);
    }

    public void recordException(Throwable throwable) {
        recordEvent(4, "exception", String.valueOf(throwable));
    }
}
