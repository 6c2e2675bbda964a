package fun.harshit.keelgym.capture;

import java.io.File;
import java.io.FileFilter;

/** File filter that delegates to [CaptureStore.isCaptureFile]. */
public final class CaptureFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        // Holds no state, so one instance gives the same answer for the same file.
        return CaptureStore.isCaptureFile(pathname);
    }
}
