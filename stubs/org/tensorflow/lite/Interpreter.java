// Stand-in for TensorFlow Lite's Interpreter (public API, not served; no host runtime): computes the output from the input deterministically, ignoring the model.
package org.tensorflow.lite;

import java.io.File;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * run(input, output): with m the mean of all input numbers and s = 1 / (1 + e^-m), the first row of the
 * output gets [s, 1 - s] (a row of one gets s; longer rows repeat [s, 1 - s]). So zero/unknown input gives
 * 0.5/0.5 and large input values push output[0][1] towards 0.
 */
public final class Interpreter implements AutoCloseable {
    private boolean closed;

    public static class Options {
        private int numThreads = -1;

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public int getNumThreads() {
            return numThreads;
        }

        /**
         * Ignored in this stub, while TensorFlow Lite turns NNAPI use on or off.
         */
        public Options setUseNNAPI(boolean useNNAPI) {
            return this;
        }
    }

    public Interpreter(File modelFile) {
        this(modelFile, null);
    }

    /**
     * Only checks that the path is a file; the model is never read, while TensorFlow Lite loads
     * and validates it.
     */
    public Interpreter(File modelFile, Options options) {
        if (modelFile == null || !modelFile.isFile()) {
            throw new IllegalArgumentException("Contents of " + modelFile + " does not encode a valid TensorFlow Lite model");
        }
    }

    public Interpreter(ByteBuffer byteBuffer) {
        this(byteBuffer, null);
    }

    /**
     * Accepts any non-null buffer, while TensorFlow Lite requires a direct or memory-mapped buffer
     * that holds a valid model.
     */
    public Interpreter(ByteBuffer byteBuffer, Options options) {
        if (byteBuffer == null) throw new IllegalArgumentException("Model ByteBuffer should be either a MappedByteBuffer or a direct ByteBuffer");
    }

    public void run(Object input, Object output) {
        if (closed) throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        if (input == null) throw new IllegalArgumentException("Input error: Inputs should not be null or empty.");
        if (output == null) throw new IllegalArgumentException("Output error: Outputs should not be null.");
        double[] sumCount = new double[2];
        accumulate(input, sumCount);
        double mean = sumCount[1] == 0 ? 0.0 : sumCount[0] / sumCount[1];
        float s = (float) (1.0 / (1.0 + Math.exp(-mean)));
        write(output, s);
    }

    /**
     * Always 1 in this stub; TensorFlow Lite reports the model's count.
     */
    public int getInputTensorCount() {
        return 1;
    }

    public int getOutputTensorCount() {
        return 1;
    }

    @Override
    public void close() {
        closed = true;
    }

    private static void accumulate(Object v, double[] acc) {
        if (v instanceof Number) {
            acc[0] += ((Number) v).doubleValue();
            acc[1]++;
        } else if (v instanceof ByteBuffer) {
            ByteBuffer b = ((ByteBuffer) v).duplicate();
            b.rewind();
            FloatBuffer f = b.asFloatBuffer();
            while (f.hasRemaining()) {
                acc[0] += f.get();
                acc[1]++;
            }
        } else if (v != null && v.getClass().isArray()) {
            int n = Array.getLength(v);
            for (int i = 0; i < n; i++) accumulate(Array.get(v, i), acc);
        } else {
            throw new IllegalArgumentException("DataType error: cannot resolve DataType of " + (v == null ? "null" : v.getClass().getName()));
        }
    }

    // Fills the first innermost row of the output with [s, 1 - s, s, 1 - s...].
    private static void write(Object out, float s) {
        if (out instanceof ByteBuffer) {
            ByteBuffer b = (ByteBuffer) out;
            b.rewind();
            for (int i = 0; b.remaining() >= 4; i++) b.putFloat(i % 2 == 0 ? s : 1f - s);
            return;
        }
        Object row = out;
        while (row.getClass().isArray() && Array.getLength(row) > 0 && Array.get(row, 0) != null
                && Array.get(row, 0).getClass().isArray()) {
            row = Array.get(row, 0);
        }
        int n = Array.getLength(row);
        for (int i = 0; i < n; i++) {
            float v = n == 1 || i % 2 == 0 ? s : 1f - s;
            if (row instanceof float[]) ((float[]) row)[i] = v;
            else if (row instanceof double[]) ((double[]) row)[i] = v;
            else throw new IllegalArgumentException("Output error: only float/double outputs are supported by this stand-in");
        }
    }
}
