// Stand-in for VisAD's visad.Tuple, with only what the GEON symbols use:
// a station's Reals and the TupleType of their types.
package visad;

public class Tuple {
    private final Real[] reals;

    public Tuple(Real[] reals) {
        this.reals = reals;
    }

    public MathType getType() {
        MathType[] types = new MathType[reals.length];
        for (int i = 0; i < reals.length; i++) {
            types[i] = reals[i].getType();
        }
        return new TupleType(types);
    }

    /** The Reals, or null when the tuple holds none. */
    public Real[] getRealComponents() {
        return reals.length == 0 ? null : reals;
    }
}
