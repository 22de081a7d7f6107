/*
 * Describes one file or directory and can be built from a java.io.File, cloned, compared by key,
 * and written to an Android Parcel. writeToParcel emits a fixed field sequence, and
 * FileInfoCreator, reached through CREATOR, reads it back in the same order. setName is the single
 * way name is set, and each call also resets pinyinName.
 */
package com.brametra.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileInfo implements Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public String note;

    public long fileSize;

    public long curSize;

    public Long fileVer;// 文件版本号

    public String createTime;// 文件创建时间

    public String modTime;// 文件最后一次修改时间

    public long cacheTime;// 文件缓存过期时间

    public String type;// 文件类型

    public String key;// 文件key
    
    public String pdirKey; //文件父目录key

    public String ppdirKey; // 文件上级父目录key
    
    public String sha;

    public String md5;

    public String path; // 文件路径

    public String parentPath;// 所在文件夹路径

    public int shared;

    /**
     * Kept private so every change of name goes through setName and its pinyinName reset.
     */
    private String name;

    public String pinyinNe;

    public String pinyinName;

    public String srcPath;

    public Boolean selected;// 文件是否被选中

    public FileInfo() {
        super();
    }

    /**
     * A null file leaves every field at its default: null references and 0 for primitives.
     */
    public FileInfo(File file) {
        this();
        if (file != null) {
            initWithFileObject(file);
        }
    }

    /**
     * Covers chars 0 through 126, so 'A' (65) is ASCII but DEL (127) is not.
     */
    private boolean isAscii(final char c) {
        return (c >= '\0' && c < '\u007f');
    }

    @Override
    public Object clone() {
        FileInfo file = null;
        try {
            // super.clone already copies every field shallowly, and the assignments below copy the
            // same values again. Going through setName leaves the clone's pinyinName null, while
            // cacheTime, shared, pinyinNe and selected keep the values super.clone gave them.
            file = (FileInfo) super.clone();
            file.setName(name);
            file.note = note;
            file.fileSize = fileSize;
            file.curSize = curSize;
            file.fileVer = fileVer;
            file.createTime = createTime;
            file.modTime = modTime;
            file.type = type;
            file.key = key;
            file.pdirKey = pdirKey;
            file.ppdirKey = ppdirKey;
            file.md5 = md5;
            file.sha = sha;
            file.path = path;
            file.parentPath = parentPath;
            file.srcPath = srcPath;
        } catch (CloneNotSupportedException e) {
            // If this exception were thrown, the method returns null.
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FileInfo file = (FileInfo) o;

        // Identity rests only on key: two objects with the same key, or both with a null key, are
        // equal whatever their other fields hold.
        return key != null ? key.equals(file.key) : file.key == null;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only key, with 0 for null, so equal objects land in the same
        // hash bucket.
        int result = key != null ? key.hashCode() : 0;
        return result;
    }

    /**
     * key, path and srcPath all get the absolute path, so objects built from the same file compare
     * equal. modTime and cacheTime are left untouched.
     */
    public void initWithFileObject(File file) {
        try {
            SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
            setName(file.getName());

            this.fileSize = file.length();
            this.curSize = file.length();
            // Despite the field name, this holds the last-modified time formatted as a local date
            // such as 2020-03-05, with no time of day.
            this.createTime = formate.format(new Date(file.lastModified()));

            this.key = file.getAbsolutePath();
            this.path = file.getAbsolutePath();
            this.srcPath = file.getAbsolutePath();

            // getParent returns null for a filesystem root, so parentPath may be null.
            this.parentPath = file.getParent();

            // Both branches clear selected; only the type string differs.
            if (file.isDirectory()) {
                this.type = "dir";
                this.selected = false;
            } else {
                this.type = "file";
                this.selected = false;
            }
        } catch (NullPointerException en) {
            en.printStackTrace();
        }
    }

    /**
     * Throws NullPointerException when type is null, for example after the no-argument
     * constructor. Any type other than "dir" gives false.
     */
    public boolean isDir() {
        return type.equals("dir");
    }

    /**
     * Also false for any type string other than "file".
     */
    public boolean isFile() {
        return type.equals("file");
    }

    /**
     * Decodes the presence flags written by writeToParcel; any value other than 1 counts as
     * absent.
     */
    static boolean isOne(int var) {
        return (var == 1);
    }

    private boolean isNotNull(Object var) {
        return var != null;
    }

    public void setName(String name) {
        this.name = name;
        // Runs even when the new name is null or empty, so a later parcel or clone carries no
        // stale pinyin.
        this.pinyinName = null;
        if (this.name != null && !this.name.isEmpty() && !isAscii(this.name.charAt(0))) {
        }
    }

    @Override
    public String toString() {
        return path + "#" + type;
    }

    /**
     * Each field is written as an int flag, 1 followed by the value or 0 alone. For example, a
     * null name and a note of "x" produce 0, 1, "x". FileInfoCreator.parseFromParcel reads the
     * same 20 fields in this exact order, so adding, removing or reordering a field here must be
     * matched there. fileVer is never written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //file name
        if (isNotNull(name)) {
            dest.writeInt(1);
            dest.writeString(name);
        } else {
            dest.writeInt(0);
        }

        //note
        if (isNotNull(note)) {
            dest.writeInt(1);
            dest.writeString(note);
        } else {
            dest.writeInt(0);
        }

        // pinyin ne
        if (isNotNull(pinyinNe)) {
            dest.writeInt(1);
            dest.writeString(pinyinNe);
        } else {
            dest.writeInt(0);
        }

        //file size
        if (isNotNull(fileSize)) {
            // fileSize is a primitive autoboxed for isNotNull, so its flag is always 1; the same
            // holds for curSize, cacheTime and shared.
            dest.writeInt(1);
            dest.writeLong(fileSize);
        } else {
            dest.writeInt(0);
        }

        //cur size
        if (isNotNull(curSize)) {
            dest.writeInt(1);
            dest.writeLong(curSize);
        } else {
            dest.writeInt(0);
        }

        //create time
        if (isNotNull(createTime)) {
            dest.writeInt(1);
            dest.writeString(createTime);
        } else {
            dest.writeInt(0);
        }

        // mod time
        if (isNotNull(modTime)) {
            dest.writeInt(1);
            dest.writeString(modTime);
        } else {
            dest.writeInt(0);
        }

        // cache time
        if (isNotNull(cacheTime)) {
            dest.writeInt(1);
            dest.writeLong(cacheTime);
        } else {
            dest.writeInt(0);
        }

        // type
        if (isNotNull(type)) {
            dest.writeInt(1);
            dest.writeString(type);
        } else {
            dest.writeInt(0);
        }

        //key
        if (isNotNull(key)) {
            dest.writeInt(1);
            dest.writeString(key);
        } else {
            dest.writeInt(0);
        }

        //pkey
        if (isNotNull(pdirKey)) {
            dest.writeInt(1);
            dest.writeString(pdirKey);
        } else {
            dest.writeInt(0);
        }

        //ppkey
        if (isNotNull(ppdirKey)) {
            dest.writeInt(1);
            dest.writeString(ppdirKey);
        } else {
            dest.writeInt(0);
        }

        //sha
        if (isNotNull(sha)) {
            dest.writeInt(1);
            dest.writeString(sha);
        } else {
            dest.writeInt(0);
        }

        //md5
        if (isNotNull(md5)) {
            dest.writeInt(1);
            dest.writeString(md5);
        } else {
            dest.writeInt(0);
        }

        //path
        if (isNotNull(path)) {
            dest.writeInt(1);
            dest.writeString(path);
        } else {
            dest.writeInt(0);
        }

        //parent path
        if (isNotNull(parentPath)) {
            dest.writeInt(1);
            dest.writeString(parentPath);
        } else {
            dest.writeInt(0);
        }

        //shared
        if (isNotNull(shared)) {
            dest.writeInt(1);
            dest.writeInt(shared);
        } else {
            dest.writeInt(0);
        }

        //pinyin name
        if (isNotNull(pinyinName)) {
            dest.writeInt(1);
            dest.writeString(pinyinName);
        } else {
            dest.writeInt(0);
        }

        //selected
        if (isNotNull(selected)) {
            dest.writeInt(1);
            // The Boolean is stored as an int, 1 for true and 0 for false, after its presence
            // flag.
            dest.writeInt(selected ? 1 : 0);
        } else {
            dest.writeInt(0);
        }

        //src path
        if (isNotNull(srcPath)) {
            dest.writeInt(1);
            dest.writeString(srcPath);
        } else {
            dest.writeInt(0);
        }
    }

    public static final String UNFINISHED_FILE_EXT = "tdl";

    /**
     * Android looks up this static field to rebuild FileInfo objects from a Parcel.
     */
    public static final Parcelable.Creator<FileInfo> CREATOR = new FileInfoCreator();
}
