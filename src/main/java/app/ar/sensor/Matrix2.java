/*
 * Stores the matrix as row arrays that start zeroed, with dimensions fixed at construction; get
 * and set index by row, then column.
 */
package app.ar.sensor;

/**
 * A dense rows × cols matrix of doubles.
 */
public class Matrix2 {
    public final int rows;
    public final int cols;
    public final double[][] data;

    public Matrix2(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.data = new double[rows][cols];
    }

    public double get(int row, int col) {
        return data[row][col];
    }

    public void set(int row, int col, double value) {
        data[row][col] = value;
    }
}
