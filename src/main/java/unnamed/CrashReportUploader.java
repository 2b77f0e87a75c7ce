package unnamed;

import android.content.Context;

import com.tuya.smart.android.crash.CrashCollectionService;
import com.tuya.smart.android.common.utils.L;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Hands stored crash report files to the crash-collection service. A report that was handed over
 * leaves the crash folder, so each one is sent once.
 */
public class CrashReportUploader {

    private final Context context;

    public CrashReportUploader(Context context) {
        this.context = context;
    }

    /** The folder where the app's crash handler leaves its report files. */
    public static File getCrashDir(Context context) {
        return new File(context.getFilesDir(), "crash");
    }

    /** Uploads the named report files, or every stored report when files is null. */
    public void upload(String... files) {
        File dir = getCrashDir(context);
        String[] names = files != null ? files : dir.list();
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        for (String name : names) {
            upload(new File(dir, name), "");
        }
    }

    static void upload(File report, String note) {
        if (!report.isFile()) {
            return;
        }
        try {
            String content = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
            CrashCollectionService.receive(note.isEmpty() ? content : content + "\n" + note);
            report.delete();
        } catch (IOException e) {
            L.e("CrashReportUploader", "cannot read " + report + ": " + e);
        }
    }
}
