// Stand-in for VisAD's visad.Real, with only what the GEON symbols use:
// a value and its named type.
package visad;

public class Real implements Data {
    private final RealType type;
    private final double value;

    public Real(RealType type, double value) {
        this.type = type;
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public RealType getType() {
        return type;
    }
}
