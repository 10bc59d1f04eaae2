// Stand-in for VisAD's visad.Tuple, with only what the GEON symbols use:
// a station's components, Reals among them.
package visad;

import java.util.ArrayList;
import java.util.List;

public class Tuple {
    private final Data[] components;

    public Tuple(Data[] components) {
        this.components = components;
    }

    /** The Real components in their order, leaving out the others, or null when there are none. */
    public Real[] getRealComponents() {
        List<Real> reals = new ArrayList<Real>();
        for (Data component : components) {
            if (component instanceof Real) {
                reals.add((Real) component);
            }
        }
        return reals.isEmpty() ? null : reals.toArray(new Real[0]);
    }
}
