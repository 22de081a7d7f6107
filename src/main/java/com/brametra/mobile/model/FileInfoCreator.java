/*
 * Rebuilds FileInfo objects from a Parcel written by FileInfo.writeToParcel. It implements the raw
 * Parcelable.Creator interface, and its Object-returning methods delegate to typed helpers.
 */
package com.brametra.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FileInfoCreator implements Parcelable.Creator {
    public FileInfo parseFromParcel(Parcel source) {
        // Starts from the no-argument constructor, so any field whose flag is not 1 keeps its
        // default of null or 0.
        FileInfo info = new FileInfo();

        if (FileInfo.isOne(source.readInt())) {
            // The name goes through setName, which clears pinyinName, but pinyinName is read later
            // in the sequence, so a parceled pinyin value is still restored.
            info.setName(source.readString());
        }

        if (FileInfo.isOne(source.readInt())) {
            info.note = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.pinyinNe = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.fileSize = source.readLong();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.curSize = source.readLong();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.createTime = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.modTime = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.cacheTime = source.readLong();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.type = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.key = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.pdirKey = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.ppdirKey = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.sha = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.md5 = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.path = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.parentPath = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.shared = source.readInt();
        }

        if (FileInfo.isOne(source.readInt())) {
            info.pinyinName = source.readString();
        }

        if (FileInfo.isOne(source.readInt())) {
            // The stored int becomes a Boolean: 1 gives true and any other value gives false.
            info.selected = (source.readInt() == 1) ? true : false;
        }

        if (FileInfo.isOne(source.readInt())) {
            info.srcPath = source.readString();
        }

        // fileVer is not part of the parcel, so it is always null here.
        return info;
    }

    public FileInfo[] newFileInfoArray(int size) {
        return new FileInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Returns Object because the interface is raw, but the result is always a FileInfo.
        return parseFromParcel(source);
    }

    @Override
    public Object[] newArray(int var) {
        // Allocates a FileInfo[] so Parcel can fill typed arrays of this class.
        return newFileInfoArray(var);
    }
}
