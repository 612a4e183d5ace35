/*
 * Holds one equation term, a coefficient and its variable symbol; both are public and mutable, and
 * @Expose marks them for Gson serialization.
 */
package realmax.math.scientific.eqn;

import com.google.gson.annotations.Expose;

import realmax.math.service.Symbol;

public class LinearValue {
    @Expose
    public double value;
    @Expose
    public Symbol variable;

    public LinearValue(double value, Symbol variable) {
        this.value = value;
        this.variable = variable;
    }

    @Override
    public String toString() {
        return variable.getName() + "= " + value;
    }
}
