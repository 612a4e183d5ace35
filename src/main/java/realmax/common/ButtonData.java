/*
 * Describes one calculator key: an id and action listener fixed at construction, plus three
 * symbols, one per key layer (normal, shift, alpha). Setters can replace the symbols later. The
 * text getters turn each symbol into its name for display and yield null for a layer that has no
 * symbol.
 */
package realmax.common;

import realmax.math.service.Symbol;

public class ButtonData {

    private String id;

    private ButtonActionListener buttonActionListener;

    private Symbol normalSymbol;

    private Symbol shiftSymbol;

    private Symbol alphaSymbol;

    public ButtonData(String id, Symbol normalSymbol, Symbol shiftSymbol,
                      Symbol alphaSymbol, ButtonActionListener buttonActionListener) {
        this.id = id;
        this.normalSymbol = normalSymbol;
        this.shiftSymbol = shiftSymbol;
        this.alphaSymbol = alphaSymbol;
        this.buttonActionListener = buttonActionListener;
    }

    public ButtonActionListener getButtonActionListener() {
        return buttonActionListener;
    }

    public String getId() {
        return id;
    }

    /**
     * Null when the key has no shift symbol; the alpha and normal text getters follow the same
     * rule for their own layers.
     */
    public String getShiftText() {
        return shiftSymbol == null ? null : shiftSymbol.getName();
    }

    public String getAlphaText() {
        return alphaSymbol == null ? null : alphaSymbol.getName();
    }

    public String getNormalText() {
        return normalSymbol == null ? null : normalSymbol.getName();
    }

    public Symbol getNormalSymbol() {
        return normalSymbol;
    }

    public Symbol getShiftSymbol() {
        return shiftSymbol;
    }

    public Symbol getAlphaSymbol() {
        return alphaSymbol;
    }

    public void setNormalSymbol(Symbol normalSymbol) {
        this.normalSymbol = normalSymbol;
    }

    public void setShiftSymbol(Symbol shiftSymbol) {
        this.shiftSymbol = shiftSymbol;
    }


    public void setAlphaSymbol(Symbol alphaSymbol) {
        this.alphaSymbol = alphaSymbol;
    }
}
