// Stand-in for VisAD's visad.VisADGeometryArray, with only the fields the GEON symbols use:
// x,y,z per vertex in coordinates, the vertex count, and r,g,b bytes per vertex in colors.
package visad;

public abstract class VisADGeometryArray {
    public float[] coordinates;
    public int vertexCount;
    public byte[] colors;
}
