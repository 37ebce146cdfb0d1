/*
 * Draws frames from an external texture stream onto a window surface on its own thread, turning
 * the picture by device orientation plus a yaw and pitch angle. The caller sets windowSurface,
 * starts the thread, then calls getSurfaceTexture, which blocks until run has built the EGL
 * context, shader program and SurfaceTexture or has given up. Frame producers write into that
 * SurfaceTexture, while onFrameAvailable, onUpdate and setViewSize change shared state under lock
 * and wake run. Each pass of run's loop latches pending frames, rebuilds a 3x3 transform and draws
 * a quad. requestStop ends the loop, after which the thread releases the texture, the tracker and
 * the EGL objects.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Extends Thread so all GL and EGL calls happen in run on one thread; other threads reach it only
 * through the lock-guarded setters, the listener callbacks and getSurfaceTexture.
 */
@Keep2
@TargetApi(14)
public final class PreviewRenderer extends Thread implements SurfaceTexture.OnFrameAvailableListener, Notifiable {
    /**
     * Value of the EGL renderable-type flag for OpenGL ES 2, used in the config attribute list
     * because EGL10 has no constant for it.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    /**
     * Nine floats hold a 3x3 matrix in row-major order, which is how setRotationX, setRotationZ
     * and multiplyMatrix index it.
     */
    private static final int TEXTURE_TRANSFORM_SIZE = 9;
    /**
     * Each vertex has x, y and z, so the stride passed to glVertexAttribPointer is 3 * 4 = 12
     * bytes.
     */
    private static final int VERTICES_DATA_POS_SIZE = 3;
    /**
     * Float approximation of pi/2.
     */
    private static final float HALF_PI = 1.5707964f;
    /**
     * Field of view in radians, about 50 degrees; run gives it to the longer screen side and
     * scales the shorter side from it.
     */
    private static final float FOV_RAD = 0.87266463f;

    /**
     * Read by the render loop without the lock; requestStop sets it and then notifies, so a
     * waiting loop sees the change.
     */
    volatile boolean stopped;
    /**
     * When true, the loop re-applies the viewport and field-of-view uniforms on its next pass;
     * setViewSize sets it and the loop clears it.
     */
    private volatile boolean frameDirty;
    /**
     * Count of frames reported by onFrameAvailable and not yet latched; it is changed only inside
     * the lock, and renderFrame drains it.
     */
    private int pendingFrames;

    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    private int program;
    /**
     * Uniform location of the 3x3 transform, looked up once in run and written on every frame.
     */
    private int transformLocation;

    /**
     * Window the EGL surface is created on; it must be set before start, because run reads it once
     * and exits early when it is null.
     */
    SurfaceTexture windowSurface;
    /**
     * Created by run on the GL thread from the external texture and handed out by
     * getSurfaceTexture; set back to null when the loop ends.
     */
    private SurfaceTexture texture;

    /**
     * Viewport size in pixels, written under the lock by setViewSize and read by the render loop
     * when frameDirty is set.
     */
    int viewWidth;
    int viewHeight;

    /**
     * Scratch matrices are reused every frame, so renderFrame allocates only in its one-time
     * offset step.
     */
    private final float[] rotationMatrix = new float[TEXTURE_TRANSFORM_SIZE];
    private final float[] rotX90Matrix = new float[TEXTURE_TRANSFORM_SIZE];
    private final float[] tempMatrixA = new float[TEXTURE_TRANSFORM_SIZE];
    private final float[] tempMatrixB = new float[TEXTURE_TRANSFORM_SIZE];
    private final float[] pitchMatrix = new float[TEXTURE_TRANSFORM_SIZE];
    private final float[] targetMatrix = new float[TEXTURE_TRANSFORM_SIZE];
    private final float[] finalMatrix = new float[TEXTURE_TRANSFORM_SIZE];
    private final OrientationTracker orientationTracker;
    /**
     * Extra rotation in radians about the z axis (yaw) and the x axis (pitch), read by renderFrame
     * on each draw; a change shows only after something wakes the loop, such as onUpdate.
     */
    float yaw;
    float pitch;

    /**
     * Monitor for pendingFrames, the view size and the stop flag; every writer calls notifyAll on
     * it so the loop's wait returns.
     */
    final Object lock;
    /**
     * Counted down once on each normal way out of run's setup: no window, setup success, or setup
     * failure.
     */
    private final CountDownLatch readyLatch;

    private FloatBuffer vertexBuffer;
    /**
     * NaN until the first frame with orientation data, when renderFrame stores a heading
     * correction that is never recomputed afterwards.
     */
    private float angleOffset = Float.NaN;
    /**
     * Four corners of the clip-space square at z = -1, ordered bottom-left, bottom-right,
     * top-left, top-right, so a triangle strip covers the square with two triangles.
     */
    private static final float[] vertices = new float[]{-1.0f, -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, -1.0f, 1.0f, -1.0f, 1.0f, 1.0f, -1.0f};
    private static final byte[] stringTable;
    private static int decodeSeed;
    private static int decodeStep;
    private static int decodeCount;

    // Builds a string from the encoded table; the shared counters are advanced once per character.
    private static String decode(byte key, short offset, int lengthKey) {
        // Length is 472 - lengthKey, so 460 gives 12 characters; lengthKey must be below 472,
        // because 472 makes buffer[0] out of bounds and larger values give a negative array size.
        int length = 472 - lengthKey;
        int index = -1;
        int position = offset + 4;
        byte[] table = stringTable;
        // First byte is 118 - key; each later byte is the previous one plus the next table entry
        // plus 5, starting at table[offset + 5], and the byte cast truncates the sum to 8 bits.
        int carry = 118 - key;
        byte[] buffer = new byte[length];
        int last = length - 1;

        while (true) {
            index++;
            buffer[index] = (byte) carry;
            if (index == last) {
                break;
            }
            position++;
            int delta = table[position];
            decodeStep = (decodeCount + 59) % 128;
            carry = delta + carry + 5;
            decodeCount = (decodeStep + 123) % 128;
        }

        // The hibyte constructor with 0 maps each byte to a char from 0 to 255; intern makes equal
        // results share one instance.
        return new String(buffer, 0).intern();
    }

    /**
     * Builds the direct vertex buffer and the tracker but no GL state; all of that waits for run
     * on the new thread.
     */
    public PreviewRenderer(Context context) {
        // Thread(String) names the thread with a string built by decode.
        super(decode((byte) (stringTable[452] - 1), (short) stringTable[40], 449));
        // 48 bytes hold the 12 vertex floats, and glVertexAttribPointer needs a direct,
        // native-order buffer; the buffer is rewound after the bulk put so GL reads from the first
        // float.
        vertexBuffer = ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(vertices)).position(0);
        orientationTracker = new OrientationTracker(context);
        // Registers this renderer as the tracker's listener; onUpdate here only wakes the render
        // loop.
        orientationTracker.listener = this;
        readyLatch = new CountDownLatch(1);
        lock = new Object();
    }


    /**
     * Tears down in dependency order: unbind, then surface, context and display. Each field is
     * nulled, so a second call does nothing, and the method returns true if any EGL call reported
     * success.
     */
    private boolean releaseEgl() {
        boolean result = false;
        if (!(eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE)) {
            // A surface must not be current when it is destroyed, so the context is unbound first;
            // this step runs only when a surface exists.
            result = egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT) | false;
            result |= egl.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }
        if (eglContext != null) {
            result |= egl.eglDestroyContext(eglDisplay, eglContext);
            eglContext = null;
        }
        if (eglDisplay != null) {
            result |= egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
        return result;
    }

    @Override
    public final void run() {
        // With no window there is nothing to draw into, so the latch is released and any waiting
        // getSurfaceTexture returns, with texture still null.
        if (windowSurface == null) {
            decode((byte) (stringTable[452] - 1), (short) 143, 417);
            readyLatch.countDown();
            return;
        }

        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        // Ends true only if every EGL step through eglMakeCurrent succeeded; the program-building
        // code below runs either way, and the two results are joined at initSuccess.
        boolean success = false;

        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            success = false;
        } else {
            int[] version = new int[2];

            if (!egl.eglInitialize(eglDisplay, version)) {
                success = false;
            } else {
                EGLConfig eglConfig;
                int[] count = new int[1];
                EGLConfig[] configs = new EGLConfig[1];
                // Asks for an ES2-renderable config with 8-bit red, green and blue and a depth
                // size of at least 16; only the first match is used.
                int[] configAttribs = {EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE};
                if (egl.eglChooseConfig(eglDisplay, configAttribs, configs, 1, count) && count[0] > 0) {
                    eglConfig = configs[0];
                } else {
                    eglConfig = null;
                }

                if (eglConfig == null) {
                    success = false;
                } else {
                    // The attribute list is EGL_CONTEXT_CLIENT_VERSION = 2 ended by EGL_NONE,
                    // which requests an OpenGL ES 2 context to match the config.
                    eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, new int[]{12440, 2, 12344});

                    success = eglContext != null && eglContext != EGL10.EGL_NO_CONTEXT;

                    if (!success) {
                        success = false;
                    } else {
                        // The window SurfaceTexture is passed as the native window; success also
                        // needs the new surface made current, because every later GL call runs
                        // against the current context.
                        eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, windowSurface, null);

                        if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
                            if (egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                                success = true;
                            } else {
                                success = false;
                            }
                        } else {
                            success = false;
                        }
                    }
                }
            }
        }

        String vertexShaderSource;
        int vertexShader;
        int fragmentShader;
        int programId;
        ShaderKey vertexKey = AdConfigKeys.VERTEX_SHADER_KEY;

        // A configured source replaces the built-in one only when it differs from the key's default.
        boolean vertexOverride = !((String) ServiceLocator.getConfigStore().get(vertexKey)).equals(vertexKey.id);

        if (vertexOverride) {
            vertexShaderSource = (String) ServiceLocator.getConfigStore().get(vertexKey);
        } else {
            vertexShaderSource = decode((byte) stringTable[434], (short) 933, 355);
        }

        // compileShader returns 0 on failure, which sets programId to 0 and skips the fragment
        // shader.
        vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        if (vertexShader == 0) {
            programId = 0;
        } else {

            String fragmentShaderSource;
            ShaderKey fragmentKey = AdConfigKeys.FRAGMENT_SHADER_KEY;

            // Same rule as for the vertex shader: the configured string is used only when it
            // differs from the key's id.
            boolean fragmentOverride = !((String) ServiceLocator.getConfigStore().get(fragmentKey)).equals(fragmentKey.id);

            if (fragmentOverride) {
                fragmentShaderSource = (String) ServiceLocator.getConfigStore().get(fragmentKey);
            } else {
                fragmentShaderSource = decode((byte) -stringTable[407], (short) 393, (short) stringTable[8]);
            }

            fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
            if (fragmentShader == 0) {
                programId = 0;
            } else {
                programId = GLES20.glCreateProgram();
                decode((byte) stringTable[260], (short) 363, 459);
                checkGlError();
                if (programId != 0) {
                    GLES20.glAttachShader(programId, vertexShader);
                    decode((byte) stringTable[434], (short) stringTable[238], (short) (stringTable[238] & 0x1cc));
                    checkGlError();
                    GLES20.glAttachShader(programId, fragmentShader);
                    decode((byte) stringTable[434], (short) stringTable[238], (short) (stringTable[238] & 0x1cc));
                    checkGlError();
                    GLES20.glLinkProgram(programId);
                    decode((byte) stringTable[40], (short) (decodeSeed | 0x28), (short) (decodeSeed | 0x188));
                    checkGlError();
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    decode((byte) stringTable[51], (short) 266, 460);
                    checkGlError();
                    // GL_TRUE is 1; any other link status deletes the program and leaves programId
                    // at 0.
                    if (linkStatus[0] != 1) {
                        decode((byte) (stringTable[452] - 1), (short) (((byte) (stringTable[452] - 1)) | 0x11c), 450);
                        decode((byte) (stringTable[1019] - 1), (short) (-stringTable[731]), 448);
                        decode((byte) (stringTable[452] - 1), (short) (((byte) (stringTable[452] - 1)) | 0x11c), 450);
                        GLES20.glGetProgramInfoLog(programId);
                        GLES20.glDeleteProgram(programId);
                        decode((byte) (-stringTable[200]), (short) (-stringTable[117]), 459);
                        checkGlError();
                        programId = 0;
                    } else {
                        GLES20.glValidateProgram(programId);
                        decode((byte) stringTable[8], (short) (((byte) stringTable[8]) | 0x115), 457);
                        checkGlError();
                    }
                }
            }
        }

        // program may be 0 here; the setup calls below still run, and initSuccess checks the value
        // afterwards.
        program = programId;

        GLES20.glUseProgram(program);
        decode((byte) stringTable[64], (short) (((byte) stringTable[64]) | 0xc4), 462);
        checkGlError();
        int positionLocation = GLES20.glGetAttribLocation(program, decode((byte) stringTable[434], (short) 1062, (short) (decodeSeed | 0x18a)));
        // Points the position attribute at vertexBuffer, with 3 floats per vertex and a stride of
        // 12 bytes.
        GLES20.glVertexAttribPointer(positionLocation, VERTICES_DATA_POS_SIZE, GLES20.GL_FLOAT, false, VERTICES_DATA_POS_SIZE * 4, vertexBuffer);
        decode((byte) stringTable[8], (short) (((byte) stringTable[8]) | 0x177), (short) (decodeSeed | 0x180));
        checkGlError();
        GLES20.glEnableVertexAttribArray(positionLocation);
        decode((byte) stringTable[1122], (short) 234, 449);
        checkGlError();
        int[] textureHandles = new int[1];
        GLES20.glGenTextures(1, textureHandles, 0);
        decode((byte) stringTable[51], (short) 256, 461);
        checkGlError();
        int textureId = textureHandles[0];
        // Textures filled by a SurfaceTexture need the external OES target; the parameters that
        // follow set linear filtering and clamped edges.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        decode((byte) stringTable[444], (short) 1124, 460);
        checkGlError();
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        decode((byte) stringTable[38], (short) 1085, 459);
        checkGlError();
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        decode((byte) stringTable[38], (short) 1085, 459);
        checkGlError();
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        decode((byte) stringTable[38], (short) 1085, 459);
        checkGlError();
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        decode((byte) stringTable[38], (short) 1085, 459);
        checkGlError();

        transformLocation = GLES20.glGetUniformLocation(program, decode((byte) stringTable[64], (short) stringTable[257], 467));
        // Row-major identity, so the transform uniform has a defined value before the first frame.
        float[] identityMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        GLES20.glUniformMatrix3fv(transformLocation, 1, false, identityMatrix, 0);

        // Both the EGL chain and the program must have succeeded; otherwise control skips to the
        // error report below.
        boolean initSuccess = success && program != 0;

        if (initSuccess) {
            // The SurfaceTexture is built on this thread while the context is current, so it
            // attaches to textureId here; the latch is released only after texture is assigned, so
            // getSurfaceTexture sees it.
            texture = new SurfaceTexture(textureId);
            texture.setOnFrameAvailableListener(this);
            readyLatch.countDown();
            orientationTracker.start();
            try {
                // Forces the viewport and field-of-view setup on the first pass.
                frameDirty = true;
                while (!stopped) {
                    // Draws before the resize check, so the pass that applies a new size has
                    // already drawn with the old viewport; the new size shows on the next draw,
                    // which needs another wake-up.
                    renderFrame();
                    if (frameDirty) {
                        frameDirty = false;
                        GLES20.glViewport(0, 0, viewWidth, viewHeight);
                        decode((byte) stringTable[8], (short) (((byte) stringTable[8]) | 0x449), 464);
                        checkGlError();
                        int widthLoc = GLES20.glGetUniformLocation(program, decode((byte) stringTable[64], (short) (((byte) stringTable[64]) | 0x438), 467));
                        int heightLoc = GLES20.glGetUniformLocation(program, decode((byte) stringTable[64], (short) 1058, 467));
                        // The longer side gets FOV_RAD and the shorter side a proportional share.
                        // For 1920x1080, width gets 0.8727 and height gets 0.8727 * 1080 / 1920 =
                        // 0.4909. With both sizes zero, the else branch computes 0/0, which is NaN
                        // in float math.
                        if (viewWidth > viewHeight) {
                            GLES20.glUniform1f(widthLoc, FOV_RAD);
                            GLES20.glUniform1f(heightLoc, (FOV_RAD * viewHeight) / viewWidth);
                        } else {
                            GLES20.glUniform1f(widthLoc, (FOV_RAD * viewWidth) / viewHeight);
                            GLES20.glUniform1f(heightLoc, FOV_RAD);
                        }
                    }
                    try {
                        synchronized (lock) {
                            // The loop checks its conditions inside the same lock that writers
                            // notify under, so a wake-up cannot slip in between the check and the
                            // wait; an interrupt is swallowed and the loop simply draws again.
                            if (!stopped && !frameDirty && pendingFrames == 0) {
                                lock.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                    }
                }
                return;
            } catch (IllegalStateException e2) {
                decode((byte) (stringTable[452] - 1), (short) 890, 428);
                return;
            } catch (Throwable t) {
                decode((byte) (stringTable[452] - 1), (short) stringTable[496], 443);
                ErrorContext ctx = ServiceLocator.getErrorContext();
                String tag = decode((byte) (stringTable[452] - 1), (short) 206, 443);
                ErrorReporter.create(ctx.module, ctx.tag).report(t, tag);
                return;
            } finally {
                // Runs on every exit from the loop: stops the tracker, detaches the frame listener
                // so no more callbacks arrive, drops the texture and releases EGL.
                orientationTracker.stop();
                texture.setOnFrameAvailableListener(null);
                texture = null;
                releaseEgl();
            }
        }
        // Reached only when setup failed, because every path through the loop returns. It reports
        // the last EGL error string with a prefix, then releases EGL and the latch.
        String eglError = GLUtils.getEGLErrorString(egl.eglGetError());
        String errorPrefix = decode((byte) -stringTable[871], (short) 864, 445);
        String error_msg = String.valueOf(eglError);
        // String.valueOf never yields null, and an empty error string leaves just the prefix.
        String fullError = error_msg.length() != 0 ? errorPrefix.concat(error_msg) : new String(errorPrefix);
        ErrorContext errorContext = ServiceLocator.getErrorContext();
        Throwable throwable = new Throwable(fullError);
        byte b3 = (byte) (stringTable[452] - 1);
        String tag = decode(b3, (short) (b3 | 0x100), (short) ((((byte) (stringTable[452] - 1)) | 0x100) | 0x98));
        ErrorReporter.create(errorContext.module, errorContext.tag).report(throwable, tag);
        releaseEgl();
        readyLatch.countDown();
    }

    /**
     * glGetError returns 0, which is GL_NO_ERROR, when no error is pending; each call also clears
     * the flag it reports.
     */
    private static void checkGlError() {
        if (GLES20.glGetError() != 0) {
            decode((byte) (stringTable[452] - 1), (short) (((byte) (stringTable[452] - 1)) | 0x11c), 450);
            decode((byte) stringTable[445], (short) 1049, 462);
        }
    }

    /**
     * Returns a compiled shader handle, or 0 when creation or compilation fails; a shader that
     * fails to compile is deleted before the method returns.
     */
    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        decode((byte) stringTable[260], (short) 340, 460);
        checkGlError();
        boolean isShaderCreated = shader != 0;

        if (isShaderCreated) {
            decodeCount = (decodeStep + 23) % 128;
            try {
                GLES20.glShaderSource(shader, source);
                decode((byte) stringTable[454], (short) 1104, 460);
                checkGlError();
                GLES20.glCompileShader(shader);
                decode((byte) stringTable[260], (short) (((byte) stringTable[260]) | 0x14c), 459);
                checkGlError();
                int[] compileStatus = new int[1];
                GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
                decode((byte) stringTable[51], (short) 48, (short) (decodeSeed | 0x188));
                checkGlError();

                // GL_COMPILE_STATUS is nonzero when compilation succeeded.
                boolean compilationSuccess = compileStatus[0] != 0;

                if (!compilationSuccess) {
                    decode((byte) (stringTable[452] - 1), (short) (((byte) (stringTable[452] - 1)) | 0x11c), 450);
                    decode((byte) (stringTable[1019] - 1), (short) (((byte) (stringTable[1019] - 1)) | 0x44), 447);
                    decode((byte) stringTable[445], (short) 1124, (short) (decodeSeed | 0x192));
                    decode((byte) (stringTable[452] - 1), (short) (((byte) (stringTable[452] - 1)) | 0x11c), 450);
                    GLES20.glGetShaderInfoLog(shader);
                    GLES20.glDeleteShader(shader);
                    decode((byte) (-stringTable[200]), (short) 1070, 460);
                    checkGlError();
                    shader = 0;
                }
            } catch (Exception e) {
                throw e;
            }
        }

        return shader;
    }

    /**
     * Latches every pending frame, then rebuilds the transform as pitch * rotation * target *
     * rotX90 and draws the quad; it must run on the thread that owns the context.
     */
    private final void renderFrame() {
        while (pendingFrames > 0) {
            // updateTexImage is called once per reported frame, matching the count kept by
            // onFrameAvailable; the count is decremented under the lock because the callback
            // changes it from another thread.
            texture.updateTexImage();
            synchronized (lock) {
                pendingFrames--;
            }
            decodeStep = (decodeCount + 49) % 128;
        }

        // When copyMatrix returns false, a fixed -pi/2 turn about x takes the place of the device
        // rotation, and only yaw turns the picture.
        if (!orientationTracker.copyMatrix(rotationMatrix)) {
            setRotationX(rotationMatrix, -HALF_PI);
            setRotationZ(targetMatrix, yaw);
        } else {
            decodeCount = (decodeStep + 111) % 128;
            if (Float.isNaN(angleOffset)) {
                // Initial heading offset taken from the rotated y axis.
                float[] initialVector = new float[3];
                initialVector[0] = 0.0f;
                initialVector[1] = 1.0f;
                initialVector[2] = 0.0f;

                float[] result = new float[3];

                // Multiplying by (0, 1, 0) picks the matrix's middle column, so result = (m[1],
                // m[4], m[7]).
                for (int i = 0; i < 3; i++) {
                    result[i] = (rotationMatrix[(i * 3) + 0] * initialVector[0]) + (rotationMatrix[(i * 3) + 1] * initialVector[1]) + (rotationMatrix[(i * 3) + 2] * initialVector[2]);
                }

                // The offset is pi/2 minus the heading of that column in the x-y plane. A column
                // of (0, 1, 0) gives atan2(1, 0) = pi/2 and an offset of 0, while (1, 0, 0) gives
                // an offset of pi/2.
                angleOffset = -(((float) Math.atan2((double) result[1], (double) result[0])) - HALF_PI);
                decodeCount = (decodeStep + 85) % 128;
            }
            // The stored offset plus the current yaw sets the turn about z on every later frame.
            setRotationZ(targetMatrix, angleOffset + yaw);
            decodeCount = (decodeStep + 89) % 128;
        }


        // Rebuilt on each frame, although its angle never changes.
        setRotationX(rotX90Matrix, HALF_PI);
        multiplyMatrix(tempMatrixA, targetMatrix, rotX90Matrix);
        // multiplyMatrix(result, m1, m2) computes m1 * m2, so these steps yield pitch * rotation *
        // target * rotX90, and a column vector meets rotX90 first.
        multiplyMatrix(tempMatrixB, rotationMatrix, tempMatrixA);
        setRotationX(pitchMatrix, pitch);
        multiplyMatrix(finalMatrix, pitchMatrix, tempMatrixB);

        // With transpose false, GL reads the nine floats in column-major order, so the shader
        // receives the transpose of this row-major product.
        GLES20.glUniformMatrix3fv(transformLocation, 1, false, finalMatrix, 0);
        // Mode 5 is GL_TRIANGLE_STRIP; four vertices make the two triangles of the quad.
        GLES20.glDrawArrays(5, 0, 4);
        decode((byte) -stringTable[200], (short) (((byte) -stringTable[200]) | 0x449), 462);
        checkGlError();
        // glFinish blocks until drawing completes, and then the swap presents the frame.
        GLES20.glFinish();
        egl.eglSwapBuffers(eglDisplay, eglSurface);
    }

    /**
     * Rotation by angle about z, row-major, with rows (cos, -sin, 0), (sin, cos, 0) and (0, 0, 1);
     * for an angle of pi/2 it maps (1, 0, 0) to (0, 1, 0).
     */
    private static void setRotationZ(float[] matrix, float angle) {
        matrix[0] = (float) Math.cos((double) angle);
        matrix[1] = (float) (-Math.sin((double) angle));
        matrix[2] = 0.0f;
        matrix[3] = (float) Math.sin((double) angle);
        matrix[4] = (float) Math.cos((double) angle);
        matrix[5] = 0.0f;
        matrix[6] = 0.0f;
        matrix[7] = 0.0f;
        matrix[8] = 1.0f;
    }

    /**
     * Rotation by angle about x, row-major, with rows (1, 0, 0), (0, cos, -sin) and (0, sin, cos);
     * for an angle of -pi/2 it maps (0, 1, 0) to (0, 0, -1).
     */
    private static void setRotationX(float[] matrix, float angle) {
        matrix[0] = 1.0f;
        matrix[1] = 0.0f;
        matrix[2] = 0.0f;
        matrix[3] = 0.0f;
        matrix[4] = (float) Math.cos((double) angle);
        matrix[5] = (float) (-Math.sin((double) angle));
        matrix[6] = 0.0f;
        matrix[7] = (float) Math.sin((double) angle);
        matrix[8] = (float) Math.cos((double) angle);
    }

    /**
     * Row-major 3x3 product result = m1 * m2. result must not be the same array as m1 or m2,
     * because early entries are overwritten while later ones still read the inputs.
     */
    private static void multiplyMatrix(float[] result, float[] m1, float[] m2) {
        result[0] = (m1[0] * m2[0]) + (m1[1] * m2[3]) + (m1[2] * m2[6]);
        result[1] = (m1[0] * m2[1]) + (m1[1] * m2[4]) + (m1[2] * m2[7]);
        result[2] = (m1[0] * m2[2]) + (m1[1] * m2[5]) + (m1[2] * m2[8]);
        result[3] = (m1[3] * m2[0]) + (m1[4] * m2[3]) + (m1[5] * m2[6]);
        result[4] = (m1[3] * m2[1]) + (m1[4] * m2[4]) + (m1[5] * m2[7]);
        result[5] = (m1[3] * m2[2]) + (m1[4] * m2[5]) + (m1[5] * m2[8]);
        result[6] = (m1[6] * m2[0]) + (m1[7] * m2[3]) + (m1[8] * m2[6]);
        result[7] = (m1[6] * m2[1]) + (m1[7] * m2[4]) + (m1[8] * m2[7]);
        result[8] = (m1[6] * m2[2]) + (m1[7] * m2[5]) + (m1[8] * m2[8]);
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (lock) {
            pendingFrames++;
            lock.notifyAll();
        }
    }

    /**
     * Also clears windowSurface, so later getSurfaceTexture calls return null at once; notifyAll
     * wakes the running loop, which then sees stopped and cleans up.
     */
    public final void requestStop() {
        synchronized (lock) {
            stopped = true;
            windowSurface = null;
            lock.notifyAll();
        }
    }

    /**
     * Returns null at once when there is no window; otherwise it blocks until run finishes setup.
     * It can still return null if setup failed, the loop has ended, or the wait is interrupted
     * before texture is set.
     */
    public final SurfaceTexture getSurfaceTexture() {
        if (windowSurface == null) {
            return null;
        }
        try {
            readyLatch.await();
        } catch (InterruptedException interruptedException) {
        }
        return texture;
    }

    @Override
    public final void onUpdate() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * The render thread applies the sizes, not this method; frameDirty tells the loop to update
     * the viewport and the field-of-view uniforms.
     */
    public final void setViewSize(int width, int height) {
        synchronized (lock) {
            viewWidth = width;
            viewHeight = height;
            frameDirty = true;
            lock.notifyAll();
        }
    }

    static {


        // Read only through decode and through the single-entry lookups that build decode's
        // arguments.
        stringTable = new byte[]{89, 102, -88, -62, 14, -5, -24, -3, 0, -26, 16, -12, -2, -4, 8, 24, -13, -8, 8, -14, -11, -7, 6, -27, 14, -10, -4, 5, -36, 29, -8, -17, -3, 9, -5, -9, -2, -4, 2, -12, 10, -20, -26, 29, -8, -13, 6, -22, 7, -36, -14, 15, 14, -7, 10, -38, 16, -12, -2, -4, 8, -14, 8, 39, 1, -14, -13, -73, 73, -4, 0, -89, 71, -8, 0, -8, -80, 75, -3, -8, -13, 6, -22, 7, -56, -31, 24, -13, -8, 8, -14, -11, -7, 6, -27, 14, -10, -4, 5, -36, 29, -8, -17, -3, 9, -5, -9, -2, -87, 63, 0, -9, -6, -59, -8, 0, -8, -32, 29, -8, -13, 6, -22, 7, 39, 1, -14, -13, -73, 73, -4, 0, -89, 62, 7, -7, -2, -12, -2, -12, -74, 78, -16, -12, -2, -4, 8, -87, 24, -13, -8, 8, -14, -11, -7, 6, -27, 14, -10, -4, 5, -36, 29, -8, -17, -3, 9, -5, -9, -2, -87, 78, -4, -24, 12, -3, -20, -6, -73, 82, -19, 6, -17, -77, 73, -4, -84, 74, 1, -6, -9, 0, -6, -89, 79, -20, 14, -9, -4, -8, -18, -60, -7, -19, -26, 29, -8, -13, 6, -22, 7, 24, -13, -8, 8, -14, -11, -7, 6, -27, 14, -10, -4, 5, -36, 29, -8, -17, -3, 9, -5, -9, -2, -73, 63, -2, -12, -69, -1, 4, -18, -4, 5, -12, -20, 10, 8, -3, -20, 14, -60, 46, -5, -7, -14, -12, -38, 44, -5, -22, 19, -7, 4, -31, 12, 14, -9, -4, -8, -18, 9, -7, 10, -41, 29, -8, -13, 6, -22, 7, -9, 8, -26, 6, -8, -10, -8, 14, -20, -26, 29, -8, -13, 6, -22, 7, 24, -13, -8, 8, -14, -11, -7, 6, -27, 14, -10, -4, 5, -36, 29, -8, -17, -3, 9, -5, -9, -2, -73, 63, -2, -12, -69, -2, 24, -13, -8, 8, -14, -11, -7, 6, -27, 14, -10, -4, 5, -34, 14, 4, -15, -4, 8, -18, 8, 10, -18, -9, 14, -20, -23, 16, -12, -2, -4, 8, 7, -7, -2, -12, -2, -12, -23, 16, -12, -2, -4, 8, 10, -18, -9, 14, -20, -26, 29, -8, -13, 6, -22, 7, -22, 8, -3, -20, 14, -60, 46, -5, -7, -14, -12, -23, 26, -11, 0, 1, -20, 8, 61, 14, -9, -20, 4, 0, -15, 1, -6, -83, 34, 0, 14, -21, -15, 9, 7, -31, -3, 0, 14, 5, -1, -17, 1, -7, -11, 1, 14, -9, -20, 8, -9, -18, 6, -81, 21, -31, 77, -18, 7, -1, -17, 4, -18, -96, 20, 60, -4, -4, -2, 0, -14, -74, 36, 0, 3, 4, -20, -12, -46, 11, -7, 0, -7, 2, -10, -46, 97, -3, -18, -7, 1, 5, -15, 1, -6, -83, 67, -4, -7, -4, 3, -85, 65, 1, -2, -19, 14, -62, 54, -26, 12, 2, -21, 0, -12, -76, 81, -22, -7, -53, -24, 75, -6, -1, -61, 53, -12, -10, -8, 4, -2, -10, -82, 78, -23, 7, -2, -9, -12, 8, -50, 46, -9, -20, 8, -9, -18, 6, -34, -15, 9, -56, 80, -39, 24, -9, 1, -60, 53, -12, -10, -8, 4, -2, -10, -82, 72, -17, 14, -70, -24, 80, -36, -14, 15, 14, -62, 53, -12, -10, -8, 4, -2, -10, -82, 65, 1, -2, -19, 14, -89, 80, -52, 4, 2, 29, -66, 53, -12, -10, -8, 4, -2, -10, -82, 65, 1, -2, -19, 14, -89, 80, -52, 4, 2, 30, -67, 54, -12, -11, -10, -73, 72, -17, 3, 0, -75, -4, -14, 86, -96, -5, 81, -22, -7, -53, -24, 77, -22, 19, -94, 24, -34, 81, -22, -7, -53, -16, 67, -6, -1, -74, 69, -93, 5, -15, 79, -24, 8, -75, 72, -52, 4, 2, 29, -84, -2, -17, 75, -6, -1, -74, 70, -94, 5, -15, 79, -24, 8, -75, 72, -52, 4, 2, 30, -85, -2, -17, 8, -1, -13, 13, -32, -5, 77, -22, 19, -94, 24, -34, 3, 72, -36, -14, 15, 14, -89, 5, -15, 77, -22, 19, -85, 0, 69, -4, -4, -68, -32, -5, 77, -22, 19, -94, 24, -34, 73, -4, -2, -10, -17, 6, -8, 12, -26, -66, 69, -22, 19, -85, 13, -32, -5, 81, -22, -7, -54, -23, 79, -20, 14, -58, 42, -19, -73, 24, -34, 81, -22, -7, -54, -15, -13, -5, -5, -5, 11, -7, 2, -26, 6, -16, 60, 14, -24, 8, -75, 69, -22, 19, -80, 69, -81, -17, 8, -18, 77, -22, 19, -80, 71, -86, -14, 5, -15, 36, 0, 3, 4, -20, -12, -46, 5, -15, 11, -7, 2, -14, -17, 60, -3, 7, -1, -80, 69, -22, 19, -80, 70, -85, -14, 5, -15, 36, 0, 3, 4, -20, -12, -37, 13, -32, -5, 66, 0, -18, -30, 39, -22, 1, -41, 39, -8, -2, -2, -87, 24, -34, 81, -22, -7, -52, -17, 71, -20, 14, -9, -4, -8, -18, -56, 13, -33, 72, -39, 24, -9, 1, -75, -17, 79, -20, 14, -58, 42, -19, -64, 0, 69, -4, -4, -83, -17, 12, -8, -3, -12, 13, 61, -3, 0, -49, 68, 0, -10, 6, -16, -13, 6, -8, 12, -30, 14, -16, 1, -6, -83, 65, -10, 3, -2, -12, -6, -47, -31, 24, -13, -8, 8, -14, -11, -7, 6, -27, 14, -10, -4, 5, -36, 29, -8, -17, -3, 9, -5, -9, -2, -87, 67, -12, 6, 3, -20, -6, -73, 80, -12, -14, 14, -13, -16, -7, 12, -20, -6, 3, 8, -80, 14, -5, -7, -14, -12, 14, -6, -20, -74, 67, -4, -7, -4, 3, -85, 81, -22, -7, -53, -24, 60, -22, 26, -1, -15, 6, -16, 1, -6, -56, 54, -26, 12, 2, -21, 0, -12, -76, 81, -22, -7, -53, -24, 75, -6, -1, -61, 54, -12, -11, -10, -73, 72, -17, 3, 0, -75, -4, -14, 86, -96, -5, 66, 0, -18, -20, 26, -1, -15, 6, -16, 1, -6, -83, 24, -34, 81, -22, -7, -52, -17, 52, -22, 26, -1, -15, 6, -16, 1, -6, -71, -17, 12, -8, -3, -12, 13, -32, -5, 75, -6, -1, -88, 24, -34, 60, -22, 26, -1, -15, 6, -16, 1, -6, -56, 61, -31, 66, 0, -44, 40, -5, -8, -2, -87, -52, 4, 2, 30, -22, 26, -1, -15, 6, -16, 1, -6, -4, 2, -12, 10, -20, -23, 16, -12, -2, -4, 8, -52, 4, 2, 29, -20, 14, -45, 12, 12, -22, 7, -13, 10, -20, 8, -14, -18, -9, 13, -12, -6, -2, -3, -16, -12, -2, -4, 8, -36, 23, 1, -8, -20, -3, 9, -22, 17, -59, 44, -5, -22, 19, -11, 2, 0, -15, -21, 12, 14, -9, -4, -8, -18, 9};
        // Combined with masks to build decode arguments: decodeSeed | 0x188 is 69 | 392 = 461, a
        // lengthKey that gives 11 characters.
        decodeSeed = 69;
        decodeStep = 0;
        decodeCount = 1;
    }
}
