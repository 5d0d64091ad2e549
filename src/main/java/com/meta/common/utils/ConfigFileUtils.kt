/*
 * Saves and loads JSON strings as "<type>.json" files in an "appConfig" folder under the app's
 * external files directory. Both methods create the folder if it is missing. Reading returns null
 * when no file exists, and writing replaces the whole file.
 */
package com.meta.common.utils

import android.content.Context
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader

object ConfigFileUtils {
    fun readConfigFile(context: Context, configCommonType: String): String? {
        // 创建一个 File 对象表示文件夹
        var folder: File = File(context.getExternalFilesDir(null), "appConfig")
        // 检查文件夹是否存在
        if (!folder.exists()) {
            folder.mkdirs()
        }
        // 将文件夹路径和文件名组合成一个 File 对象
        var file: File = File(folder, "${configCommonType}.json")
        // 检查文件是否存在
        if (file.exists()) {
            // 文件存在，读取文件的 JSON 数据
            var stream: FileInputStream = FileInputStream(file)
            var reader: BufferedReader = BufferedReader(InputStreamReader(stream))
            var sb: StringBuilder = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            reader.close()
            stream.close()
            return sb.toString()
        }
        return null
    }

    fun writeConfigFile(context: Context, configCommonType: String, jsonContent: String) {
        // 创建一个 File 对象表示文件夹
        var folder: File = File(context.getExternalFilesDir(null), "appConfig")
        // 检查文件夹是否存在
        if (!folder.exists()) {
            folder.mkdirs()
        }
        // 将文件夹路径和文件名组合成一个 File 对象
        var file: File = File(folder, "${configCommonType}.json")
        if (file.exists()) {
            file.delete()
        }
        // Opening the writer can throw to the caller, while write errors are only printed, so the
        // caller gets no signal that content was lost.
        val fw: FileWriter = FileWriter(file, false)
        val bw: BufferedWriter = BufferedWriter(fw)
        try {
            bw.write(jsonContent)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                bw.close()
                fw.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
