/*
 * Deletes the app-private file named by the key and returns whether Context.deleteFile removed it.
 */
package com.cyvalio.kubolo.utils;

import android.content.Context;

import java.io.Serializable;

/**
 * 以 key 为文件名保存在应用私有目录中的序列化对象
 */
public class YtSeriaFileUtils<T extends Serializable> {

    /**
     * 删除 key 对应的序列化文件
     */
    public boolean deleteObject(Context context, String key) {
        return context.deleteFile(key);
    }
}
