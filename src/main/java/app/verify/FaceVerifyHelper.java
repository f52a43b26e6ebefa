/*
 * Writes log records to the static recordFile, one toText line each, replacing the file's
 * contents, so recordFile must be assigned before saving.
 */
package app.verify;

import logstore.FileUtil;
import logstore.LogRecord;

import java.io.File;
import java.util.ArrayList;

public final class FaceVerifyHelper {
    public static File recordFile;

    public static void saveRecords(ArrayList<LogRecord> records) {
        StringBuilder text = new StringBuilder();
        for (LogRecord record : records) {
            text.append(record.toText()).append('\n');
        }
        FileUtil.writeText(recordFile, text.toString());
    }
}
