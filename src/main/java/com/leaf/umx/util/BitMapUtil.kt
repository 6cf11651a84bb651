/*
 * JPEG helpers for Android bitmaps: shrinking the encoding under a size budget, scaling by a
 * matrix, encoding to bytes, and writing to a file. The methods share no state and each works on
 * its own. reSize always recycles the input it is given, and resizeImg2 does so when asked not to
 * keep it, so callers must not touch that bitmap afterwards.
 */
package com.leaf.umx.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitMapUtil {

    /**
     * 参数：
     * bitmap 原图片
     *
     * maxSize 最大的size(KB)，即上传的图片不能超过这个大小
     */
    fun reSize(bitmap: Bitmap, maxSize: Long): Bitmap? {
        // Each pass compresses the untouched source bitmap again rather than the last result, so
        // quality loss does not pile up. For maxSize 100 with 250 KB at quality 80, it retries at
        // 70, 60 and so on until the size fits or quality reaches 0, then decodes whatever was
        // produced.
        try {
            //初始值80，每次变小10
            var quality = 80
            //初始化字节流
            val byteOutputStream = ByteArrayOutputStream()
            //转化为流，即转化为字节数组
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteOutputStream)
            //    大于maxSize(KB)就进行压缩
            while (byteOutputStream.toByteArray().size / 1024 > maxSize && quality > 0) {
                //重置
                byteOutputStream.reset()
                // Quality drops 80, 70, 60... down to 0, the smallest. The size test divides by 1024
                // with integer math, so 1500 bytes counts as 1 KB.
                quality -= 10
                //重新压缩
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteOutputStream)
            }
            //回收
            bitmap.recycle()
            //重新压缩之后，返回地bitmap
            return BitmapFactory.decodeByteArray(
                byteOutputStream.toByteArray(), 0, byteOutputStream.toByteArray().size
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null means an exception was thrown; if that happened before recycle, the input bitmap is
        // still alive.
        return null
    }

    /**
     * bm 位图
     * newWidth 想要的宽
     * newHeight 想要的高
     * isNecessaryToKeepOrig 是否需要保留源文件
     * @return 新的图片
     */
    fun resizeImg2(bm: Bitmap, newWidth: Int, newHeight: Int, isNecessaryToKeepOrig: Boolean): Bitmap {
        val width: Int = bm.getWidth()
        val height: Int = bm.getHeight()
        val matrix = Matrix()
        // Width and height scale on their own, so aspect ratio is not kept: 400x200 to 200x200
        // gives 0.5 and 1.0.
        val scaleW = newWidth / width.toFloat()
        val scaleH = newHeight / height.toFloat()
        matrix.postScale(scaleW, scaleH)
        val bitmap: Bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false)
        if (!isNecessaryToKeepOrig) {
            bm.recycle()
        }
        return bitmap
    }

    fun bitmap2Bytes(bitmap: Bitmap?): ByteArray? {
        // A recycled bitmap cannot be compressed, so it returns null like a missing one.
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }
        val baos = ByteArrayOutputStream()
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            return baos.toByteArray()
        } catch (e: Exception) {
            Log.e("BitmapUtils", e.toString())
        } finally {
            try {
                baos.close()
            } catch (e: IOException) {
            }
        }
        return null
    }

    fun saveBitmapToSDCard(bitmap: Bitmap?, toPath: String): Boolean {
        var isCompress = false
        if (bitmap == null) {
            return false
        }
        try {
            val file = File(toPath)
            if (!file.parentFile.exists()) {
                file.mkdirs()
            }
            // Deleting first means the stream writes a fresh file; use closes the stream even when
            // compress throws.
            if (file.exists()) {
                file.delete()
            }
            BufferedOutputStream(FileOutputStream(file)).use { bos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.flush()
            }
            isCompress = true
        } catch (e: IOException) {
            return false
        }
        return isCompress
    }
}
