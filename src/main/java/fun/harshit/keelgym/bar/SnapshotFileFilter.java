package fun.harshit.keelgym.bar;

import java.io.File;
import java.io.FileFilter;

/** File filter that checks each file against [FormSnapshots.isSessionFile]
 *  using the [fileName] given at construction. */
public final class SnapshotFileFilter implements FileFilter {
    public final String fileName;

    public SnapshotFileFilter(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public final boolean accept(File pathname) {
        // The same fileName is passed for every file checked; only the file varies between calls.
        return FormSnapshots.isSessionFile(pathname, fileName);
    }
}
