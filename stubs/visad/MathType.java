// Stand-in for VisAD's visad.MathType: the common type of Tuple.getType() and Real.getType().
package visad;

public abstract class MathType {
}
