/*
 * Orders files oldest first by last-modified time, so a cache trim deletes the entries least
 * recently written or read.
 */
package app.imageloader;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator {
    final LocalImageFileCache cache;

    LastModifiedComparator(LocalImageFileCache cache) {
        this.cache = cache;
    }

    /**
     * Returns 1, 0 or -1 directly, so no long difference is narrowed to an int.
     */
    public int compareFiles(final File lhs, final File rhs) {
        return lhs.lastModified() > rhs.lastModified() ? 1 : (lhs
                .lastModified() == rhs.lastModified() ? 0 : -1);
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareFiles((File) arg0, (File) arg1);
    }
}
