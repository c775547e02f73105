// Stand-in for the host application's dss.fastmodel.FastModule, the type of every fast module.
package dss.fastmodel;

public interface FastModule {
}
