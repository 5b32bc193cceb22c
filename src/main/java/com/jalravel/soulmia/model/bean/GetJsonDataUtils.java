/*
 * Reads a text file from the app's assets through the application context's AssetManager and
 * returns its whole content as one string.
 */
package com.jalravel.soulmia.model.bean;

import android.content.res.AssetManager;

import com.fenvatec.library.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtils {

    /**
     * 获取assets目录下的json文件数据
     *
     * @param fileName 文件名
     * @return json字符串
     */
    public static String getJsonData(String fileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = BaseApplication.getAppContext().getAssets();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so a file with lines a and b comes back as ab.
                builder.append(line);
            }
        } catch (IOException e) {
            // On IOException, including a missing file, the text read so far is returned, possibly
            // empty.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
