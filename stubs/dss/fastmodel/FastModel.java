// Stand-in for the host application's dss.fastmodel.FastModel, the type of every fast model.
package dss.fastmodel;

public interface FastModel {
}
