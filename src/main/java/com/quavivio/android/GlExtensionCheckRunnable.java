/*
 * Runs the GL extension check: the first time, it sets up OpenGL through a small pixel buffer;
 * after that it reads the cached result into GlImageFilter.glExtensionsSupported.
 */
package com.quavivio.android;

import com.quavivio.android.filter.image.BitmapImageRenderer;

import unnamed.DebugLog;
import unnamed.GlImageFilter;

/**
 * 检查是否支持GL扩展机制的线程
 */
class GlExtensionCheckRunnable implements Runnable {
    final GalleryApplication application;

    GlExtensionCheckRunnable(GalleryApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // Any Throwable, including GL failures, is caught and ignored, so a failed check leaves
        // glExtensionsSupported unchanged.
        try {
            if (!GlImageFilter.hasCachedGlExtensions()) {
                DebugLog.log("GPUImageFilter", "未检查过是否支持GL扩展机制");
                // 创建一个最小尺寸的PBuffer对OpenGL进行初始化
                new BitmapImageRenderer.PixelBuffer(200, 200);
            } else {
                DebugLog.log("GPUImageFilter", "已经检查过是否支持GL扩展机制");
                // 读取已缓存的检查结果
                GlImageFilter.glExtensionsSupported = GlImageFilter.isCachedGlExtensionsSupported();
            }
        } catch (Throwable e) {

        }
    }
}
