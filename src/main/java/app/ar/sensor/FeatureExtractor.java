/*
 * Turns one window of sensor channels into a 141-value feature vector. extract forwards to a
 * single shared instance, and computeFeatures holds that instance's monitor while it fills the
 * vector. It writes 15 values for each of channels 3, 4 and 5 (the last taken relative to its
 * first sample), then 36 values describing the samples of channel 3 above and below its mean, then
 * 15 values for each of channels 6 to 9. Each 15-value block is eight time-domain statistics from
 * computeBasicStats followed by seven spectral values from computeSpectrum; both write into reused
 * scratch arrays that are copied out at once.
 */
package app.ar.sensor;

import java.util.Arrays;

public final class FeatureExtractor {
    /**
     * 特征种类--仅用于窗口内特征提取。
     */
    static final class FeatureKind {

        /**
         * 特征计算--时域统计特征
         */
        public static final int KIND_WINDOW = 1;

        /**
         * 特征计算--频谱特征
         */
        public static final int KIND_SPECTRAL = 2;
    }

    /**
     * extract returns this same array on every call, so a caller that keeps the reference will see
     * it overwritten by the next call.
     */
    private double[] features          = new double[141];
    private double[] windowStats       = new double[8];
    private double[] shapeStats        = new double[7];
    private double[] histFeatures      = new double[36];
    /**
     * These scratch buffers hold 128 samples, so each channel in the window must be no longer than
     * that.
     */
    private double[] offsets           = new double[128];
    private double[] sortedBuf         = new double[128];
    private double[] subsetBuf         = new double[128];
    /**
     * Spectrum work arrays, allocated lazily by computeSpectrum and rebuilt only when the input
     * length changes.
     */
    private double[] workReal          = null;
    private double[] workImag          = null;
    private double[] window            = null;
    private double[] magnitudes        = null;
    private double[] frequencies       = null;
    private double[] power             = null;
    private double[] normalized        = null;

    private static final FeatureExtractor INSTANCE = new FeatureExtractor();

    private FeatureExtractor() {
    }


    /**
     * 提取窗口特征
     *
     * @param window 各轴的窗口数据，使用第3~9轴
     */
    public static double[] extract(double[][] window) {
        // Every caller shares INSTANCE, so concurrent calls run one at a time on the monitor taken
        // in computeFeatures.
        return INSTANCE.computeFeatures(window);
    }

    private double[] computeFeatures(double[][] window) {
        synchronized (this) {
            Arrays.fill(features, 0);

            final double[] axis3Data = window[3];
            final double[] axis4Data = window[4];
            final double[] axis5Data = window[5];

            // 第5轴取相对首个数据点的偏移
            for (int i = 0; i < axis5Data.length; i++) {
                // Only the change from the first sample is kept, so a constant starting level of
                // channel 5 does not affect its features.
                offsets[i] = axis5Data[i] - axis5Data[0];
            }

            int mask = ArConfig.timeOneSec;
            // Despite the name this is the sampling interval: with timeOneSec at 25 it is 0.04
            // seconds.
            double sampleRate = 1.0 / mask;

            double[] sd0 = axis3Data;
            double[] sd1 = axis4Data;


            /* 第3、4、5轴（第5轴为相对值）：每轴 8 个统计特征 + 7 个频谱特征，下标 0-44 */
            fillAxisStats(features, 0, FeatureKind.KIND_WINDOW, sd0, sampleRate);
            fillAxisStats(features, 8, FeatureKind.KIND_SPECTRAL, sd0, sampleRate);
            fillAxisStats(features, 15, FeatureKind.KIND_WINDOW, sd1, sampleRate);
            fillAxisStats(features, 23, FeatureKind.KIND_SPECTRAL, sd1, sampleRate);
            fillAxisStats(features, 30, FeatureKind.KIND_WINDOW, offsets, sampleRate);
            fillAxisStats(features, 38, FeatureKind.KIND_SPECTRAL, offsets, sampleRate);

            /* 直方图特征：36 */
            double[] histFeatures = this.histFeatures;

            final double[] acceleration = sd0;
            final int n = acceleration.length;
            Arrays.fill(histFeatures, 0d);

            // 1) 拷贝并排序
            System.arraycopy(acceleration, 0, sortedBuf, 0, acceleration.length);
            // The sorted copy provides the median, minimum and maximum; the unsorted channel is
            // still used for the subsets below.
            Arrays.sort(sortedBuf);
            // 顺序: [中位数, 中间值, 均值以上点数, 均值以上统计(8), 均值以上频谱(7), 均值以下点数, 均值以下统计(8), 均值以下频谱(7), 最大差, 最小差]

            // 2) 中位数 & 中间值
            // 中位数
            if (n % 2 == 0) {
                // For 128 samples this averages sortedBuf[63] and sortedBuf[64].
                histFeatures[0] = (sortedBuf[n / 2 - 1] + sortedBuf[n / 2]) / 2d;
            } else {
                histFeatures[0] = sortedBuf[(int) Math.floor(n / 2d)];
            }

            // 中间值(加速度的中点值)：最小值与最大值的平均数
            histFeatures[1] = (sortedBuf[0] + sortedBuf[n - 1]) / 2d;

            // 3) 均值以上、均值以下的点数、统计特征与频谱特征
            double avg = Logger2.mean(sd0, sd0.length);
            double sampleRate1 = 1.0 / ArConfig.timeOneSec;

            // 3-1) 均值之上
            final double[] dataA = sd0;
            double[] above = subsetBuf;
            Arrays.fill(above, 0d);
            double sum1 = 0d;
            int aboveCount = 0;

            for (int i = 0; i < dataA.length; i++) {
                // Strict comparisons here and in the below-mean loop put samples exactly equal to
                // the mean in neither subset.
                if (dataA[i] > avg) {
                    above[aboveCount] = dataA[i];
                    sum1 += dataA[i];
                    aboveCount++;
                }
            }

            double aboveAvg = aboveCount == 0 ? 0d : sum1 / aboveCount;

            // 将数据右移
            fillShifted(subsetBuf, aboveCount, aboveAvg);


            // The subset sits centred after fillShifted. For example, 50 samples above the mean
            // start at (128-50)/2 = 39 and fill slots 39 to 88, and the statistics cover only that
            // span.
            int offset = (subsetBuf.length - aboveCount) / 2;
            // An empty subset gives a span of zero, so its mean and spread come out NaN.
            computeBasicStats(windowStats, subsetBuf, offset, offset + aboveCount);
            histFeatures[2] = aboveCount;
            System.arraycopy(windowStats, 0, histFeatures, 3, windowStats.length);
            // The spectrum covers the whole padded buffer. Padding with the subset's own mean
            // keeps the buffer's mean equal to that subset mean.
            computeSpectrum(this.shapeStats, subsetBuf, sampleRate1);
            System.arraycopy(shapeStats, 0, histFeatures, 11, shapeStats.length);


            // 3-2) 均值之下
            Arrays.fill(subsetBuf, 0d);
            sum1 = 0d;
            int belowCount = 0;
            for (int i = 0; i < dataA.length; i++) {
                if (dataA[i] < avg) {
                    subsetBuf[belowCount] = dataA[i];
                    sum1 += dataA[i];
                    belowCount++;
                }
            }
            double belowAvg = belowCount == 0 ? 0d : sum1 / belowCount;

            // 将数据右移
            fillShifted(subsetBuf, belowCount, belowAvg);

            int offset2 = (subsetBuf.length - belowCount) / 2;
            computeBasicStats(windowStats, subsetBuf, offset2, offset2 + belowCount);
            histFeatures[18] = belowCount;
            System.arraycopy(windowStats, 0, histFeatures, 19, windowStats.length);
            computeSpectrum(this.shapeStats, subsetBuf, sampleRate1);
            System.arraycopy(shapeStats, 0, histFeatures, 27, shapeStats.length);

            // 4) 最大/最小差
            histFeatures[34] = sortedBuf[n - 1] - avg;
            histFeatures[35] = avg - sortedBuf[0];

            System.arraycopy(histFeatures, 0, features, 45, histFeatures.length);

            /* 第6~9轴：每轴 8 个统计特征 + 7 个频谱特征，下标 81-140 */
            fillAxisStats(features, 81, FeatureKind.KIND_WINDOW, window[6], sampleRate);
            fillAxisStats(features, 89, FeatureKind.KIND_SPECTRAL, window[6], sampleRate);
            fillAxisStats(features, 96, FeatureKind.KIND_WINDOW, window[7], sampleRate);
            fillAxisStats(features, 104, FeatureKind.KIND_SPECTRAL, window[7], sampleRate);
            fillAxisStats(features, 111, FeatureKind.KIND_WINDOW, window[8], sampleRate);
            fillAxisStats(features, 119, FeatureKind.KIND_SPECTRAL, window[8], sampleRate);
            fillAxisStats(features, 126, FeatureKind.KIND_WINDOW, window[9], sampleRate);
            fillAxisStats(features, 134, FeatureKind.KIND_SPECTRAL, window[9], sampleRate);


            return features;
        }
    }


    /**
     * 计算一组特征，并把该组特征写入进去
     *
     * @param pos        开始写入 的下标
     * @param kind       特征种类
     * @param singleData 数据点
     * @param sampleRate 采样间隔
     */
    private void fillAxisStats(double[] completeFeatureArr, int pos, int kind, double[] singleData, double sampleRate) {
        // 时域统计
        if (kind == FeatureKind.KIND_WINDOW) {
            computeStats(windowStats, singleData);
            // A kind other than the two constants writes nothing, leaving the zeros placed there
            // by computeFeatures.
            System.arraycopy(windowStats, 0, completeFeatureArr, pos, windowStats.length);
        } else if (kind == FeatureKind.KIND_SPECTRAL) {
            // 频谱
            computeSpectrum(shapeStats, singleData, sampleRate);
            System.arraycopy(shapeStats, 0, completeFeatureArr, pos, shapeStats.length);
        }
    }


    /**
     * 辅助方法，使用后会修改data本体
     * 将data的前length个数据右移到居中位置，其他空缺的用fillValue填上
     * 要求length <= data.length
     *
     * @param data 要处理的数据，会被修改
     */
    private static void fillShifted(double[] data, int length, double fillValue) {
        // For data of 128 and length 50, fillPosi is 39: data[0..49] moves to slots 39 to 88, and
        // slots 0 to 38 and 89 to 127 get fillValue.
        int fillPosi = (data.length - length) / 2;

        // Walking from the end is required, because each source index i - fillPosi is below i; a
        // forward walk would overwrite samples before they are copied.
        for (int i = data.length - 1; i >= 0; i--) {

            if (i >= fillPosi + length || i < fillPosi) {
                data[i] = fillValue;
                continue;
            }
            data[i] = data[i - fillPosi];

        }
    }


    private static void computeStats(double[] result, double[] data) {
        computeBasicStats(result, data, 0, data.length);
    }


    private static void computeBasicStats(double[] result, double[] data, int from, int to) {
        Arrays.fill(result, 0);

        // An empty range (from == to) makes pointSize 0, so the mean, and everything derived from
        // it, divides by zero.
        int pointSize = to - from;
        double numberSum = 0d;
        for (int i = from; i < to; i++) {
            numberSum += data[i];
        }

        double avg = numberSum / pointSize;
        double avg_sd = 0d;
        double peakSum = Double.MAX_VALUE * (-1);
        double valleySum = Double.MAX_VALUE;
        int crossoverPointSize = 0;
        int firstCrossoverPoint = Integer.MAX_VALUE;
        int lastCrossoverPoint = Integer.MIN_VALUE;
        double prevAverageDeviation = 0d;

        for (int i = from; i < to; i++) {
            avg_sd += (data[i] - avg) * (data[i] - avg);
            if (peakSum < data[i]) {
                peakSum = data[i];
            }
            if (valleySum > data[i]) {
                valleySum = data[i];
            }

            double currentAverageDeviation = Math.signum(data[i] - avg);
            // A crossing is counted where the sign of the deviation from the mean differs from the
            // previous sample's, ignoring the first sample and samples exactly on the mean.
            // Because prev is still updated to 0 for those, a run such as +, 0, + counts a
            // crossing at the third sample.
            if (i > from && currentAverageDeviation != 0 && currentAverageDeviation != prevAverageDeviation) {
                if (firstCrossoverPoint == Integer.MAX_VALUE) {
                    firstCrossoverPoint = i;
                }
                crossoverPointSize++;
                lastCrossoverPoint = i;
            }
            prevAverageDeviation = currentAverageDeviation;
        }

        // This is the population standard deviation (dividing by the count, not count minus one);
        // a zero spread makes the mean-to-spread ratio 0 instead of dividing by zero.
        avg_sd = Math.sqrt(avg_sd / pointSize);
        double standardSum = (avg_sd == 0) ? 0 : avg / avg_sd;
        double avg_series_d = 0;
        if (crossoverPointSize > 1) {
            // Crossings at samples 10, 30 and 50 give (50-10)/(3-1) = 20 samples between
            // crossings; fewer than two crossings leave 0.
            avg_series_d = (lastCrossoverPoint - firstCrossoverPoint) / (crossoverPointSize - 1d);
        }

        result[0] = avg;
        result[1] = avg_sd;
        result[2] = standardSum;
        result[3] = peakSum;
        result[4] = valleySum;
        result[5] = peakSum - valleySum;
        result[6] = crossoverPointSize;//单位1,点数
        result[7] = avg_series_d;//相邻过均值点的平均间隔(采样点数)
    }

    private void computeSpectrum(double[] result, double[] data, double sampleRate) {
        int size = data.length;
        int halfSize = size / 2 + 1;

        // The frequency axis is cached by length only, so it reflects the sampleRate of the first
        // call at each length.
        if (workReal == null || workReal.length != size) {
            // Re-allocate arrays to a new size
            workReal = new double[size];
            workImag = new double[size];
            window = new double[size];
            magnitudes = new double[halfSize];
            frequencies = new double[halfSize];
            power = new double[halfSize];
            normalized = new double[halfSize];
            hannWindow(window);
            for (int i = 0; i < frequencies.length; i++) {
                // For 128 samples, halfSize is 65 and 1/sampleRate is 25, so bin i sits at
                // i*12.5/64 ≈ 0.195*i Hz, up to 12.5 Hz at bin 64.
                frequencies[i] = i * (1d / sampleRate) / 2 / (halfSize - 1);
            }
        }

        double T = 0;

        // 清空结果集
        Arrays.fill(result, 0d);

        //  FFT.
        System.arraycopy(data, 0, workReal, 0, size);
        Arrays.fill(workImag, 0d);
        double avg = Logger2.mean(workReal, workReal.length);
        // The mean is subtracted before windowing so that a constant level does not dominate the
        // zero-frequency bin.
        Logger2.subtractMean(workReal, workReal, avg);

        // Hann 窗
        for (int i = 0; i < workReal.length; i++) {
            workReal[i] *= window[i];
        }

        // 执行FFT
        Fft.fft(workReal, workImag);

        double maxMagnitude = -1 * Double.MAX_VALUE;
        double mag = 0d;

        Arrays.fill(power, 0d);
        double pwrSum = 0d;

        for (int i = 0; i < halfSize; i++) {

            // 单边振幅谱
            magnitudes[i] = Math.abs(Math.sqrt(workReal[i] * workReal[i] + workImag[i] * workImag[i])) * 2 / halfSize;

            if (!(maxMagnitude > magnitudes[i])) {
                maxMagnitude = magnitudes[i];
            }

            mag += magnitudes[i];

            // 振幅的四次方
            double squared = magnitudes[i] * magnitudes[i];
            power[i] = squared * squared;

            pwrSum += power[i];
        }
        final double meanMagnitude = mag / magnitudes.length;
        double pwrEntropy = 0d;
        for (int i = 0; i < halfSize; i++) {
            // 以归一化功率加权的平均频率
            power[i] = ((pwrSum == 0) ? 0 : power[i] / pwrSum);
            T += power[i] * frequencies[i];

            // 香农信息熵
            double proDivided = (mag == 0) ? 0 : magnitudes[i] / mag;
            // The entropy uses the amplitude shares, not the power shares; each zero share adds a
            // floor of -1e-7*ln(1e-7) ≈ 1.6e-6 in place of 0.
            pwrEntropy += (proDivided == 0) ? -1 * 1e-7 * Math.log(1e-7) : -1 * proDivided * Math.log(proDivided);
        }

        // 振幅与频率乘积的均值，及均值与标准差之比
        Logger2.scale(normalized, magnitudes, frequencies);
        double normalizedMean = Logger2.mean(normalized, normalized.length);
        double normalizedStd = Logger2.norm(normalized, normalizedMean);
        double dist_T = (normalizedStd == 0) ? 0 : normalizedMean / normalizedStd;

        double std_mag = Logger2.norm(magnitudes, meanMagnitude);
        // The mean-to-spread ratio of the amplitudes, set to 0 when the spread is 0.
        double loopSum = (std_mag == 0) ? 0 : (mag / magnitudes.length) / std_mag;

        result[0] = T;
        result[1] = loopSum;
        result[2] = meanMagnitude;
        result[3] = maxMagnitude;
        result[4] = normalizedMean;
        result[5] = dist_T;
        result[6] = pwrEntropy;

    }

    private static void hannWindow(double[] output) {
        double length = output.length;
        for (int i = 0; i < length; i++) {
            // This symmetric Hann window is 0 at both ends and 1 at the midpoint; a single-sample
            // buffer would divide 0 by 0 here.
            double d = 2d * Math.PI * i / (length - 1);
            output[i] = 0.5d - 0.5d * Math.cos(d);
        }
    }

}
