/*
 * Helpers for camera preview sizing and direct byte buffers. getOptimalSize matches a supported
 * camera size to a view. The buffer helpers allocate direct buffers; the two converters fill them
 * with little-endian values and rewind them so reading starts at index zero.
 */
package com.renvolor.camera;

import android.hardware.Camera;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class BufferPool {
    /**
     * Returns null when the list is empty or when no size's width-to-height ratio is at least the
     * view's. Both passes skip sizes narrower in ratio than the view.
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> supportedSizes, int viewWidth, int viewHeight) {
        final float ASPECT_TOLERANCE = 99999.0F;
        float ratio = (float) viewWidth / (float) viewHeight;

        Camera.Size optimalSize = null;
        // Start the smallest ratio excess high so that the first acceptable size replaces it.
        float minRatioDiff = ASPECT_TOLERANCE;
        for (Camera.Size size : supportedSizes) {
            if (size.height == viewHeight) {
                float sizeRatio = (float) size.width / size.height;
                if (sizeRatio < ratio)
                    continue;
                // Among sizes of exactly the view height, keeps the smallest ratio excess. For
                // example, a 1280x720 view (ratio 1.78) picks 1280x720 (excess 0) over 1440x720
                // (ratio 2.0).
                if (sizeRatio - ratio < minRatioDiff) {
                    minRatioDiff = sizeRatio - ratio;
                    optimalSize = size;
                }
            }
        }

        // Fallback when no size has the view's exact height: take the nearest height among sizes
        // that are wide enough.
        if (optimalSize == null) {
            int minDiff = 1000000;
            for (Camera.Size size : supportedSizes) {
                if ((float) size.width / size.height < ratio)
                    continue;
                if (Math.abs(size.height - viewHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - viewHeight);
                }
            }
        }

        return optimalSize;
    }

    public static ByteBuffer allocateBuffer(int size) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        ((Buffer) buffer).position(0);

        return buffer;
    }

    public static ByteBuffer toFloatBuffer(double[] list) {
        // Four bytes per value; each double is narrowed to float, so any extra precision is
        // dropped.
        ByteBuffer buffer = ByteBuffer.allocateDirect(list.length * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        for (double single : list) {
            buffer.putFloat((float) single);
        }

        ((Buffer) buffer).rewind();
        return buffer;
    }

    public static ByteBuffer toShortBuffer(short[] list) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(list.length * 2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        for (short single : list) {
            buffer.putShort(single);
        }

        ((Buffer) buffer).rewind();
        return buffer;
    }
}
