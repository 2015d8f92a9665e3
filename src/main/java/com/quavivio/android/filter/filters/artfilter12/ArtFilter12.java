/*
 * Builds a GPU filter chain for one art style: a colour lookup, then a thresholded blur or an
 * unsharp mask, a bitmap overlay, and a last stage picked by GlImageFilter.glExtensionsSupported.
 * Three nested GlImageFilter subclasses supply the custom stages. Each loads its fragment shader
 * from assets once in a static initializer, looks up uniform locations in onInit and uploads
 * values in onDrawArraysPre. CompoFilter renders through two offscreen framebuffers, which
 * setOutputSize creates, and passes init, initialized and destroy calls on to its three
 * sub-filters. Static state read here includes glExtensionsSupported and
 * GlImageFilter.targetFramebuffer.
 */
package com.quavivio.android.filter.filters.artfilter12;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.art.photo.editor.android.R;
import com.quavivio.android.FilterProActivity;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.filter.filters.artfilter.common.BlurFilter;
import com.quavivio.android.filter.filters.artfilter.common.Filter9;
import com.quavivio.android.filter.filters.artfilter.common.InsteadExtensionsFilter;
import com.quavivio.android.filter.filters.artfilter.common.LookupFilter;
import com.quavivio.android.filter.filters.artfilter.common.MultiPassFilter;
import com.quavivio.android.filter.filters.artfilter.common.UnsharpMaskFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

/**
 * Filter group for this art style. The constructor fixes the pass list once. Which passes are used
 * depends on GlImageFilter.glExtensionsSupported at construction time, so changing that flag later does not
 * rebuild an existing instance.
 */
public class ArtFilter12
  extends AllUtils.FilterBase.BaseGroup.BaseFilter
{
  private CompoFilter compoFilter;
  int defaultLevel = 1;
  int defaultStrength = 3;
  
  /**
   * Both branches put the same lookupFilter object first. It is also registered with
   * addAdjustable, so any change made through the adjustable applies to the object that renders
   * the first pass.
   */
  public ArtFilter12(Context context)
  {
    Marker.value = "a".charAt(0);
    LookupFilter lookupFilter = new LookupFilter(context, R.drawable.artfilter_malako, 1.0F, 1.0F, -0.05F);
    Marker.value = "a".charAt(0);
    addAdjustable(lookupFilter);
    GalleryApplication.aa = 1;
    Marker.value = "a".charAt(0);
    GalleryApplication.bb = 1;
    Marker.value = "a".charAt(0);
    // setAlpha and setStrength set fixed starting values on the group, so every instance starts
    // from 59 and 52 whichever branch runs below.
    setAlpha(59);
    Marker.value = "a".charAt(0);
    setStrength(52);
    GalleryApplication.aa = 1;
    Marker.value = "a".charAt(0);
    GalleryApplication.bb = 1;
    Marker.value = "a".charAt(0);
    // The overlay is created before the branch because both branches add it as their third pass.
    // Its drawable is decoded during construction, not on first draw.
    BitmapOverlayFilter fabricOverlay = new BitmapOverlayFilter(context, R.drawable.artfilter_fabric);
    Marker.value = "a".charAt(0);
    // With glExtensionsSupported the branch adds lookup, intensity blur, fabric overlay and CompoFilter.
    // Otherwise it adds lookup, unsharp mask, fabric overlay and InsteadExtensionsFilter, and
    // compoFilter stays null.
    if (GlImageFilter.glExtensionsSupported)
    {
      Marker.value = "a".charAt(0);
      // In constructor order the arguments are intensity 4.0, threshold 0.03 and blurSize 1.
      // IntensityBlurFilter stores them and uploads them as u_Intensity, u_Threshold and blur_size
      // on every draw.
      IntensityBlurFilter intensityBlur = new IntensityBlurFilter(context, 4.0F, 0.03F, 1);
      Marker.value = "a".charAt(0);
      // Only this branch assigns the field, and addFilter below receives the same object.
      compoFilter = new CompoFilter(context);
      Marker.value = "a".charAt(0);
      addFilter(lookupFilter);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      addFilter(intensityBlur);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      addFilter(fabricOverlay);
      Marker.value = "a".charAt(0);
      addFilter(compoFilter);
      Marker.value = "a".charAt(0);
    }
    else
    {
      Marker.value = "a".charAt(0);
      // Takes the same 0.03 and 1 as the blur in the other branch, but 1.0 in place of 4.0 as its
      // first value.
      UnsharpMaskFilter unsharpMask = new UnsharpMaskFilter(context, 1.0F, 0.03F, 1);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // Fills the last slot where the other branch uses CompoFilter, so this branch creates no
      // framebuffers through CompoFilter.setOutputSize.
      InsteadExtensionsFilter insteadExtensions = new InsteadExtensionsFilter(context, 2.0F, 2.0F);
      Marker.value = "a".charAt(0);
      addFilter(lookupFilter);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      addFilter(unsharpMask);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      addFilter(fabricOverlay);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      addFilter(insteadExtensions);
      Marker.value = "a".charAt(0);
    }
  }
  
  /**
   * Returns true without checking whether the overlay bitmap has been decoded or uploaded, so a
   * caller polling readiness never waits on this group.
   */
  @Override
  public boolean isReady()
  {
    Marker.value = "a".charAt(0);
    return true;
  }
  
  /**
   * Returns true in both branches, including the one that uses UnsharpMaskFilter and no
   * IntensityBlurFilter.
   */
  @Override
  public boolean isBlurEnabled()
  {
    return true;
  }
  
  /**
   * Draws the input image with a second texture, decoded from a drawable, bound to texture unit 3.
   * The shader reads that texture through the uniform inputImageTexture2.
   */
  public static class BitmapOverlayFilter
    extends GlImageFilter
  {
    /**
     * Loaded once per class load through the application object, so
     * GalleryApplication.getApplication() must be usable before the first instance is made. Any
     * exception here surfaces as ExceptionInInitializerError, and the class stays unusable after
     * that.
     */
    private static final String FRAGMENT_SHADER;
    /**
     * The filter owns this bitmap: onDestroyed recycles it and sets it to null.
     */
    private Bitmap bitmap;
    /**
     * Holds 0 until onInit looks up inputImageTexture2. If the linked shader has no such uniform,
     * GL returns -1 and glUniform1i ignores it.
     */
    private int textureLocation;
    /**
     * Starts at -1 and is set back to -1 by onDestroyed. onDrawArraysPre binds whatever id the
     * field holds at draw time.
     */
    public int textureId = -1;
    
    static
    {
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      FRAGMENT_SHADER = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter12/filter3.glsl");
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
    }
    
    /**
     * The vertex shader only copies position to gl_Position and passes the texture coordinate's xy
     * through. All of the image work happens in the fragment shader loaded from assets.
     */
    public BitmapOverlayFilter(Context context, int resId)
    {
      super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
          FRAGMENT_SHADER);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // If decodeResource returns null, setBitmap stores null and returns without queuing an
      // upload.
      setBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
    }
    
    @Override
    protected void onDrawArraysPre()
    {
      // super runs first, and the overlay binding follows it, so unit 3 is the active texture unit
      // when this method ends.
      super.onDrawArraysPre();
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // bind the overlay bitmap to texture unit 3
      GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
      Marker.value = "a".charAt(0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // The value 3 must match GL_TEXTURE3 above. If only one of them changes, the sampler reads
      // whatever texture is bound on the other unit.
      GLES20.glUniform1i(textureLocation, 3);
    }
    
    @Override
    public void onInitialized()
    {
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      super.onInitialized();
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
    }
    
    /**
     * The upload is queued with runOnDraw and not done here, so setBitmap makes no GL call itself.
     */
    public void setBitmap(Bitmap bitmap)
    {
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      // A recycled bitmap is rejected, and the field keeps its earlier bitmap. A null argument
      // passes this check, clears the field below and queues nothing.
      if (bitmap != null && bitmap.isRecycled())
      {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        return;
      }
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      this.bitmap = bitmap;
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      if (this.bitmap == null)
      {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        return;
      }
      // Queues a BitmapTextureLoader built from this filter and the bitmap just stored.
      runOnDraw(new BitmapTextureLoader(this, bitmap));
    }
    
    @Override
    public void onInit()
    {
      super.onInit();
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // Runs after super.onInit(), so the lookup happens after the base class has finished its own
      // initialisation and getProgram() is read at that point.
      textureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
    }
    
    @Override
    public void onDestroyed()
    {
      // Destruction runs in three steps: the bitmap is recycled unless it already was, the texture
      // is deleted, and textureId goes back to -1. Because bitmap is set to null, a second call
      // skips the recycle.
      super.onDestroyed();
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      if (bitmap != null && !bitmap.isRecycled())
      {
        Marker.value = "a".charAt(0);
        bitmap.recycle();
        Marker.value = "a".charAt(0);
        bitmap = null;
        Marker.value = "a".charAt(0);
      }
      GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      textureId = -1;
    }
    
    @Override
    public void onDraw(int inputTextureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer)
    {
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      super.onDraw(inputTextureId, cubeBuffer, textureBuffer);
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
    }
  }
  
  /**
   * Applies a shader driven by three values fixed at construction. No setters are shown, so the
   * same numbers go to the GPU on every draw.
   */
  public static class IntensityBlurFilter
    extends GlImageFilter
  {
    /**
     * Static and shared by all instances. It is set once, when the class loads.
     */
    private static String fragmentShader;
    private int intensityLocation;
    private int blurSizeLocation;
    private int thresholdLocation;
    /**
     * Set only in the constructor and read only in onDrawArraysPre.
     */
    private float intensity;
    private float threshold;
    private int blurSize;
    
    static
    {
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      fragmentShader = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter12/filter2.glsl");
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
    }
    
    public IntensityBlurFilter(Context context, float intensity, float threshold, int blurSize)
    {
      super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
          fragmentShader);
      Marker.value = "a".charAt(0);
      this.intensity = intensity;
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      this.threshold = threshold;
      Marker.value = "a".charAt(0);
      this.blurSize = blurSize;
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
    }
    
    @Override
    protected void onDrawArraysPre()
    {
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      super.onDrawArraysPre();
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // With the values from ArtFilter12 this uploads u_Intensity = 4.0, u_Threshold = 0.03 and
      // blur_size = 1.
      GLES20.glUniform1f(intensityLocation, intensity);
      Marker.value = "a".charAt(0);
      GLES20.glUniform1f(thresholdLocation, threshold);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // blur_size goes up through glUniform1i, so the shader has to declare it as an int. The
      // other two are declared as floats.
      GLES20.glUniform1i(blurSizeLocation, blurSize);
      Marker.value = "a".charAt(0);
    }
    
    @Override
    public void onInitialized()
    {
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      super.onInitialized();
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
    }
    
    @Override
    public void onDraw(int inputTextureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer)
    {
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      super.onDraw(inputTextureId, cubeBuffer, textureBuffer);
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
    }
    
    @Override
    public void onInit()
    {
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      super.onInit();
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // Reads the inherited program field directly, after super.onInit(). A name missing from the
      // shader gives location -1, and GL ES silently ignores uniform calls at that location.
      intensityLocation = GLES20.glGetUniformLocation(program, "u_Intensity");
      Marker.value = "a".charAt(0);
      thresholdLocation = GLES20.glGetUniformLocation(program, "u_Threshold");
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      blurSizeLocation = GLES20.glGetUniformLocation(program, "blur_size");
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
    }
  }
  
  /**
   * Runs three sub-filters in sequence. firstFilter and secondFilter each render into their own
   * offscreen framebuffer. thirdFilter is then drawn twice, once with each framebuffer's texture,
   * the second time into the target framebuffer.
   */
  public static class CompoFilter
    extends GlImageFilter.AdjustableFilter
  {
    int passCount = 1;
    /**
     * Each array holds a single id and starts at -1. setOutputSize passes them to createFramebuffers
     * on every size change, so it has to run before the first onDraw.
     */
    private int[] firstFboIds = { -1 };
    private int[] firstTextureIds = { -1 };
    private int[] secondFboIds = { -1 };
    private int[] secondTextureIds = { -1 };
    int stageCount = 3;
    /**
     * The three sub-filters are all created in the constructor and never reassigned. Each
     * lifecycle call here is passed on to them in the order first, second, third.
     */
    private MultiPassFilter firstFilter;
    private BlurFilter secondFilter;
    private Filter9 thirdFilter;
    
    public CompoFilter(Context context)
    {
      super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
          "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // The factory receives 2.0 and returns the MultiPassFilter used for the first offscreen
      // pass.
      firstFilter = FilterProActivity.FilterGroupFactory.create(context, 2.0F);
      Marker.value = "a".charAt(0);
      secondFilter = new BlurFilter(context, -4.0F, 1.0F);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      thirdFilter = new Filter9(context, 3.0F);
    }
    
    /**
     * The parent's onInitialized runs first, then each sub-filter's. This is the same order onInit
     * uses.
     */
    @Override
    public void onInitialized()
    {
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      super.onInitialized();
      Marker.value = "a".charAt(0);
      firstFilter.onInitialized();
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      secondFilter.onInitialized();
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      thirdFilter.onInitialized();
    }
    
    @Override
    public void onDraw(int inputTextureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer)
    {
      Marker.value = "a".charAt(0);
      // Pass 1 writes into the first framebuffer. Its texture, firstTextureIds[0], is what
      // thirdFilter.draw reads later.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, firstFboIds[0]);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // The viewport is set to the full output size because both framebuffers are created at
      // outputWidth × outputHeight in setOutputSize.
      GLES20.glViewport(0, 0, outputWidth, outputHeight);
      Marker.value = "a".charAt(0);
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // Clearing to transparent black keeps the previous frame out of this pass.
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
      Marker.value = "a".charAt(0);
      // firstFilter is given the same framebuffer id bound above, so its own drawing targets
      // firstFboIds[0].
      firstFilter.setOutputFramebuffer(firstFboIds[0]);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      firstFilter.onDraw(inputTextureId, cubeBuffer, textureBuffer);
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      // The default framebuffer is bound before the switch to the second target.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // Pass 2 writes into the second framebuffer. Its texture, secondTextureIds[0], feeds the
      // final thirdFilter.onDraw.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, secondFboIds[0]);
      Marker.value = "a".charAt(0);
      GLES20.glViewport(0, 0, outputWidth, outputHeight);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      Marker.value = "a".charAt(0);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // secondFilter reads the original inputTextureId, not pass 1's output, so passes 1 and 2 are
      // independent of each other. Unlike firstFilter, it is not given an output framebuffer.
      secondFilter.onDraw(inputTextureId, cubeBuffer, textureBuffer);
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // The default framebuffer is bound again before thirdFilter runs.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // thirdFilter first reads pass 1's texture, using the rotation and flip fields inherited
      // from the base filter.
      thirdFilter.draw(firstTextureIds[0], rotation, flipHorizontal, flipVertical);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      // The target is switched only when targetFramebuffer[0] holds an id. Otherwise the binding left by
      // the previous call stays in place.
      if (GlImageFilter.targetFramebuffer[0] != -1)
      {
        Marker.value = "a".charAt(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
      }
      Marker.value = "a".charAt(0);
      // The final draw reads pass 2's texture and renders into whichever framebuffer is bound at
      // this point.
      thirdFilter.onDraw(secondTextureIds[0], cubeBuffer, textureBuffer);
      Marker.value = "a".charAt(0);
    }
    
    /**
     * The parent's onInit runs before the sub-filters', matching the order used in onInitialized.
     */
    @Override
    public void onInit()
    {
      super.onInit();
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      firstFilter.onInit();
      Marker.value = "a".charAt(0);
      secondFilter.onInit();
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      thirdFilter.onInit();
    }
    
    /**
     * The sub-filters are destroyed first, then the textures and framebuffers. Each id array is
     * set to null after deletion, so a repeated call skips GL deletes it has already done.
     */
    @Override
    public void onDestroyed()
    {
      super.onDestroyed();
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      if (firstFilter != null)
      {
        Marker.value = "a".charAt(0);
        firstFilter.onDestroyed();
        Marker.value = "a".charAt(0);
      }
      Marker.value = "a".charAt(0);
      if (secondFilter != null)
      {
        Marker.value = "a".charAt(0);
        secondFilter.onDestroyed();
        Marker.value = "a".charAt(0);
      }
      Marker.value = "a".charAt(0);
      if (thirdFilter != null)
      {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 3;
        Marker.value = "a".charAt(0);
        thirdFilter.onDestroyed();
        Marker.value = "a".charAt(0);
      }
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      // Nothing here reallocates the arrays after they are set to null, so setOutputSize and
      // onDraw are meant to run before this call, not after it.
      if (firstTextureIds != null)
      {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 3;
        Marker.value = "a".charAt(0);
        // For each pass the texture is deleted before its framebuffer, and the same order is used
        // for both pairs.
        GLES20.glDeleteTextures(firstTextureIds.length, firstTextureIds, 0);
        Marker.value = "a".charAt(0);
        firstTextureIds = null;
        Marker.value = "a".charAt(0);
      }
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      if (firstFboIds != null)
      {
        Marker.value = "a".charAt(0);
        GLES20.glDeleteFramebuffers(firstFboIds.length, firstFboIds, 0);
        Marker.value = "a".charAt(0);
        firstFboIds = null;
        Marker.value = "a".charAt(0);
      }
      Marker.value = "a".charAt(0);
      if (secondTextureIds != null)
      {
        Marker.value = "a".charAt(0);
        GLES20.glDeleteTextures(secondTextureIds.length, secondTextureIds, 0);
        Marker.value = "a".charAt(0);
        secondTextureIds = null;
        Marker.value = "a".charAt(0);
      }
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      if (secondFboIds != null)
      {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 3;
        Marker.value = "a".charAt(0);
        GLES20.glDeleteFramebuffers(secondFboIds.length, secondFboIds, 0);
        Marker.value = "a".charAt(0);
        secondFboIds = null;
        Marker.value = "a".charAt(0);
      }
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
    }
    
    @Override
    public void setOutputSize(int width, int height)
    {
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
      // The size goes to this filter and all three sub-filters first. Both framebuffer pairs are
      // then recreated at width × height, so 1080 × 1920 gives two 1080 × 1920 targets. The first
      // pair also receives glExtensionsSupported; the second uses the overload without it.
      super.setOutputSize(width, height);
      Marker.value = "a".charAt(0);
      // Every sub-filter gets exactly the size this filter receives, matching the framebuffers
      // created below and the viewport set in onDraw.
      firstFilter.setOutputSize(width, height);
      Marker.value = "a".charAt(0);
      secondFilter.setOutputSize(width, height);
      Marker.value = "a".charAt(0);
      thirdFilter.setOutputSize(width, height);
      Marker.value = "a".charAt(0);
      GalleryApplication.aa = 1;
      Marker.value = "a".charAt(0);
      GalleryApplication.bb = 3;
      Marker.value = "a".charAt(0);
      AllUtils.GlUtils.createFramebuffers(width, height, firstFboIds, firstTextureIds, GlImageFilter.glExtensionsSupported);
      Marker.value = "a".charAt(0);
      AllUtils.GlUtils.createFramebuffers(width, height, secondFboIds, secondTextureIds);
      Marker.value = "a".charAt(0);
      Marker.value = "a".charAt(0);
    }
  }
}
