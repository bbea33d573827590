// Stands in for the measurement/Phenotype interface for reading a Gservices value, which GservicesLoader implements.
package unnamed;

public interface GservicesSource {
    Object getValue(String key);
}
