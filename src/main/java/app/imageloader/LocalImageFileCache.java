/*
 * Keeps decoded thumbnails as JPEG files in a folder on external storage and trims that folder by
 * age. saveBitmap writes an entry and adds its size to cacheSize. Once cacheSize passes 5 MB,
 * trimCache rescans the folder, deletes the oldest entries and resets the count from disk.
 * loadBitmap reads an entry back and touches it, so entries in use sort last and outlive a trim.
 * The constructor trims once, so cacheSize starts from what is on disk.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.brametra.sdk.model.common.AppEnv;

import org.ixvarex.env.app.log.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Disk cache of thumbnails under the external storage root. Each entry is named after the whole
 * path of its source, encoded, plus ".cache", so two sources with the same file name in different
 * folders keep their own entries.
 */
public class LocalImageFileCache {
    private final String logTag = "ImageCache.LocalImageFileCache";
    private final String cacheSubDir = "Android/data/" + AppEnv.package_name + "/files/cache/thumbnails";
    private final String cacheSuffix = ".cache";
    private final int mb = 1024 * 1024;
    private final int maxCacheMb = 5;
    private final int minAvailableMb = 10;

    private final int jpegQuality = 80;
    /**
     * Byte count of entries from the last rescan, adjusted by each save and each unreadable entry
     * deleted; only an estimate between rescans.
     */
    private int cacheSize = 0;

    public LocalImageFileCache() {
        trimCache();
    }

    /**
     * Free space in whole megabytes, truncated, computed in double so the product cannot overflow:
     * 1,000,000 blocks of 4096 bytes give 3906.
     */
    private int getAvailableSpaceMb() {
        File rootDirectory = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(rootDirectory.getPath());
        double avaliableBlocks = (double) statFs.getAvailableBlocks();
        double blockSize = (double) statFs.getBlockSize();
        int avaiableMb = (int) ((avaliableBlocks * blockSize) / (1024 * 1024));
        return avaiableMb;
    }

    /**
     * Sizes only names containing ".cache", though it sorts all files. Returns true when the
     * folder can't be listed, and false when storage is unmounted, leaving cacheSize as it was.
     */
    private boolean trimDirectory(String dirName) {
        AppLogger.debug(logTag, "removeCache() 清理缓存");
        File[] files = new File(dirName).listFiles();
        if (files == null) {
            return true;
        }
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return false;
        }

        int dirSize = 0;
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().contains(cacheSuffix)) {
                dirSize += files[i].length();
            }
        }

        // Trims past 5 MB of entries or under 10 MB free. Candidates are the oldest 40% of the
        // listing plus one: with 10 files, (int)(0.4*10+1) = 5, and only those named with ".cache"
        // are deleted.
        if (dirSize > maxCacheMb * mb || minAvailableMb > getAvailableSpaceMb()) {
            int removeFactor = (int) (0.4 * files.length + 1);
            Arrays.sort(files, new LastModifiedComparator(this));
            for (int i = 0; i < removeFactor && i < files.length; i++) {
                if (files[i].getName().contains(cacheSuffix)) {
                    long length = files[i].length();
                    files[i].delete();
                    dirSize -= length;
                }
            }
        }
        if (dirSize < 0)
            dirSize = 0;
        cacheSize = dirSize;
        // True when free space exceeds maxCacheMb, whatever the cache size; trimCache discards it.
        if (getAvailableSpaceMb() > maxCacheMb) {
            return true;
        }
        return false;
    }

    /**
     * With storage unmounted getSdRoot gives "", so the path becomes "/Android/data/..." under the
     * filesystem root.
     */
    private String getCacheDir() {
        return getSdRoot() + "/" + cacheSubDir;
    }

    /**
     * Encodes the whole path, '/' included, e.g. "/sdcard/DCIM/a.jpg" gives
     * "%2Fsdcard%2FDCIM%2Fa.jpg.cache".
     */
    private String getCacheFileName(String fullPath) {
        String fileName = Uri.encode(fullPath) + cacheSuffix;
        return fileName;
    }

    private String getSdRoot() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir != null ? sdDir.toString() : "";
    }

    /**
     * Null when no entry exists. An entry that fails to decode is deleted and its length taken off
     * cacheSize; a decoded one is touched so the next trim treats it as newest.
     */
    public Bitmap loadBitmap(String url) {
        String fileName = getCacheFileName(url);
        String filePath = getCacheDir() + "/" + fileName;
        File f = new File(filePath);
        if (f.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                long length = f.length();
                f.delete();
                cacheSize -= length;
            } else {
                touch(filePath);
            }
            return bitmap;
        }

        return null;
    }

    public void trimIfOversized() {
        AppLogger.debug(logTag, "getSDCacheSize() = " + cacheSize);
        if (cacheSize > maxCacheMb * mb) {
            trimCache();
        }
    }

    /**
     * Does nothing for a null bitmap or under 10 MB free. Otherwise it overwrites any existing
     * entry, adds the new file length to cacheSize and may trim. I/O errors are logged and leave
     * cacheSize unchanged.
     */
    public void saveBitmap(Bitmap bimap, String url) {
        if (bimap == null) {
            return;
        }
        if (minAvailableMb > getAvailableSpaceMb()) {
            return;
        }
        String fileName = getCacheFileName(url);
        String dir = getCacheDir();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(dir + "/" + fileName);
        try {
            file.createNewFile();
            OutputStream out = new FileOutputStream(file);
            bimap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
            out.flush();
            out.close();
            cacheSize += file.length();
            trimIfOversized();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AppLogger.debug(logTag, "FileNotFoundException");
        } catch (IOException e) {
            e.printStackTrace();
            AppLogger.debug(logTag, "IOException");
        }
    }

    public void trimCache() {
        trimDirectory(getCacheDir());
    }

    /**
     * Setting the time to now moves the file to the end of the oldest-first trim order.
     */
    public void touch(String path) {
        File file = new File(path);
        file.setLastModified(System.currentTimeMillis());
    }

}
