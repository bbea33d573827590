// Stands in for a GMA/transport internal configuration type used only as a provided value.
package unnamed;

public class RetryConfig {
}
