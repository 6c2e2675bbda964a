package fun.harshit.keelgym.capture;

import java.io.File;
import java.io.FileFilter;

/** File filter for the capture files that CaptureStore writes ("cap_" names). */
public final class CaptureFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        // Holds no state, so one instance gives the same answer for the same file.
        return pathname.getName().startsWith("cap_");
    }
}
