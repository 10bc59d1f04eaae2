// Stand-in for the viewer's ucar.unidata.data.point.PointOb: one station's observation,
// whose data the GEON symbols cast to visad.Tuple.
package ucar.unidata.data.point;

public interface PointOb {
    Object getData();
}
