/*
 * Builds a GL filter from a fixed pass-through vertex shader and a fragment shader decrypted from
 * an asset. decryptShader passes the app's signing-certificate SHA-1 to the native
 * checkSignInfoValidity. If that returns a non-empty string, it is used as the key to decrypt the
 * loaded asset. Otherwise a plain texture-copy shader is used, so the image passes through
 * unchanged.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.text.TextUtils;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;

import unnamed.DebugLog;
import unnamed.GlImageFilter;

public class DecryptGpuImageFilter extends GlImageFilter {
    static {
        // A load failure is swallowed so the class still initialises. The missing native method
        // then shows up as UnsatisfiedLinkError in decryptShader.
        try {
            System.loadLibrary("filterdecrypt");
        } catch (Exception | UnsatisfiedLinkError e) {
        }
    }

    public DecryptGpuImageFilter(String fragment) {
        super("attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}", decryptShader(fragment));
    }

    private static String decryptShader(String f) {
        String signatureSha1Value = AllUtils.getSignatureSha1(GalleryApplication.getApplication());
        DebugLog.log("DecryptGpuImageFilter22", "signatureSha1Value : " + signatureSha1Value);
        String checkSignInfoValidity = null;
        try {
            checkSignInfoValidity = checkSignInfoValidity(signatureSha1Value);
        } catch (UnsatisfiedLinkError e) {
            // Without the filterdecrypt library there is no key: the check fails closed.
        }
        DebugLog.log("DecryptGpuImageFilter", "checkSignInfoValidity : " + !TextUtils.isEmpty(checkSignInfoValidity));
        // This fallback samples inputImageTexture and writes it unchanged. It is kept whenever no
        // key comes back.
        String fragives = "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";
        if (!TextUtils.isEmpty(checkSignInfoValidity)) {
            fragives = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), f);
            fragives = AllUtils.decrypt(fragives, checkSignInfoValidity);
        }
        DebugLog.log("DecryptGpuImageFilter", "decrypto : " + fragives);
        return fragives;
    }

    /**
     * The return value is used only as the decryption key, and only when it is non-empty.
     */
    protected static native String checkSignInfoValidity(String certName);
}
