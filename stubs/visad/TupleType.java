// Stand-in for VisAD's visad.TupleType, with only what the GEON symbols use.
package visad;

public class TupleType extends MathType {
    private final MathType[] components;

    public TupleType(MathType[] components) {
        this.components = components;
    }

    public MathType getComponent(int i) {
        return components[i];
    }
}
