/*
 * Holds a name and a two-dimensional array of doubles; both fields carry Gson's @Expose mark for
 * serialization.
 */
package realmax.math.scientific;

import com.google.gson.annotations.Expose;

public class Matrix {
    @Expose
    private String name;

    @Expose
    private double[][] data;

    public Matrix(String name, int row, int col) {
        this.name = name;
        data = new double[row][col];
    }

    public Matrix(String name, double[][] data) {
        this.name = name;
        // The caller's array is kept, not copied, so getData returns that same shared array.
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public double[][] getData() {
        return data;
    }
}
