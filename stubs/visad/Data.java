// Stand-in for VisAD's visad.Data: what a Tuple's components are, Reals among them.
package visad;

public interface Data {
}
