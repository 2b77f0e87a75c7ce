package unnamed;

import java.io.File;

/**
 * Sends the report of the latest crash, the one the user was asked about, with an extra note.
 */
public class CrashReportSender {

    public void send(String note) {
        File[] reports = CrashReportUploader.getCrashDir(AppContext.getAppContext()).listFiles();
        if (reports == null || reports.length == 0) {
            return;
        }
        File latest = reports[0];
        for (File report : reports) {
            if (report.lastModified() > latest.lastModified()) {
                latest = report;
            }
        }
        CrashReportUploader.upload(latest, note == null ? "" : note);
    }
}
