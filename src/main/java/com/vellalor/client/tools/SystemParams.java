package com.vellalor.client.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;

/**
 * Process-wide wrapper over one private preferences file. Every write uses commit(), so it is
 * synchronous and blocks the calling thread until it reaches disk.
 */
public class SystemParams {
    //单例实体
    private static SystemParams instance;
    // sharedPreferences
    private static SharedPreferences sharedPrederences;
    //文件名称
    private static final String FILE_NAME = "hobbees";

    private SystemParams() {
    }

    /**
     * 初始化存储配置信息的SharedPreferences
     *
     * @param context 传入上下文，用来存储配置信息
     */
    public static void init(Context context) {
        // Must be called before any getter or setter, or the static preferences field is still
        // null and every access throws NullPointerException. A later call replaces the preferences
        // for all callers.
        sharedPrederences = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
    }

    /**
     * Double-checked lazy creation. The field is not volatile, and the instance holds no state,
     * since all data sits in the static preferences.
     */
    public static SystemParams getInstance() {
        if (null == instance) {
            synchronized (SystemParams.class) {
                if (null == instance) {
                    instance = new SystemParams();
                }
            }
        }
        return instance;
    }

    /**
     * int型数据
     *
     * @param key 关键字
     */
    public int getInt(String key) {
        // A missing key and a stored 0 look the same. Use the two-argument overload when that
        // difference matters.
        return sharedPrederences.getInt(key, 0);
    }

    /**
     * int型数据
     *
     * @param key        关键字
     * @param defaultInt 默认值
     */
    public int getInt(String key, int defaultInt) {
        return sharedPrederences.getInt(key, defaultInt);
    }

    /**
     * float型数据
     *
     * @param key 关键字
     */
    public float getFloat(String key) {
        return sharedPrederences.getFloat(key, 0);
    }

    /**
     * float型数据
     *
     * @param key          关键字
     * @param defaultFloat 默认值
     */
    public float getFloat(String key, float defaultFloat) {
        return sharedPrederences.getFloat(key, defaultFloat);
    }

    /**
     * long型数据
     *
     * @param key 关键字
     */
    public long getLong(String key) {
        return sharedPrederences.getLong(key, 0);
    }

    /**
     * long型数据
     *
     * @param key         关键字
     * @param defaultLong 默认值
     */
    public long getLong(String key, long defaultLong) {
        return sharedPrederences.getLong(key, defaultLong);
    }

    /**
     * String型数据
     *
     * @param key 关键字
     */
    public String getString(String key) {
        // Returns null for a missing key, unlike the other single-argument getters, which return 0
        // or false.
        return sharedPrederences.getString(key, null);
    }

    /**
     * String型数据
     *
     * @param key           关键字
     * @param defaultString 默认值
     */
    public String getString(String key, String defaultString) {
        return sharedPrederences.getString(key, defaultString);
    }

    /**
     * boolean型数据
     *
     * @param key 关键字
     * @return 默认false
     */
    public boolean getBoolean(String key) {
        return sharedPrederences.getBoolean(key, false);
    }

    /**
     * boolean型数据
     *
     * @param key            关键字
     * @param defaultBoolean 默认值
     */
    public boolean getBoolean(String key, boolean defaultBoolean) {
        return sharedPrederences.getBoolean(key, defaultBoolean);
    }

    /**
     * int型数据
     *
     * @param key   关键字
     * @param value 数据
     */
    public void setInt(String key, int value) {
        Editor editor = sharedPrederences.edit();
        editor.putInt(key, value);
        // commit() returns false when the write fails, and that result is ignored here and in the
        // other setters.
        editor.commit();
    }

    /**
     * float型数据
     *
     * @param key   关键字
     * @param value 数据
     */
    public void setFloat(String key, float value) {
        Editor editor = sharedPrederences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * long型数据
     *
     * @param key   关键字
     * @param value 数据
     */
    public void setLong(String key, long value) {
        Editor editor = sharedPrederences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * String型数据
     *
     * @param key   关键字
     * @param value 数据
     */
    public void setString(String key, String value) {
        Editor editor = sharedPrederences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * boolean型数据
     *
     * @param key   关键字
     * @param value 数据
     */
    public void setBoolean(String key, boolean value) {
        Editor editor = sharedPrederences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保存字符串集合
     *
     * @param key          关键字
     * @param defaultValue 集合
     */
    public void setSetString(String key, Set<String> defaultValue) {
        Editor editor = sharedPrederences.edit();
        // The set is stored as given. Do not modify it after this call.
        editor.putStringSet(key, defaultValue);
        editor.commit();
    }

    /**
     * 移除key对应的数据
     *
     * @param key 关键字
     */
    public void remove(String key) {
        Editor editor = sharedPrederences.edit();
        editor.remove(key);
        editor.commit();
    }


    /**
     * 清除存储所有信息
     */
    public void clear() {
        // Removes every key in the file, including keys written by other parts of the app.
        sharedPrederences.edit().clear().commit();
    }

}
