// Stand-in for VisAD's visad.RealType, with only what the GEON symbols use:
// a named type whose toString() gives the name the symbols match on.
package visad;

public class RealType {
    private final String name;

    public RealType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
