/*
 * Stores strings as UTF-8 files in one directory, one file per key, named by the key's hex MD5,
 * behind a lazily created process-wide instance. get, put and clear are synchronized on the
 * manager, so calls on one instance never interleave; a second manager built with the public
 * constructor over the same directory does not share that lock. A missing file and a read error
 * both come back as null, and putting null deletes the key.
 */
package app.cache;

import com.fenvatec.library.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串缓存，每个 key 存成应用缓存目录下的一个文件（文件名为 key 的 MD5）
 */
public final class CacheManager {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static volatile CacheManager instance;

    public final File cacheDir;

    public CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Double-checked locking: because the field is volatile, threads that skip the synchronized
     * block still see a fully built instance.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(new File(BaseApplication.getAppContext().getCacheDir(), "string_cache"));
                }
            }
        }
        return instance;
    }

    /**
     * 读取缓存，没有时返回 null
     */
    public synchronized String get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the array is full; a
            // negative result means the file ended early, and only the bytes read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 写入缓存，value 为 null 时删除该 key
     */
    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        // The directory is created on the first write; if that fails, the value is dropped without
        // an error.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a put replaces the old value instead
            // of appending to it.
            out = new FileOutputStream(file);
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 清空全部缓存
     */
    public synchronized void clear() {
        // listFiles gives null while the directory does not exist, which leaves nothing to delete;
        // the directory itself is kept.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * A null key maps to the same file as the empty key.
     */
    public File fileOf(String key) {
        return new File(cacheDir, md5(key == null ? "" : key));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
            // BigInteger drops leading zeros, so %032x pads back to 32 hex digits; a digest whose
            // first byte is 0x0a would otherwise print only 31.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the decimal hashCode is used instead, and it can carry a
            // leading minus sign.
            return String.valueOf(text.hashCode());
        }
    }

    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
