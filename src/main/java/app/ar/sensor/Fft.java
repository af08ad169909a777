/*
 * fft overwrites re and im with their forward transform, using the minus sign in the exponent and
 * no 1/n scaling; both arrays must have the same length. Power-of-two lengths take the iterative
 * radix-2 path: a bit-reversal permutation, then butterflies over spans 2, 4, ... up to n. Other
 * lengths go to dft, an O(n²) sum into temporary arrays that are then copied back.
 */
package app.ar.sensor;

/**
 * In-place discrete Fourier transform of (re, im): radix-2 for power-of-two lengths, a direct
 * transform otherwise.
 */
public final class Fft {
    private Fft() {
    }

    public static void fft(double[] re, double[] im) {
        int n = re.length;
        if (n <= 1) {
            return;
        }
        // n & (n - 1) is zero only for powers of two: 8 & 7 = 0, but 12 & 11 = 8.
        if ((n & (n - 1)) != 0) {
            dft(re, im);
            return;
        }
        // j tracks the bit-reversed index of i; for n = 8, i = 1 (001) pairs with j = 4 (100) and
        // i = 3 (011) with j = 6 (110). Swapping only when i < j swaps each pair once.
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            double wRe = Math.cos(angle);
            double wIm = Math.sin(angle);
            for (int i = 0; i < n; i += len) {
                double curRe = 1.0D;
                double curIm = 0.0D;
                // cur steps through the twiddle factors e^(-2πij/len) by repeated multiplication
                // by w, which saves a cos/sin call per butterfly.
                for (int j = 0; j < len / 2; j++) {
                    int a = i + j;
                    int b = a + len / 2;
                    double tRe = re[b] * curRe - im[b] * curIm;
                    double tIm = re[b] * curIm + im[b] * curRe;
                    re[b] = re[a] - tRe;
                    im[b] = im[a] - tIm;
                    re[a] += tRe;
                    im[a] += tIm;
                    double nextRe = curRe * wRe - curIm * wIm;
                    curIm = curRe * wIm + curIm * wRe;
                    curRe = nextRe;
                }
            }
        }
    }

    private static void dft(double[] re, double[] im) {
        int n = re.length;
        double[] outRe = new double[n];
        double[] outIm = new double[n];
        for (int k = 0; k < n; k++) {
            for (int t = 0; t < n; t++) {
                double angle = -2 * Math.PI * t * k / n;
                outRe[k] += re[t] * Math.cos(angle) - im[t] * Math.sin(angle);
                outIm[k] += re[t] * Math.sin(angle) + im[t] * Math.cos(angle);
            }
        }
        System.arraycopy(outRe, 0, re, 0, n);
        System.arraycopy(outIm, 0, im, 0, n);
    }
}
