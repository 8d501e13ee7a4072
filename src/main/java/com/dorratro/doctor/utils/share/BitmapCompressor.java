/*
 * Shrinks a bitmap until its JPEG encoding fits a byte budget. It first lowers JPEG quality in
 * steps of 10; if even the lowest quality is too big, it scales the pixels down and starts over on
 * the smaller bitmap. The returned bitmap is always decoded from JPEG bytes, so any transparency
 * in the source is lost.
 */
package com.dorratro.doctor.utils.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * BitmapCompressor 是用于压缩 Bitmap 的工具类，在保持图片质量的同时控制图片大小
 */
public class BitmapCompressor {

    /**
     * 压缩 Bitmap 至指定大小（字节）
     * @param sourceBitmap 需要压缩的原始 Bitmap
     * @param maxSizeBytes 压缩后的最大大小（字节）
     * @return 压缩后的 Bitmap
     */
    public static Bitmap compressBitmap(Bitmap sourceBitmap, int maxSizeBytes) {
        // 创建输出流用于压缩后的数据
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // 初始质量为100
        int quality = 100;

        // 首先进行jpeg压缩
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

        // 如果质量压缩后已经小于目标大小，直接返回
        if (outputStream.size() <= maxSizeBytes) {
            byte[] compressedData = outputStream.toByteArray();
            return BitmapFactory.decodeByteArray(compressedData, 0, compressedData.length);
        }

        // 循环压缩直到达到目标大小或质量降至最低
        while (outputStream.size() > maxSizeBytes && quality > 10) {
            // Without the reset, the stream would append the new encoding to the old one, and the
            // size check would never see it shrink.
            outputStream.reset();
            // Quality goes 90, 80 and so on; the loop stops after trying 10.
            quality -= 10;  // 每次质量减少10%

            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }

        // 如果压缩后仍然超过目标大小，尝试调整尺寸
        if (outputStream.size() > maxSizeBytes) {
            // 先重置流
            outputStream.reset();

            // The recursion restarts at quality 100 on the scaled bitmap.
            Bitmap resultBitmap = scaleBitmap(sourceBitmap, maxSizeBytes);

            // 递归尝试压缩调整后的图片
            return compressBitmap(resultBitmap, maxSizeBytes);
        }

        // 返回最终压缩后的Bitmap
        byte[] finalData = outputStream.toByteArray();
        return BitmapFactory.decodeByteArray(finalData, 0, finalData.length);
    }

    /**
     * 通过调整图片尺寸来尝试减小文件大小
     */
    private static Bitmap scaleBitmap(Bitmap source, int targetSizeBytes) {
        // 计算当前图片大小
        int currentSize = getBitmapFileSize(source);

        if (currentSize <= 0) {
            return source;  // 防止除以0
        }

        // 计算需要缩小的比例（基于文件大小的平方根关系）
        // 注意：文件大小与图片面积大致成正比
        double scaleRatio = Math.sqrt(targetSizeBytes * 0.8 / currentSize);

        // 确保比例不会太小
        scaleRatio = Math.max(scaleRatio, 0.1);

        // 计算新尺寸
        int newWidth = (int) (source.getWidth() * scaleRatio);
        // With a target of 100000 bytes and a quality-80 size of 500000, the ratio is sqrt(0.16) =
        // 0.4, so a 2000 by 1500 bitmap becomes 800 by 600.
        int newHeight = (int) (source.getHeight() * scaleRatio);

        // 确保尺寸不小于最小值
        newWidth = Math.max(newWidth, 100);
        newHeight = Math.max(newHeight, 100);

        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
    }

    /**
     * 获取当前 Bitmap 的文件大小（字节）
     */
    private static int getBitmapFileSize(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Size is measured at a fixed quality of 80, whatever quality compressBitmap reached.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        return outputStream.size();
    }
}
