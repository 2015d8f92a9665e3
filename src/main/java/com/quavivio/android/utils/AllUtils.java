/*
 * Shared helpers for the photo editor. They cover a parallel task runner, the pictures folder, dp
 * conversion, the settings shortcut, photo decoding and JPEG saving, the signing-certificate hash,
 * and OpenGL ES 2.0 plumbing. A photo passes through BitmapLoader, which shrinks it to fit the
 * cached texture limit, and becomes a texture through GlUtils.loadTexture. BaseGroup then runs its
 * child filters as a chain: each intermediate pass renders into a framebuffer made by
 * GlUtils.createFramebuffers, and that framebuffer's texture feeds the next pass. BitmapSaver
 * writes the result and always reports to SaveResultCallback. The GL helpers and groups need a
 * current GL context on the calling thread, and a group needs onInit and a size before it draws.
 */
package com.quavivio.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Environment;
import android.provider.Settings;

import com.art.photo.editor.android.R;
import com.quavivio.android.SaveResultCallback;
import com.quavivio.android.bean.AllBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import unnamed.GlImageFilter;

/**
 * Helpers shared across the app.
 */
public class AllUtils {

    /**
     * The screen size, recorded when the app starts.
     */
    public static class ScreenMetrics {
        /**
         * In pixels. It stays 0 until GalleryApplication.onCreate sets it once at start-up, so it
         * keeps the width of the orientation the app started in.
         */
        public static int screenWidth;
    }

    /**
     * An android.os.AsyncTask whose execute can be called by name (execute itself is final).
     */
    public abstract static class AsyncTask<P, G, R> extends android.os.AsyncTask<P, G, R> {
        @SafeVarargs
        public final AsyncTask<P, G, R> executeTask(P... params) {
            executeOnExecutor(THREAD_POOL_EXECUTOR, params);
            return this;
        }
    }

    /**
     * The folder this app saves its pictures in: a folder named by app_name under the public
     * Pictures folder. It may not exist yet.
     */
    public static File getAppPicturesDir(Context context) {
        // The folder is only described here, not created; BitmapSaver makes it on the first save.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
    }

    /**
     * Unit conversions.
     */
    public static class Dimens {
        /**
         * Density-independent pixels to whole screen pixels, rounded.
         */
        public static int dpToPx(Context context, float dp) {
            // Example: 8 dp at density 2.625 gives 21.0, so 21 px. 3 dp at density 1.5 gives 4.5,
            // which Math.round takes up to 5.
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
    }

    /**
     * Screens of other apps.
     */
    public static class ActivityHelper {
        /**
         * Opens this app's details screen in the system Settings, where its permissions are.
         */
        public static void openAppSettings(Activity activity) {
            // The data is a package: URI naming this app, which the settings action needs in order
            // to pick the right screen.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    /**
     * Reads photos for the editor.
     */
    public static class BitmapLoader {
        /**
         * Decodes the photo's file, halved until neither side passes the cached maximum texture
         * size (when one is cached). Null when the file cannot be read. Runs on a worker thread.
         */
        public static Bitmap load(AllBean.GalleryPhotoBean photo) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight without allocating pixels, so the
            // halving can be chosen before any pixel memory is used.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.getPath(), options);
            // A value of zero or less means no limit has been cached yet. The loop is then skipped
            // and the photo decodes at full size.
            int maxSize = GlImageFilter.getCachedMaxTextureSize();
            options.inSampleSize = 1;
            // Example: a 6000x4000 photo with a limit of 4096. 6000/1 exceeds the limit, so
            // inSampleSize becomes 2; 6000/2 = 3000 fits, giving a 3000x2000 bitmap. This is
            // integer division. An unreadable file leaves both sides at -1, so the loop stops at
            // once.
            while (maxSize > 0 && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The second pass decodes with the chosen sample size and returns null when the file
            // cannot be decoded.
            return BitmapFactory.decodeFile(photo.getPath(), options);
        }
    }

    /**
     * Writes the editor's pictures.
     */
    public static class BitmapSaver {
        /**
         * Writes the bitmap as a JPEG into getAppPicturesDir, makes it known to the media store and
         * hands the file (null when nothing was written) to the callback. Runs on a worker thread.
         */
        public static boolean save(Context context, Bitmap bitmap, SaveResultCallback callback) {
            File dir = getAppPicturesDir(context);
            // Named by the current time in milliseconds, so successive saves normally get distinct
            // names.
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            boolean saved = false;
            // Creates the folder on first use. When the path is neither a folder nor creatable,
            // nothing is written and saved stays false.
            if (dir.isDirectory() || dir.mkdirs()) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Quality 95 out of 100. A false return from compress counts as a failed save,
                    // and so does an IOException from opening or closing the stream;
                    // try-with-resources closes the stream on every path.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    saved = false;
                }
            }
            if (saved) {
                // Only a written file is scanned, which makes it visible to the media store. The
                // scan runs asynchronously and nothing waits for it.
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            }
            // The callback runs once for every call, whether the save worked or not, so
            // SaveResultCallback always hides the loading overlay. The return value matches
            // whether the callback got a file.
            callback.onSaveResult(saved ? file : null);
            return saved;
        }
    }

    /**
     * SHA-1 of the app's first signing certificate as upper-case hex pairs joined by ':', or null
     * when it cannot be read.
     */
    public static String getSignatureSha1(Context context) {
        try {
            // GET_SIGNATURES asks for the signing certificates, and only the first one is hashed.
            byte[] cert = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(cert)) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                // b & 0xff turns a negative byte into 0 to 255 so it prints as two digits: byte -1
                // becomes FF, not FFFFFFFF. A 20-byte SHA-1 digest gives 20 pairs and 19 colons,
                // 59 characters in all.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including an empty signatures array, gives null instead of an
            // exception.
            return null;
        }
    }

    /**
     * No decoder is written for the app's hidden shaders: the text is returned as it is.
     */
    public static String decrypt(String text, String key) {
        return text;
    }

    /**
     * OpenGL ES 2.0 helpers: quad geometry, programs, textures and framebuffers. The GL calls need
     * a current GL context on the calling thread.
     */
    public static class GlUtils {

        /**
         * Quarter turns applied to the texture coordinates.
         */
        public enum RenderParams {
            /**
             * getTextureCoords uses the ordinal as the number of quarter turns, so the constants
             * must stay in this order; ROTATION_270 turns three times.
             */
            NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
        }

        /**
         * The full-screen quad as a triangle strip: lower left, lower right, upper left, upper
         * right. Bitmaps are uploaded top row first, so texture y 0 is the image's top.
         */
        public static class VertexData {
            public static final float[] VERTICES = {
                    -1.0f, -1.0f,
                    1.0f, -1.0f,
                    -1.0f, 1.0f,
                    1.0f, 1.0f
            };
            public static final float[] TEXTURE_COORDS = {
                    0.0f, 1.0f,
                    1.0f, 1.0f,
                    0.0f, 0.0f,
                    1.0f, 0.0f
            };

            /**
             * TEXTURE_COORDS turned clockwise by the rotation, then mirrored: flipH mirrors x,
             * flipV mirrors y.
             */
            public static float[] getTextureCoords(RenderParams rotation, boolean flipH, boolean flipV) {
                // Cloned so that the shared TEXTURE_COORDS constant is never changed.
                float[] coords = TEXTURE_COORDS.clone();
                for (int turn = 0; turn < rotation.ordinal(); turn++) {
                    for (int i = 0; i < coords.length; i += 2) {
                        // Each turn maps (x, y) to (y, 1 - x). With one turn, the set
                        // (0,1),(1,1),(0,0),(1,0) becomes (1,1),(1,0),(0,1),(0,0), so the
                        // lower-left vertex samples (1, 1).
                        float x = coords[i];
                        coords[i] = coords[i + 1];
                        coords[i + 1] = 1.0f - x;
                    }
                }
                // Flips are applied after the rotation. With ROTATION_90 and flipH, the lower-left
                // vertex's (1, 1) is mirrored in x to (0, 1).
                for (int i = 0; i < coords.length; i += 2) {
                    if (flipH) {
                        coords[i] = 1.0f - coords[i];
                    }
                    if (flipV) {
                        coords[i + 1] = 1.0f - coords[i + 1];
                    }
                }
                return coords;
            }
        }

        /**
         * A rectangle on the surface as quad vertices in normalised device coordinates.
         */
        public static class RectVertices {
            /**
             * Corners A lower left, B lower right, C upper right, D upper left; ABDC is the
             * triangle-strip order of VertexData.VERTICES.
             */
            public enum VertexOrder {
                ABDC
            }

            /**
             * @param rect surface pixels, y growing downwards
             */
            public static float[] fromRect(RectF rect, int surfaceWidth, int surfaceHeight, VertexOrder order) {
                // Pixel x maps linearly from [0, width] to [-1, 1], and y is mirrored because
                // normalised y grows upwards. Example on a 1000x500 surface: the rect from 250,125
                // to 750,375 gives left -0.5, right 0.5, top 0.5 and bottom -0.5. Both sizes are
                // divisors, so they must be non-zero.
                float left = 2.0f * rect.left / surfaceWidth - 1.0f;
                float right = 2.0f * rect.right / surfaceWidth - 1.0f;
                float top = 1.0f - 2.0f * rect.top / surfaceHeight;
                float bottom = 1.0f - 2.0f * rect.bottom / surfaceHeight;
                // The order is lower left, lower right, upper left, upper right. This is the strip
                // order of VertexData.VERTICES, so the result can replace that quad.
                return new float[]{left, bottom, right, bottom, left, top, right, top};
            }
        }

        /**
         * Reads shader sources from the app's assets.
         */
        public static class ShaderLoader {
            /**
             * The asset's text; a missing asset throws.
             */
            public static String loadFromAssets(Context context, String path) {
                // try-with-resources closes the asset stream on every path, including a failed
                // read.
                try (InputStream in = context.getAssets().open(path)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // Reads 4096-byte chunks until read returns -1. The bytes are decoded only
                    // once at the end, so a multi-byte UTF-8 character split across two chunks is
                    // still read correctly.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    return out.toString("UTF-8");
                } catch (IOException e) {
                    // The checked IOException becomes an unchecked one, so callers need no try
                    // block, but a missing asset ends the caller's work.
                    throw new IllegalStateException("Cannot read asset " + path, e);
                }
            }
        }

        /**
         * Compiles both shaders and links them: the program id, or 0 when either step fails.
         */
        public static int createProgram(String vertex, String fragment) {
            // Both shaders are compiled even when the first one fails. Deleting a 0 id below is
            // ignored by GL.
            int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertex);
            int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragment);
            int program = 0;
            if (vertexShader != 0 && fragmentShader != 0) {
                program = GLES20.glCreateProgram();
                GLES20.glAttachShader(program, vertexShader);
                GLES20.glAttachShader(program, fragmentShader);
                GLES20.glLinkProgram(program);
                int[] status = new int[1];
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
                // A failed link deletes the program and reports 0, so callers must check for 0
                // before using the result.
                if (status[0] == 0) {
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
            }
            // Deleting attached shaders only marks them; GL frees them together with the program.
            // The linked program keeps working, and no shader object is left for the caller to
            // release.
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return program;
        }

        private static int compileShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            // A shader that does not compile is deleted here and reported as 0, which
            // createProgram treats as failure.
            if (status[0] == 0) {
                GLES20.glDeleteShader(shader);
                return 0;
            }
            return shader;
        }

        /**
         * Uploads the bitmap: with existingId -1 into a new linear, edge-clamped texture, else over
         * that texture's contents. Returns the texture id.
         *
         * @param recycle recycle the bitmap after the upload
         */
        public static int loadTexture(Bitmap bitmap, int existingId, boolean recycle) {
            // A one-element array, because glGenTextures writes the new id into an array.
            int[] textures = {existingId};
            if (existingId == -1) {
                GLES20.glGenTextures(1, textures, 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
                setTextureParameters();
                // texImage2D allocates the texture at the bitmap's size and format.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, existingId);
                // texSubImage2D only replaces pixels starting at 0,0, so the existing texture must
                // be at least as large as the bitmap. The texture keeps its existing parameters.
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            }
            if (recycle) {
                // The upload has already copied the pixels into GL. Callers that pass true must
                // not use the bitmap afterwards.
                bitmap.recycle();
            }
            return textures[0];
        }

        /**
         * Acts on the texture currently bound to GL_TEXTURE_2D, so callers bind first. LINEAR
         * filtering without mipmaps plus CLAMP_TO_EDGE is what OpenGL ES 2.0 needs to sample a
         * texture whose sides are not powers of two.
         */
        private static void setTextureParameters() {
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }

        public static void createFramebuffers(int width, int height, int[] frameBuffers, int[] textures) {
            // The usual 8-bit-per-channel RGBA target.
            createFramebuffers(width, height, frameBuffers, textures, false);
        }

        /**
         * Makes a framebuffer with an RGBA colour texture of the given size and stores both ids in
         * element 0 of the arrays. Ids already there (not -1) are deleted first, so it can be
         * called on every resize.
         *
         * @param halfFloat half-float colour texture (GL_EXT_color_buffer_half_float), else bytes
         */
        public static void createFramebuffers(int width, int height, int[] frameBuffers, int[] textures, boolean halfFloat) {
            // Expects -1 for "no object". The old framebuffer and texture are deleted before new
            // ones are made, so resizing does not leave them behind.
            if (frameBuffers[0] != -1) {
                GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            }
            if (textures[0] != -1) {
                GLES20.glDeleteTextures(1, textures, 0);
            }
            GLES20.glGenFramebuffers(1, frameBuffers, 0);
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            // 0x8D61 is GL_HALF_FLOAT_OES.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                    halfFloat ? 0x8D61 : GLES20.GL_UNSIGNED_BYTE, null);
            // The parameters are set while the new texture is still bound.
            setTextureParameters();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
            // The texture becomes the framebuffer's colour output, so anything drawn while this
            // framebuffer is bound fills the texture that a later pass samples.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[0], 0);
            // Both bindings are reset to 0 so that later GL calls do not write into the new
            // objects by accident.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        private static FloatBuffer toBuffer(float[] values) {
            // Four bytes per float in native order, in a direct buffer so GL can read it; the 8
            // values of a quad take 32 bytes. The position is reset to 0 so reads start at the
            // first value.
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values).position(0);
            return buffer;
        }
    }

    /**
     * A filter with a second input texture, which subclasses bind in onDrawArraysPre.
     */
    public static class FilterBase extends GlImageFilter {
        /**
         * The second input's texture id; -1 until draw hands one in.
         */
        protected int textureId = -1;
        protected int inputTexture2Handle;

        public FilterBase(String vertexShader, String fragmentShader) {
            super(vertexShader, fragmentShader);
        }

        /**
         * Stores the second input for the next onDraw.
         */
        public void draw(int texture, GlUtils.RenderParams rotation, boolean flipH, boolean flipV) {
            textureId = texture;
        }

        /**
         * Fills the texture-coordinate buffer for the filter's rotation and flips; subclasses call
         * it last in onInit.
         */
        protected void initBuffers() {
            // clear resets the position and limit, so the buffer must have room for the 8 floats
            // of a quad. position(0) after put lets GL read from the start.
            textureCoordsBuffer.clear();
            textureCoordsBuffer.put(GlUtils.VertexData.getTextureCoords(rotation, flipHorizontal, flipVertical)).position(0);
        }

        /**
         * A filter group: onDraw draws the children in turn, each pass but the last into its own
         * framebuffer, whose texture the next pass samples. It inits, sizes and destroys them.
         */
        public static class BaseGroup extends GlImageFilter {
            protected List<GlImageFilter> filters;
            /**
             * One framebuffer and colour texture per pass but the last; made in onSizeChanged.
             */
            protected int[] frameBuffers;
            protected int[] frameBufferTextures;
            /**
             * The plain quad and texture coordinates drawn by the passes after the first.
             */
            protected FloatBuffer alternateCubeBuffer = GlUtils.toBuffer(GlUtils.VertexData.VERTICES);
            protected FloatBuffer alternateTextureBuffer = GlUtils.toBuffer(GlUtils.VertexData.TEXTURE_COORDS);
            protected boolean enabled;
            protected boolean useFramebuffer;
            protected int vertexStride;
            protected int coordinateCount;

            /**
             * @param filters the children, or null for none yet
             */
            public BaseGroup(List<GlImageFilter> filters) {
                // The given list is kept, not copied, so later changes made through the caller's
                // reference show up here.
                this.filters = filters != null ? filters : new ArrayList<GlImageFilter>();
            }

            /**
             * Add children before onInit and setOutputSize, because only those calls init children
             * and count framebuffers. draw indexes frameBuffers by child position, so a child
             * added after sizing would reach past the array.
             */
            public void addFilter(GlImageFilter filter) {
                filters.add(filter);
            }

            /**
             * Takes keep (null allowed) out of the children, so destroying the group leaves it to
             * the caller who still holds it.
             */
            public void removeFilter(GlImageFilter keep) {
                // The framebuffer count is recomputed only at the next onSizeChanged. When keep is
                // not in the list, nothing changes.
                filters.remove(keep);
            }

            @Override
            public void onInit() {
                // The group's own setup runs first, then each child in list order.
                super.onInit();
                for (GlImageFilter filter : filters) {
                    filter.onInit();
                }
            }

            @Override
            public void onInitialized() {
                super.onInitialized();
                for (GlImageFilter filter : filters) {
                    filter.onInitialized();
                }
            }

            @Override
            public void onDestroyed() {
                // Framebuffers are freed before the children are destroyed. A child already taken
                // out with removeFilter is not destroyed.
                super.onDestroyed();
                releaseResources();
                for (GlImageFilter filter : filters) {
                    filter.destroy();
                }
            }

            @Override
            public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
                // Code that reaches the group through GlImageFilter.onDraw gets the chained
                // drawing.
                draw(textureId, cubeBuffer, textureBuffer);
            }

            /**
             * targetFramebuffer[0], the framebuffer a filter finishes into, is the pass's own framebuffer
             * while each child but the last draws, so nested groups end there too. The last child
             * draws into targetFramebuffer[0] as the caller set it, or, at -1, into the framebuffer bound
             * when this was called.
             */
            public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
                // Queued tasks run even when the group is not ready to draw.
                runPendingOnDrawTasks();
                // Nothing is drawn before the first sizing or after releaseResources, since both
                // leave frameBuffers null.
                if (!isInitialized() || frameBuffers == null) {
                    return;
                }
                int target = targetFramebuffer[0];
                int[] bound = new int[1];
                // The currently bound framebuffer is recorded so that, when the target is -1, the
                // last pass draws wherever the caller was drawing.
                GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, bound, 0);
                int input = textureId;
                // Example with three children and target -1. Child 0 reads textureId and draws
                // into frameBuffers[0]. Child 1 reads frameBufferTextures[0] and draws into
                // frameBuffers[1]. Child 2 reads frameBufferTextures[1] and draws into the
                // recorded framebuffer. With no children, nothing is drawn.
                for (int i = 0; i < filters.size(); i++) {
                    boolean last = i == filters.size() - 1;
                    targetFramebuffer[0] = last ? target : frameBuffers[i];
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, last && target == -1 ? bound[0] : targetFramebuffer[0]);
                    // Sets only the clear colour, transparent black, for any clear a child
                    // performs; nothing is cleared here.
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    // Only the first child gets the caller's geometry and coordinates. The later
                    // children sample a whole intermediate texture through the plain quad.
                    filters.get(i).onDraw(input, i == 0 ? cubeBuffer : alternateCubeBuffer, i == 0 ? textureBuffer : alternateTextureBuffer);
                    if (!last) {
                        input = frameBufferTextures[i];
                    }
                }
                // Restored so the caller sees the target it set.
                targetFramebuffer[0] = target;
            }

            @Override
            public void setOutputSize(int width, int height) {
                // The group's own size is set first, then the children and framebuffers follow it.
                super.setOutputSize(width, height);
                onSizeChanged(width, height);
            }

            /**
             * Sizes the children and remakes the framebuffers for the new size.
             */
            public void onSizeChanged(int width, int height) {
                // The old framebuffers are freed first, so calling this on every resize leaves
                // none behind.
                deleteFramebuffers();
                for (GlImageFilter filter : filters) {
                    filter.setOutputSize(width, height);
                }
                // One framebuffer fewer than there are children, because the last child draws into
                // the caller's target. Three children need 2; 0 or 1 children need none. Each
                // framebuffer has the full output size.
                int count = Math.max(filters.size() - 1, 0);
                frameBuffers = new int[count];
                frameBufferTextures = new int[count];
                for (int i = 0; i < count; i++) {
                    // Fresh -1 arrays, so createFramebuffers deletes nothing and only makes new
                    // objects.
                    int[] frameBuffer = {-1};
                    int[] texture = {-1};
                    GlUtils.createFramebuffers(width, height, frameBuffer, texture);
                    frameBuffers[i] = frameBuffer[0];
                    frameBufferTextures[i] = texture[0];
                }
            }

            /**
             * Deletes the framebuffers; drawing waits for the next onSizeChanged.
             */
            public void releaseResources() {
                deleteFramebuffers();
                // Set to null so that draw stops and a second release does not delete the same
                // objects again.
                frameBuffers = null;
                frameBufferTextures = null;
            }

            private void deleteFramebuffers() {
                if (frameBuffers != null) {
                    // One call per kind frees every pass's framebuffer and texture.
                    GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
                    GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
                }
            }

            /**
             * A group whose strength and alpha are those of the Adjustable registered with
             * addAdjustable (both 1 without one).
             */
            public static class BaseFilter extends BaseGroup implements GlImageFilter.Adjustable {
                /**
                 * Only one is kept; a later addAdjustable replaces the earlier one.
                 */
                private GlImageFilter.Adjustable adjustable;

                public BaseFilter() {
                    super(null);
                }

                public void addAdjustable(GlImageFilter.Adjustable adjustable) {
                    this.adjustable = adjustable;
                }

                @Override
                public void setStrength(int strength) {
                    // Without an Adjustable, the value is dropped.
                    if (adjustable != null) {
                        adjustable.setStrength(strength);
                    }
                }

                @Override
                public float getStrength() {
                    return adjustable != null ? adjustable.getStrength() : 1f;
                }

                @Override
                public void setAlpha(int alpha) {
                    if (adjustable != null) {
                        adjustable.setAlpha(alpha);
                    }
                }

                @Override
                public float getAlpha() {
                    return adjustable != null ? adjustable.getAlpha() : 1f;
                }

                /**
                 * Always false in this class; subclasses can override it.
                 */
                public boolean isBlurEnabled() {
                    return false;
                }

                public boolean isReady() {
                    return false;
                }
            }
        }
    }
}
