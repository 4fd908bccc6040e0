/*
 * Keeps the .tlog files in an AP3/Tlogs folder under external storage, creating the folder when
 * the manager is built. enforceFileLimit lists those files oldest first by modification time and
 * deletes the oldest until at most 100 remain. getCurrentFileCount reports how many there are.
 */
package tw.com.pelvotix.apsmground.struct;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class TlogFileManager {
    private static final int MAX_LOG_FILES = 100;
    private final File logDirectory;

    public TlogFileManager() {
        String root = Environment.getExternalStorageDirectory().getPath();
        logDirectory = new File(root, "AP3/Tlogs");
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
    }

    public void enforceFileLimit() {
        List<File> files = getSortedTlogFiles();

        if (files.size() > MAX_LOG_FILES) {
            // Deletes only the excess, oldest first: with 103 files, indices 0 to 2 are deleted
            // and 100 remain. A failed delete is logged and not retried, so the count can stay
            // above the limit.
            int filesToDelete = files.size() - MAX_LOG_FILES;
            for (int i = 0; i < filesToDelete; i++) {
                File fileToDelete = files.get(i);
                boolean deleted = fileToDelete.delete();
                if (!deleted) {
                    Log.w("TlogFileManager", "無法刪除舊文件: " + fileToDelete.getName());
                } else {
                    Log.i("TlogFileManager", "已刪除舊文件: " + fileToDelete.getName());
                }
            }
        }
    }

    private List<File> getSortedTlogFiles() {
        // 只篩選 .tlog 檔案
        File[] files = logDirectory.listFiles((dir, name) ->
                name.toLowerCase().endsWith(".tlog")
        );

        // listFiles gives null when the folder is missing or cannot be read, and that case is
        // treated here as no files.
        if (files == null) return new ArrayList<>();

        // 依修改時間由舊到新排序
        return Arrays.stream(files)
                .sorted(Comparator.comparingLong(File::lastModified))
                .collect(Collectors.toList());
    }

    public int getCurrentFileCount() {
        File[] files = logDirectory.listFiles((dir, name) ->
                name.toLowerCase().endsWith(".tlog")
        );
        // Uses the same case-insensitive .tlog filter, so FLIGHT.TLOG counts while other files in
        // the folder do not.
        return files != null ? files.length : 0;
    }
}
